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

    public WithdrawLogRefreshHandler(WithdrawLogFragment P_fragment) {
        fragment = P_fragment;
    }

    @Override
    public final void onParsed(int P_statusCode, Header[] P_headers, GrassResponse P_response, Object P_parsedResult) {
        fragment.withdraw_log_list.onRefreshComplete();

        if (P_parsedResult != null && P_parsedResult instanceof JSONObject) {
            int count = ((JSONObject) P_parsedResult).getIntValue("count");
            JSONArray array = ((JSONObject) P_parsedResult).getJSONArray("array");

            ArrayList<WithdrawLogItem> items = new ArrayList<WithdrawLogItem>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                //解密
                ParamEncryptor.decryptAll(itemJson);

                WithdrawLogItem item = JSON.parseObject(itemJson.toString(), WithdrawLogItem.class);
                items.add(item);
            }

            if (items.isEmpty()) {
                Toast.makeText(fragment.getActivity(), "暂时没有提现记录", Toast.LENGTH_SHORT).show();
            }
            WithdrawLogAdapter adapter = new WithdrawLogAdapter(fragment.getActivity(), items, R.layout.item_of_paged_list_pending, 10 == count, fragment.getArguments().getInt("status") );

            fragment.withdraw_log_list.setAdapter(adapter);
        } else {
            if (P_response.code == 1) {
                Toast.makeText(fragment.getActivity(), "暂时没有提现记录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.getActivity(), P_response.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onFailure(int P_statusCode, Header[] P_headers, byte[] P_body, Throwable P_error) {
        fragment.withdraw_log_list.onRefreshComplete();
        if (P_error != null) {
            Toast.makeText(fragment.getActivity(), P_error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getActivity(), "刷新失败", Toast.LENGTH_LONG).show();
        }
    }
}
