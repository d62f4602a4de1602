/*
 * Handles the set-password reply. Code 1 returns RESULT_OK and closes the screen; the register
 * screens started it with startActivityForResult. Other codes and request failures show a long
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.galdedor.android.activity.SetPasswordActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class SetPasswordHandler extends JsonResponseHandler {

    private SetPasswordActivity setPasswordActivity;

    public SetPasswordHandler(SetPasswordActivity activity) {
        setPasswordActivity = activity;
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        if (e != null) {
            Toast.makeText(setPasswordActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(setPasswordActivity, "操作失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        // Nothing else is done on success; the screen simply closes and hands back its result.
        if (data.code == 1) {
            setPasswordActivity.setResult(Activity.RESULT_OK);
            setPasswordActivity.finish();
        } else {
            Toast.makeText(setPasswordActivity, data.message, Toast.LENGTH_LONG).show();
        }
    }
}
