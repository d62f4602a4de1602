/*
 * Runs phone-number sign-up, or password recovery when the forgot-password extra is set. The
 * constructor binds click listeners and response handlers to this activity. onCreate then reads
 * the mode, initView finds the fields and styles the terms tip, and initData wires the buttons and
 * creates the Handler. The public fields, checkInput, getPhoneNumber and DelayCountdownTask give
 * outside code access to the form and the resend countdown. A successful set-password result
 * closes the screen with RESULT_OK.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.SendCheckcodeClickListener;
import unnamed.RegisterNextClickListener;
import unnamed.RegisterSmsCodeHandler;
import unnamed.RegisterPhoneHandler;
import unnamed.AsyncHttpClient;
import unnamed.BaseResponseHandler;

public class RegisterActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * Boolean extra that switches the screen into forgot-password mode, which hides the invite
     * code and the terms tip.
     */
    public static final String INTENT_KEY_FORGOT_PASSWORD = "intent_key_forgot_password";

    private View.OnClickListener checkcodeButtonOnClickListener;

    private View.OnClickListener submitButtonOnClickListener;

    private EditText registerPhonePreEditText;

    private EditText phoneNumberEditText;

    public EditText phoneCheckcodeEditText;

    public EditText registerInviteCodeEditText;

    public Button registerPhoneCheckcodeButton;

    private Button registerPhoneSubmitButton;

    /**
     * Seconds elapsed in the current resend countdown; DelayCountdownTask increments it on each
     * tick and resets it to 0 when done.
     */
    private int delay;

    public Handler handler;

    public AsyncHttpClient mClient;

    public BaseResponseHandler mSendMessageResponseHandler;

    public BaseResponseHandler mRegisterResponseHandler;

    private static final String SENT_SMS_ACTION = "TG_SENT_SMS_ACTION";

    public boolean mForgotPassMode = false;

    public String mYzm = null;

    public static final int REQUEST_SET_PASSWORD = 0x100;

    /**
     * Countdown length in seconds, since DelayCountdownTask reposts itself every 1000 ms.
     */
    private static final int RE_SEND_CHECKCODE = 60;

    /**
     * Runs before onCreate, so these objects get the activity reference while no views exist yet.
     */
    public RegisterActivity() {
        checkcodeButtonOnClickListener = new SendCheckcodeClickListener(this);
        submitButtonOnClickListener = new RegisterNextClickListener(this);
        mSendMessageResponseHandler = new RegisterSmsCodeHandler(this);
        mRegisterResponseHandler = new RegisterPhoneHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Intent intent = getIntent();
        mForgotPassMode = intent.getBooleanExtra(INTENT_KEY_FORGOT_PASSWORD,
                false);
        initView();
        initData();
    }

    /**
     * 实例化视图
     */
    private void initView() {
        showActionBar(mForgotPassMode ? getString(R.string.login_forgot_password)
                : getString(R.string.page_register));
        registerPhonePreEditText = (EditText) findViewById(R.id.register_phone_pre);
        phoneNumberEditText = (EditText) findViewById(R.id.register_phone_number);
        phoneCheckcodeEditText = (EditText) findViewById(R.id.register_phone_checkcode);
        registerInviteCodeEditText = (EditText) findViewById(R.id.register_invite_code);
        registerPhoneCheckcodeButton = (Button) findViewById(R.id.register_phone_checkcode_button);
        registerPhoneSubmitButton = (Button) findViewById(R.id.register_phone_submit_button);
        TextView submitTipTextView = (TextView) findViewById(R.id.register_submit_tip);
        SpannableString submitTip = new SpannableString(
                getString(R.string.register_submit_tip));
        // The three spans cover characters 18 to 31 of the register_submit_tip string; if that
        // text is shorter than 31 characters, setSpan throws IndexOutOfBoundsException.
        submitTip.setSpan(new UnderlineSpan(), 18, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        submitTip.setSpan(new URLSpan("http://www.portal.example/"), 18, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        submitTip.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.tg_green)), 18, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        submitTipTextView.setText(submitTip);
        // Without LinkMovementMethod the URLSpan would be drawn but would not respond to taps.
        submitTipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        if (mForgotPassMode) {
            registerInviteCodeEditText.setVisibility(View.GONE);
            registerPhoneSubmitButton.setText("忘记密码");
            findViewById(R.id.register_submit_tip).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        registerPhoneCheckcodeButton
                .setOnClickListener(checkcodeButtonOnClickListener);
        registerPhoneSubmitButton
                .setOnClickListener(submitButtonOnClickListener);
        phoneNumberEditText.requestFocus();
        // Handler bound to the calling thread's looper and used by DelayCountdownTask for its
        // one-second reposts; handleMessage returns false, so messages get no handling here.
        handler = new Handler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 校验输入（提交前校验）
     * 
     * @param phone
     *            手机号
     * @param checkcode
     *            检验吗
     * @return true 通过，false 不通过
     */
    public final boolean checkInput(String phone, String checkcode) {
        // The fields are checked in order, so only the first missing one gets a toast.
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(checkcode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the set-password screen closes this one; the toast text
        // depends on the mode.
        if (requestCode == REQUEST_SET_PASSWORD && resultCode == RESULT_OK) {
            Toast.makeText(this, mForgotPassMode ? "密码设置成功" : "注册成功，请登陆",
                    Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 延时提示
     * 
     */
    public final class DelayCountdownTask implements Runnable {

        @Override
        public final void run() {
            // The comparison uses the value before the increment: at delay 0 the label shows 59
            // and a repost follows, and at delay 59 it shows 0. On the next tick 60 fails the
            // test, the counter returns to 0 and the button is enabled again.
            if (delay++ < RE_SEND_CHECKCODE) {
                registerPhoneCheckcodeButton.setText(getString(R.string.register_phone_reget_checkcode,
                        (RE_SEND_CHECKCODE - delay)));
                handler.postDelayed(this, 1000);
            } else {
                delay = 0;
                registerPhoneCheckcodeButton.setEnabled(true);
                registerPhoneCheckcodeButton.setText(getString(R.string.register_phone_get_checkcode));
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public final String getPhoneNumber() {
        // Returns the phone field's raw text; it is not trimmed.
        return phoneNumberEditText.getEditableText().toString();
    }

}
