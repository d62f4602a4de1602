/*
 * Turns a loaded page of forward records into the list's adapter. Both callbacks call
 * onRefreshComplete first, so the pull-to-refresh state ends whatever the outcome.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.galdedor.android.activity.ForwardRecordActivity;
import com.galdedor.android.adapter.ForwardListAdapter;
import com.galdedor.android.model.ForwardRecordItem;
import com.galdedor.android.network.GrassResponse;

import java.util.ArrayList;

import org.apache.http.Header;

public final class ForwardRecordLoadCallback extends JsonResponseHandler {

	public ForwardRecordLoadCallback(ForwardRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onParsed(int statusCode, Header[] headers,
			GrassResponse response, Object payload) {
		activity.mForwardListView.onRefreshComplete();
		// A reply without a JSONObject payload counts as an empty result when the code is 1 and as
		// an error otherwise, and in both cases the current adapter stays in place.
		if (payload == null || !(payload instanceof JSONObject)) {
			if (response.code == 1) {
				Toast.makeText(activity, "暂时没有转发记录", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// count and array are read separately; count is later compared with the number of items
		// parsed from array.
		int count = ((JSONObject) payload).getIntValue("count");
		JSONArray array = ((JSONObject) payload).getJSONArray("array");
		ArrayList<ForwardRecordItem> list = new ArrayList<ForwardRecordItem>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject item = array.getJSONObject(i);
			// Each item goes through ParamEncryptor.decryptAll before its string form is parsed
			// into ForwardRecordItem, so the parse sees the values after that call.
			ParamEncryptor.decryptAll(item);
			list.add(JSON.parseObject(item.toString(), ForwardRecordItem.class));
		}
		// An empty page keeps the old adapter. The last argument is whether count exceeds the
		// parsed items: count 25 with 10 items passes true, and count 10 with 10 items passes
		// false.
		if (!list.isEmpty()) {
			activity.mForwardListView.setAdapter(new ForwardListAdapter(activity, list, 
					R.layout.item_of_paged_list_pending, count > list.size()));
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.mForwardListView.onRefreshComplete();
		// Any non-null error shows its own message; a null error shows the generic refresh-failed
		// text.
		if (error != null) {
			Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "刷新失败", Toast.LENGTH_LONG).show();
		}
	}

	private ForwardRecordActivity activity;

}
