/*
 * Reports the outcome of deleting forward records on ForwardRecordActivity. Both callbacks hide
 * the progress dialog first. A code-1 reply swaps in a fresh ForwardListAdapter built with null
 * data instead of loading records again from the server.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.R;
import com.galdedor.android.activity.ForwardRecordActivity;
import com.galdedor.android.adapter.ForwardListAdapter;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class ForwardRecordDeleteCallback extends JsonResponseHandler {

	public ForwardRecordDeleteCallback(ForwardRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onParsed(int statusCode, Header[] headers,
			GrassResponse response, Object payload) {
		activity.hideProgressDialog();
		if (response.code == 1) {
			Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
			activity.mForwardListView.setAdapter(new ForwardListAdapter(activity, 
					null, R.layout.item_of_paged_list_pending));
		} else {
			Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.hideProgressDialog();
		// Any non-null error shows its own message, not only a GrassHttpResponseException as in
		// the bind callbacks; a null error gets the generic delete-failed text.
		if (error != null) {
			Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "删除失败", Toast.LENGTH_LONG).show();
		}
	}

	private ForwardRecordActivity activity;

}
