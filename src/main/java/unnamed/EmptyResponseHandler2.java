package unnamed;

import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 不做任何处理的空回调。
 */
public final class EmptyResponseHandler2 extends JsonResponseHandler {
    @Override
    public final void onParsed(int P_statusCode, Header[] P_headers, GrassResponse P_response, Object P_parsedResult) {
    }

    @Override
    public final void onFailure(int P_statusCode, Header[] P_headers, byte[] P_body, Throwable P_error) {
    }
}
