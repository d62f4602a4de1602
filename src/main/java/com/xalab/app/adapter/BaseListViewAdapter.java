/*
 * Base adapter that subclasses complete with two hooks: view2Holder looks up a new row's views
 * once, and bindView writes an item into them. getView inflates a row only when the list gives no
 * recycled view, and stores the holder as that row's tag. It binds on every call, so a recycled
 * row keeps its holder and only gets new data.
 */
package com.xalab.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: each row is inflated from one layout, its views are kept in
 * a {@link ViewHolder} on the row's tag, and the item is bound to the holder.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layout;
    private final List<T> list;

    public BaseListViewAdapter(Context context, int layout) {
        this(context, layout, new ArrayList<T>());
    }

    public BaseListViewAdapter(Context context, int layout, List<T> list) {
        this.context = context;
        this.layout = layout;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // A null list from the three-argument constructor counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
            // The tag must be set before bindView, which reads the holder back from the tag.
            view.setTag(view2Holder(view));
        }
        bindView((ViewHolder) view.getTag(), getItem(position));
        return view;
    }

    protected abstract ViewHolder view2Holder(View view);

    protected abstract void bindView(ViewHolder holder, T item);
}
