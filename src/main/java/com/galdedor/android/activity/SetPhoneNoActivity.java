/*
 * Binds a phone number to the logged-in account in two server calls. The code button asks the
 * server to text a code to the typed number. The submit button sends the user id, number and code
 * once checkInput passes. Both requests share one AsyncHttpClient and are answered by handler
 * objects built with this activity. A Handler made in onCreate can run SmsCountdown, which
 * relabels the code button once a second and re-enables it when the count ends, keeping its count
 * in the shared delay field.
 */
package com.galdedor.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.ApiRequest;
import unnamed.BaseResponseHandler;
import unnamed.BindPhoneHandler;
import unnamed.GrassApi;
import unnamed.SetPhoneSmsCodeHandler;
import unnamed.UserSession;
import unnamed.AsyncHttpClient;

public class SetPhoneNoActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
	public static final String PHONE_NUMBER = "phone_number";
	/**
	 * Length of the resend countdown, counted in one-second ticks.
	 */
	private static final int RE_SEND_CHECKCODE = 60;
	private AsyncHttpClient mClient;
	private BaseResponseHandler mSendMessageResponseHandler = new SetPhoneSmsCodeHandler(this);
	private BaseResponseHandler mModifyPhoneResponseHandler = new BindPhoneHandler(this);

	public Button mGetSmsCode;
	private Button mBindPhone;
	private TextView mPhoneNumber;
	private TextView mSmsCode;
	public Handler handler;
	/**
	 * Counter shared by successive SmsCountdown runs. It is reset to 0 when a countdown ends, so
	 * the next one starts from the full length.
	 */
	private int delay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar("绑定手机");
		setContentView(R.layout.tg_activity_set_phone);
		mPhoneNumber = (TextView) findViewById(R.id.phone_number);
		// A number passed in under PHONE_NUMBER fills the field in advance; a missing or empty
		// extra leaves the layout's text.
		if (getIntent() != null) {
			String phone = getIntent().getStringExtra(PHONE_NUMBER);
			if (!TextUtils.isEmpty(phone)) {
				mPhoneNumber.setText(phone);
			}
		}
		mSmsCode = (TextView) findViewById(R.id.sms_code);
		mGetSmsCode = (Button) findViewById(R.id.get_code);
		mGetSmsCode.setOnClickListener(this);
		mBindPhone = (Button) findViewById(R.id.phone_submit_button);
		mBindPhone.setOnClickListener(this);
		handler = new Handler(this);
		mClient = new AsyncHttpClient();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_code:
				String phoneNumber = mPhoneNumber.getText().toString();
				// An empty number does nothing and shows no message. Otherwise the button is
				// disabled before the request, so repeated taps cannot send more requests while
				// one is in flight.
				if (!TextUtils.isEmpty(phoneNumber)) {
					mGetSmsCode.setEnabled(false);
					mGetSmsCode.setTextColor(getResources().getColor(R.color.white));
					showProgressDialog(getString(R.string.doing_text));
					GrassApi.requestYzmByPhone(mClient, mSendMessageResponseHandler, phoneNumber);
				}
				break;
			case R.id.phone_submit_button:
				if (checkInput()) {
					showProgressDialog(getString(R.string.doing_text));

					mClient.send(ApiRequest.create("http://wifi.example/app/appUser.action", "doModifyUserPhone")
							.addParam("id", UserSession.getInstance(this).userId)
							.addParam("phone", mPhoneNumber.getText().toString())
							.addParam("smsCode", mSmsCode.getText().toString()).build(), mModifyPhoneResponseHandler);
				}
				break;
		}
	}

	/**
	 * Checks the number before the code, so only the first missing field is reported.
	 */
	private boolean checkInput() {
		boolean success = false;
		String phone = mPhoneNumber.getText().toString();
		String smsCode = mSmsCode.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(smsCode)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			success = true;
		}
		return success;
	}

	/**
	 * Returning false lets the Handler fall through to its own handleMessage; only posted
	 * Runnables do work here.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	//计时
	public final class SmsCountdown implements Runnable {
		@Override
		public final void run() {
			// The comparison uses the value before the increment. Starting from delay 0, the label
			// shows 59, 58 and so on down to 0 over 60 runs. The 61st run (old value 60) resets
			// delay and restores the button.
			if (delay++ >= RE_SEND_CHECKCODE) {
				delay = 0;
				mGetSmsCode.setEnabled(true);
				mGetSmsCode.setText(getString(R.string.register_phone_get_checkcode));
			} else {
				mGetSmsCode.setText(getString(R.string.register_phone_reget_checkcode, (RE_SEND_CHECKCODE - delay)));
				handler.postDelayed(this, 1000);
			}
		}
	}
}
