/*
 * Loads one net case into RecommendDetailActivity. The parent handler parses the reply into the
 * class given to the constructor. A NetCaseDetail is stored on the activity and rendered; anything
 * else, or a network failure, shows the error page.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galdedor.android.activity.RecommendDetailActivity;
import com.galdedor.android.model.NetCaseDetail;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class RecommendDetailHandler extends JsonResponseHandler {

    private RecommendDetailActivity activity;

    /**
     * @param clazz
     *            the corresponding response object type
     */
    public RecommendDetailHandler(RecommendDetailActivity activity,
            Class clazz) {
        // The class given here decides what parsedObject will be; the success branch below only
        // accepts NetCaseDetail.
        super(clazz);
        this.activity = activity;
    }

    @Override
    public final void onParsed(int statusCode, final Header[] headers,
            final GrassResponse parsedResponse, Object parsedObject) {

        activity.hideProgressDialog();

        // Storing mNetCase here is what lets RecommendActionHandler choose its toast later.
        if (parsedObject != null
                && parsedObject instanceof NetCaseDetail) {
            // parsed well
            activity.getTopView().setVisibility(View.VISIBLE);

            // remember net case data
            activity.mNetCase = (NetCaseDetail) parsedObject;

            // fill view with api response content
            activity.fillData(activity.mNetCase);
        } else {
            // An unexpected object type and a server error both end here with the server's
            // message.
            activity.showErrorPage(parsedResponse.message);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable t) {

        activity.hideProgressDialog();

        // On failure the error page and a toast show the same text: the throwable's message, or a
        // generic refresh-failed text.
        if (t != null) {
            activity.showErrorPage(t.getMessage());
            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            activity.showErrorPage("刷新失败");
            Toast.makeText(activity, "刷新失败", Toast.LENGTH_SHORT).show();
        }
    }
}
