/*
 * Tests the home screen. When logged in it shows the unread notice count, and each tile starts its
 * own screen. When logged out it starts the login screen for a result and closes when that login
 * ends with RESULT_OK. click taps a view and takes the next activity started on the application,
 * so each tap must start exactly one activity for the intents to line up.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;
import com.galdedor.android.model.SystemUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class IndexActivityTest extends AppTest {

    private static Intent click(IndexActivity index, int id) {
        index.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void loggedInShowsUnreadNoticesAndEachEntryOpensItsScreen() {
        login("13800000001", "secret1");
        IndexActivity index = start(IndexActivity.class, new Intent());
        TextView notices = (TextView) index.findViewById(R.id.tg_notification);
        // The notice count and the page URLs both come from the server. The rule tile needs the
        // sign page URL, so the taps start only once both have arrived.
        waitFor(() -> notices.getText().toString().equals("通知（12）")
                && SystemUrls.getInstance().getSys_pageUrlSign() != null);

        Intent share = click(index, R.id.tg_share_wangzhuan);
        assertOpens(NetCaseListActivity.class, share);
        // The share tile opens the case list with net_case_type 1. A missing extra would read as 0
        // and fail.
        assertEquals(1, share.getIntExtra("net_case_type", 0));
        assertOpens(RecommendActivity.class, click(index, R.id.tg_recommend));
        assertOpens(MissionBoardActivity.class, click(index, R.id.tg_task));
        assertOpens(UserCenterActivity.class, click(index, R.id.tg_user_center));
        assertOpens(WithdrawActivity.class, click(index, R.id.tg_cash));
        Intent rule = click(index, R.id.tg_rule);
        assertOpens(HtmlViewActivity.class, rule);
        // The rule tile opens the page URL given by the server and passes a title extra.
        assertEquals("http://wifi.service.example/page/sign.html", rule.getDataString());
        assertEquals("规则中心", rule.getStringExtra("title"));
        assertOpens(NotificationCenterActivity.class, click(index, R.id.tg_notification));
        assertOpens(SettingsActivity.class, click(index, R.id.tg_settings));
    }

    @Test
    public void loggedOutAsksForLoginAndClosesWhenItIsGivenUp() {
        // Port 1 leaves no server to answer, so the page URLs never arrive and the rule tile uses
        // the URL checked below.
        System.setProperty("http.proxyPort", "1"); // no server: no page URLs
        IndexActivity index = start(IndexActivity.class, new Intent());
        ShadowActivity.IntentForResult login = shadowOf(index).getNextStartedActivityForResult();
        assertOpens(LoginActivity.class, login.intent);
        assertEquals(IndexActivity.LOGIN_REQUEST, login.requestCode);
        assertEquals(View.GONE, index.findViewById(R.id.tg_notification).getVisibility());
        assertEquals("http://wifi.service.example/app/zSystem.action?method=aboutSign",
                click(index, R.id.tg_rule).getDataString());
        // A RESULT_OK from the login screen makes the home screen finish.
        shadowOf(index).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(index.isFinishing());

        // A real login ends with RESULT_FIRST_USER, as the login test checks, and then the home
        // screen stays open.
        IndexActivity second = start(IndexActivity.class, new Intent());
        login("13800000001", "secret1");
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent,
                Activity.RESULT_FIRST_USER, null);
        assertFalse(second.isFinishing());
    }
}
