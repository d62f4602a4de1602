/*
 * Handles the system page URLs response and passes five decrypted URLs to SystemUrls.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.model.SystemUrls;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 获取系统页面地址的回调
 */
public final class UrlsResponseHandler extends JsonResponseHandler {

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        if (content instanceof JSONObject) {
            JSONObject ct = (JSONObject) content;
            ParamEncryptor.decryptAll(ct);
            // The values are passed in a fixed order: about-us, business welcome, market, point
            // and sign. A missing key passes null in its place.
            SystemUrls.update(ct.getString("sys_pageUrlAboutUs"), ct.getString("sys_pageUrlBizWelcome"),
                ct.getString("sys_pageUrlMarket"), ct.getString("sys_pageUrlPoint"),
                ct.getString("sys_pageUrlSign"));
        }
    }
}
