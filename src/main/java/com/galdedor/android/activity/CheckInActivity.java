/*
 * On open, sends selSign with the session's userId and routes the answer to CheckInCallback,
 * parsed as a JSONObject. The submit button sends doSign for the same user, answered by
 * CheckInResultCallback. Both calls share one client and one URL.
 */
package com.galdedor.android.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;
import unnamed.CheckInCallback;
import unnamed.CheckInResultCallback;
import unnamed.UserSession;

/**
 * 每日签到
 */
public class CheckInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One endpoint serves both calls; the second argument of ApiRequest.create picks the action.
     */
    private static final String API_SIGN = "http://wifi.example/app/userSign.action";

    private AsyncHttpClient mClient = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        showActionBar(getString(R.string.check_in));
        findViewById(R.id.check_in_submit).setOnClickListener(this);
        // Runs on every creation of the screen, so a rotation or recreate sends it again.
        mClient.send(ApiRequest.create(API_SIGN, "selSign").addParam("userId", UserSession.getInstance(this).userId)
                .build(), new CheckInCallback(this, JSONObject.class));
    }

    @Override
    public void onClick(View v) {
        mClient.send(ApiRequest.create(API_SIGN, "doSign").addParam("userId", UserSession.getInstance(this).userId)
                .build(), new CheckInResultCallback(this));
    }
}
