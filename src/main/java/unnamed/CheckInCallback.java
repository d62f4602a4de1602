/*
 * Fills the check-in hint with the streak data the server returns. The class passed to the
 * constructor goes to JsonResponseHandler, unlike the other handlers here, which use its
 * no-argument constructor.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.galdedor.android.activity.CheckInActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class CheckInCallback extends JsonResponseHandler {

	public CheckInCallback(CheckInActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onParsed(int statusCode, Header[] headers,
			GrassResponse response, Object payload) {
		// The toast branch runs only when response is non-null and payload is null, so response.message is
		// never read from a null response.
		if (payload != null || response == null) {
			TextView textView = (TextView) activity.findViewById(R.id.check_in_hint);
			JSONObject sign = (JSONObject) payload;
			// The payload is read as a JSONObject with keys days, point, remainDays and
			// rewardPoint; a missing key makes getString return null, which string concatenation
			// prints as "null".
			textView.setText("您已连续签到" + sign.getString("days") + "天，今天签到可获得"
					+ sign.getString("point") + "草籽\n再坚持"
					+ sign.getString("remainDays") + "天可获得" + sign.getString("rewardPoint") + "草籽");
		} else {
			Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Any request failure shows the fixed text requestFailure and leaves the hint unchanged.
		Toast.makeText(activity, "requestFailure", Toast.LENGTH_LONG).show();
	}

	private CheckInActivity activity;

}
