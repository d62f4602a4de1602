/*
 * Handles the user information response for one of two screens. An invitation screen gets
 * InvitationInfo and binds it. A mission board gets UserInfo and then continues its invitation
 * action.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.activity.InvitationActivity;
import com.galdedor.android.activity.MissionBoardActivity;
import com.galdedor.android.model.InvitationInfo;
import com.galdedor.android.model.UserInfo;
import com.galdedor.android.network.GrassResponse;
import com.xalab.app.activity.BaseActivity;

import org.apache.http.Header;

/**
 * 用户信息的回调：邀请页面绑定邀请数据，任务页面取得信息后发送短信邀请
 */
public final class UserInfoResponseHandler extends JsonResponseHandler {

    /**
     * Only one of the two activity fields is set, depending on which constructor was used.
     */
    private InvitationActivity invitationActivity;

    private MissionBoardActivity missionBoardActivity;

    public UserInfoResponseHandler(InvitationActivity activity) {
        invitationActivity = activity;
    }

    public UserInfoResponseHandler(MissionBoardActivity activity) {
        missionBoardActivity = activity;
    }

    /**
     * Returns whichever activity this handler was built for, so the shared dialog and toast steps
     * work for both.
     */
    private BaseActivity activity() {
        return invitationActivity != null ? invitationActivity : missionBoardActivity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        activity().hideProgressDialog();
        if (content instanceof JSONObject) {
            JSONObject ct = (JSONObject) content;
            ParamEncryptor.decryptAll(ct);
            // The target screen picks the model class: InvitationInfo for the invitation screen
            // and UserInfo for the board. Both are mapped from the same decrypted JSON.
            if (invitationActivity != null) {
                invitationActivity.mInfo = JSON.parseObject(ct.toJSONString(), InvitationInfo.class);
                invitationActivity.bindData();
            } else {
                missionBoardActivity.mUserInfo = JSON.parseObject(ct.toJSONString(), UserInfo.class);
                // Calls the board's invitation click handler with a null view, so the invitation
                // continues now that mUserInfo is set.
                missionBoardActivity.onInvitationClick(null);
            }
        } else {
            Toast.makeText(activity(), data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        activity().hideProgressDialog();
        // Server-side error exceptions show their own message. Every other failure, a null one
        // included, shows the fixed retry text.
        if (e != null && e instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(activity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity(), "个人信息获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
