/*
 * Reports the result of a share, follow or recommend action started from RecommendDetailActivity.
 * It always hides the progress dialog first, then shows a toast: a type-specific success text on
 * code 1, or the server's message otherwise.
 */
package unnamed;

import android.widget.Toast;

import com.galdedor.android.activity.RecommendDetailActivity;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class RecommendActionHandler extends JsonResponseHandler {

    private RecommendDetailActivity activity;

    public RecommendActionHandler(RecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParsed(int statusCode, final Header[] headers,
            final GrassResponse parsedResponse, Object parsedObject) {

        // Hidden before branching, so the dialog closes on every outcome.
        activity.hideProgressDialog();

        if (parsedResponse.code == 1) {
            // parsed well

            String msg = "操作成功";
            // Reads activity.mNetCase, so it relies on RecommendDetailHandler having stored the
            // case before an action reply arrives. Type "1" reads as shared, "2" as follow
            // confirmed, and "4" as recommended; any other type keeps the generic success text.
            if ("1".equals(activity.mNetCase.type)) {
                msg = "已分享";
            } else if ("2".equals(activity.mNetCase.type)) {
                msg = "已确认关注";
            } else if ("4".equals(activity.mNetCase.type)) {
                msg = "已推荐";
            }

            Toast.makeText(activity, msg,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Any code other than 1 counts as failure, and the server's message is shown as it was
            // sent.
            Toast.makeText(activity, parsedResponse.message,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable t) {

        activity.hideProgressDialog();

        if (t != null) {
            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
