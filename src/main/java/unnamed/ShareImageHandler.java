/*
 * Turns a downloaded share image into a 64x64 thumbnail and opens RecommendDetailActivity's share
 * panel with it. When the download fails or the bytes do not decode, the launcher icon is used
 * instead, so the panel opens on every outcome.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galdedor.android.R;
import com.galdedor.android.activity.RecommendDetailActivity;

import org.apache.http.Header;

public final class ShareImageHandler extends BaseResponseHandler {

    private RecommendDetailActivity activity;

    public ShareImageHandler(RecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            byte[] responseBody) {
        // scale the downloaded image to a 64x64 thumbnail; a body that is no image takes the fallback
        Bitmap picture = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
        // decodeByteArray returns null for bytes that are not an image. Those go to onFailure with
        // a null throwable, which then substitutes the icon.
        if (picture == null) {
            onFailure(statusCode, headers, responseBody, null);
            return;
        }
        // The true flag turns on filtering when scaling, which smooths large images shrunk to
        // 64x64.
        Bitmap thumb = Bitmap.createScaledBitmap(picture, 64, 64, true);

        activity.startSharePanel(thumb);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        // fall back to the launcher icon as thumbnail
        Bitmap thumb = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                        activity.getResources(), R.drawable.tg_ic_launcher), 64,
                64, true);

        // Both callbacks end here, so the share panel opens exactly once per response.
        activity.startSharePanel(thumb);
    }
}
