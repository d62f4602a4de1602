/*
 * Downloads an image from a URL on a small background pool, decodes it, and hands the bitmap back
 * on the main thread. load queues the work, download does the HTTP fetch and decoding, and a
 * main-looper Handler carries the result to the listener. Every failure becomes a null bitmap
 * rather than an exception, so the listener is always called exactly once per load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片下载器：在后台线程下载URL对应的图片并解码，在主线程回调结果。
 */
public final class ImageLoader {

    /**
     * 图片加载完成的回调，在主线程调用。
     */
    public interface OnLoadCompleteListener {
        /**
         * @param bitmap 解码后的图片；下载或解码失败时为null
         */
        void onLoadComplete(Bitmap bitmap);
    }

    /**
     * Used for both the connect and the read timeout, so a stalled server can hold a pool thread
     * for up to 15 seconds in each phase.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Two threads mean at most two downloads run at once, and further loads wait in the queue.
     * Making the threads daemons keeps idle pool threads from holding the process open.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "ImageLoader");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private ImageLoader() {
    }

    /**
     * 在后台下载并解码图片，完成后在主线程把结果交给listener。
     *
     * @param url      图片地址
     * @param listener 结果回调，不能为null
     */
    public static void load(final String url, final OnLoadCompleteListener listener) {
        // Bound to the main looper whatever thread calls load, so the callback always lands on the
        // UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. A null result is still posted, so the listener learns
                // about failures too.
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadComplete(bitmap);
                    }
                });
            }
        });
    }

    /**
     * 下载并解码图片，失败时返回null。
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status other than 200, such as 404 or 500, yields null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream itself returns null when the bytes are not a decodable image, so
                // this path can also give null. The try-with-resources closes the stream before
                // disconnect runs.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            // Runs on every exit, including the early non-200 return, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
