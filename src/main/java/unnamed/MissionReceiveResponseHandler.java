/*
 * Handles the response to receiving a mission. On success it opens the missions the board had
 * marked as requested, and otherwise it shows the server's message.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.MissionBoardActivity;
import com.galdedor.android.model.MissionItem;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 领取任务的回调：成功后打开任务
 */
public final class MissionReceiveResponseHandler extends JsonResponseHandler {

    private MissionBoardActivity missionBoardActivity;

    public MissionReceiveResponseHandler(MissionBoardActivity activity) {
        missionBoardActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        missionBoardActivity.hideProgressDialog();
        if (data.code == 1) {
            // Opens every entry in mRequestMission, so that map must hold just the missions of
            // this request when the answer comes. An empty map opens nothing.
            for (MissionItem item : missionBoardActivity.mRequestMission.values()) {
                missionBoardActivity.openMission(item);
            }
        } else {
            Toast.makeText(missionBoardActivity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        missionBoardActivity.hideProgressDialog();
        Toast.makeText(missionBoardActivity, "领取任务失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
}
