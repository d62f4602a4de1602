package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityNewTest extends AppTest {

    /** Picks the city from the list of CheckCityActivity and confirms it; its answer goes back. */
    static void pickCity(Activity from, int position) {
        CheckCityActivity cities = startNext(from, CheckCityActivity.class);
        ListView list = (ListView) ((android.view.ViewGroup) cities.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(cities::isFinishing);
        returnResult(from, cities);
    }

    private static void submit(RegisterActivityNew activity, String name) {
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.register_name)).setText(name);
        activity.findViewById(R.id.register_phone_submit_button).performClick();
    }

    @Test
    public void registerSetPasswordAndLogIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.onRegisterClick(null);
        RegisterActivityNew register = startNext(login, RegisterActivityNew.class);
        register.findViewById(R.id.register_city).performClick();
        pickCity(register, 1);
        assertEquals("上海", ((TextView) register.findViewById(R.id.register_city)).getText().toString());

        submit(register, "grassuser");
        waitFor(() -> shadowOf(register).peekNextStartedActivityForResult() != null);
        SetPasswordActivity password = startNext(register, SetPasswordActivity.class);
        ((TextView) password.findViewById(R.id.setpassword_password)).setText("secret1");
        ((TextView) password.findViewById(R.id.setpassword_password_confirm)).setText("secret1");
        password.onOptionsItemSelected(new RoboMenuItem(R.id.submit));
        waitFor(password::isFinishing);
        returnResult(register, password);
        assertEquals("注册成功，请登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
        returnResult(login, register);

        LoginActivityTest.typeAndLogin(login, "grassuser", "secret1");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(login).getResultCode());
        // the city picked is shown again next time
        RegisterActivityNew again = start(RegisterActivityNew.class, new Intent());
        assertEquals("上海", ((TextView) again.findViewById(R.id.register_city)).getText().toString());
    }

    @Test
    public void cityAndNameAreCheckedAndATakenNameIsRefused() {
        state.addUser("grassuser", "secret1");
        RegisterActivityNew register = start(RegisterActivityNew.class, new Intent());
        submit(register, "grassuser");
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.register_city).performClick();
        pickCity(register, 0);
        submit(register, "");
        assertEquals("请输入手机号码/或者有效用户名", ShadowToast.getTextOfLatestToast());
        submit(register, "grass");
        assertEquals("用户名有效长度为6-19位", ShadowToast.getTextOfLatestToast());
        submit(register, "grassuser");
        assertEquals("该用户名已被注册", waitForToast());
        assertEquals(null, shadowOf(register).peekNextStartedActivityForResult());
    }
}
