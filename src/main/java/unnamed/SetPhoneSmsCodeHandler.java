/*
 * Handles the SMS-code reply on the set-phone screen. On success it shows a toast and posts a
 * SmsCountdown to the activity's handler. A server error or request failure re-enables mGetSmsCode
 * so a new code can be requested.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.SetPhoneNoActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class SetPhoneSmsCodeHandler extends JsonResponseHandler {

    private SetPhoneNoActivity setPhoneNoActivity;

    public SetPhoneSmsCodeHandler(SetPhoneNoActivity activity) {
        setPhoneNoActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {

        // Hiding first ends the loading state for both success and server-error replies.
        setPhoneNoActivity.hideProgressDialog();

        if (data.code == 1) {
            Toast.makeText(setPhoneNoActivity, "验证码短信已发送", Toast.LENGTH_SHORT).show();
            setPhoneNoActivity.handler.post(setPhoneNoActivity.new SmsCountdown());
        } else {
            Toast.makeText(setPhoneNoActivity, data.message, Toast.LENGTH_SHORT).show();
            setPhoneNoActivity.mGetSmsCode.setEnabled(true);
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        // Re-enabled on any failure; on success the button is not touched here.
        setPhoneNoActivity.mGetSmsCode.setEnabled(true);
        setPhoneNoActivity.hideProgressDialog();
        if (e != null) {
            Toast.makeText(setPhoneNoActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(setPhoneNoActivity, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
