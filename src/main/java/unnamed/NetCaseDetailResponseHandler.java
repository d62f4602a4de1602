/*
 * Handles the case detail response. A parsed NetCaseDetail becomes the activity's current case and
 * fills the page; anything else shows the error page.
 */
package unnamed;

import android.view.View;

import com.galdedor.android.activity.NetCaseDetailActivity;
import com.galdedor.android.model.NetCaseDetail;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 案例详情的回调：填充详情页面，失败时显示错误页
 */
public final class NetCaseDetailResponseHandler extends JsonResponseHandler {

    private NetCaseDetailActivity activity;

    /**
     * clazz goes to JsonResponseHandler. onParsed only fills the page when the parsed object is a
     * NetCaseDetail.
     */
    public NetCaseDetailResponseHandler(NetCaseDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse parsedResponse, Object parsedObject) {
        activity.hideProgressDialog();
        if (parsedObject instanceof NetCaseDetail) {
            // The top view is made visible only once detail data has arrived.
            activity.getTopView().setVisibility(View.VISIBLE);
            activity.mNetCase = (NetCaseDetail) parsedObject;
            activity.fillData(activity.mNetCase);
        } else {
            // Reached for a null or differently typed parsed object, showing the server's message
            // on the error page.
            activity.showErrorPage(parsedResponse.message);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable t) {
        activity.hideProgressDialog();
        // Uses the throwable's message, or 刷新失败 when there is none.
        activity.showErrorPage(t != null ? t.getMessage() : "刷新失败");
    }
}
