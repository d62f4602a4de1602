/*
 * Loads a user's forward records in pages and turns each record into a ForwardListItemView row.
 * PagedEndlessAdapter asks workForNewItems for a page. The adapter sends GrassApi the session user
 * id, that page and getPageSize, and a ForwardRecordPageHandler fills the PageResult it returns.
 * Every constructor ends in init, which gives the instance its own AsyncHttpClient.
 */
package com.galdedor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galdedor.android.model.ForwardRecordItem;
import com.galdedor.android.view.ForwardListItemView;
import com.xalab.app.adapter.PagedEndlessAdapter;

import java.util.List;

import unnamed.AsyncHttpClient;
import unnamed.ForwardRecordPageHandler;
import unnamed.GrassApi;
import unnamed.UserSession;

public class ForwardListAdapter extends PagedEndlessAdapter<ForwardRecordItem> {
    /**
     * Number of records requested per call, reported to the base class through getPageSize.
     */
    public static final int PAGE_SIZE = 10;

    AsyncHttpClient client;

    public ForwardListAdapter(Context context) {
        // The constructors that take no list start the wrapped adapter with a null list.
        super(new ForwardWrappedAdapter(context, null));
        init();
    }

    public ForwardListAdapter(Context context, boolean keepLoading) {
        super(new ForwardWrappedAdapter(context, null), keepLoading);
        init();
    }

    public ForwardListAdapter(Context context, List<ForwardRecordItem> items, int pendingLayout) {
        super(context, new ForwardWrappedAdapter(context, items), pendingLayout);
        init();
    }

    public ForwardListAdapter(Context context, List<ForwardRecordItem> items, int pendingLayout, boolean keepLoading) {
        super(context, new ForwardWrappedAdapter(context, items), pendingLayout, keepLoading);
        init();
    }

    private void init() {
        this.client = createClient();
    }

    private AsyncHttpClient createClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        return client;
    }

    @Override
    protected PageResult<ForwardRecordItem> workForNewItems(int page) {
        PageResult<ForwardRecordItem> result = new PageResult<ForwardRecordItem>();
        // The returned PageResult is the same object the handler holds, so its contents come from
        // the handler for this page.
        GrassApi.requestNetCaseItems(client, new ForwardRecordPageHandler(result, page),
        		UserSession.getInstance(getContext()).userId, page, getPageSize());
        return result;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }
    
    public static class ForwardWrappedAdapter extends WrappedAdapter<ForwardRecordItem> {

        public ForwardWrappedAdapter(Context context, List<ForwardRecordItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	View view;
            // Any other kind of recycled view is dropped in favour of a new ForwardListItemView,
            // so the cast below cannot fail.
            if (convertView!= null && (convertView instanceof ForwardListItemView)) {
                view = convertView;
            } else {
                view = new ForwardListItemView(getContext());
            }
            ForwardRecordItem item	= getItem(position);
            ((ForwardListItemView) view).bindData(item);
            
            return view;
        }

    }


}
