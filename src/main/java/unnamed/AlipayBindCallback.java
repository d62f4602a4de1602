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
	 * Any parsed response cancels the dialog and closes the screen; grass.code is not checked. The
	 * click listener must have set progressDialog before sending the request.
	 */
	@Override
	public final void onParsed(int statusCode, Header[] headers,
			GrassResponse grass, Object t) {
		activity.progressDialog.cancel();
		activity.finish();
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
