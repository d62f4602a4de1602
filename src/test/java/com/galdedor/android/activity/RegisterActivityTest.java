/*
 * Tests the phone registration screen in two roles: new sign-up with an invite code, and resetting
 * a forgotten password. Both go through the same steps: request an SMS code, enter it, set the
 * password on the next screen, then log in. The shared setPassword helper waits for the screen to
 * open, fills both fields, submits through a fake menu item and returns the result to the caller.
 * Verification state such as the sent code (mYzm) and the countdown on the code button lives on
 * the RegisterActivity instance.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTest {

    /** Sets the password in the SetPasswordActivity that the screen opens, and hands its answer back. */
    static SetPasswordActivity setPassword(Activity from, String password) {
        // The password screen opens only after the code check answers, so the helper waits for the
        // recorded intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        SetPasswordActivity screen = startNext(from, SetPasswordActivity.class);
        type(screen, R.id.setpassword_password, password);
        type(screen, R.id.setpassword_password_confirm, password);
        // Submit lives in the options menu, so a RoboMenuItem with that id stands in for the tap.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.submit));
        waitFor(screen::isFinishing);
        // Handing the result back lets the register screen react, for example by finishing.
        returnResult(from, screen);
        return screen;
    }

    private static void next(RegisterActivity register, String phone, String code) {
        // Resetting toasts ties the toast read after the click to this submit.
        ShadowToast.reset();
        type(register, R.id.register_phone_number, phone);
        type(register, R.id.register_phone_checkcode, code);
        register.findViewById(R.id.register_phone_submit_button).performClick();
    }

    private static void askCode(RegisterActivity register, String phone) {
        ShadowToast.reset();
        type(register, R.id.register_phone_number, phone);
        register.registerPhoneCheckcodeButton.performClick();
        // The send-confirmation toast comes from the server reply, so it is awaited rather than
        // read at once.
        assertEquals("验证码短信已发送", waitForToast());
    }

    @Test
    public void registerByPhoneWithTheSmsCode() {
        MainActivity menu = start(MainActivity.class, new Intent());
        menu.findViewById(R.id.register).performClick();
        RegisterActivity register = startNext(menu, RegisterActivity.class);
        // With no phone entered the tap sends nothing, so no client is ever created.
        register.registerPhoneCheckcodeButton.performClick();
        assertNull(register.mClient);
        next(register, "", "");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        next(register, "13800000002", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong code is refused only by the server, hence the wait.
        next(register, "13800000002", "1234567");
        assertEquals("验证码不正确", waitForToast());

        askCode(register, "13800000002");
        // mYzm keeps the code the server sent for this number.
        assertEquals(state.smsCode("13800000002"), register.mYzm);
        // The code button stays disabled during a countdown; idling the main looper 61 seconds
        // lets it run out, so the countdown is shorter than that.
        assertFalse(register.registerPhoneCheckcodeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(register.registerPhoneCheckcodeButton.isEnabled());
        JSONObject inviter = state.addUser("13800000009", "secret9");
        // Entering the inviter's requestCode links the new account to the inviter.
        type(register, R.id.register_invite_code, inviter.getString("requestCode"));
        next(register, "13800000002", state.smsCode("13800000002"));
        SetPasswordActivity password = setPassword(register, "secret1");
        // A new registration has no old password, so that field is hidden.
        assertEquals(View.GONE, password.findViewById(R.id.setpassword_oldpassword).getVisibility());
        assertEquals("注册成功，请登陆", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // typeAndLogin returns the login screen, which finishes only on success.
        waitFor(LoginActivityTest.typeAndLogin("13800000002", "secret1")::isFinishing);
        // The new user's responseCode records the inviter's requestCode, and the inviter is
        // credited 10 points.
        assertEquals(inviter.getString("requestCode"), state.userByPhone("13800000002").getString("responseCode"));
        assertEquals(10, inviter.getIntValue("point"));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        state.addUser("13800000003", "oldpass1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.onForgotPasswordClick(null);
        RegisterActivity register = startNext(login, RegisterActivity.class);
        askCode(register, "13800000003");
        // Appending a digit makes the code wrong; the check fails without opening the password
        // screen.
        next(register, "13800000003", register.mYzm + "1");
        assertNull(shadowOf(register).peekNextStartedActivityForResult());
        next(register, "13800000003", register.mYzm);
        setPassword(register, "newpass1");
        // The forgot-password path ends with a different toast from registration.
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        ShadowToast.reset();
        // After the reset the old password is refused and only the new one logs in.
        LoginActivityTest.typeAndLogin("13800000003", "oldpass1");
        assertEquals("用户名或密码错误", waitForToast());
        waitFor(LoginActivityTest.typeAndLogin("13800000003", "newpass1")::isFinishing);
    }
}
