/*
 * Reloads the notice list from its first page whenever the user pulls to refresh in
 * NotificationCenterActivity, with the reply going to the activity's list handler.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galdedor.android.activity.NotificationCenterActivity;
import com.galdedor.android.adapter.NotificationAdapter;

public final class NotificationRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    private NotificationCenterActivity activity;

    public NotificationRefreshListener(NotificationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The client is created lazily and stored on the activity, so later refreshes reuse it.
        if (activity.mClient == null) {
            activity.mClient = new AsyncHttpClient();
        }
        // Always asks for page 1, so a pull replaces the list rather than extending it.
        GrassApi.requestNotices(activity.mClient,
                activity.mRefreshListHandler, UserSession.getInstance(
                        activity).userId, 1, NotificationAdapter.PAGE_SIZE);
    }
}
