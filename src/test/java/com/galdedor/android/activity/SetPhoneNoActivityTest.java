/*
 * Tests binding a new phone number to the logged-in account. It checks the local input checks, the
 * SMS code button's countdown, the server's refusal of a number already in use, and the user
 * centre reloading its info after the screen returns. The bind helper types the number and code,
 * then taps submit after clearing earlier toasts.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SetPhoneNoActivityTest extends AppTest {

    private static void bind(SetPhoneNoActivity screen, String phone, String code) {
        ShadowToast.reset();
        type(screen, R.id.phone_number, phone);
        type(screen, R.id.sms_code, code);
        screen.findViewById(R.id.phone_submit_button).performClick();
    }

    @Test
    public void bindANewPhoneWithItsSmsCode() {
        JSONObject user = login("13800000001", "secret1");
        UserCenterActivity center = UserCenterActivityTest.loaded();
        center.findViewById(R.id.set_phone).performClick();
        SetPhoneNoActivity screen = startNext(center, SetPhoneNoActivity.class);
        // The number field opens filled with the account's current phone.
        assertEquals("13800000001", text(screen, R.id.phone_number));
        bind(screen, "", "");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // After bind cleared the number field, the code tap sends nothing and leaves the button
        // enabled.
        screen.mGetSmsCode.performClick();
        assertTrue(screen.mGetSmsCode.isEnabled());
        bind(screen, "13900000002", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code is refused by the server, so the toast is awaited.
        bind(screen, "13900000002", "123");
        assertEquals("验证码不正确", waitForToast());

        // Clearing earlier toasts ensures the awaited toast is the send confirmation.
        ShadowToast.reset();
        screen.mGetSmsCode.performClick();
        // The button is disabled as soon as a request goes out, and idling 61 seconds lets the
        // countdown re-enable it.
        assertFalse(screen.mGetSmsCode.isEnabled());
        assertEquals("验证码短信已发送", waitForToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(screen.mGetSmsCode.isEnabled());
        // Another account holding that number makes the server refuse the bind even with the right
        // code.
        state.addUser("13900000002", "secret2");
        bind(screen, "13900000002", state.smsCode("13900000002"));
        assertEquals("该手机号已被注册", waitForToast());
        // Moving the other account to a different number frees this one, and the same SMS code is
        // still accepted.
        state.userByPhone("13900000002").put("phone", "13900000003");
        bind(screen, "13900000002", state.smsCode("13900000002"));
        waitFor(screen::isFinishing);
        // The bind updates the logged-in user's own record.
        assertEquals("13900000002", user.getString("phone"));
        // Clearing mInfo lets the wait below detect the reload that the returned result triggers
        // in the user centre.
        center.mInfo = null;
        returnResult(center, screen);
        waitFor(() -> center.mInfo != null);
        assertEquals("13900000002", center.mInfo.phone);
    }
}
