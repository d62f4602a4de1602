/*
 * Handles a pull-to-refresh of the case list. It ends the refresh animation, then rebuilds the
 * list from the first page of decrypted items, or toasts an empty-list or error message. The
 * result replaces the list's adapter instead of appending to it.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.galdedor.android.activity.NetCaseListActivity;
import com.galdedor.android.adapter.NetCaseListAdapter;
import com.galdedor.android.model.NetCaseListItem;
import com.galdedor.android.network.GrassResponse;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 下拉刷新案例列表的回调：用第一页的数据重建列表
 */
public final class NetCaseListHandler extends JsonResponseHandler {

    private NetCaseListActivity activity;

    public NetCaseListHandler(NetCaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse parsedResponse, Object parsedObject) {
        // Stopped before branching, so the pull indicator never stays spinning, even on an error
        // answer.
        activity.mShareMoneyListView.onRefreshComplete();
        // Three outcomes: an object body rebuilds the list, a code of 1 without an object means
        // there are no cases, and anything else toasts the server message.
        if (parsedObject instanceof JSONObject) {
            int count = ((JSONObject) parsedObject).getIntValue("count");
            JSONArray array = ((JSONObject) parsedObject).getJSONArray("array");
            ArrayList<NetCaseListItem> items = new ArrayList<NetCaseListItem>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                // Each item is decrypted in place before being mapped, and its decrypted JSON text
                // is kept on the item.
                ParamEncryptor.decryptAll(itemJson);
                NetCaseListItem item = JSON.parseObject(itemJson.toString(), NetCaseListItem.class);
                item.json = itemJson.toString();
                items.add(item);
            }
            // A new adapter replaces the old one, so the list holds only this page. The last
            // argument is whether count reached PAGE_SIZE: if PAGE_SIZE were 10, a count of 10
            // passes true and a count of 9 passes false.
            activity.mShareMoneyListView.setAdapter(new NetCaseListAdapter(activity, items, activity.mNetCaseType,
                    R.layout.item_of_paged_list_pending, count >= NetCaseListAdapter.PAGE_SIZE));
        } else if (parsedResponse.code == 1) {
            Toast.makeText(activity, "暂时没有网赚", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, parsedResponse.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorBytes, Throwable t) {
        activity.mShareMoneyListView.onRefreshComplete();
        // Uses a long toast, unlike the short ones on the other paths, and falls back to 刷新失败 when
        // there is no throwable.
        Toast.makeText(activity, t != null ? t.getMessage() : "刷新失败", Toast.LENGTH_LONG).show();
    }
}
