package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.AddBankAccountActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class BankBindCallback extends JsonResponseHandler {

	public BankBindCallback(AddBankAccountActivity activity) {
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
		// Only a GrassHttpResponseException's message reaches the user; any other error shows a
		// fixed retry-later text.
		if (error != null && error instanceof GrassResponse.GrassHttpResponseException) {
			Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "绑定银行卡失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}

	private AddBankAccountActivity activity;

}
