/*
 * Reports the outcome of a withdrawal application to WithdrawApplyActivity. A response code of 1
 * shows success and closes the activity, any other code shows the server's message, and failures
 * show either the exception's message or a fixed text.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.WithdrawApplyActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 提交提现申请的回调
 */
public final class WithdrawApplyHandler extends JsonResponseHandler {
    private WithdrawApplyActivity activity;

    public WithdrawApplyHandler(WithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse response, Object parsedResult) {
        if (response.code == 1) {
            Toast.makeText(activity, "提现成功", Toast.LENGTH_SHORT).show();
            // finish() runs only on success, so the user stays on the form after a rejected
            // application.
            activity.finish();
        } else {
            Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error != null && error instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "提现失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
