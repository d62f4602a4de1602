/*
 * Tests the invitation screen. Started without a code, it shows an error toast and finishes at
 * once. Opened from the user centre, it shows the user's invite code, how many users gave that
 * code and the points earned. Tapping the code starts another app's activity with an invitation
 * text, and a toast appears when no such activity exists.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class InvitationActivityTest extends AppTest {

    @Test
    public void withoutACodeItReportsAndCloses() {
        assertTrue(start(InvitationActivity.class, new Intent()).isFinishing());
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheInvitedAndSharesTheCode() {
        String code = login("13800000001", "secret1").getString("requestCode");
        // Two users are marked as invited by setting their responseCode to this user's code. That
        // gives the count of 2 and the 20 points checked below.
        state.addUser("13800000002", "secret").put("responseCode", code);
        state.addUser("13800000003", "secret").put("responseCode", code);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        UserCenterActivityTest.loaded().findViewById(R.id.invite_friends).performClick();
        InvitationActivity screen = start(InvitationActivity.class, app.getNextStartedActivity());
        assertEquals(code, text(screen, R.id.invite_code));
        // The counts are read only once mInfo has been filled in.
        waitFor(() -> screen.mInfo != null);
        assertEquals("2人", text(screen, R.id.invited_count));
        assertEquals("20分", text(screen, R.id.invited_score));

        screen.findViewById(R.id.invite_code).performClick();
        Intent sent = app.getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(screen.getString(R.string.tg_invitation_text, code), sent.getStringExtra("wx_text"));
        // With checkActivities on, Robolectric makes startActivity fail for an intent with no
        // matching activity, so the second tap takes the failure path.
        app.checkActivities(true); // no WeChat to send to
        screen.findViewById(R.id.invite_code).performClick();
        assertEquals("邀请微信好友失败，请确认微信是否安装。", ShadowToast.getTextOfLatestToast());
    }
}
