/*
 * Stand-in for the loopj SmartImageView library's SmartImageView: a small replacement with only
 * the members this app calls. The picture is fetched by the project's unnamed.ImageLoader.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageLoader;

public class SmartImageView extends ImageView {

    /** The URL asked for last; an older download that finishes later does not replace it. */
    private String mUrl;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    /**
     * Downloads the picture at the URL and shows it once it has arrived. The listener, if any, is
     * then called on the main thread with the picture, or with null when loading failed.
     */
    public void setImageUrl(final String url, final ImageLoader.OnLoadCompleteListener listener) {
        mUrl = url;
        ImageLoader.load(url, new ImageLoader.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                // A late result for an older URL is skipped here, but its listener still runs; the
                // library instead cancels the previous task, whose listener is then never called.
                if (bitmap != null && url.equals(mUrl)) {
                    setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onLoadComplete(bitmap);
                }
            }
        });
    }
}
