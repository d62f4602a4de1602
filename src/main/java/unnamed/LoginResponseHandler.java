/*
 * Handles the login response. On success it stores the user's id, name and phone in preferences
 * and in the in-memory session, then finishes the login screen. On failure it shows the server's
 * or a fixed message.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.activity.LoginActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 登录的回调：成功时保存用户信息并以RESULT_FIRST_USER返回
 */
public final class LoginResponseHandler extends JsonResponseHandler {

    private LoginActivity loginActivity;

    public LoginResponseHandler(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        // Success needs both code 1 and an object body. A code of 1 with any other content counts
        // as failure and toasts the server message.
        if (data.code == 1 && content instanceof JSONObject) {
            JSONObject ct = (JSONObject) content;
            // The fields are passed through ParamEncryptor.decryptAll before any of them is read.
            ParamEncryptor.decryptAll(ct);
            String userId = ct.getString("userId");
            // commit writes synchronously, so the stored id is on disk before the screen finishes.
            new PrefsHelper(loginActivity).edit().putString("_user_id", userId)
                .putString("_name", ct.getString("realName"))
                .putString("_phone", ct.getString("phone")).commit();
            // Also sets the in-memory session, so screens in this process see the login without
            // reading preferences again.
            UserSession.getInstance(loginActivity).userId = userId;
            // The caller recognises a completed login by RESULT_FIRST_USER rather than RESULT_OK.
            loginActivity.setResult(Activity.RESULT_FIRST_USER);
            loginActivity.finish();
        } else {
            Toast.makeText(loginActivity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        // Server-side error exceptions carry a user-facing message that is shown as is. Any other
        // error, or a null one, gets the fixed retry text.
        if (e != null && e instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(loginActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(loginActivity, "登录失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
