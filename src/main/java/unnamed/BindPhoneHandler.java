/*
 * Handles the reply to binding a phone number on the set-phone screen. A code of 1 shows a toast,
 * returns RESULT_OK to the caller and closes the screen. Any other code shows the server's message
 * and keeps the screen open so the user can retry.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.galdedor.android.activity.SetPhoneNoActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class BindPhoneHandler extends JsonResponseHandler {

    private SetPhoneNoActivity setPhoneNoActivity;

    public BindPhoneHandler(SetPhoneNoActivity activity) {
        setPhoneNoActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {

        // Hidden first so the dialog goes away on every parsed outcome.
        setPhoneNoActivity.hideProgressDialog();

        if (data.code == 1) {
            Toast.makeText(setPhoneNoActivity, "绑定成功", Toast.LENGTH_SHORT).show();
            setPhoneNoActivity.setResult(Activity.RESULT_OK);
            setPhoneNoActivity.finish();

        } else {
            Toast.makeText(setPhoneNoActivity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        setPhoneNoActivity.hideProgressDialog();
        // The message of any non-null exception is shown; the fixed text covers a failure without
        // one.
        if (e != null) {
            Toast.makeText(setPhoneNoActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(setPhoneNoActivity, "绑定失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
