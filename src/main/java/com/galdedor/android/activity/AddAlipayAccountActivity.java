/*
 * Collects a name and an Alipay account in two text fields, and on submit hands this activity to
 * AlipayBindClickListener. The fields are public, and both that listener and AlipayBindCallback
 * are given this activity.
 */
package com.galdedor.android.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.AlipayBindCallback;
import unnamed.AlipayBindClickListener;
import unnamed.JsonResponseHandler;

/**
 * 绑定支付宝账号
 */
public class AddAlipayAccountActivity extends BaseActivity {

    public EditText add_account_simple_name;
    public EditText add_account_simple_content;
    public ProgressDialog progressDialog;
    /**
     * Created with the activity, before onCreate runs, so it exists before any click can reach it.
     */
    public JsonResponseHandler responseHandler = new AlipayBindCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout, field ids and submit id as AddWeixinAccountActivity; only the title,
        // listener and callback differ.
        setContentView(R.layout.activity_add_simple_account);
        showActionBar(getString(R.string.alipay));
        add_account_simple_name = (EditText) findViewById(R.id.add_account_simple_name);
        add_account_simple_content = (EditText) findViewById(R.id.add_account_simple_content);
        findViewById(R.id.add_account_simple_submit).setOnClickListener(new AlipayBindClickListener(this));
    }
}
