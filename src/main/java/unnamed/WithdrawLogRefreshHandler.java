/*
 * Handles a pull-to-refresh reload of the withdraw record list. It first ends the refresh
 * animation, then decrypts each entry of the payload's "array", maps it to WithdrawLogItem and
 * installs a new WithdrawLogAdapter on the fragment's list. When the payload is missing, or on
 * failure, a toast is shown and the current adapter is kept.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.galdedor.android.adapter.WithdrawLogAdapter;
import com.galdedor.android.fragment.WithdrawLogFragment;
import com.galdedor.android.model.WithdrawLogItem;
import com.galdedor.android.network.GrassResponse;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 处理刷新之后的列表回调，将列表数据放入Adapter并设置给ListView
 */
public final class WithdrawLogRefreshHandler extends JsonResponseHandler {
    private WithdrawLogFragment fragment;

    public WithdrawLogRefreshHandler(WithdrawLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse response, Object parsedResult) {
        // Runs before any parsing, so the spinner stops even when no items follow. If parsing
        // below throws, onFailure also calls it.
        fragment.withdraw_log_list.onRefreshComplete();

        if (parsedResult != null && parsedResult instanceof JSONObject) {
            int count = ((JSONObject) parsedResult).getIntValue("count");
            JSONArray array = ((JSONObject) parsedResult).getJSONArray("array");

            ArrayList<WithdrawLogItem> items = new ArrayList<WithdrawLogItem>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                //解密
                ParamEncryptor.decryptAll(itemJson);

                WithdrawLogItem item = JSON.parseObject(itemJson.toString(), WithdrawLogItem.class);
                items.add(item);
            }

            // An empty result still goes on to get a new adapter, so the old rows are cleared
            // after the toast.
            if (items.isEmpty()) {
                Toast.makeText(fragment.getActivity(), "暂时没有提现记录", Toast.LENGTH_SHORT).show();
            }
            // The boolean passed is true only when count equals PAGE_SIZE exactly. If PAGE_SIZE
            // were 10, count 10 gives true, while 9 or 25 give false.
            WithdrawLogAdapter adapter = new WithdrawLogAdapter(fragment.getActivity(), items, R.layout.item_of_paged_list_pending, WithdrawLogAdapter.PAGE_SIZE == count, fragment.getArguments().getInt("status") );

            fragment.withdraw_log_list.setAdapter(adapter);
        } else {
            // Without an object payload, code 1 means there are no records; any other code shows
            // the server's message.
            if (response.code == 1) {
                Toast.makeText(fragment.getActivity(), "暂时没有提现记录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.getActivity(), response.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        fragment.withdraw_log_list.onRefreshComplete();
        // Any non-null error has its message shown, not only a GrassHttpResponseException.
        if (error != null) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getActivity(), "刷新失败", Toast.LENGTH_LONG).show();
        }
    }
}
