/*
 * The Next button of the register screen, which serves two modes. In forgot-password mode, the
 * entered code is checked locally against mYzm and, on a match, the set-password screen opens in
 * forget-password mode. In register mode, the phone, the code and the invite code are sent to the
 * server, and the reply goes to mRegisterResponseHandler.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galdedor.android.activity.RegisterActivity;
import com.galdedor.android.activity.SetPasswordActivity;

/**
 * 注册界面下一步点击监听器
 */
public final class RegisterNextClickListener implements View.OnClickListener {

    private RegisterActivity registerActivity;

    public RegisterNextClickListener(RegisterActivity activity) {
        registerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = registerActivity.getPhoneNumber();
        String yzm = registerActivity.phoneCheckcodeEditText.getText().toString();
        boolean valid = registerActivity.checkInput(phone, yzm);
        // In forgot-password mode, a code that does not equal mYzm does nothing: the else-if below
        // requires register mode, so neither branch runs.
        if (valid
            && registerActivity.mForgotPassMode
            && yzm.equals(registerActivity.mYzm)) {
            Intent i = new Intent(registerActivity, SetPasswordActivity.class);
            i.putExtra(SetPasswordActivity.INTENT_KEY_PHONE, phone);
            i.putExtra(SetPasswordActivity.INTENT_KEY_FORGETPASSWORD, true);
            registerActivity.startActivityForResult(i, RegisterActivity.REQUEST_SET_PASSWORD);
        } else if (valid && !registerActivity.mForgotPassMode) {
            // The client is created lazily and kept on the activity, so later taps reuse it.
            if (registerActivity.mClient == null) {
                registerActivity.mClient = new AsyncHttpClient();
            }
            registerActivity.mClient.send(ApiRequest.create("http://wifi.portal.example/app/appUser.action", "doRegisterByPhone")
                .addParam("phone", phone).addParam("yzm", yzm)
                .addParam("responseCode", registerActivity.registerInviteCodeEditText.getText().toString()).build(), registerActivity.mRegisterResponseHandler);
        }

    }
}
