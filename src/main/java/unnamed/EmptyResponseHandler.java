package unnamed;

import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

public final class EmptyResponseHandler extends JsonResponseHandler {

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse response, Object content) {

    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {

    }
}
