/*
 * Loads a user's notifications in pages and renders each one as a NoticeItemView. For each page
 * that PagedEndlessAdapter requests, workForNewItems passes GrassApi the session user id, the page
 * and getPageSize. A NotificationPageHandler built with the same PageResult and page fills that
 * result. init, reached from every constructor, creates the AsyncHttpClient used for these
 * requests.
 */
package com.galdedor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galdedor.android.model.NotificationItem;
import com.galdedor.android.view.NoticeItemView;
import com.xalab.app.adapter.PagedEndlessAdapter;

import java.util.List;

import unnamed.AsyncHttpClient;
import unnamed.GrassApi;
import unnamed.NotificationPageHandler;
import unnamed.UserSession;

public class NotificationAdapter extends PagedEndlessAdapter<NotificationItem> {
    /**
     * Request size per page, returned by getPageSize.
     */
    public static final int PAGE_SIZE = 10;

    AsyncHttpClient client;

    public NotificationAdapter(Context context) {
        // Without a starting list, the wrapped adapter is given null.
        super(new NotificationWrappedAdapter(context, null));
        init();
    }

    public NotificationAdapter(Context context, boolean keepLoading) {
        super(new NotificationWrappedAdapter(context, null), keepLoading);
        init();
    }

    public NotificationAdapter(Context context, List<NotificationItem> items, int pendingLayout) {
        super(context, new NotificationWrappedAdapter(context, items), pendingLayout);
        init();
    }

    public NotificationAdapter(Context context, List<NotificationItem> items, int pendingLayout, boolean keepLoading) {
        super(context, new NotificationWrappedAdapter(context, items), pendingLayout, keepLoading);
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
    protected PageResult<NotificationItem> workForNewItems(int page) {
        PageResult<NotificationItem> result = new PageResult<NotificationItem>();
        // The user id is read from UserSession on each request, so each page uses whichever user
        // id the session holds at that moment.
        GrassApi.requestNotices(client, new NotificationPageHandler(result, page),
        		UserSession.getInstance(getContext()).userId, page, getPageSize());
        return result;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }
    
    public static class NotificationWrappedAdapter extends WrappedAdapter<NotificationItem> {

        public NotificationWrappedAdapter(Context context, List<NotificationItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	View view ;
        	// instanceof is false both for null and for other view kinds, so either case gets a
        	// new NoticeItemView and the cast below holds.
        	if (convertView!= null && (convertView instanceof NoticeItemView)) {
                view = convertView;
            } else {
                view = new NoticeItemView(getContext());
            }
            // Binding runs for new and reused rows alike, so a recycled row is refilled with the
            // item at this position.
            NotificationItem item = getItem(position);
            ((NoticeItemView) view).bindData(item);
            
            return view;
        }

    }
}
