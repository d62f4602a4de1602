/*
 * Fills the paged adapter's PageState with one page of withdraw records. Each entry of the
 * payload's "array" is decrypted by ParamEncryptor and mapped to WithdrawLogItem. Failures are
 * stored in PageState.error, while a null or non-object payload just ends paging.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.model.WithdrawLogItem;
import com.galdedor.android.network.GrassResponse;
import com.xalab.app.adapter.PagedEndlessAdapter;
import com.galdedor.android.adapter.WithdrawLogAdapter;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 拉取提现记录的回调
 */
public final class WithdrawLogPageHandler extends JsonResponseHandler {
    private final PagedEndlessAdapter.PageState pageState;

    /**
     * 构造器，传入分页适配器的状态存储变量
     */
    public WithdrawLogPageHandler(PagedEndlessAdapter.PageState pageState) {
        this.pageState = pageState;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse response, Object parsedResult) {
        if (parsedResult != null && parsedResult instanceof JSONObject) {
            int count = ((JSONObject) parsedResult).getIntValue("count");

            ArrayList items = new ArrayList();
            JSONArray array = ((JSONObject) parsedResult).getJSONArray("array");
            for (int i = 0; i < array.size(); i++) {
                // Values are decrypted in place before mapping, so the bean reads plain text.
                JSONObject itemJson = array.getJSONObject(i);
                //解密Base64字符串
                ParamEncryptor.decryptAll(itemJson);

                WithdrawLogItem item = JSON.parseObject(itemJson.toString(), WithdrawLogItem.class);

                items.add(item);
            }
            // Judged from the total alone, not from the page number. If PAGE_SIZE were 10, count 6
            // gives true, while count 10 or more gives false on every page.
            pageState.isLastPage = (WithdrawLogAdapter.PAGE_SIZE > count);
            pageState.items = items;
        } else {
            // No error or items are set, so the adapter just stops asking for more.
            pageState.isLastPage = true;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        pageState.error = error;
    }
}
