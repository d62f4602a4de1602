/*
 * Keeps a WebView on URLs that match HtmlViewActivity's accepted-scheme pattern.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdedor.android.activity.HtmlViewActivity;

public final class UrlFilterWebViewClient extends WebViewClient {
    /**
     * Returning true stops the WebView from loading the URL, and this client does nothing else
     * with it, so links that do not match are dropped.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // only URLs matching the accepted schemes are loaded in the WebView
        return !HtmlViewActivity.ACCEPTED_URI_SCHEMA.matcher(
                url).matches();
    }
}
