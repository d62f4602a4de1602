/*
 * Handles the phone-registration reply for the register screen. On code 1 it opens the
 * set-password screen in register mode for the entered phone, started for a result under
 * REQUEST_SET_PASSWORD. Otherwise it shows the server's message.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.galdedor.android.activity.RegisterActivity;
import com.galdedor.android.activity.SetPasswordActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class RegisterPhoneHandler extends JsonResponseHandler {

    private RegisterActivity registerActivity;

    public RegisterPhoneHandler(RegisterActivity activity) {
        registerActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        if (data.code == 1) {
            Intent i = new Intent(registerActivity, SetPasswordActivity.class);
            i.putExtra(SetPasswordActivity.INTENT_KEY_REGISTER, true);
            // The phone is read from the screen when the reply arrives, not taken from the
            // request.
            i.putExtra(SetPasswordActivity.INTENT_KEY_PHONE, registerActivity.getPhoneNumber());
            registerActivity.startActivityForResult(i, RegisterActivity.REQUEST_SET_PASSWORD);
        } else {
            Toast.makeText(registerActivity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        // Any exception's message is shown; without an exception a fixed text is used.
        if (e != null) {
            Toast.makeText(registerActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(registerActivity, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }
}
