/*
 * Shows the user's point total as the subtitle of the given activity's action bar whenever
 * UserPointHandler delivers a UserPoint.
 */
package unnamed;

import android.content.Context;

import com.galdedor.android.model.UserPoint;
import com.xalab.app.activity.BaseActivity;

/**
 * 显示用户草籽的回调（在标题栏的副标题中）
 */
public final class PointResponseHandler extends UserPointHandler {

    private BaseActivity activity;

    public PointResponseHandler(Context context, BaseActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onUserPoint(UserPoint userPoint) {
        // For example, a point value of 120 shows the subtitle 草籽：120.
        activity.getSupportActionBar().setSubtitle("草籽：" + userPoint.point);
    }
}
