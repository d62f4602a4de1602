/*
 * When the pull-to-refresh view's smooth scroll ends, calls that view's callRefreshListener, so
 * refreshing starts only after the scroll animation has finished.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 平滑滚动结束后触发刷新回调的listener
 */
public final class ScrollFinishedListener implements PullToRefreshBase.OnSmoothScrollFinishedListener {
    private PullToRefreshBase pullToRefresh;

    public ScrollFinishedListener(PullToRefreshBase view) {
        pullToRefresh = view;
    }

    @Override
    public final void onSmoothScrollFinished() {
        pullToRefresh.callRefreshListener();
    }
}
