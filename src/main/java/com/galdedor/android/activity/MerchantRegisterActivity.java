/*
 * Registers a merchant by name, phone, city and address under a type chosen on the previous
 * screen. The type arrives as the checked radio-button view id and is mapped to a server code, and
 * an unknown id closes the screen at once. The city is picked in CheckCityActivity and written
 * into the form. The register button then validates the fields and posts them, along with the type
 * code, to the registration endpoint.
 */
package com.galdedor.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;
import unnamed.BaseResponseHandler;
import unnamed.RegCustomerResponseHandler;

/**
 * @see MerchantTypeSelectorActivity
 */
public class MerchantRegisterActivity extends BaseActivity {

	static final int REQUEST_CODE_SELECT_CITY = 256;
	public static final String INTENT_KEY_TYPE = "_intent_key_type";

	/**
	 * These server type codes are sent as strings in the "type" parameter, so RECOMMEND goes out
	 * as "6".
	 */
	public static final int PUBLISH = 1;
	public static final int AGENT = 2;
	public static final int RECOMMEND = 6;
	private int mType;
	private AsyncHttpClient mClient;
	private ProgressDialog mDialog;
	private BaseResponseHandler mRegCustomerResponseHandler = new RegCustomerResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar(getString(R.string.merchant_register));
		setContentView(R.layout.fragment_merchant_register);
		// The extra is a view id from MerchantTypeSelectorActivity's radio group. A missing extra
		// (0) or no checked button (-1) matches no case.
		int id = this.getIntent().getIntExtra(INTENT_KEY_TYPE, 0);
		switch (id) {
		case R.id.publish:
			mType = PUBLISH;
			break;
		case R.id.app_agent:
			mType = AGENT;
			break;
		case R.id.recommend:
			mType = RECOMMEND;
			break;
		default:
			// Any unmatched id shows a type error and closes the screen.
			Toast.makeText(this, "商家类型错误", Toast.LENGTH_LONG).show();
			finish();
			break;
		}
	}

	private boolean checkInput(String name, String phone, String city, String address) {
		// Checks run in form order and stop at the first empty field, so each attempt shows at
		// most one toast.
		boolean result = false;
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "商家名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();

		} else if (TextUtils.isEmpty(city)) {
			Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();

		} else if (TextUtils.isEmpty(address)) {
			Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();

		} else {
			result = true;
		}
		return result;
	}

	public void onRegisterClick(View v) {
		String name = ((TextView) this.findViewById(R.id.name)).getText().toString();
		String phone = ((TextView) this.findViewById(R.id.phone)).getText().toString();
		String city = ((TextView) this.findViewById(R.id.city)).getText().toString();
		String address = ((TextView) this.findViewById(R.id.address)).getText().toString();

		if (checkInput(name, phone, city, address)) {
			// The dialog is shown before sending, and closing it is left to the response handler.
			showProgressDialog(getString(R.string.doing_text));
			if (mClient == null) {
				mClient = new AsyncHttpClient();
			}
			mClient.send(ApiRequest.create("http://wifi.service.example/app/system.action", "doRegistrationCustomer").addParam("name", name).addParam("phone", phone).addParam("city", city)
					.addParam("address", address).addParam("type", String.valueOf(mType)).build(), mRegCustomerResponseHandler);
		}

	}

	public void onSelectCityChangeClick(View v) {
		Intent intent = new Intent(this, CheckCityActivity.class);
		startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_SELECT_CITY:
			if (resultCode == RESULT_OK) {
				// Only a RESULT_OK return carries the city; cancelling leaves the field unchanged.
				String city = data.getStringExtra("intent_key_city");
				setViewText(R.id.city, city);
			}
			break;

		default:
			break;
		}
	}

}
