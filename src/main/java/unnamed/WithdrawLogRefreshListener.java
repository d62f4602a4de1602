/*
 * On pull-to-refresh, requests the first page of withdraw records for the current user and the
 * fragment's "status" argument, with WithdrawLogAdapter.PAGE_SIZE as the page size. The reply goes
 * to the fragment's mRefreshListHandler.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galdedor.android.fragment.WithdrawLogFragment;
import com.galdedor.android.adapter.WithdrawLogAdapter;

/**
 * 绑定刷新事件
 */
public final class WithdrawLogRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private WithdrawLogFragment fragment;

    public WithdrawLogRefreshListener(WithdrawLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 is always requested, because a refresh reloads the list from the start. The
        // status int is sent as a string.
        GrassApi.requestCachRequests(fragment.getClient(), fragment.mRefreshListHandler, UserSession.getInstance(fragment.getActivity()).userId, 1, WithdrawLogAdapter.PAGE_SIZE, String.valueOf(fragment.getArguments().getInt("status")));
    }
}
