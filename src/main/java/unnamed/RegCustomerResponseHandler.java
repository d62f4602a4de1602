/*
 * Handles the merchant registration response. It closes the progress dialog, then either thanks
 * the user and finishes with RESULT_OK or shows the server's message.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.galdedor.android.activity.MerchantRegisterActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 商家注册的回调
 */
public final class RegCustomerResponseHandler extends JsonResponseHandler {

    private MerchantRegisterActivity activity;

    public RegCustomerResponseHandler(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        activity.hideProgressDialog();
        if (data.code == 1) {
            Toast.makeText(activity, "提交成功，我们会尽快与您联系", Toast.LENGTH_SHORT).show();
            // RESULT_OK is set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // The screen stays open on failure so the user can correct the form and submit again.
            Toast.makeText(activity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        activity.hideProgressDialog();
        Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
