/*
 * Broadcast receiver for share results on the share panel. An intent whose action is
 * wx_response_success sets the activity's result field to RESULT_OK. Any other action leaves the
 * field unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdedor.android.activity.SharePanelActivity;

/**
 * 微信分享结果回执接收器
 */
public final class WxResponseReceiver extends BroadcastReceiver {

    private SharePanelActivity sharePanelActivity;

    public WxResponseReceiver(SharePanelActivity activity) {
        sharePanelActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Calling equals on the literal means a null action simply fails the check.
        if ("wx_response_success".equals(action)) {
            sharePanelActivity.result = Activity.RESULT_OK;
        }
    }
}
