package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.AddAlipayAccountActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class AlipayBindCallback extends JsonResponseHandler {

	public AlipayBindCallback(AddAlipayAccountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any parsed response cancels the dialog; code 1 closes the screen, another code shows the
	 * server's message. progressDialog must already have been set by the click listener.
	 */
	@Override
	public final void onParsed(int statusCode, Header[] headers,
			GrassResponse response, Object payload) {
		activity.progressDialog.cancel();
		if (response.code == 1) {
			activity.finish();
		} else {
			Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.progressDialog.cancel();
		// Only a GrassHttpResponseException's own message is shown; every other error gets a fixed
		// retry-later text.
		if (error != null && error instanceof GrassResponse.GrassHttpResponseException) {
			Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "绑定支付宝失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}

	private AddAlipayAccountActivity activity;

}
