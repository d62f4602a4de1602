/*
 * Drives registration by user name: picking a city in the city list, validating the name, setting
 * the password in the next screen and then logging in with the new account. Each screen opened for
 * a result is started from the recorded intent and its answer is handed back with returnResult.
 * The order of the validation toasts shows which checks run first and which need the server.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityNewTest extends AppTest {

    /** Picks a city in the CheckCityActivity just started, confirms it and hands it back. */
    static void pickCity(Activity from, int position) {
        // startNext starts the CheckCityActivity that from has just launched, so from must have
        // opened it before this is called.
        CheckCityActivity cities = startNext(from, CheckCityActivity.class);
        ((ListView) ((ViewGroup) cities.findViewById(android.R.id.content)).getChildAt(0))
                .performItemClick(null, position, position);
        // Picking a row opens a confirm dialog, and only its positive button sends the city back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(cities::isFinishing);
        // The city reaches from only once the picker has finished and its result is returned.
        returnResult(from, cities);
    }

    private static void submit(RegisterActivityNew activity, String name) {
        // Resetting toasts makes the latest toast after the click belong to this submit alone.
        ShadowToast.reset();
        type(activity, R.id.register_name, name);
        activity.findViewById(R.id.register_phone_submit_button).performClick();
    }

    @Test
    public void registerSetPasswordAndLogIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The click handler is called directly with a null view, since the view argument is not
        // needed to open registration.
        login.onRegisterClick(null);
        RegisterActivityNew register = startNext(login, RegisterActivityNew.class);
        register.findViewById(R.id.register_city).performClick();
        // Row 1 of the city list is expected to be the second city in the list.
        pickCity(register, 1);
        assertEquals("上海", text(register, R.id.register_city));
        submit(register, "grassuser");
        RegisterActivityTest.setPassword(register, "secret1");
        assertEquals("注册成功，请登陆", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the login screen that registration ended in an account.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        returnResult(login, register);
        LoginActivityTest.typeAndLogin(login, "grassuser", "secret1");
        // The login screen finishes only after a successful login with the new name.
        waitFor(login::isFinishing);
        // the city picked is shown the next time
        assertEquals("上海", text(start(RegisterActivityNew.class, new Intent()), R.id.register_city));
    }

    /**
     * The checks run in order: city first, then an empty name, then a length of 6 to 19
     * characters, and only then the server's duplicate check.
     */
    @Test
    public void cityAndNameAreCheckedAndATakenNameIsRefused() {
        state.addUser("grassuser", "secret1");
        RegisterActivityNew register = start(RegisterActivityNew.class, new Intent());
        // Even a valid name is refused while no city is chosen.
        submit(register, "grassuser");
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.register_city).performClick();
        pickCity(register, 0);
        submit(register, "");
        assertEquals("请输入手机号码/或者有效用户名", ShadowToast.getTextOfLatestToast());
        // "grass" has 5 characters, one short of the 6-character minimum.
        submit(register, "grass");
        assertEquals("用户名有效长度为6-19位", ShadowToast.getTextOfLatestToast());
        submit(register, "grassuser");
        // The taken name is reported by the server, so this toast arrives asynchronously.
        assertEquals("该用户名已被注册", waitForToast());
        // A refused name never opens the password screen.
        assertNull(shadowOf(register).peekNextStartedActivityForResult());
    }
}
