package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;
import unnamed.UserSession;

public class LoginActivityTest extends AppTest {

    /** Types phone and password into the login screen and taps login. */
    static LoginActivity typeAndLogin(LoginActivity activity, String phone, String password) {
        ((TextView) activity.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.login_passwd)).setText(password);
        activity.onLoginClick(null);
        return activity;
    }

    static LoginActivity typeAndLogin(String phone, String password) {
        return typeAndLogin(start(LoginActivity.class, new Intent()), phone, password);
    }

    @Test
    public void loginKeepsTheUser() {
        JSONObject user = state.addUser("13800000001", "secret1");
        LoginActivity activity = typeAndLogin("13800000001", "secret1");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertEquals(user.getString("userId"), UserSession.getInstance(activity).userId);
        assertEquals("13800000001", new PrefsHelper(activity).getString("_phone", null));
        assertEquals("13800000001", new PrefsHelper(activity).getString("_name", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        state.addUser("13800000001", "secret1");
        LoginActivity activity = typeAndLogin("13800000001", "wrong");
        assertEquals("用户名或密码错误", waitForToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void emptyPhoneOrPasswordSendsNothing() {
        state.addUser("13800000001", "secret1");
        for (String[] input : new String[][] {{"", "secret1"}, {"13800000001", ""}}) {
            LoginActivity activity = typeAndLogin(input[0], input[1]);
            assertNull(activity.mClient);
            assertNull(ShadowToast.getLatestToast());
            assertTrue(!activity.isFinishing());
        }
    }

    @Test
    public void homeAsksForLoginAndThenShowsLoggedIn() {
        state.addUser("13800000001", "secret1");
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        assertEquals(View.GONE, home.get().findViewById(R.id.tg_notification).getVisibility());
        LoginActivity login = typeAndLogin(startNext(home.get(), LoginActivity.class), "13800000001", "secret1");
        waitFor(login::isFinishing);
        home.pause();
        returnResult(home.get(), login);
        home.resume();
        assertTrue(!home.get().isFinishing());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.tg_notification).getVisibility());
    }
}
