package unnamed;

import android.text.TextUtils;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The app's HTTP client. When the standard system properties http.proxyHost / http.proxyPort
 * are set, every request goes through that proxy.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    public AsyncHttpClient() {
        String proxyHost = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(proxyHost)) {
            setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
    }

    /**
     * GETs the built URL; the handler gets the answer.
     */
    public final RequestHandle send(String url, ResponseHandlerInterface responseHandler) {
        return get(url, responseHandler);
    }
}
