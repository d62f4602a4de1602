/*
 * Handles the unread notice count and writes it into the index screen's notification label.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.galdedor.android.activity.IndexActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 未读通知数的回调
 */
public final class NoticeResponseHandler extends JsonResponseHandler {

    private IndexActivity indexActivity;

    public NoticeResponseHandler(IndexActivity activity) {
        indexActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        if (content instanceof JSONObject) {
            JSONObject ct = (JSONObject) content;
            ParamEncryptor.decryptAll(ct);
            // The count is read as a string, so a count of 3 shows 通知（3）. Non-object content is
            // ignored, leaving the label as it was.
            indexActivity.setViewText(R.id.tg_notification, "通知（" + ct.getString("count") + "）");
        }
    }
}
