/*
 * Handles the reply to the SMS-code request on the register screen. On success it stores the
 * server's code in mYzm, shows a toast and starts the countdown task. RegisterNextClickListener
 * later compares mYzm with the input in forgot-password mode. A failure re-enables the code
 * button.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.activity.RegisterActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class RegisterSmsCodeHandler extends JsonResponseHandler {

    private RegisterActivity registerActivity;

    public RegisterSmsCodeHandler(RegisterActivity activity) {
        registerActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        registerActivity.hideProgressDialog();
        if (data.code == 1) {
            if (content != null && content instanceof JSONObject) {
                // The value is read from data, not from content; content only has to be a JSON
                // object for the read to happen. Otherwise mYzm keeps its previous value.
                registerActivity.mYzm = data.getValue("numbers");
            }
            Toast.makeText(registerActivity, "验证码短信已发送", Toast.LENGTH_SHORT).show();
            // DelayCountdownTask is an inner class of the activity, hence the registerActivity.new
            // form.
            registerActivity.handler.post(registerActivity.new DelayCountdownTask());
        } else {
            Toast.makeText(registerActivity, data.message, Toast.LENGTH_SHORT).show();
            registerActivity.registerPhoneCheckcodeButton.setEnabled(true);
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        // Re-enabled so the user can request a new code after a failure.
        registerActivity.registerPhoneCheckcodeButton.setEnabled(true);
        registerActivity.hideProgressDialog();
        if (e != null) {
            Toast.makeText(registerActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(registerActivity, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
