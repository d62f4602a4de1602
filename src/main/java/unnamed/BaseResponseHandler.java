/*
 * Funnels loopj's onFailure into onRequestFailure, which does nothing by default. A handler that
 * overrides neither method drops failures without any report.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Response handler of the app's requests; a failure goes to {@link #onRequestFailure}, which
 * handlers override unless they override onFailure itself.
 */
public abstract class BaseResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onRequestFailure(statusCode, headers, responseBody, error);
    }

    public void onRequestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
