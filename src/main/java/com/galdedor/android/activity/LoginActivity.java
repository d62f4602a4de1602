/*
 * Login screen that sends the entered phone and password to the login endpoint and leaves the
 * outcome to a response handler that holds this activity. Register and forgot-password both open
 * registration screens under one request code, and their results are consumed here.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;
import unnamed.BaseResponseHandler;
import unnamed.LoginResponseHandler;

public class LoginActivity extends BaseActivity {

	static final int REQUEST_CODE_REGISTER = 256;
	private BaseResponseHandler mLoginResponseHandler = new LoginResponseHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_login);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {

		showActionBar(getString(R.string.page_login));
	}

	private void initData() {

	}

	AsyncHttpClient mClient;

	public void onLoginClick(View v) {
		TextView tphone = (TextView) findViewById(R.id.login_phone);
		TextView tpasswd = (TextView) findViewById(R.id.login_passwd);
		String phone = tphone.getText().toString();
		String passwd = tpasswd.getText().toString();
		// An empty phone or password sends nothing and shows no message.
		if (checkInput(phone, passwd)) {
			// The client is created on the first submit and reused for later attempts.
			if (mClient == null) {
				mClient = new AsyncHttpClient();
			}
			mClient.send(ApiRequest.create("http://wifi.service.example/app/appUser.action", "doLogin").addParam("phone", phone).addParam("password", passwd).build(),
					mLoginResponseHandler);
		}
	}

	private boolean checkInput(String phone, String passwd) {
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(passwd)) {
			return true;
		} else {
			return false;
		}
	}

	public void onRegisterClick(View v) {
		Intent intent = new Intent(this, RegisterActivityNew.class);
		startActivityForResult(intent, REQUEST_CODE_REGISTER);
	}

	public void onForgotPasswordClick(View v) {
		Intent intent = new Intent(this, RegisterActivity.class);
		// The forgot-password flow reuses RegisterActivity with this boolean extra set, under the
		// same request code as registration.
		intent.putExtra("intent_key_forgot_password", true);
		startActivityForResult(intent, REQUEST_CODE_REGISTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the registration screens are swallowed, and only other request codes reach
		// the base class.
		if (requestCode != REQUEST_CODE_REGISTER) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
