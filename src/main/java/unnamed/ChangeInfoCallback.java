/*
 * Handles the server reply for a ChangeInfoActivity request; the activity's mType decides how a
 * successful payload is read. Type 1 is a real-name change that is returned to the caller, and any
 * other type is an invitation-code check. Both callbacks hide the progress dialog before anything
 * else.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.activity.ChangeInfoActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class ChangeInfoCallback extends JsonResponseHandler {

	public ChangeInfoCallback(ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onParsed(int statusCode, Header[] headers,
			GrassResponse response, Object payload) {
		activity.hideProgressDialog();
		// A reply counts as successful only with code 1 and a JSONObject payload; otherwise the
		// server message is shown, or a generic failure text when that message is empty.
		if (response.code != 1 || payload == null || !(payload instanceof JSONObject)) {
			if (TextUtils.isEmpty(response.message)) {
				Toast.makeText(activity, "设置失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		JSONObject json = (JSONObject)payload;
		// The payload goes through ParamEncryptor.decryptAll before any key is read, so the reads
		// below see values after that call.
		ParamEncryptor.decryptAll(json);
		if (activity.mType == 1) {
			Toast.makeText(activity, "设置成功！", Toast.LENGTH_LONG).show();
			String name = json.getString("realName");
			// The new name goes back to the caller under the extra key update_name.
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("update_name", name));
			activity.finish();
		} else {
			String id = json.getString("fromUser_id");
			// A fromUser_id of "0" shows a not-found toast and leaves the screen open; only
			// another id sets RESULT_OK and finishes.
			if ("0".equals(id)) {
				Toast.makeText(activity, "你输入的好友邀请码不存在！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, "邀请码正确，草籽会返还到你的好友账户", Toast.LENGTH_LONG).show();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.hideProgressDialog();
		// Only a GrassHttpResponseException shows its own message; any other error, or a null one,
		// gets the generic failure text.
		if (error != null && error instanceof GrassResponse.GrassHttpResponseException) {
			Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "设置失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}

	private ChangeInfoActivity activity;

}
