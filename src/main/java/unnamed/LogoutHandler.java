/*
 * Completes logout from the user-center screen. On code 1 it deletes the stored user id, name and
 * phone, clears the in-memory session id, shows a toast and replaces the screen with the index
 * screen. Any other code only hides the progress dialog.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.galdedor.android.activity.IndexActivity;
import com.galdedor.android.activity.UserCenterActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class LogoutHandler extends JsonResponseHandler {

    private UserCenterActivity userCenterActivity;

    public LogoutHandler(UserCenterActivity activity) {
        userCenterActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        userCenterActivity.hideProgressDialog();
        if (data.code == 1) {
            // commit() writes synchronously, so the stored login is removed before the next screen
            // starts.
            new PrefsHelper(userCenterActivity).edit().remove("_user_id")
                .remove("_name").remove("_phone").commit();
            // The session singleton holds its own userId, so it must be cleared separately from
            // the preferences.
            UserSession.getInstance(userCenterActivity).userId = null;
            Toast.makeText(userCenterActivity, "注销成功！", Toast.LENGTH_SHORT).show();
            userCenterActivity.startActivity(new Intent(userCenterActivity, IndexActivity.class));
            userCenterActivity.finish();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        userCenterActivity.hideProgressDialog();
        // Server errors show their own message; other failures get a fixed text.
        if (e != null && e instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(userCenterActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(userCenterActivity, "注销失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
