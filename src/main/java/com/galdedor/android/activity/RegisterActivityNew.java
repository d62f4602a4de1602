/*
 * Registers an account from a city and a phone number or user name. Tapping the city field opens
 * CheckCityActivity, and the chosen city is shown and kept in the static GrassApi.defaultCity to
 * prefill later visits. Submit checks both fields and the minimum length, then posts a doRegister
 * request with phone, machine id and city, with the reply going to RegisterNewHandler. A
 * successful set-password result closes this screen with RESULT_OK.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.DeviceInfo;
import unnamed.GrassApi;
import unnamed.RegisterNewHandler;
import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;
import unnamed.BaseResponseHandler;

public class RegisterActivityNew extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_SET_PASSWORD = 0x02;

    private static final int REQUEST_CODE_SELECT_CITY = 0x01;

    AsyncHttpClient mClient = new AsyncHttpClient();

    private BaseResponseHandler mRegisterResponseHandler;

    private TextView mCity;

    private TextView mName;

    private Button mSubmit;

    public RegisterActivityNew() {
        // Created in the constructor so the handler holds this activity before any request is
        // sent.
        mRegisterResponseHandler = new RegisterNewHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        showActionBar(getString(R.string.page_register));
        mCity = (TextView) this.findViewById(R.id.register_city);
        mName = (TextView) this.findViewById(R.id.register_name);
        mSubmit = (Button) this.findViewById(R.id.register_phone_submit_button);
        mSubmit.setOnClickListener(this);
        mCity.setOnClickListener(this);
        // 显示上一次选择的城市
        if (!TextUtils.isEmpty(GrassApi.defaultCity)) {
            mCity.setText(GrassApi.defaultCity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 提交
        case R.id.register_phone_submit_button:
            submit();
            break;
        // 选择城市
        case R.id.register_city:
            Intent intent = new Intent(RegisterActivityNew.this, CheckCityActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
            break;
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(mCity.getText().toString())) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mName.getText().toString())) {
            Toast.makeText(this, "请输入手机号码/或者有效用户名", Toast.LENGTH_SHORT).show();
        } else {
            // Text shorter than 6 characters, such as "abc12", is rejected here before any request
            // is made.
            if (mName.getText().length() < 6) {
                Toast.makeText(this, "用户名有效长度为6-19位", Toast.LENGTH_SHORT).show();
            } else {
                if (mClient == null) {
                    mClient = new AsyncHttpClient();
                }
                // Sends the name field under the "phone" parameter together with this device's
                // machine id and the city text.
                mClient.send(ApiRequest.create("http://wifi.portal.example/app/appUser.action",
                        "doRegister").addParam("phone", mName.getText().toString())
                        .addParam("machineId", DeviceInfo.getMachineId(this))
                        .addParam("city", mCity.getText().toString()).build(),
                        mRegisterResponseHandler);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 城市选择
        if (requestCode == REQUEST_CODE_SELECT_CITY && resultCode == RESULT_OK) {
            // The city is read from the returned Intent under the key "intent_key_city".
            String city = data.getStringExtra("intent_key_city");
            mCity.setText(city);
            GrassApi.defaultCity = city;
        }
        // 设置密码
        if (requestCode == REQUEST_SET_PASSWORD && resultCode == RESULT_OK) {
            Toast.makeText(this, "注册成功，请登陆", Toast.LENGTH_SHORT)
                    .show();
            setResult(RESULT_OK);
            finish();
        }
    }

}
