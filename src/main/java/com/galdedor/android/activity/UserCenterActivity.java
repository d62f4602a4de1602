/*
 * Shows the user center: it builds the view, asks the server for the logged-in user's profile,
 * switches between a logged-in and a logged-out layout, and sends row taps to the screens that
 * edit the profile. mInfo is never assigned in this class. bindData and the click handlers read
 * whatever profile it holds and treat null as not yet loaded. Screens started for a result report
 * back through onActivityResult, which either updates the shown values in place or queries the
 * profile again.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdedor.android.R;
import com.galdedor.android.model.SystemUrls;
import com.galdedor.android.model.UserInfo;
import com.xalab.app.activity.BaseActivity;

import java.math.BigDecimal;

import unnamed.ApiRequest;
import unnamed.GrassApi;
import unnamed.JsonResponseHandler;
import unnamed.LogoutHandler;
import unnamed.UserInfoHandler;
import unnamed.UserSession;
import unnamed.AsyncHttpClient;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUEST_LOGIN = 1;
	public static final int REQUEST_CHANGE_PASSWORD = 2;
	public static final int REQUEST_SET_NAME = 3;
	public static final int REQUEST_SET_CODE = 4;
	public static final int REQUEST_SET_PHONE = 5;
	private AsyncHttpClient mClient;
	private TextView mUserName;
	private TextView mEditInvitationNumber;
	private TextView mSetPassword;
	private TextView mInviteFriends;
	private TextView mForward;
	private TextView mMerchantRegister;
	private TextView mSetPhone;
	private View mProgressBlock;
	private View mLoginBlock;
	private View mProgressDivider;
	private Button mLogin;

	private Button mLogout;

	private View mUserLevelBlock;
	private TextView mUserLevel;
	private ImageView mUserCurrentLevel;
	private ImageView mNextLevel;
	private ProgressBar mProgress;
	private TextView mUserExperience;
	private TextView mScoreRule;
	
	private JsonResponseHandler mUserInfoResponseHandler = new UserInfoHandler(this);
	private JsonResponseHandler mLogoutResponseHandler = new LogoutHandler(this);

	public UserInfo mInfo;


	/**
	 * Seven level icons at indexes 0 to 6; bindData maps level N to index N - 1 and clamps the
	 * index to this range.
	 */
	static final int[] LEVEL_ICONS = new int[] {
			R.drawable.tg_level_v1,
			R.drawable.tg_level_v2,
			R.drawable.tg_level_v3,
			R.drawable.tg_level_v4,
			R.drawable.tg_level_v5,
			R.drawable.tg_level_v6,
			R.drawable.tg_level_v7
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar(getString(R.string.tgs_user_center));
		mClient = new AsyncHttpClient();
		init();
	}

	/**
	 * setContentView runs on every call, so each call, including a refresh, rebuilds all views and
	 * listeners before querying the profile again.
	 */
	private void init() {
		setContentView(R.layout.activity_tg_user_center);
		mUserLevelBlock = findViewById(R.id.user_level_block);
		mProgressBlock = findViewById(R.id.user_progress);
		mLoginBlock = findViewById(R.id.login_block);
		mProgressDivider = findViewById(R.id.user_progress_divider);
		mUserLevel = (TextView) findViewById(R.id.tg_user_level);
		mUserExperience = (TextView) findViewById(R.id.tg_user_experience);
		mUserCurrentLevel = (ImageView) findViewById(R.id.tg_progress_current);
		mNextLevel = (ImageView) findViewById(R.id.tg_progress_next);
		mProgress = (ProgressBar) findViewById(R.id.tg_experience_progress);
		mUserName = (TextView) findViewById(R.id.user_name);
		mUserName.setOnClickListener(this);
		mEditInvitationNumber = (TextView) findViewById(R.id.edit_invitation_number);
		mEditInvitationNumber.setOnClickListener(this);
		mScoreRule = (TextView) findViewById(R.id.score_rule);
		mScoreRule.setOnClickListener(this);
		mSetPassword = (TextView) findViewById(R.id.user_set_password);
		mSetPassword.setOnClickListener(this);
		mForward = (TextView) findViewById(R.id.invite_forward);
		mForward.setOnClickListener(this);
		mLogout = (Button) findViewById(R.id.user_logout);
		mLogout.setOnClickListener(this);
		mLogin = (Button) findViewById(R.id.user_login);
		mLogin.setOnClickListener(this);
		mInviteFriends = (TextView) findViewById(R.id.invite_friends);
		mInviteFriends.setOnClickListener(this);
		mMerchantRegister = (TextView) findViewById(R.id.merchant_register);
		mMerchantRegister.setOnClickListener(this);
		mSetPhone = (TextView) findViewById(R.id.set_phone);
		mSetPhone.setOnClickListener(this);
		queryUserData();
	}

	private void queryUserData() {
		// The logged-in layout is shown at once, before the profile request returns; the progress
		// dialog covers the wait.
		if (UserSession.isLoggedIn(this)) {
			showProgressDialog("请稍后...");
			GrassApi.requestUserInfoById(mClient, mUserInfoResponseHandler, UserSession.getInstance(this).userId);
			setLoginSuccess(true);
		} else {
			setLoginSuccess(false);
		}
	}

	@Override
	public void onRefreshClick(View v) {
		init();
	}

	/**
	 * One flag drives both states. When logged in, the profile rows are enabled and the level,
	 * progress and logout views are shown. When logged out, only the login block is shown.
	 */
	private void setLoginSuccess(boolean value) {
		mUserName.setEnabled(value);
		mEditInvitationNumber.setEnabled(value);
		mScoreRule.setEnabled(value);
		mSetPassword.setEnabled(value);
		mInviteFriends.setEnabled(value);
		mForward.setEnabled(value);
		mMerchantRegister.setEnabled(value);
		mSetPhone.setEnabled(value);

		if (value) {
			mLoginBlock.setVisibility(View.GONE);
			mLogout.setVisibility(View.VISIBLE);
			mUserLevelBlock.setVisibility(View.VISIBLE);
			mProgressBlock.setVisibility(View.VISIBLE);
			mProgressDivider.setVisibility(View.VISIBLE);
		} else {
			mLoginBlock.setVisibility(View.VISIBLE);
			mLogout.setVisibility(View.GONE);
			mUserLevelBlock.setVisibility(View.GONE);
			mProgressBlock.setVisibility(View.GONE);
			mProgressDivider.setVisibility(View.GONE);
		}
	}

	public final void bindData() {
		if (mInfo != null) {
			if (!TextUtils.isEmpty(mInfo.realName)) {
				mUserName.setText(mInfo.realName);
			}
			// A non-empty responseCode hides the invitation code entry and its divider; an empty
			// one shows them.
			if (!TextUtils.isEmpty(mInfo.responseCode)) {
				mEditInvitationNumber.setVisibility(View.GONE);
				findViewById(R.id.tg_divider).setVisibility(View.GONE);
			} else {
				mEditInvitationNumber.setVisibility(View.VISIBLE);
				findViewById(R.id.tg_divider).setVisibility(View.VISIBLE);
			}
			mUserLevel.setText(mInfo.level_name);
			if (!TextUtils.isEmpty(mInfo.level_name)) {
				// Default kept when the last character is not a digit, so the icons fall back to
				// index 0.
				int curLevel = 1;
				try {
					// 等级名称的最后一位为等级数字
					String level = mInfo.level_name.substring(mInfo.level_name.length() - 1);
					curLevel = Integer.parseInt(level);
				} catch (Exception e) {
				}
				// Example: level_name "V3" parses to 3, which puts the current icon at index 2 and
				// the next at index 3. "V7" gives index 6, and the next icon is held at 6.
				curLevel = curLevel - 1;
				if (curLevel < 0) {
					curLevel = 0;
				}
				int nextLevel = curLevel + 1;
				if (nextLevel > 6) {
					nextLevel = 6;
				}
				mUserCurrentLevel.setBackgroundResource(LEVEL_ICONS[curLevel]);
				mNextLevel.setBackgroundResource(LEVEL_ICONS[nextLevel]);
			}
			mUserExperience.setText(mInfo.pointAll);
			// Progress is the percentage of the current level's point range already earned.
			// Example: pointAll "150", start "100" and end "300" give 50 * 100 / 200 = 25.
			// Half-down rounding to 0 decimals turns 12.5 into 12.
			BigDecimal pointsInLevel = new BigDecimal(mInfo.pointAll).subtract(new BigDecimal(mInfo.level_pointStart));
			BigDecimal divisor = new BigDecimal(mInfo.level_pointEnd).subtract(new BigDecimal(mInfo.level_pointStart));
			int rate = pointsInLevel.multiply(new BigDecimal(100)).divide(divisor, 0, BigDecimal.ROUND_HALF_DOWN).intValue();
			mProgress.setProgress(rate);
		} else {
			Toast.makeText(this, "个人信息获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.user_login:
				intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_LOGIN);
				break;
			case R.id.user_name:
				intent = new Intent(this, ChangeInfoActivity.class);
				intent.putExtra("change_type", 1);
				// Passes the current name when the profile is loaded, otherwise null.
				intent.putExtra("update_name", mInfo != null ? mInfo.realName : null);
				startActivityForResult(intent, REQUEST_SET_NAME);
				break;
			case R.id.user_set_password:
				intent = new Intent(this, SetPasswordActivity.class);
				startActivityForResult(intent, REQUEST_CHANGE_PASSWORD);
				break;
			case R.id.score_rule:
				// Does nothing until the profile is loaded. The page address prefers the user's
				// own sys_pageUrlPoint, then the one from SystemUrls, then a fixed address.
				// Relative paths are joined to the fixed host with exactly one "/".
				if (mInfo != null) {
					intent = new Intent(this, HtmlViewActivity.class);
					String urlPoint = "";
					if (!TextUtils.isEmpty(mInfo.sys_pageUrlPoint)) {
						if (mInfo.sys_pageUrlPoint.startsWith("/")) {
							urlPoint = "http://wifi.example" + mInfo.sys_pageUrlPoint;
						} else {
							urlPoint = "http://wifi.example/" + mInfo.sys_pageUrlPoint;
						}

					} else {
						urlPoint = SystemUrls.getInstance().getSys_pageUrlPoint();
						if (TextUtils.isEmpty(urlPoint)) {
							urlPoint = "http://wifi.example/app/zSystem.action?method=aboutPoint";
						} else if (urlPoint.startsWith("/")) {
							urlPoint = "http://wifi.example" + urlPoint;
						} else {
							urlPoint = "http://wifi.example/" + urlPoint;
						}
					}
					intent.setData(Uri.parse(urlPoint));
					intent.putExtra(HtmlViewActivity.TITLE, "草籽规则");
					startActivity(intent);
				}
				break;
			case R.id.merchant_register: {
				startActivity(new Intent(this, MerchantTypeSelectorActivity.class));
			}
			break;
			case R.id.set_phone:
				intent = new Intent(this, SetPhoneNoActivity.class);
				if (mInfo != null) {
					intent.putExtra(SetPhoneNoActivity.PHONE_NUMBER, mInfo.phone);
				}
				startActivityForResult(intent, REQUEST_SET_PHONE);
				break;
			case R.id.invite_forward:
				startActivity(new Intent(this, ForwardRecordActivity.class));
				break;
			case R.id.invite_friends:
				// Opens only when the profile has a non-empty requestCode to share.
				if (mInfo != null && !TextUtils.isEmpty(mInfo.requestCode)) {
					startActivity(new Intent(this, InvitationActivity.class)
							.putExtra(InvitationActivity.INVITED_CODE, mInfo.requestCode));
				}
				break;
			case R.id.edit_invitation_number:
				intent = new Intent(this, ChangeInfoActivity.class);
				intent.putExtra("change_type", 2);
				startActivityForResult(intent, REQUEST_SET_CODE);
				break;
			case R.id.user_logout:
				showProgressDialog("请稍后...");
				// The logout response goes to mLogoutResponseHandler; this method does not change
				// the layout itself.
				mClient.send(ApiRequest.create("http://wifi.example/app/appUser.action", "selLogout")
						.addParam("id", UserSession.getInstance(this).userId).build(), mLogoutResponseHandler);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_LOGIN:
				// Only RESULT_FIRST_USER triggers a new profile query; any other result, including
				// RESULT_OK, leaves the screen as it is.
				if (resultCode == RESULT_FIRST_USER) {
					queryUserData();
				}
				break;
			case REQUEST_SET_NAME:
				// The new name is applied to the label and to mInfo locally, without another
				// server request.
				if (resultCode == RESULT_OK && data != null) {
					String updateName = data.getStringExtra("update_name");
					if (!TextUtils.isEmpty(updateName)) {
						mUserName.setText(updateName);
						if (mInfo != null)
							mInfo.realName = updateName;
					}
				}
				break;
			case REQUEST_SET_CODE:
				// RESULT_OK hides the invitation entry and its divider; any other result,
				// including a cancel, shows them again.
				if (resultCode == RESULT_OK) {
					mEditInvitationNumber.setVisibility(View.GONE);
					findViewById(R.id.tg_divider).setVisibility(View.GONE);
				} else {
					mEditInvitationNumber.setVisibility(View.VISIBLE);
					findViewById(R.id.tg_divider).setVisibility(View.VISIBLE);
				}
				break;
			case REQUEST_SET_PHONE:
				// A changed phone number is picked up by querying the whole profile again.
				if (resultCode == RESULT_OK) {
					queryUserData();
				}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
