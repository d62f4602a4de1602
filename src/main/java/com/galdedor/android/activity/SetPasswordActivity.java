/*
 * Sets a password in one of three modes chosen by intent extras: after registration, after a
 * forgotten password, or as a change that needs the old password. onCreate stores the flags and
 * the phone number and hides the old-password fields for the first two modes. The submit menu item
 * reads the three fields, validates them with checkInput, then sends doSetPassWord, doFindPassWord
 * or doChangePassWord to appUser.action. Every reply goes to SetPasswordHandler.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SetPasswordHandler;
import unnamed.UserSession;
import unnamed.JsonResponseHandler;
import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;

public class SetPasswordActivity extends BaseActivity {

    public static final String INTENT_KEY_REGISTER = "_intent_key_register";

    public static final String INTENT_KEY_FORGETPASSWORD = "_intent_key_forgetpassword";

    /**
     * Phone number extra; it is sent as "id" when registering and as "phone" when recovering.
     */
    public static final String INTENT_KEY_PHONE = "_intent_key_phone";

    /**
     * Set once in onCreate and read by the submit handler and checkInput to pick the mode.
     */
    private AtomicBoolean mForRegister = new AtomicBoolean(false);

    private AtomicBoolean mForForgot = new AtomicBoolean(false);

    private String mPhone;

    private AsyncHttpClient mClient;

    private JsonResponseHandler mSetPassResponseHandler;

    public SetPasswordActivity() {
        mSetPassResponseHandler = new SetPasswordHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        showActionBar(getString(R.string.tgs_user_set_password));
        Intent intent = getIntent();
        boolean register = intent.getBooleanExtra(INTENT_KEY_REGISTER, false);
        boolean forget = intent.getBooleanExtra(INTENT_KEY_FORGETPASSWORD,
                false);
        mPhone = intent.getStringExtra(INTENT_KEY_PHONE);
        mForRegister.set(register);
        mForForgot.set(forget);
        // 注册，忘记密码时无需原密码
        if (register || forget) {
            findViewById(R.id.setpassword_oldpassword_hint).setVisibility(
                    View.GONE);
            findViewById(R.id.setpassword_oldpassword)
                    .setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Only the submit item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.submit) {
            String password_old = ((EditText) findViewById(R.id.setpassword_oldpassword))
                    .getText().toString();
            String password_new = ((EditText) findViewById(R.id.setpassword_password))
                    .getText().toString();
            String password_confirm = ((EditText) findViewById(R.id.setpassword_password_confirm))
                    .getText().toString();
            // 验证输入
            if (checkInput(password_old, password_new, password_confirm)) {
                if (mClient == null) {
                    mClient = new AsyncHttpClient();
                }
                // 注册后设置密码
                if (mForRegister.get()) {
                    mClient.send(ApiRequest
                            .create("http://wifi.portal.example/app/appUser.action", "doSetPassWord")
                            .addParam("id", mPhone)
                            .addParam("password", password_new).build(),
                            mSetPassResponseHandler);
                }
                // 忘记密码（通过手机号码找回密码）
                else if (mForForgot.get()) {
                    mClient.send(ApiRequest
                            .create("http://wifi.portal.example/app/appUser.action", "doFindPassWord")
                            .addParam("phone", mPhone)
                            .addParam("password", password_new).build(),
                            mSetPassResponseHandler);
                }
                // 修改密码（需原密码）
                else {
                    // Change mode names the account by the session's user id and also sends the
                    // old password.
                    mClient.send(ApiRequest
                            .create("http://wifi.portal.example/app/appUser.action",
                                    "doChangePassWord")
                            .addParam("id",
                                    UserSession.getInstance(this).userId)
                            .addParam("oldPassword", password_old)
                            .addParam("password", password_new).build(),
                            mSetPassResponseHandler);
                }
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.set_password, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 检查密码是否合法
     * 
     * @param password_old
     *            原密码
     * @param password_new
     *            新密码
     * @param password_confirm
     *            密码确认
     * @return true 合法，false 不合法
     */
    private boolean checkInput(String password_old, String password_new,
            String password_confirm) {
        boolean result = false;
        // The old password is required only in change mode.
        if (!mForRegister.get() && !mForForgot.get()
                && TextUtils.isEmpty(password_old)) {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password_new)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!password_new.equals(password_confirm)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else if (password_new.length() < 6) {
            Toast.makeText(this, "密码长度至少6位", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }
}
