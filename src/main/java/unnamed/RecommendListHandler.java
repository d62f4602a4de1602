/*
 * Handles the recommended net-case list for RecommendActivity. A parsed JSONObject becomes
 * NetCaseListItem objects and is installed as a new adapter. A reply with no object, or a failed
 * request, shows a toast. Every path first ends the pull-to-refresh animation.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.galdedor.android.activity.RecommendActivity;
import com.galdedor.android.adapter.NetCaseListAdapter;
import com.galdedor.android.model.NetCaseListItem;
import com.galdedor.android.network.GrassResponse;

import java.util.ArrayList;

import org.apache.http.Header;

public final class RecommendListHandler extends JsonResponseHandler {

    private RecommendActivity activity;

    public RecommendListHandler(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers,
            GrassResponse parsedResponse, Object parsedObject) {

        // Runs first, so the refresh indicator stops on every outcome.
        activity.mListView.onRefreshComplete();

        if (parsedObject != null && parsedObject instanceof JSONObject) {
            // parsed well
            final int total = ((JSONObject) parsedObject).getIntValue("count");
            final JSONArray array = ((JSONObject) parsedObject)
                    .getJSONArray("array");
            final ArrayList<NetCaseListItem> items = new ArrayList<NetCaseListItem>();

            // to object list
            for (int i = 0; i < array.size(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                // Items are decrypted in place before mapping, as in NotificationListHandler.
                ParamEncryptor.decryptAll(itemJson);

                NetCaseListItem item = JSON.parseObject(itemJson.toString(),
                        NetCaseListItem.class);
                items.add(item);
            }

            boolean hasMore = false;
            // Unlike the notice list, more pages are assumed whenever the total count is at least
            // one page size. If count equals PAGE_SIZE, hasMore is true even when this page holds
            // every item.
            if (total >= NetCaseListAdapter.PAGE_SIZE) {
                hasMore = true;
            }
            // The adapter is replaced even when the page is empty, so an empty reply clears the
            // list.
            activity.mListView
                    .setAdapter(new NetCaseListAdapter(activity,
                            items, 4,
                            R.layout.item_of_paged_list_pending, hasMore));

        } else {
            // Code 1 without an object means nothing to show, so the user sees a nothing-available
            // message; any other code shows the server's message.
            if (parsedResponse.code == 1) {
                Toast.makeText(activity, "暂时没有网赚", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, parsedResponse.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] errorBytes, Throwable t) {

        activity.mListView.onRefreshComplete();

        if (t != null) {
            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "刷新失败", Toast.LENGTH_LONG).show();
        }
    }
}
