/*
 * Gesture listener on the user-guide pager that leaves the guide through startMain when the user
 * swipes left on the last page.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galdedor.android.activity.UserGuideActivity;

/**
 * 欢迎页面手势监听器
 */
public final class GuideSwipeListener extends GestureDetector.SimpleOnGestureListener {

    private UserGuideActivity userGuideActivity;

    public GuideSwipeListener(UserGuideActivity activity) {

        userGuideActivity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Acts only on the final page (index mImages.length - 1); earlier pages keep normal
        // paging.
        if (userGuideActivity.mIntroPager.getCurrentItem() == userGuideActivity.mImages.length - 1) {
            int dx = (int) (e2.getRawX() - e1.getRawX());
            int dy = (int) (e2.getRawY() - e1.getRawY());
            // The drag must be mostly horizontal and go leftward past the threshold. For example,
            // x from 600 to 300 gives dx = -300.
            if (Math.abs(dx) > Math.abs(dy) && -dx > userGuideActivity.mSlideWidthThreshold) {
                userGuideActivity.startMain();
            }
        }
        return true;
    }
}
