/*
 * Extends the loopj client with a proxy read once, at construction, from the standard system
 * properties, and a send shortcut that GETs a complete URL. In sendRequest, a handler in
 * synchronous mode is run on the calling thread right away. A background caller can therefore read
 * what the handler filled as soon as send returns.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * The app's HTTP client. When the standard system properties http.proxyHost / http.proxyPort
 * are set, every request goes through that proxy. A handler made on a thread without a looper
 * gets its answer in the calling thread, before send returns.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    public AsyncHttpClient() {
        String proxyHost = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(proxyHost)) {
            // A host with no port set uses 80; a port that is not a number makes parseInt throw
            // here, inside the constructor.
            setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
    }

    /**
     * GETs the built URL; the handler gets the answer.
     */
    public final RequestHandle send(String url, ResponseHandlerInterface responseHandler) {
        return get(url, responseHandler);
    }

    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
            HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
            Context context) {
        if (!responseHandler.getUseSynchronousMode()) {
            return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
        }
        // run() performs the whole request and calls the handler before returning. The returned
        // handle holds no request, so it cannot cancel anything.
        newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context).run();
        return new RequestHandle(null);
    }
}
