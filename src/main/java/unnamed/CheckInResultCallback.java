/*
 * Reports whether a check-in succeeded: only a non-null response with code 1 counts as success,
 * and every other parsed reply, including a null one, shows the failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.CheckInActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class CheckInResultCallback extends JsonResponseHandler {

	public CheckInResultCallback(CheckInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onParsed(int statusCode, Header[] headers,
			GrassResponse response, Object payload) {
		if (response != null && response.code == 1) {
			Toast.makeText(activity, "签到成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "签到失败，请稍后再试", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Failures skip the code check and show the fixed requestFailure text.
		Toast.makeText(activity, "requestFailure", Toast.LENGTH_LONG).show();
	}

	private CheckInActivity activity;

}
