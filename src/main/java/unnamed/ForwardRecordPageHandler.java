/*
 * Turns one page of forward records into the PageState that the paged adapter reads. Each entry of
 * the payload's "array" has all its fields decrypted by ParamEncryptor and is then mapped to
 * ForwardRecordItem. The total "count" together with the page number given at construction decides
 * whether this page is the last. Network or parse failures, and a missing payload, are reported
 * through PageState.error instead of items.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.model.ForwardRecordItem;
import com.galdedor.android.network.GrassResponse;
import com.xalab.app.adapter.PagedEndlessAdapter;
import com.galdedor.android.adapter.ForwardListAdapter;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 拉取转发记录列表的回调
 */
public final class ForwardRecordPageHandler extends JsonResponseHandler {
    private final PagedEndlessAdapter.PageState pageState;
    private final int pageIndex;

    /**
     * 构造器，传入分页适配器的状态存储变量，以及当前访问的分页的页号。
     */
    public ForwardRecordPageHandler(PagedEndlessAdapter.PageState pageState, int pageIndex) {
        this.pageState = pageState;
        // Page numbers start at 1: in the last-page formula, page 1 has no earlier items.
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse response, Object parsedResult) {
        // A null payload, or one that is not a JSON object, takes the else branch.
        if (parsedResult != null && parsedResult instanceof JSONObject) {
            int count = ((JSONObject) parsedResult).getIntValue("count");

            ArrayList items = new ArrayList();
            JSONArray array = ((JSONObject) parsedResult).getJSONArray("array");
            for (int i = 0; i < array.size(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                //解密Base64字符串
                ParamEncryptor.decryptAll(itemJson);

                // decryptAll has already replaced every value with its decrypted string, so the
                // mapping reads plain text.
                ForwardRecordItem item = JSON.parseObject(itemJson.toString(), ForwardRecordItem.class);

                items.add(item);
            }
            // 根据总数判断是否已到达最后一页
            pageState.isLastPage = ((pageIndex - 1) * ForwardListAdapter.PAGE_SIZE + items.size() >= count);
            pageState.items = items;
        } else {
            // 没有返回数据时以错误形式提示
            pageState.error = new NullPointerException("暂时没有数据");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        pageState.error = error;
    }
}
