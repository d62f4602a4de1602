/*
 * Handles one page of the recommended-product list for a paged adapter. It writes the decrypted
 * items and a last-page flag into the shared PageState, or stores the error when the request
 * fails.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.model.NetCaseListItem;
import com.galdedor.android.network.GrassResponse;
import com.xalab.app.adapter.PagedEndlessAdapter;
import com.galdedor.android.adapter.RecommendProductAdapter;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 拉取案例列表的回调
 */
public final class RecommendProductPageHandler extends JsonResponseHandler {
    /**
     * The state object is shared with the adapter, which reads items, isLastPage and error from it
     * after this handler writes them.
     */
    private final PagedEndlessAdapter.PageState pageState;
    /**
     * 构造器，传入分页适配器的状态存储变量
     */
    public RecommendProductPageHandler(PagedEndlessAdapter.PageState pageState) {
        this.pageState = pageState;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse response, Object parsedResult) {
        // Success needs code 1 and an object body. The null check is already covered by
        // instanceof.
        if (response.code == 1 && parsedResult != null && parsedResult instanceof JSONObject) {
            int count = ((JSONObject) parsedResult).getIntValue("count");
            JSONArray array = ((JSONObject) parsedResult).getJSONArray("array");

            ArrayList items = new ArrayList();
            // A missing or empty array leaves items as an empty list.
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject itemJson = array.getJSONObject(i);
                    //解密
                    ParamEncryptor.decryptAll(itemJson);

                    NetCaseListItem item = JSON.parseObject(itemJson.toString(), NetCaseListItem.class);
                    items.add(item);
                }
            }
            pageState.items = items;
            // The last page is reached when count falls short of PAGE_SIZE: if PAGE_SIZE were 10,
            // a count of 7 gives true and a count of 10 gives false.
            pageState.isLastPage = (RecommendProductAdapter.PAGE_SIZE > count);
        } else {
            // A failure code ends paging but leaves the earlier items in place.
            pageState.isLastPage = true;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        // Only the error is recorded; items and isLastPage keep their previous values.
        pageState.error = error;
    }
}
