/*
 * Stand-in for the CWAC AdapterWrapper library's AdapterWrapper: a small replacement with only
 * the members this app calls. It passes every adapter call on to the wrapped adapter and
 * repeats the wrapped adapter's data-set changes through unnamed.AdapterWrapperObserver.
 */
package com.commonsware.cwac.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import unnamed.AdapterWrapperObserver;

public class AdapterWrapper extends BaseAdapter {

    private final ListAdapter wrapped;

    public AdapterWrapper(ListAdapter wrapped) {
        this.wrapped = wrapped;
        // A null adapter is accepted here with no observer registered, while the CWAC class
        // registers its observer without a null check.
        if (wrapped != null) {
            wrapped.registerDataSetObserver(new AdapterWrapperObserver(this));
        }
    }

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }
}
