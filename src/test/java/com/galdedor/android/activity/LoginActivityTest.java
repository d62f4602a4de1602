/*
 * Tests the login screen. A correct phone and password finish it with RESULT_FIRST_USER and store
 * the user in the session and the preferences. A wrong password keeps it open with the server's
 * message, and an empty field sends no request at all. typeAndLogin fills both fields and calls
 * the click handler, and the two-argument form starts a new screen first.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

    static LoginActivity typeAndLogin(LoginActivity activity, String phone, String password) {
        type(activity, R.id.login_phone, phone);
        type(activity, R.id.login_passwd, password);
        // The handler is called directly with a null view, so login must not depend on the view it
        // is given.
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
        // The session holds the server's user id, and the preferences keep the phone under both
        // _phone and _name.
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
        // mClient stays null when nothing was sent, which shows that an empty field is refused
        // before any request. No toast is shown either.
        assertNull(typeAndLogin("", "secret1").mClient);
        assertNull(typeAndLogin("13800000001", "").mClient);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void homeAsksForLoginAndThenShowsLoggedIn() {
        state.addUser("13800000001", "secret1");
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        // Home starts the login screen on its own. The result is passed back while home is paused,
        // and home is resumed afterwards. The notice entry turning visible shows that home
        // switched to the logged-in view.
        LoginActivity login = typeAndLogin(startNext(home.get(), LoginActivity.class), "13800000001", "secret1");
        waitFor(login::isFinishing);
        returnResult(home.pause().get(), login);
        home.resume();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.tg_notification).getVisibility());
    }
}
