/*
 * Handles the response to completing a mission. It always closes the board's progress dialog, then
 * either confirms and reloads the board or shows the server's message.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.MissionBoardActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 完成任务的回调：成功后刷新任务面板
 */
public final class MissionCompleteResponseHandler extends JsonResponseHandler {

    private MissionBoardActivity missionBoardActivity;

    public MissionCompleteResponseHandler(MissionBoardActivity activity) {
        missionBoardActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        // Hidden first on every path, so the dialog never outlives the request.
        missionBoardActivity.hideProgressDialog();
        if (data.code == 1) {
            Toast.makeText(missionBoardActivity, "任务完成", Toast.LENGTH_SHORT).show();
            // Reloads the board so the completed mission's new state shows.
            missionBoardActivity.refresh();
        } else {
            Toast.makeText(missionBoardActivity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        missionBoardActivity.hideProgressDialog();
        Toast.makeText(missionBoardActivity, "提交任务失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
}
