/*
 * Response handler for requests whose outcome is ignored. Both the parsed callback and the failure
 * callback do nothing.
 */
package unnamed;

import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 不做任何处理的空回调。
 */
public final class EmptyResponseHandler extends JsonResponseHandler {

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse response, Object content) {

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
    }
}
