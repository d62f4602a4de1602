/*
 * Loads the user-center profile. A JSON body is decrypted in place, mapped to UserInfo, stored in
 * mInfo and shown through bindData. A missing body or a request failure shows a toast and swaps
 * the whole content for the tg_error layout.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.galdedor.android.activity.UserCenterActivity;
import com.galdedor.android.model.UserInfo;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class UserInfoHandler extends JsonResponseHandler {
    private UserCenterActivity userCenterActivity;

    public UserInfoHandler(UserCenterActivity activity) {
        userCenterActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        userCenterActivity.hideProgressDialog();
        // Success is decided by the presence of a JSON body here, not by data.code.
        if (content != null && content instanceof JSONObject) {
            JSONObject ct = (JSONObject) content;
            ParamEncryptor.decryptAll(ct);
            userCenterActivity.mInfo = JSON.parseObject(ct.toJSONString(), UserInfo.class);
            userCenterActivity.bindData();
        } else {
            // Code 1 without a body still counts as failure and gets a fixed message; other codes
            // show the server's text.
            if (data.code == 1) {
                Toast.makeText(userCenterActivity, "个人信息获取失败，请稍后重试!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(userCenterActivity, data.message, Toast.LENGTH_SHORT).show();
            }
            // setContentView replaces the screen's entire layout with the error view.
            userCenterActivity.setContentView(R.layout.tg_error);
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        userCenterActivity.hideProgressDialog();
        // Server errors show their own message and others a fixed text; both paths end on the
        // error layout.
        if (e != null && e instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(userCenterActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(userCenterActivity, "个人信息获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
        userCenterActivity.setContentView(R.layout.tg_error);
    }
}
