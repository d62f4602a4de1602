/*
 * Checks changing the password from the user centre. The submit helper fills the old, new and
 * confirm fields, clicks the menu's submit item and returns the latest toast at once. That is
 * enough for the local checks, while the server's old-password check needs waitForToast.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SetPasswordActivityTest extends AppTest {

    private static String submit(SetPasswordActivity screen, String old, String password, String confirm) {
        ShadowToast.reset();
        type(screen, R.id.setpassword_oldpassword, old);
        type(screen, R.id.setpassword_password, password);
        type(screen, R.id.setpassword_password_confirm, confirm);
        shadowOf(screen).clickMenuItem(R.id.submit);
        // Local validation toasts synchronously, so reading right after the click catches them.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordFromTheUserCentre() {
        login("13800000001", "secret1");
        UserCenterActivity center = UserCenterActivityTest.loaded();
        center.findViewById(R.id.user_set_password).performClick();
        SetPasswordActivity screen = startNext(center, SetPasswordActivity.class);
        // The local checks run in this order: old password empty, new password empty, the two
        // entries differ, then a minimum of 6 characters ("short" has 5).
        assertEquals("原密码不能为空", submit(screen, "", "secret2", "secret2"));
        assertEquals("密码不能为空", submit(screen, "secret1", "", ""));
        assertEquals("两次输入密码不一致", submit(screen, "secret1", "secret2", "secret3"));
        assertEquals("密码长度至少6位", submit(screen, "secret1", "short", "short"));
        // A wrong old password passes every local check and is refused only by the server.
        submit(screen, "wrong1", "secret2", "secret2");
        assertEquals("原密码不正确", waitForToast());

        submit(screen, "secret1", "secret2", "secret2");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Success finishes the screen with RESULT_OK, and the stored record now holds the new
        // password.
        assertEquals("secret2", state.userByPhone("13800000001").getString("password"));
    }
}
