/*
 * Shows one net case fetched by the id in the intent. onCreate inflates the layout and sends the
 * detail request through refresh, with NetCaseDetailResponseHandler as the callback. fillData
 * takes a parsed NetCaseDetail, fills the views according to the case type, and loads the case
 * page into the WebView configured by prepareWebview. The action button opens SharePanelActivity
 * for Share and Recommend cases; for other cases it submits a typed confirmation code.
 * mFreeForwardTag, set in setButton, is shared by the click path and the result path: it picks the
 * free forward URL, skips the ten-minute share cooldown and suppresses recording and reporting of
 * the share.
 */
package com.galdedor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.image.SmartImageView;
import com.galdedor.android.R;
import com.galdedor.android.model.MissionItem;
import com.galdedor.android.model.NetCaseDetail;
import com.xalab.app.activity.BaseActivity;

import java.math.BigDecimal;

import unnamed.AsyncHttpClient;
import unnamed.ApiRequest;
import unnamed.GrassApi;
import unnamed.ImageLoadCompleteHandler;
import unnamed.ImageLoader;
import unnamed.ImageLoadSettings;
import unnamed.JsonResponseHandler;
import unnamed.NetCaseActionResponseHandler;
import unnamed.NetCaseDetailResponseHandler;
import unnamed.UrlFilterWebViewClient;
import unnamed.PrefsHelper;
import unnamed.UserSession;

public class NetCaseDetailActivity extends BaseActivity {

	/**
	 * Carries the id the detail request is keyed on; a missing or empty value makes onCreate show
	 * an error toast and finish.
	 */
	public static final String INTENT_KEY_NET_CASE_ID = "intent_key_share_money_id";
	/**
	 * Optional MissionItem JSON; when it is present the screen runs in mission mode.
	 */
	public static final String INTENT_KEY_MISSION = "intent_key_mission";

	static final String LOGTAG = "HTMLViewerActivity";
	static final int MAXFILESIZE = 8096;
	static final int REQUEST_CODE_SHARE = 0x100;

	private String mNetCaseId;
	/**
	 * Thumbnail for sharing; when it is null or recycled the click handler falls back to the
	 * launcher icon. It is public and never assigned in this class.
	 */
	public Bitmap mThumb;

	// In Mission
	private boolean mInMission = false;
	/**
	 * Set to true by setButton when the case can no longer be forwarded normally. It then selects
	 * the free forward URL, bypasses the share cooldown and keeps onActivityResult from recording
	 * or reporting the share.
	 */
	private boolean mFreeForwardTag = false;
	private MissionItem mMission;

	/**
	 * Created lazily in refresh and reused for the confirm-code request, which therefore relies on
	 * refresh having run.
	 */
	private AsyncHttpClient mClient;
	private PrefsHelper prefs;

	private ImageLoader.OnLoadCompleteListener mOnImageLoadCompleteListener = new ImageLoadCompleteHandler(this);

	private JsonResponseHandler mGetNetCaseDetailResponseHandler = new NetCaseDetailResponseHandler(this,
			NetCaseDetail.class);

	private JsonResponseHandler mNetCaseActionResponseHandler = new NetCaseActionResponseHandler(this);

	private WebView mWebView;
	private final WebViewClient mWebViewClient = new UrlFilterWebViewClient();

	/**
	 * Read by fillData for the content URL and by the action click for title, type and URLs. It is
	 * never assigned in this class, so it must be set before either of them runs.
	 */
	public NetCaseDetail mNetCase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (prefs == null)
			prefs = new PrefsHelper(this);

		showActionBar("返回");

		String id = getIntent().getStringExtra(INTENT_KEY_NET_CASE_ID);
		if (TextUtils.isEmpty(id)) {
			Toast.makeText(this, "错误的网赚信息", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			mNetCaseId = id;
			String json = getIntent().getStringExtra(INTENT_KEY_MISSION);
			// Mission mode is on only when the extra holds a non-empty string; the JSON is then
			// parsed and its raw text kept on the item.
			mInMission = !TextUtils.isEmpty(json);
			if (mInMission) {
				mMission = JSON.parseObject(json, MissionItem.class);
				mMission.json = json;
				// The mask activity opens on top with no transition animation, so it appears at
				// once over this screen.
				Intent missionIntent = new Intent(this, MissionMaskActivity.class);
				startActivity(missionIntent);
				overridePendingTransition(0, 0);
			}
			// refresh must run before prepareWebview because it calls setContentView; before that,
			// findViewById would find no WebView.
			refresh();
			prepareWebview((WebView) findViewById(R.id.detail_share_money_content), savedInstanceState);
		}

	}

	private void refresh() {
		// The whole layout is re-inflated on every call, so views filled earlier are replaced and
		// the WebView must be looked up again afterwards.
		setContentView(R.layout.activity_money_detail);
		showProgressDialog(getString(R.string.doing_text));
		getTopView().setVisibility(View.INVISIBLE);

		if (mClient == null) {
			mClient = new AsyncHttpClient();
		}
		GrassApi.requestNetCaseById(mClient, mGetNetCaseDetailResponseHandler, mNetCaseId, UserSession.getInstance(this).userId);
	}

	/**
	 * Works on the views of the layout refresh inflated. The bottom bar is shown first and then
	 * hidden again for Attention cases that cannot be done.
	 */
	public final void fillData(final NetCaseDetail detail) {
		if (mInMission)
			findViewById(R.id.detail_share_money_mission_flag).setVisibility(View.VISIBLE);
		final SmartImageView imageView = (SmartImageView) findViewById(R.id.detail_share_money_pic);
		if (ImageLoadSettings.getInstance().shouldLoadImages() && !TextUtils.isEmpty(detail.picture_url)) {
			imageView.setImageUrl(detail.picture_url, mOnImageLoadCompleteListener);
		}
		setViewText(R.id.detail_share_money_title, detail.title);
		setViewText(R.id.detail_share_money_description, detail.descriptions);

		// Each count sits above its caption on a second line, e.g. sumPoint 50 shows "50" and then
		// the caption.
		setViewText(R.id.detail_share_money_mission_point, detail.sumPoint + "\n任务草籽");
		setViewText(R.id.detail_share_money_current_point, detail.freePoint + "\n剩余草籽");

		setLevelResource(detail.level_name);
		setButton(detail, detail.type);

		findViewById(R.id.detail_net_case_bottom_bar).setVisibility(View.VISIBLE);
		// Share shows forward and view rewards plus the level badge and hides the code input.
		// Recommend shows the badge, hides the input and reuses the Attention panels. Attention
		// keeps the input visible so a confirmation code can be typed.
		if (NetCaseDetail.Type.Share.toString().equals(detail.type)) {
			setViewText(R.id.detail_share_money_forward_reward, "转发草籽" + detail.onePoint);
			setViewText(R.id.detail_share_money_view_reward, "浏览草籽" + detail.readPoint);
			findViewById(R.id.detail_share_money_mission_level).setVisibility(View.VISIBLE);
			findViewById(R.id.detail_net_case_input).setVisibility(View.GONE);

			findViewById(R.id.detail_share_point_info).setVisibility(View.VISIBLE);
			findViewById(R.id.detail_share_money_description).setVisibility(View.VISIBLE);
			findViewById(R.id.detail_attention_info).setVisibility(View.INVISIBLE);
			findViewById(R.id.detail_attention_point_info).setVisibility(View.GONE);
		} else if (NetCaseDetail.Type.Attention.toString().equals(detail.type)) {
			// Only canDoMark "1" turns the action into a save button; any other value hides the
			// whole bottom bar.
			if ("1".equals(detail.canDoMark)) { // can do
				setViewText(R.id.detail_net_case_action, "保存");
			} else {
				findViewById(R.id.detail_net_case_bottom_bar).setVisibility(View.GONE);
			}
			setViewText(R.id.detail_attention_biz_name, detail.biz_name);
			setViewText(R.id.detail_attention_reward, "关注奖励：" + detail.readPoint);
			findViewById(R.id.detail_attention_info).setVisibility(View.VISIBLE);
			findViewById(R.id.detail_attention_point_info).setVisibility(View.VISIBLE);
			findViewById(R.id.detail_share_point_info).setVisibility(View.GONE);
			findViewById(R.id.detail_share_money_description).setVisibility(View.INVISIBLE);
		} else if (NetCaseDetail.Type.Recommend.toString().equals(detail.type)) {
			setViewText(R.id.detail_attention_biz_name, detail.biz_name);
			setViewText(R.id.detail_attention_reward, "获得草籽：" + detail.readPoint);
			findViewById(R.id.detail_share_money_mission_level).setVisibility(View.VISIBLE);
			findViewById(R.id.detail_net_case_input).setVisibility(View.GONE);

			findViewById(R.id.detail_attention_info).setVisibility(View.VISIBLE);
			findViewById(R.id.detail_attention_point_info).setVisibility(View.VISIBLE);
			findViewById(R.id.detail_share_point_info).setVisibility(View.GONE);
			findViewById(R.id.detail_share_money_description).setVisibility(View.INVISIBLE);
		}
		// timeoutMark "1" shows the timeout mask over the content; any other value, including
		// null, hides it.
		findViewById(R.id.detail_net_case_timeout_mask).setVisibility("1".equals(detail.timeoutMark) ? View.VISIBLE : View.INVISIBLE);
		// The page path comes from mNetCase, not from the detail argument, and is appended to the
		// portal host.
		mWebView.loadUrl("http://portal.example" + mNetCase.app_content_url);
	}

	/**
	 * Badge drawables indexed by level minus one, so V1 maps to index 0 and V7 to index 6.
	 */
	static final int[] LEVEL_LOGOS = { R.drawable.level_logo_1, R.drawable.level_logo_2, R.drawable.level_logo_3,
			R.drawable.level_logo_4, R.drawable.level_logo_5, R.drawable.level_logo_6, R.drawable.level_logo_7 };

	/**
	 * 设置按钮的状态。<br>
	 * 已过期、超时、已做、草籽不足1或不可做时，按钮文字为“无偿转发”或“无偿推荐”，并标记为无偿转发。
	 */
	private void setButton(NetCaseDetail detail, String type) {
		// The default of zero means a freePoint that is null or not a number fails the one-point
		// test below and forces free mode.
		BigDecimal free = BigDecimal.ZERO;
		try {
			free = new BigDecimal(detail.freePoint);
		} catch (Exception e) {
		}

		// Any one of these flags, or fewer than one free point, puts the case in free mode. For
		// example, freePoint "0.5" compares below ONE and qualifies even when every flag is "0".
		// Attention cases match no text branch here but can still set the flag.
		if ("1".equals(detail.expired) || "1".equals(detail.timeoutMark)
				|| "1".equals(detail.doneItemMark) || free.compareTo(BigDecimal.ONE) == -1
				|| "0".equals(detail.canDoMark) || "1".equals(detail.doneMark) || "1".equals(detail.numOutMark)) {
			if (NetCaseDetail.Type.Share.toString().equals(type))
				setViewText(R.id.detail_net_case_action, "无偿转发");
			else if (NetCaseDetail.Type.Recommend.toString().equals(type))
				setViewText(R.id.detail_net_case_action, "无偿推荐");
			mFreeForwardTag = true;
		} else {
			if (NetCaseDetail.Type.Share.toString().equals(type))
				setViewText(R.id.detail_net_case_action, "立即转发");
			else if (NetCaseDetail.Type.Recommend.toString().equals(type))
				setViewText(R.id.detail_net_case_action, "立即推荐");
		}
	}

	private void setLevelResource(String levelName) {
		if (TextUtils.isEmpty(levelName))
			return;
		// Every "V" is stripped, so "V3" becomes "3" and selects LEVEL_LOGOS[2]. A non-numeric
		// level, or one outside 1..7, throws; the exception is caught and the badge background is
		// left unchanged.
		String level = levelName.replace("V", "");
		try {
			int levelNumber = Integer.parseInt(level);
			findViewById(R.id.detail_share_money_mission_level).setBackgroundResource(LEVEL_LOGOS[levelNumber - 1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Click handler: Share and Recommend open the share panel, and every other type submits the
	 * code typed into the input field.
	 */
	public void onNetCaseDetailActionClick(View view) {
		if (NetCaseDetail.Type.Share.toString().equals(mNetCase.type)
				|| NetCaseDetail.Type.Recommend.toString().equals(mNetCase.type)) {
			if (!mFreeForwardTag) {
				long lastShareTime = prefs.getLong(SharePanelActivity.SP_KEY_LAST_SHARE_TIME, 0L);
				// The cooldown is 10 * 60 * 1000 = 600000 ms, so a share stored 300000 ms ago is
				// refused. A stored 0 means no share has been recorded yet, and free forwards skip
				// this check entirely.
				if (lastShareTime > 0 && System.currentTimeMillis() - lastShareTime < (10 * 60 * 1000)) {
					Toast.makeText(this, "转发间隔10分钟后才能转发下一个任务", Toast.LENGTH_LONG).show();
					return;
				}
			}

			Bitmap thumb = mThumb;
			// The shared thumbnail is always scaled to 64x64, whether it comes from mThumb or from
			// the launcher icon decoded as a fallback.
			if (thumb == null || thumb.isRecycled()) {
				thumb = BitmapFactory.decodeResource(getResources(), R.drawable.tg_ic_launcher);
				thumb = Bitmap.createScaledBitmap(thumb, 64, 64, false);
			} else {
				thumb = Bitmap.createScaledBitmap(thumb, 64, 64, false);
			}

			Intent intent = new Intent(this, SharePanelActivity.class);
			intent.putExtra(SharePanelActivity.INTENT_KEY_TITLE, mNetCase.title);
			intent.putExtra(SharePanelActivity.INTENT_KEY_DESCRIPTION, mNetCase.descriptions);
			// The URL follows mFreeForwardTag, the same flag that later decides whether
			// onActivityResult reports the share.
			if (mFreeForwardTag)
				intent.putExtra(SharePanelActivity.INTENT_KEY_URL, "http://portal.example" + mNetCase.app_forward_free_url);
			else
				intent.putExtra(SharePanelActivity.INTENT_KEY_URL, "http://portal.example" + mNetCase.app_forward_url);
			intent.putExtra(SharePanelActivity.INTENT_KEY_BITMAP, thumb);
			startActivityForResult(intent, REQUEST_CODE_SHARE);
			overridePendingTransition(R.anim.abc_fade_in, 0);
		} else {
			String code = ((TextView) findViewById(R.id.detail_net_case_input)).getText().toString();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请按照操作输入确认码后再保存", Toast.LENGTH_LONG).show();
			} else {
				showProgressDialog(getString(R.string.doing_text));
				// mClient was created by refresh during onCreate. The code is sent with the case
				// id and user id, and the reply goes to the action handler.
				mClient.send(ApiRequest.create("http://portal.example/app/netCase.action", "doConfirmNetCaseCode")
						.addParam("id", mNetCaseId)
						.addParam("userId", UserSession.getInstance(this).userId)
						.addParam("code", code)
						.build(),
						mNetCaseActionResponseHandler);
			}
		}
	}

	@Override
	public void onRefreshClick(View view) {
		// The old WebView is destroyed before refresh replaces the layout; the new WebView from
		// the fresh layout is then configured without saved state.
		mWebView.destroy();
		refresh();
		prepareWebview((WebView) findViewById(R.id.detail_share_money_content), null);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than cancelled counts as a completed share. Only non-free shares store
		// the share time, which starts the cooldown checked on the next click, and report the
		// forward to the server.
		if (requestCode == REQUEST_CODE_SHARE && resultCode != Activity.RESULT_CANCELED) {
			if (!mFreeForwardTag) {
				showProgressDialog(getString(R.string.doing_text));
				new PrefsHelper(this);
				PrefsHelper.getEditor().putLong(SharePanelActivity.SP_KEY_LAST_SHARE_TIME, System.currentTimeMillis()).commit();
				GrassApi.requestForwardNetCase(mClient, mNetCaseActionResponseHandler, mNetCaseId, UserSession.getInstance(this).userId);
			}
		}
		// The share panel's result code and data are always passed on to the caller of this
		// screen, even when cancelled.
		setResult(resultCode, data);
	}

	final class NetCaseChromeClient extends WebChromeClient {

		@Override
		public final void onReceivedTitle(WebView wv, String title) {
		}

		@Override
		public final void onProgressChanged(WebView webview, int progress) {
			// WebView progress runs 0..100 and the window progress bar 0..10000, so 50 becomes
			// 5000.
			getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
			if (progress == 100) {
				// Cookies are synced once a page reports full progress.
				CookieSyncManager.getInstance().sync();
			}
		}
	};

	protected void prepareWebview(WebView webview, Bundle savedInstanceState) {
		mWebView = webview;
		// Creates the CookieSyncManager that onResume, onStop and the chrome client later fetch
		// with getInstance, so it must exist before they run.
		CookieSyncManager.createInstance(this);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(false);
		}

		webview.setWebChromeClient(new NetCaseChromeClient());
		webview.setWebViewClient(mWebViewClient);
		WebSettings webSettings = webview.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSaveFormData(false);
		webSettings.setBlockNetworkLoads(false);
		// JavaScript is enabled for the case page, while zoom and form-data saving are disabled.
		webSettings.setJavaScriptEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cookie syncing runs only while the screen is in the foreground: it starts here and stops
		// in onStop.
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mWebView stays null when onCreate finished early because the id was missing, hence the
		// check.
		if (mWebView != null)
			mWebView.destroy();
	}
}
