/*
 * Home dashboard that hides the action bar, wires its tiles to other screens and sends a
 * system-URL request once at creation. On every resume it either fetches the unread notice count
 * for a logged-in user or sends the user to the login screen. The AsyncHttpClient created in
 * onCreate is reused by onResume, so creation must happen first. Most tiles check login before
 * they navigate. The rule tile builds an absolute URL from a server-provided path and hands it to
 * HtmlViewActivity.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galdedor.android.R;
import com.galdedor.android.adapter.NetCaseListAdapter;
import com.galdedor.android.model.SystemUrls;
import com.xalab.app.activity.BaseActivity;

import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;
import unnamed.JsonResponseHandler;
import unnamed.NoticeResponseHandler;
import unnamed.UrlsResponseHandler;
import unnamed.UserSession;

public class IndexActivity extends BaseActivity implements View.OnClickListener {

	public static final int LOGIN_REQUEST = 1;
	private AsyncHttpClient mClient;
	private View mMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getSupportActionBar().hide();
		initView();
		// Created here because onResume, which always follows onCreate, sends its request through
		// this client.
		mClient = new AsyncHttpClient();
		mClient.send(ApiRequest.create("http://wifi.service.example/app/system.action", "getSystemUrl").build(), mUrlsResponseHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so returning from the login screen checks again and then
		// either fetches the count or prompts again.
		if (UserSession.isLoggedIn(this)) {
			String userId = UserSession.getInstance(this).userId;
			mClient.send(ApiRequest.create("http://wifi.service.example/app/notice.action", "selNoticenReadCount").addParam("userId", userId).build(), mNoticeResponseHandler);

			// The notification entry is shown only to a logged-in user.
			mMessage.setVisibility(View.VISIBLE);
		} else {
			mMessage.setVisibility(View.GONE);
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, LOGIN_REQUEST);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case LOGIN_REQUEST:
			// Leaving the login screen with any result other than RESULT_FIRST_USER, including
			// backing out with RESULT_CANCELED, closes the dashboard. The login flow must return
			// RESULT_FIRST_USER to keep it open.
			if (resultCode != RESULT_FIRST_USER) {
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Field initialisers run during construction, before onCreate, so these handlers exist before
	 * the first request is sent.
	 */
	private JsonResponseHandler mNoticeResponseHandler = new NoticeResponseHandler(this);

	private JsonResponseHandler mUrlsResponseHandler = new UrlsResponseHandler();

	private void initView() {
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.activity_tg_index);

		mMessage = this.findViewById(R.id.tg_notification);
		mMessage.setOnClickListener(this);
		this.findViewById(R.id.tg_settings).setOnClickListener(this);
		for (int id : new int[] { R.id.tg_share_wangzhuan, R.id.tg_recommend, R.id.tg_task, R.id.tg_user_center, R.id.tg_cash, R.id.tg_rule }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 分享赚钱
		case R.id.tg_share_wangzhuan:
			if (checkLogin()) {
				Intent intent = new Intent(this, NetCaseListActivity.class);
				intent.putExtra(NetCaseListActivity.INTENT_KEY_TYPE, NetCaseListAdapter.TYPE_NET_CASE_SHARE);
				startActivity(intent);
			}
			break;
		// 邀请好友
		case R.id.tg_recommend:
			if (checkLogin()) {
				Intent inviteIntent = new Intent(this, RecommendActivity.class);
				startActivity(inviteIntent);
			}
			break;
		// 做任务
		case R.id.tg_task:
			if (checkLogin()) {
				Intent taskIntent = new Intent(this, MissionBoardActivity.class);
				startActivity(taskIntent);
			}
			break;
		// 个人中心
		case R.id.tg_user_center:
			// User centre opens without a login check, unlike the share, invite, task and cash
			// tiles.
			Intent uintent = new Intent(this, UserCenterActivity.class);
			startActivity(uintent);
			break;
		// 我要提现
		case R.id.tg_cash:
			if (checkLogin()) {
				Intent cashIntent = new Intent(this, WithdrawActivity.class);
				startActivity(cashIntent);
			}
			break;
		// 规则中心
		case R.id.tg_rule:
			Intent ruleIntent = new Intent(this, HtmlViewActivity.class);
			ruleIntent.putExtra(HtmlViewActivity.TITLE, "规则中心");
			String url = SystemUrls.getInstance().getSys_pageUrlSign();
			if (TextUtils.isEmpty(url)) {
				url = "http://wifi.service.example/app/zSystem.action?method=aboutSign";
			} else {
				if (url.startsWith("/")) {
					url = "http://wifi.service.example" + url;
				} else {
					url = "http://wifi.service.example/" + url;
				}
			}
			ruleIntent.setData(Uri.parse(url));
			startActivity(ruleIntent);
			break;
		case R.id.tg_notification:
			Intent nintent = new Intent(this, NotificationCenterActivity.class);
			startActivity(nintent);
			break;
		case R.id.tg_settings:
			Intent sintent = new Intent(this, SettingsActivity.class);
			startActivity(sintent);
			break;
		}
	}

	private boolean checkLogin() {
		// Starts LoginActivity without a request code, so its result never reaches
		// onActivityResult here. Callers simply skip navigation when this returns false.
		boolean result = UserSession.isLoggedIn(this);
		if (!result) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
		}
		return result;
	}

}
