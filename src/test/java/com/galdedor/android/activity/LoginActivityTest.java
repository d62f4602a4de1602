package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsHelper;
import unnamed.UserSession;

public class LoginActivityTest extends AppTest {

    private LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        ((TextView) activity.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.login_passwd)).setText(password);
        activity.onLoginClick(null);
        return activity;
    }

    @Test
    public void loginKeepsTheUser() {
        JSONObject user = state.addUser("13800000001", "secret1");
        LoginActivity activity = typeAndLogin("13800000001", "secret1");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertEquals(user.getString("userId"), UserSession.getInstance(activity).userId);
        assertEquals("13800000001", new PrefsHelper(activity).getString("_phone", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        state.addUser("13800000001", "secret1");
        LoginActivity activity = typeAndLogin("13800000001", "wrong");
        assertEquals("用户名或密码错误", waitForToast());
        assertTrue(!activity.isFinishing());
    }
}
