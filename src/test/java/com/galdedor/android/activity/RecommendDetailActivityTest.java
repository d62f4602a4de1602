/*
 * Covers the recommend detail screen's rules: a second recommend within ten minutes of the last
 * share is refused with a toast, and once the gap has passed, a failed picture fetch falls back to
 * the launcher icon. A second test opens the screen logged out, so it shows its error layout, then
 * logs in and refreshes to load the case page. The shared recommend helper taps the action and
 * polls until the share panel's intent is recorded.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RecommendDetailActivityTest extends AppTest {

    /** Taps recommend and waits for the share panel it opens once the picture is there. */
    static Intent recommend(RecommendDetailActivity activity) {
        activity.findViewById(R.id.detail_net_case_action).performClick();
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each poll consumes any recorded intent, so the result is saved in the same step that
        // tests it, or it would be lost.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0].intent;
    }

    @Test
    public void aPaidRecommendWaitsTenMinutesAndFallsBackToTheIcon() {
        login("13800000001", "secret1");
        // Nine minutes ago lies inside the ten-minute gap, so the tap below must be refused
        // without starting anything.
        NetCaseDetailActivityTest.setLastShareTime(System.currentTimeMillis() - 9 * 60 * 1000);
        RecommendDetailActivity activity = start(RecommendDetailActivity.class,
                new Intent().putExtra(RecommendDetailActivity.INTENT_KEY_NET_CASE_ID, "16"));
        waitFor(() -> activity.mNetCase != null);
        activity.findViewById(R.id.detail_net_case_action).performClick();
        assertEquals("推荐间隔10分钟后才能转发下一个任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Eleven minutes ago is past the gap, so this recommend goes through.
        NetCaseDetailActivityTest.setLastShareTime(System.currentTimeMillis() - 11 * 60 * 1000);
        // With the stub server stopped the case picture can't be fetched, which forces the icon
        // fallback checked below.
        server.stop();
        Intent share = recommend(activity);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.tg_ic_launcher);
        assertTrue(Bitmap.createScaledBitmap(icon, 64, 64, true)
                .sameAs(share.getParcelableExtra(SharePanelActivity.INTENT_KEY_BITMAP)));
    }

    @Test
    public void refreshAfterAnErrorLoadsThePageIntoTheNewLayout() {
        RecommendDetailActivity activity = start(RecommendDetailActivity.class,
                new Intent().putExtra(RecommendDetailActivity.INTENT_KEY_NET_CASE_ID, "16"));
        // Without a login the load fails and the error layout with its refresh button replaces the
        // content.
        waitFor(() -> activity.findViewById(R.id.error_refresh) != null);
        // Logging in only after the error shows makes the refresh click the first call that can
        // succeed.
        login("13800000001", "secret1");
        activity.findViewById(R.id.error_refresh).performClick();
        waitFor(() -> activity.mNetCase != null);
        // The page must load into the webview of the layout restored after the error.
        assertEquals("http://wifi.portal.example/page/case/16.html",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
