/*
 * Tests the shared edit screen opened from the user centre. The entry tapped decides which value
 * it edits. An invalid value gives a toast and keeps the screen open, while a valid one finishes
 * it with a result that the user centre shows. submit clears toasts before typing, so each
 * waitForToast sees only the answer to that submit.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangeInfoActivityTest extends AppTest {

    private static ChangeInfoActivity open(UserCenterActivity center, int entry) {
        center.findViewById(entry).performClick();
        // The screen is started from the intent the user centre sent, so the extras that choose
        // the edited field come with it.
        return startNext(center, ChangeInfoActivity.class);
    }

    private static void submit(ChangeInfoActivity screen, String value) {
        ShadowToast.reset();
        type(screen, R.id.change_info_input, value);
        screen.findViewById(R.id.change_info_submit).performClick();
    }

    @Test
    public void newNameComesBackToTheUserCentre() {
        JSONObject user = login("13800000001", "secret1");
        UserCenterActivity center = UserCenterActivityTest.loaded();
        ChangeInfoActivity screen = open(center, R.id.user_name);
        assertEquals("13800000001", text(screen, R.id.change_info_input));
        submit(screen, "");
        assertEquals("昵称不能为空", waitForToast());
        submit(screen, "小草");
        waitFor(screen::isFinishing);
        // The finished screen's result is passed back explicitly. The user centre shows the new
        // name, and the server's user object holds it as realName.
        returnResult(center, screen);
        assertEquals("小草", text(center, R.id.user_name));
        assertEquals("小草", user.getString("realName"));
    }

    @Test
    public void invitationCodeMustBeAnotherUsers() {
        JSONObject friend = state.addUser("13800000009", "secret9");
        JSONObject user = login("13800000001", "secret1");
        UserCenterActivity center = UserCenterActivityTest.loaded();
        ChangeInfoActivity screen = open(center, R.id.edit_invitation_number);
        // A code that no user holds is refused with the server's message, and the screen stays
        // open for another try.
        submit(screen, "999999");
        assertEquals("你输入的好友邀请码不存在！", waitForToast());
        assertFalse(screen.isFinishing());
        submit(screen, friend.getString("requestCode"));
        waitFor(screen::isFinishing);
        returnResult(center, screen);
        // After a valid code the entry is hidden, the user's responseCode equals the friend's
        // requestCode, and the friend's point total is 10.
        assertEquals(View.GONE, center.findViewById(R.id.edit_invitation_number).getVisibility());
        assertEquals(friend.getString("requestCode"), user.getString("responseCode"));
        assertEquals(10, friend.getIntValue("point"));
    }
}
