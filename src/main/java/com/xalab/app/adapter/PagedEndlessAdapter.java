/*
 * Wraps a WrappedAdapter and adds one trailing pending row while keepLoading is true. Drawing that
 * row starts the next page load, and the loading flag keeps it to one load at a time. page counts
 * the pages already appended and moves on only when a page brings items. Subclasses must return a
 * filled PageResult from workForNewItems, which runs on a fresh thread. All other state is read
 * and changed on the main thread.
 */
package com.xalab.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.commonsware.cwac.adapter.AdapterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless list: after the wrapped adapter's rows comes a pending row; when it shows, the next
 * page is asked for with {@link #workForNewItems(int)} on a background thread, where the request
 * runs to its end and the page's response handler fills the returned result; then the items are
 * appended. It stops at the last page or at the first error.
 */
public abstract class PagedEndlessAdapter<T> extends AdapterWrapper {

    private final Context context;
    private final int pendingLayout;
    /**
     * True while the pending row is shown and more pages may come. This class only ever sets it
     * false, so once loading stops it does not restart.
     */
    private boolean keepLoading;
    /**
     * Set when a load starts and cleared in appendPage, so redraws of the pending row during a
     * load start no second one.
     */
    private boolean loading;
    /**
     * The next request asks for page + 1. For example, a wrapped list of 10 items at construction
     * sets this to 1, so the first request is for page 2.
     */
    private int page;
    /**
     * Built on the first draw of the pending row and reused on every later draw.
     */
    private View pendingView;

    public PagedEndlessAdapter(WrappedAdapter<T> wrapped) {
        this(wrapped, true);
    }

    public PagedEndlessAdapter(WrappedAdapter<T> wrapped, boolean keepLoading) {
        // pendingLayout 0 makes a plain ProgressBar the pending row.
        this(wrapped.getContext(), wrapped, 0, keepLoading);
    }

    public PagedEndlessAdapter(Context context, WrappedAdapter<T> wrapped, int pendingLayout) {
        this(context, wrapped, pendingLayout, true);
    }

    public PagedEndlessAdapter(Context context, WrappedAdapter<T> wrapped, int pendingLayout,
            boolean keepLoading) {
        super(wrapped);
        this.context = context;
        this.pendingLayout = pendingLayout;
        this.keepLoading = keepLoading;
        // a list handed in at construction is the first page
        this.page = wrapped.getCount() > 0 ? 1 : 0;
    }

    /**
     * Starts loading page {@code page} and returns the result that its handler fills.
     */
    protected abstract PageResult<T> workForNewItems(int page);

    public abstract int getPageSize();

    /**
     * Sets the number of pages already shown; the next request asks for the page after it.
     */
    protected void initStartPage(int startPage) {
        // Takes effect for the next load; for example, initStartPage(3) makes the next request ask
        // for page 4.
        page = startPage;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public WrappedAdapter<T> getWrappedAdapter() {
        return (WrappedAdapter<T>) super.getWrappedAdapter();
    }

    @Override
    public int getCount() {
        // For example, 10 rows with keepLoading true gives 11, and position 10 is the pending row.
        return super.getCount() + (keepLoading ? 1 : 0);
    }

    private boolean isPending(int position) {
        // Compared with the wrapped count, so with keepLoading false no valid position is pending.
        return position >= super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return isPending(position) ? null : super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // ITEM_VIEW_TYPE_IGNORE keeps the pending view out of recycling, so it is never handed
        // back as a convertView for a data row.
        return isPending(position) ? AdapterView.ITEM_VIEW_TYPE_IGNORE : super.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because the pending row is disabled, so the list must ask isEnabled row by row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isPending(position) && super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isPending(position)) {
            return super.getView(position, convertView, parent);
        }
        if (pendingView == null) {
            pendingView = pendingLayout != 0
                    ? LayoutInflater.from(context).inflate(pendingLayout, parent, false)
                    : new ProgressBar(context);
        }
        // Only the first draw of the pending row after a load ends starts another load.
        if (!loading) {
            loading = true;
            loadNextPage(page + 1);
        }
        return pendingView;
    }

    private void loadNextPage(final int nextPage) {
        // Bound to the main looper, so appendPage runs on the main thread wherever this is called
        // from.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // made off the main thread, the page's handler is filled before this returns
                final PageResult<T> result = workForNewItems(nextPage);
                // Adapter state changes only inside the posted runnable, never on the worker
                // thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        appendPage(result);
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private void appendPage(PageResult<T> result) {
        // Cleared first so the next draw of the pending row can load again, as long as keepLoading
        // is still true.
        loading = false;
        // Any error stops loading for good, and items sent with that error are dropped.
        if (result.error != null) {
            keepLoading = false;
        } else {
            // A null or empty page ends loading. For example, at page 1, a result with 10 items
            // and isLastPage false adds 10 rows, sets page to 2 and keeps the pending row.
            if (result.items != null && !result.items.isEmpty()) {
                getWrappedAdapter().addAll((List<T>) result.items);
                page++;
            } else {
                keepLoading = false;
            }
            // Items of the last page are still added before the pending row goes away.
            if (result.isLastPage) {
                keepLoading = false;
            }
        }
        // Runs in every case, so the list redraws without the pending row once keepLoading turns
        // false.
        notifyDataSetChanged();
    }

    /**
     * What a page handler fills: the page's items, whether it is the last page, or the error.
     */
    public static class PageState {
        /**
         * A result its handler never touched keeps the defaults (false, null, null), which counts
         * as an empty page and stops loading.
         */
        public boolean isLastPage;
        @SuppressWarnings("rawtypes")
        public List items;
        public Throwable error;
    }

    public static class PageResult<T> extends PageState {
    }

    /**
     * The adapter of the rows themselves, over a list that grows page by page.
     */
    public abstract static class WrappedAdapter<T> extends BaseAdapter {

        private final Context context;
        /**
         * The list passed in is copied, so later changes to it do not show here, and null means
         * empty.
         */
        private final List<T> list = new ArrayList<T>();

        public WrappedAdapter(Context context, List<T> list) {
            this.context = context;
            if (list != null) {
                this.list.addAll(list);
            }
        }

        public Context getContext() {
            return context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Package-private so only the outer adapter appends pages. It notifies nothing itself;
         * appendPage notifies right after.
         */
        void addAll(List<T> items) {
            list.addAll(items);
        }
    }
}
