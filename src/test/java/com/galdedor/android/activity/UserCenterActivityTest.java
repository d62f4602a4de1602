/*
 * Robolectric tests of the user centre screen against the local API server. They cover the
 * logged-out login block, the level and experience display, logout and the entry taps. Each test
 * first shapes the server through state (users, points) or logs in, then starts
 * UserCenterActivity. The user info arrives asynchronously into mInfo, so checks on loaded fields
 * wait for it. Navigation is checked through the intents Robolectric records, which the tests take
 * one at a time in the order the taps happened.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import unnamed.PrefsHelper;
import unnamed.UserSession;

public class UserCenterActivityTest extends AppTest {

    /** The user centre of the logged-in user, once his info came. */
    static UserCenterActivity loaded() {
        // Starts the centre with an empty intent and polls until mInfo is set, because the info
        // request answers asynchronously. Callers log in first so that there is info to load.
        UserCenterActivity center = start(UserCenterActivity.class, new Intent());
        waitFor(() -> center.mInfo != null);
        return center;
    }

    private static int icon(UserCenterActivity center, int id) {
        // Reads the resource id that the ImageView's background was created from, through
        // Robolectric's drawable shadow. The level icons are checked as backgrounds, not as image
        // drawables.
        return shadowOf(((ImageView) center.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void loggedOutShowsTheLoginBlockAndLogsInFromIt() {
        // The user exists on the server but nobody is logged in, so the centre opens with the
        // logout entry hidden and the name disabled.
        state.addUser("13800000001", "secret1");
        UserCenterActivity center = start(UserCenterActivity.class, new Intent());
        assertEquals(View.GONE, center.findViewById(R.id.user_logout).getVisibility());
        assertFalse(center.findViewById(R.id.user_name).isEnabled());
        center.findViewById(R.id.user_login).performClick();
        // Logs in through the login screen that the login tap started. The centre only learns of
        // the login once the finished screen's result is handed back, and only then fetches the
        // info.
        LoginActivity login = LoginActivityTest.typeAndLogin(startNext(center, LoginActivity.class),
                "13800000001", "secret1");
        waitFor(login::isFinishing);
        returnResult(center, login);
        waitFor(() -> center.mInfo != null);
        assertEquals(View.GONE, center.findViewById(R.id.login_block).getVisibility());
        assertEquals("13800000001", text(center, R.id.user_name));
    }

    @Test
    public void nameTapAfterTheInfoFailedOpensTheNameForm() {
        login("13800000001", "secret1");
        // With the server stopped, the info request fails and the error page with its refresh
        // button appears. The name tap must still open the name form although mInfo was never
        // loaded.
        server.stop();
        UserCenterActivity center = start(UserCenterActivity.class, new Intent());
        waitFor(() -> center.findViewById(R.id.error_refresh) != null);
        center.findViewById(R.id.error_refresh).performClick();
        center.findViewById(R.id.user_name).performClick();
        // This reads the record of activities started for a result, so a plain startActivity of
        // the form would fail the check.
        assertEquals(ChangeInfoActivity.class.getName(),
                shadowOf(center).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void showsLevelAndExperienceProgress() {
        // credit raises both point and pointAll by 150. The server picks the level from pointAll
        // against the seeded levels' pointEnd bounds, and the next level is one step up. The
        // screen must show this as V2, a bar at 25, and the V2 and V3 icons.
        state.credit(login("13800000001", "secret1"), 150);
        UserCenterActivity center = loaded();
        assertEquals("V2", text(center, R.id.tg_user_level));
        assertEquals("150", text(center, R.id.tg_user_experience));
        assertEquals(25, ((ProgressBar) center.findViewById(R.id.tg_experience_progress)).getProgress());
        assertEquals(R.drawable.tg_level_v2, icon(center, R.id.tg_progress_current));
        assertEquals(R.drawable.tg_level_v3, icon(center, R.id.tg_progress_next));
    }

    @Test
    public void logoutClearsTheSessionAndGoesHome() {
        login("13800000001", "secret1");
        UserCenterActivity center = loaded();
        center.findViewById(R.id.user_logout).performClick();
        waitFor(center::isFinishing);
        // Logout must empty both the in-memory session and the stored _user_id preference, and
        // then finish the centre.
        assertNull(UserSession.getInstance(center).userId);
        assertNull(new PrefsHelper(center).getString("_user_id", null));
        // The home screen is read from the application-wide record of started activities.
        assertEquals(IndexActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherEntriesOpenTheirScreens() {
        login("13800000001", "secret1");
        UserCenterActivity center = loaded();
        // The application's shadow holds one queue of started intents, and each
        // getNextStartedActivity takes the oldest. So each tap is checked right after it is made,
        // in the same order.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        center.findViewById(R.id.invite_forward).performClick();
        assertEquals(ForwardRecordActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        center.findViewById(R.id.merchant_register).performClick();
        assertEquals(MerchantTypeSelectorActivity.class.getName(),
                app.getNextStartedActivity().getComponent().getClassName());
        center.findViewById(R.id.score_rule).performClick();
        // The score rule opens a view intent for the sys_pageUrlPoint link. The server sends that
        // link with the user info, taken from its seeded system URLs.
        assertEquals("http://wifi.example/page/point.html", app.getNextStartedActivity().getDataString());
    }
}
