/*
 * Tests the daily check-in screen against the server. The hint reports the current streak and the
 * reward, a first check-in succeeds, and a second one for the same user is refused.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CheckInActivityTest extends AppTest {

    @Test
    public void checkInOncePerDay() {
        login("13800000001", "secret1");
        CheckInActivity screen = start(CheckInActivity.class, new Intent());
        waitFor(() -> text(screen, R.id.check_in_hint).length() > 0);
        // Before any check-in the streak is 0 with 10 days to the bonus. After one check-in a new
        // screen shows a streak of 1 with 9 days left.
        assertEquals("您已连续签到0天，今天签到可获得1草籽\n再坚持10天可获得20草籽", text(screen, R.id.check_in_hint));
        screen.findViewById(R.id.check_in_submit).performClick();
        assertEquals("签到成功", waitForToast());
        CheckInActivity again = start(CheckInActivity.class, new Intent());
        waitFor(() -> text(again, R.id.check_in_hint).length() > 0);
        assertEquals("您已连续签到1天，今天签到可获得1草籽\n再坚持9天可获得20草籽", text(again, R.id.check_in_hint));
        ShadowToast.reset();
        // The second click goes to the first screen again, and the server refuses it, so the
        // refusal follows the user, not the screen.
        screen.findViewById(R.id.check_in_submit).performClick();
        assertEquals("签到失败，请稍后再试", waitForToast());
    }

    @Test
    public void loggedOutShowsTheServersMessage() {
        // While logged out, the screen's own load request is refused and the server's message
        // appears as a toast.
        start(CheckInActivity.class, new Intent());
        assertEquals("请先登录", waitForToast());
    }
}
