/*
 * Receives the image loader's result on the main thread and stores the bitmap, or null when
 * loading failed, as the detail activity's thumbnail.
 */
package unnamed;

import android.graphics.Bitmap;

import com.galdedor.android.activity.NetCaseDetailActivity;

/**
 * 详情图片加载完成后，保存为分享的缩略图
 */
public final class ImageLoadCompleteHandler implements ImageLoader.OnLoadCompleteListener {

    private NetCaseDetailActivity activity;

    public ImageLoadCompleteHandler(NetCaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap) {
        // Overwrites any earlier thumbnail, so the last finished load wins.
        activity.mThumb = bitmap;
    }
}
