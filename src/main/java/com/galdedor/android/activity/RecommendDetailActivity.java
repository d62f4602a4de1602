/*
 * Shows one recommend/share task: refresh() sets the layout, shows a progress dialog, hides the
 * top view and asks GrassApi for the task by id, with the reply going to RecommendDetailHandler.
 * fillData() fills in the reward texts, picks the action label through setButton() and loads the
 * task's HTML page into the WebView. The action button enforces a 10-minute gap between paid
 * shares, then downloads the task picture through ShareImageHandler. startSharePanel() opens
 * SharePanelActivity, and a non-cancelled result records the share time and posts the forward
 * request. mFreeForwardTag, set by setButton(), switches every later step between the paid and
 * free paths.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galdedor.android.R;
import com.galdedor.android.model.NetCaseDetail;
import com.xalab.app.activity.BaseActivity;

import java.math.BigDecimal;

import unnamed.ShareImageHandler;
import unnamed.GrassApi;
import unnamed.JsonResponseHandler;
import unnamed.RecommendActionHandler;
import unnamed.RecommendDetailHandler;
import unnamed.UrlFilterWebViewClient;
import unnamed.AsyncHttpClient;
import unnamed.PrefsHelper;
import unnamed.UserSession;

/**
 * 详情页(HTML)
 */
public class RecommendDetailActivity extends BaseActivity {

    static final String LOGTAG = "HTMLViewerActivity";

    static final int MAXFILESIZE = 8096;

    /**
     * Request code for SharePanelActivity; onActivityResult only acts on results carrying this
     * code.
     */
    static final int REQUEST_CODE_SHARE = 0x100;

    public static final String INTENT_KEY_NET_CASE_ID = "intent_key_share_money_id";

    private AsyncHttpClient mClient;

    private WebView mWebView;

    /**
     * Read by fillData, startSharePanel and onNetCaseDetailActionClick, so it must be assigned
     * before any of them runs.
     */
    public NetCaseDetail mNetCase;

    private String mNetCaseId;

    /**
     * Set only by setButton, when the task is not eligible for a paid share; while true the
     * interval check, the share-time record and the forward request are skipped and the free
     * forward URL is used.
     */
    private boolean mFreeForwardTag;

    private PrefsHelper prefs;

    /**
     * 获取任务详情
     */
    private JsonResponseHandler mGetNetCaseDetailResponseHandler = new RecommendDetailHandler(
            this, NetCaseDetail.class);

    /**
     * 任务点击回调
     */
    private JsonResponseHandler mNetCaseActionResponseHandler = new RecommendActionHandler(
            this);

    private final WebViewClient mWebViewClient = new UrlFilterWebViewClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showActionBar("立即推荐");
        prefs = new PrefsHelper(RecommendDetailActivity.this);
        mNetCaseId = getIntent().getStringExtra(INTENT_KEY_NET_CASE_ID);
        // refresh() must run before findViewById, because it is what calls setContentView; looking
        // up the webview earlier would find no view.
        refresh();
        WebView webview = (WebView) findViewById(R.id.webview);
        prepareWebview(webview, savedInstanceState);
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Inflating the layout again on every refresh replaces all views, which is why
        // onRefreshClick must look up the WebView again afterwards.
        setContentView(R.layout.activity_recommend_detail);
        showProgressDialog(getString(R.string.doing_text));
        getTopView().setVisibility(View.INVISIBLE);
        if (mClient == null) {
            mClient = new AsyncHttpClient();
        }
        // Asynchronous; the task detail arrives later in mGetNetCaseDetailResponseHandler, not in
        // this method.
        GrassApi.requestNetCaseById(mClient, mGetNetCaseDetailResponseHandler,
                mNetCaseId, UserSession.getInstance(this).userId);
    }

    @Override
    public void onRefreshClick(View v) {
        // The old WebView is destroyed before refresh() swaps in a new layout, then prepareWebview
        // wires up the new instance; no saved state is passed on a manual refresh.
        mWebView.destroy();
        refresh();
        prepareWebview((WebView) findViewById(R.id.webview), null);
    }

    /**
     * 填充数据
     */
    public final void fillData(NetCaseDetail netCase) {
        setViewText(R.id.free, netCase.freePoint);
        setViewText(R.id.reward, netCase.onePoint);
        setViewText(R.id.deal_reward, netCase.paymentedPoint);
        setViewText(R.id.register_reward, netCase.registerPoint);
        setButton(netCase, netCase.type);
        findViewById(R.id.detail_net_case_bottom_bar).setVisibility(
                View.VISIBLE);
        // The page URL comes from the mNetCase field, not the netCase argument, and nothing loads
        // until prepareWebview has stored a WebView.
        if (mWebView != null) {
            mWebView.loadUrl("http://wifi.portal.example" + mNetCase.app_content_url);
        }

    }

    private void setButton(NetCaseDetail netCase, String type) {
        // An unparsable freePoint leaves b at zero and so forces the free branch; for example
        // "0.5" compares below ONE and also goes free, while "2" can take the paid branch.
        BigDecimal b = BigDecimal.ZERO;
        try {
            b = new BigDecimal(netCase.freePoint);
        } catch (Exception e) {
        }
        // A paid share needs all of these: not expired, not timed out, item not done, at least 1
        // free point, canDoMark not "0", not done and not out of quota; failing any one shows the
        // free label.
        if (!"1".equals(netCase.expired)
                && !"1".equals(netCase.timeoutMark)
                && !"1".equals(netCase.doneItemMark)
                && b.compareTo(BigDecimal.ONE) >= 0
                && !"0".equals(netCase.canDoMark)
                && !"1".equals(netCase.doneMark)
                && !"1".equals(netCase.numOutMark)) {
            if (NetCaseDetail.Type.Share.toString().equals(type)) {
                setViewText(R.id.detail_net_case_action, "立即转发");
            }
            else if (NetCaseDetail.Type.Recommend.toString().equals(type)) {
                setViewText(R.id.detail_net_case_action, "立即推荐");
            }
        }
        // 展示无偿转发
        else {
            if (NetCaseDetail.Type.Share.toString().equals(type)) {
                setViewText(R.id.detail_net_case_action, "无偿转发");
            }
            else if (NetCaseDetail.Type.Recommend.toString().equals(type)) {
                setViewText(R.id.detail_net_case_action, "无偿推荐");
            }
            // 更新状态为无偿转发
            mFreeForwardTag = true;
        }

    }

    /**
     * 立即转发按钮点击回调
     */
    public void onNetCaseDetailActionClick(View v) {
        // 非免费分享进行时间验证（间隔10分钟）
        if (!mFreeForwardTag) {
            // The time is written by onActivityResult after a paid share; the default 0 means no
            // share has been recorded, so the check is skipped.
            long lastTime = prefs.getLong(SharePanelActivity.SP_KEY_LAST_SHARE_TIME,
                    0);
            long currentTime = System.currentTimeMillis();
            // 600000 ms is 10 minutes; a share 5 minutes ago gives a gap of 300000, which is below
            // the limit, so the user gets a toast and nothing is sent.
            if (lastTime > 0 && currentTime - lastTime < 600000L) {
                Toast.makeText(this, "推荐间隔10分钟后才能转发下一个任务", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (mClient == null) {
            mClient = new AsyncHttpClient();
        }
        // Downloads the task picture; the result goes to ShareImageHandler, which holds this
        // activity.
        mClient.send(mNetCase.picture_url, new ShareImageHandler(this));
    }

    /**
     * 打开分享窗口
     * 
     * @param bitmap
     *            图片
     */
    public final void startSharePanel(Bitmap bitmap) {
        Intent it = new Intent(this, SharePanelActivity.class);
        it.putExtra(SharePanelActivity.INTENT_KEY_TITLE, mNetCase.title);
        it.putExtra(SharePanelActivity.INTENT_KEY_DESCRIPTION,
                mNetCase.descriptions);
        // 有偿转发
        if (!mFreeForwardTag) {
            it.putExtra(SharePanelActivity.INTENT_KEY_URL,
                    "http://wifi.portal.example" + mNetCase.app_forward_url);
        }
        // 无偿转发
        else {
            it.putExtra(SharePanelActivity.INTENT_KEY_URL,
                    "http://wifi.portal.example" + mNetCase.app_forward_free_url);
        }
        // The Bitmap travels as a Parcelable extra inside the Intent.
        it.putExtra(SharePanelActivity.INTENT_KEY_BITMAP, bitmap);
        startActivityForResult(it, REQUEST_CODE_SHARE);
        overridePendingTransition(R.anim.abc_fade_in, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED counts as a completed share.
        if (requestCode == REQUEST_CODE_SHARE && resultCode != RESULT_CANCELED) {
            // 非免费分享记录分享时间并提交
            if (!mFreeForwardTag) {
                showProgressDialog(getString(R.string.doing_text));
                new PrefsHelper(RecommendDetailActivity.this);
                // The time is stored before the forward request is sent, so the 10-minute gap
                // starts even if that request fails.
                PrefsHelper.getEditor()
                        .putLong(SharePanelActivity.SP_KEY_LAST_SHARE_TIME,
                                System.currentTimeMillis()).commit();
                GrassApi.requestForwardNetCase(mClient,
                        mNetCaseActionResponseHandler, mNetCaseId,
                        UserSession.getInstance(this).userId);
            }
        }
        // The share result and data are passed on to this activity's own caller for every request
        // code, not only REQUEST_CODE_SHARE.
        setResult(resultCode, data);
    }

    /**
     * 配置WebView
     * 
     * @param webView
     */
    protected void prepareWebview(final WebView webView, Bundle savedInstanceState) {
        // Stored so that fillData, onSaveInstanceState, onRefreshClick and onDestroy act on the
        // current view.
        mWebView = webView;
        // Creates the CookieSyncManager singleton that onResume, onStop and the progress callback
        // later fetch with getInstance().
        CookieSyncManager.createInstance(this);

        // 显示后退按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(false);
        }

        // 设置chromeClient
        webView.setWebChromeClient(new ProgressChromeClient());
        // 设置webClient
        webView.setWebViewClient(mWebViewClient);

        // 固定配置项目
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSaveFormData(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptEnabled(true);
    }

    /*
     * 设置进度条回调
     */
    final class ProgressChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // The window progress feature runs from 0 to 10000, so the WebView's 0–100 percentage
            // is scaled by 100; for example, 45 becomes 4500.
            getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                    newProgress * 100);
            if (newProgress == 100) {
                // Cookies are flushed to storage once the page reports full load.
                CookieSyncManager.getInstance().sync();
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        mWebView.saveState(outstate);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the sync started in onResume, so syncing only runs while the activity is visible.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

}
