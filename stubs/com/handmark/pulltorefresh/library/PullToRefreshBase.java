/*
 * Stand-in for the PullToRefresh library's PullToRefreshBase: a small replacement with only the
 * members this app calls. A header text sits above the refreshable view; pulling down while the
 * view is at its top reveals it, and releasing past the threshold starts a refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.GrassApi;
import unnamed.ScrollFinishedListener;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Header height, and the header scroll a pull must reach before a release refreshes. */
    private static final int HEADER_HEIGHT_DP = 60;

    /** The header moves by the finger's distance divided by this. */
    private static final float FRICTION = 2.0f;

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新…";

    public enum Mode {
        DISABLED,
        PULL_FROM_START;

        public boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START;
        }

        public boolean showFooterLoadingLayout() {
            return false;
        }
    }

    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    /**
     * Fixed at PULL_FROM_START here, while the library also lets the ptrMode attribute or setMode
     * change it.
     */
    private final Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mPendingScrollFinished;

    private TextView mHeaderView;
    private int mHeaderHeight;
    private T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;

    private int mTouchSlop;
    private float mInitialY;
    private float mLastY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = Math.round(HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);

        // Only the deprecation is logged; unlike the library, the attribute's drawable is never
        // set as the refreshable view's background, and ptrRefreshableViewBackground is not read
        // at all.
        if (attrs != null && attrs.getAttributeValue(null, "ptrAdapterViewBackground") != null) {
            GrassApi.logDeprecatedAttr("ptrAdapterViewBackground", "ptrRefreshableViewBackground");
        }

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText(TEXT_PULL);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));

        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        // The header lies above the top edge until the view is scrolled down.
        setPadding(0, -mHeaderHeight, 0, 0);
    }

    /** Creates the view that is wrapped; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very start, so a downward pull may begin. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        // Only the wrapped view's own overscroll mode counts here; the library also checks its
        // ptrOverScroll setting.
        return mRefreshableView.getOverScrollMode() != View.OVER_SCROLL_NEVER;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Calls the refresh listener, if one is set. */
    public final void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** Ends a refresh: the state goes back to RESET and the header is hidden again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Shows the header by the given amount; negative values pull it into view. */
    public final void setHeaderScroll(int value) {
        // Positive values become 0 and there is no lower bound, while the library also limits the
        // pull to its maximum pull distance.
        scrollTo(0, Math.min(value, 0));
    }

    public final void setState(State state) {
        mState = state;
        switch (state) {
        case RESET:
            mHeaderView.setText(TEXT_PULL);
            scrollHeaderTo(0, null);
            break;
        case PULL_TO_REFRESH:
            mHeaderView.setText(TEXT_PULL);
            break;
        case RELEASE_TO_REFRESH:
            mHeaderView.setText(TEXT_RELEASE);
            break;
        case REFRESHING:
            mHeaderView.setText(TEXT_REFRESHING);
            scrollHeaderTo(-mHeaderHeight, new ScrollFinishedListener(this));
            break;
        case OVERSCROLLING:
        default:
            // the header follows the refreshable view's overscroll through setHeaderScroll
            break;
        }
    }

    /**
     * Scrolls the header to the given position; the listener, if any, is called from the main
     * looper once the scroll is done. A newer scroll drops a listener that has not run yet.
     */
    private void scrollHeaderTo(int scrollY, final OnSmoothScrollFinishedListener listener) {
        if (mPendingScrollFinished != null) {
            mHandler.removeCallbacks(mPendingScrollFinished);
            mPendingScrollFinished = null;
        }
        // The header jumps straight to the target instead of animating as the library's smooth
        // scroll does, so the listener runs on the next main-looper pass.
        setHeaderScroll(scrollY);
        if (listener != null) {
            mPendingScrollFinished = new Runnable() {
                @Override
                public void run() {
                    mPendingScrollFinished = null;
                    listener.onSmoothScrollFinished();
                }
            };
            mHandler.post(mPendingScrollFinished);
        }
    }

    private boolean isReadyForPull() {
        return mMode.permitsPullToRefresh() && !isRefreshing() && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mInitialY = mLastY = event.getY();
            mIsBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Only vertical travel is checked; by default the library also requires the move to be
            // more vertical than horizontal before a pull starts.
            if (!mIsBeingDragged && isReadyForPull() && event.getY() - mLastY > mTouchSlop) {
                mLastY = event.getY();
                mIsBeingDragged = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mIsBeingDragged = false;
            break;
        default:
            break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // reached when no child took the touch, e.g. an empty list
            if (isReadyForPull()) {
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                return true;
            }
            return false;
        case MotionEvent.ACTION_MOVE:
            if (!mIsBeingDragged && isReadyForPull() && event.getY() - mInitialY > mTouchSlop) {
                mIsBeingDragged = true;
            }
            if (mIsBeingDragged) {
                mLastY = event.getY();
                pullEvent();
                return true;
            }
            return false;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!mIsBeingDragged) {
                return false;
            }
            mIsBeingDragged = false;
            if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                setState(State.REFRESHING);
            } else {
                setState(State.RESET);
            }
            return true;
        default:
            return false;
        }
    }

    /** Moves the header with the finger and switches between pull and release states. */
    private void pullEvent() {
        int newScroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        setHeaderScroll(newScroll);
        if (newScroll == 0) {
            return;
        }
        if (-newScroll >= mHeaderHeight) {
            if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        } else if (mState != State.PULL_TO_REFRESH) {
            setState(State.PULL_TO_REFRESH);
        }
    }
}
