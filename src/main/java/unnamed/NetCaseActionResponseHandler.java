/*
 * Handles the response to forwarding a case or confirming attention to it. It closes the progress
 * dialog and toasts a result chosen by the case's type.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.NetCaseDetailActivity;
import com.galdedor.android.model.NetCaseDetail;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 转发或确认关注的回调
 */
public final class NetCaseActionResponseHandler extends JsonResponseHandler {

    private NetCaseDetailActivity activity;

    public NetCaseActionResponseHandler(NetCaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse parsedResponse, Object parsedObject) {
        activity.hideProgressDialog();
        if (parsedResponse.code == 1) {
            // Compares the enum's string form with the case's type string. An Attention case shows
            // 已确认关注, and every other type shows 已分享.
            String msg = NetCaseDetail.Type.Attention.toString().equals(activity.mNetCase.type) ? "已确认关注" : "已分享";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, parsedResponse.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable t) {
        activity.hideProgressDialog();
        // Shows the throwable's message, or 操作失败 when there is no throwable.
        Toast.makeText(activity, t != null ? t.getMessage() : "操作失败", Toast.LENGTH_SHORT).show();
    }
}
