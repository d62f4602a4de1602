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
		// clazz is handed to the parent handler, unlike the other callbacks, which use the default
		// constructor.
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onParsed(int statusCode, Header[] headers,
			GrassResponse grass, Object t) {
		// The toast branch runs only when grass is non-null and t is null, so grass.message is
		// never read from a null response.
		if (t != null || grass == null) {
			TextView textView = (TextView) activity.findViewById(R.id.check_in_hint);
			JSONObject sign = (JSONObject) t;
			textView.setText(new StringBuilder().append("您已连续签到")
					.append(sign.getString("days")).append("天，今天签到可获得")
					.append(sign.getString("point")).append("草籽\n再坚持")
					.append(sign.getString("remainDays")).append("天可获得").append(sign.getString("rewardPoint"))
					.append("草籽").toString());
		} else {
			Toast.makeText(activity, grass.message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "requestFailure", Toast.LENGTH_LONG).show();
	}

	private CheckInActivity activity;

}
