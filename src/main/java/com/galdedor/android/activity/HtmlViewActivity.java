/*
 * Shows an http or https page from the launching intent's data URI in a full-screen WebView with
 * JavaScript and zoom turned on. The title comes from the TITLE extra or, when that is empty, from
 * the page itself. The chrome client drives the window progress bar and syncs cookies when a load
 * completes. The lifecycle methods create, start and stop the shared CookieSyncManager, and they
 * save and restore the WebView's history when the activity is recreated. The back key steps back
 * through the page history before it falls back to the default handling.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xalab.app.activity.BaseActivity;

import java.util.regex.Pattern;

import unnamed.UrlFilterWebViewClient;

/**
 * This activity renders the web page given by the intent's data URI.
 * 
 */
public class HtmlViewActivity extends BaseActivity {

	static final String LOGTAG = "HTMLViewerActivity";
	static final int MAXFILESIZE = 8096;
	public static final String TITLE = "title";
	public static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile("(?i)" + "((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):|(?:.*:.*@))"
			+ "(.*)");

	private String mTitle;

	final class HtmlChromeClient extends WebChromeClient {

		@Override
		public final void onReceivedTitle(final WebView view, final String title) {
			// A non-empty TITLE extra always wins, so the page's own title is shown only when
			// mTitle is empty.
			if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
				showActionBar(title);
			}

		}

		/**
		 * 进度条的变化处理
		 */
		@Override
		public final void onProgressChanged(final WebView view, final int newProgress) {
			// WebView reports progress from 0 to 100, but the window progress bar runs from 0 to
			// 10000, so 42 percent becomes 4200 and 100 becomes 10000.
			getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
			if (newProgress == 100) {
				// Cookies are synced once each load reaches 100.
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	private final WebViewClient mWebViewClient = new UrlFilterWebViewClient();

	private WebView mWebView;

	@Override
	protected void onCreate(final Bundle icicle) {
		// A window feature must be requested before any content view is set, which is why this
		// comes before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(icicle);

		// This must run before any CookieSyncManager.getInstance() call, including the ones in
		// onResume, onStop and the progress callback.
		CookieSyncManager.createInstance(this);

		mWebView = new WebView(this);
		setContentView(mWebView);
		mWebView.setWebChromeClient(new HtmlChromeClient());
		mWebView.setWebViewClient(mWebViewClient);
		final WebSettings webSettings = mWebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setSaveFormData(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setJavaScriptEnabled(true);

		// On recreation the saved history is restored and the intent is not loaded again. On a
		// first start the data URI is loaded only when it is http or https; otherwise the view
		// stays blank.
		if (icicle != null) {
			mWebView.restoreState(icicle);
		} else {
			final Intent intent = getIntent();
			if (null != intent.getData()) {
				Uri url = intent.getData();
				if (isWebScheme(url)) {
					mWebView.loadUrl(url.toString());
				}
			}
		}
		// showActionBar gets null here when the intent carries no TITLE extra.
		mTitle = getIntent().getStringExtra(TITLE);
		showActionBar(mTitle);
	}

	private static boolean isWebScheme(final Uri uri) {
		final String scheme = uri.getScheme();
		// The check is case-insensitive, so "HTTPS" passes, and a URI with no scheme returns
		// false.
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}

	@Override
	protected boolean onPanelKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back returns true after stepping the WebView back one page, and the key reaches the
			// default handling only when no history is left.
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
				result = true;
			} else {
				result = super.onPanelKeyDown(keyCode, event);
			}
		} else {
			result = super.onPanelKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView, so it must not be used after this point.
		mWebView.destroy();
	}
}
