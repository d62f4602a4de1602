/*
 * On a pull-down of the case list, requests page 1 again for the activity's case type and current
 * city. The answer goes to the activity's refresh handler, which rebuilds the list.
 */
package unnamed;

import android.widget.ListView;

import com.galdedor.android.activity.NetCaseListActivity;
import com.galdedor.android.location.LocationManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galdedor.android.adapter.NetCaseListAdapter;

/**
 * 下拉刷新案例列表：重新请求第一页
 */
public final class NetCaseListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private NetCaseListActivity activity;

    public NetCaseListRefreshListener(NetCaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for page 1 with PAGE_SIZE items, the type as a string and LocationManager's current
        // city. The user id comes from the in-memory session.
        GrassApi.requestNetCaseByType(activity.mClient, activity.mRefreshListHandler,
                UserSession.getInstance(activity).userId, 1, NetCaseListAdapter.PAGE_SIZE, String.valueOf(activity.mNetCaseType),
                LocationManager.getInstance().getCity());
    }
}
