/*
 * Handles the notice-list reply for NotificationCenterActivity. A parsed JSONObject is turned into
 * NotificationItem objects and installed as the list adapter. A reply with no object, or a failed
 * request, shows a toast instead. Every path first ends the pull-to-refresh animation.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.galdedor.android.activity.NotificationCenterActivity;
import com.galdedor.android.adapter.NotificationAdapter;
import com.galdedor.android.model.NotificationItem;
import com.galdedor.android.network.GrassResponse;

import java.util.ArrayList;

import org.apache.http.Header;

public final class NotificationListHandler extends
        JsonResponseHandler {

    private NotificationCenterActivity activity;

    public NotificationListHandler(NotificationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers,
            GrassResponse parsedResponse, Object parsedObject) {

        // Runs before any branch, so the refresh indicator stops even when parsing fails or the
        // list is empty.
        activity.mNoticeListView.onRefreshComplete();

        if (parsedObject != null && parsedObject instanceof JSONObject) {
            // parsed well
            final int total = ((JSONObject) parsedObject).getIntValue("count");
            // The reply is expected to hold "count", the server-side total, and "array", the items
            // for this page.
            final JSONArray array = ((JSONObject) parsedObject)
                    .getJSONArray("array");
            final ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();

            // to object list
            for (int i = 0; i < array.size(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                // Each item is decrypted in place before fastjson maps it, so NotificationItem
                // receives plain field values.
                ParamEncryptor.decryptAll(itemJson);

                NotificationItem item = JSON.parseObject(itemJson.toString(),
                        NotificationItem.class);
                items.add(item);
            }

            // An empty page leaves the previous adapter in place and shows no message. The last
            // argument says more pages exist: a count of 25 with 10 items gives true.
            if (!items.isEmpty()) {
                activity.mNoticeListView
                        .setAdapter(new NotificationAdapter(
                                activity,
                                items,
                                R.layout.item_of_paged_list_pending,
                                total > items.size()));
            }

        } else {
            // Code 1 without an object is treated as success with nothing to show, so the user
            // sees a no-notifications message rather than an error.
            if (parsedResponse.code == 1) {
                Toast.makeText(activity, "暂时没有通知", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity, parsedResponse.message,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] errorBytes, Throwable t) {

        activity.mNoticeListView.onRefreshComplete();

        // Shows the throwable's message when there is one, otherwise a generic refresh-failed
        // text.
        if (t != null) {
            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "刷新失败", Toast.LENGTH_LONG).show();
        }
    }
}
