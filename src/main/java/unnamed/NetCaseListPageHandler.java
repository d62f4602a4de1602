/*
 * Fills the paged adapter's PageState with one page of case list items. Each entry of the
 * payload's "array" is decrypted by ParamEncryptor, mapped to NetCaseListItem, and also keeps its
 * decrypted JSON text. Failures are stored in PageState.error, while a missing payload ends paging
 * without an error.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.model.NetCaseListItem;
import com.galdedor.android.network.GrassResponse;
import com.xalab.app.adapter.PagedEndlessAdapter;
import com.galdedor.android.adapter.NetCaseListAdapter;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 拉取案例列表的回调
 */
public final class NetCaseListPageHandler extends JsonResponseHandler {
    private final PagedEndlessAdapter.PageState pageState;

    /**
     * 构造器，传入分页适配器的状态存储变量
     */
    public NetCaseListPageHandler(PagedEndlessAdapter.PageState pageState) {
        this.pageState = pageState;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse response, Object parsedResult) {
        if (parsedResult != null && parsedResult instanceof JSONObject) {
            int count = ((JSONObject) parsedResult).getIntValue("count");

            ArrayList items = new ArrayList();
            JSONArray array = ((JSONObject) parsedResult).getJSONArray("array");
            for (int i = 0; i < array.size(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                //解密Base64字符串
                ParamEncryptor.decryptAll(itemJson);

                // The decrypted JSON text is kept on the item's json field, so the whole record
                // stays available as a string beside the mapped fields.
                String itemString = itemJson.toString();

                NetCaseListItem item = JSON.parseObject(itemJson.toString(), NetCaseListItem.class);
                item.json = itemString;
                items.add(item);
            }
            // Judged from the total alone, whatever the page. If PAGE_SIZE were 10, count 8 gives
            // true, while count 10 or more gives false.
            pageState.isLastPage = (NetCaseListAdapter.PAGE_SIZE > count);
            pageState.items = items;

        } else {
            // A null or non-object payload ends paging and sets neither error nor items.
            pageState.isLastPage = true;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        pageState.error = error;
    }
}
