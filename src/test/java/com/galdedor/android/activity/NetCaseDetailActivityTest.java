/*
 * Covers NetCaseDetailActivity for share and attention cases loaded from the server state by id.
 * It checks the shown points, the level badge, the content page and the action button label. It
 * also covers the share path through SharePanelActivity with a WeChat answer, the ten-minute gap
 * between paid shares kept in PrefsHelper under last_share_time, the attention confirmation code,
 * the error layout's refresh, and bad ids. Loading is asynchronous, so openLoaded waits for
 * mNetCase before any view is read. shareThroughPanel and setLastShareTime are package-visible so
 * other tests can reuse them.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;

public class NetCaseDetailActivityTest extends AppTest {

    private static NetCaseDetailActivity open(String id) {
        // Only the net case id extra is set, so the screen opens as a plain detail with no mission
        // attached.
        return start(NetCaseDetailActivity.class, new Intent().putExtra(NetCaseDetailActivity.INTENT_KEY_NET_CASE_ID, id));
    }

    private static NetCaseDetailActivity openLoaded(String id) {
        NetCaseDetailActivity activity = open(id);
        waitFor(() -> activity.mNetCase != null);
        return activity;
    }

    private static Intent tapAction(Activity activity) {
        activity.findViewById(R.id.detail_net_case_action).performClick();
        // Returns the intent started for result; if the tap started nothing,
        // getNextStartedActivityForResult gives null and this throws, so it is used only where a
        // start is expected.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Shares through the panel the screen opened; WeChat answers OK and the panel's answer goes back. */
    static void shareThroughPanel(Activity activity, Intent share) {
        SharePanelActivity panel = start(SharePanelActivity.class, share);
        SharePanelActivityTest.click(panel, "微信好友");
        SharePanelActivityTest.answerFromWeChat(0);
        SharePanelActivityTest.click(panel, "取消");
        ShadowToast.reset();
        // The panel's own result code is handed to the detail as the answer to the share intent;
        // toasts are reset just before so that the caller's waitForToast sees only the detail's
        // reaction.
        shadowOf(activity).receiveResult(share, shadowOf(panel).getResultCode(), null);
    }

    static void setLastShareTime(long time) {
        // commit writes the time synchronously, so the screen's next read sees it.
        new PrefsHelper(RuntimeEnvironment.getApplication()).edit().putLong("last_share_time", time).commit();
    }

    @Test
    public void shareThroughWeChatCreditsTheUser() {
        JSONObject user = login("13800000001", "secret1");
        // show_images is turned on so the detail loads its thumbnail, and mThumb is awaited before
        // the share is tapped.
        new PrefsHelper(RuntimeEnvironment.getApplication()).edit().putBoolean("show_images", true).commit();
        NetCaseDetailActivity activity = openLoaded("1");
        // Case 1 shows 100 points left; after one share credits the user 5, reopening the case
        // shows 95.
        assertEquals("100\n剩余草籽", text(activity, R.id.detail_share_money_current_point));
        assertEquals(R.drawable.level_logo_2, shadowOf(activity.findViewById(R.id.detail_share_money_mission_level)
                .getBackground()).getCreatedFromResId());
        assertEquals("http://portal.example/page/case/1.html",
                shadowOf((WebView) activity.findViewById(R.id.detail_share_money_content)).getLastLoadedUrl());
        assertEquals("立即转发", text(activity, R.id.detail_net_case_action));
        waitFor(() -> activity.mThumb != null);

        Intent share = tapAction(activity);
        assertEquals("http://portal.example/share/1", share.getStringExtra(SharePanelActivity.INTENT_KEY_URL));
        shareThroughPanel(activity, share);
        assertEquals("已分享", waitForToast());
        assertEquals(5, user.getIntValue("point"));
        // A paid share records its time, so the ten-minute gap starts from it.
        assertTrue(new PrefsHelper(activity).getLong("last_share_time", 0) > 0);
        assertEquals("95\n剩余草籽", text(openLoaded("1"), R.id.detail_share_money_current_point));
    }

    @Test
    public void aPaidShareWaitsTenMinutesButAFreeOneDoesNot() {
        JSONObject user = login("13800000001", "secret1");
        // The last share was 9 minutes ago, inside the 10-minute gap, so paid case 4 refuses with
        // a toast and starts nothing; at 11 minutes, set below, the same tap starts the share.
        long last = System.currentTimeMillis() - 9 * 60 * 1000;
        setLastShareTime(last);
        NetCaseDetailActivity paid = openLoaded("4");
        paid.findViewById(R.id.detail_net_case_action).performClick();
        assertEquals("转发间隔10分钟后才能转发下一个任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paid).getNextStartedActivityForResult());

        // Case 2 offers a free share instead, and completing it leaves both last_share_time and
        // the user's points unchanged.
        NetCaseDetailActivity soldOut = openLoaded("2");
        assertEquals("无偿转发", text(soldOut, R.id.detail_net_case_action));
        Intent share = tapAction(soldOut);
        assertEquals("http://portal.example/share/free/2", share.getStringExtra(SharePanelActivity.INTENT_KEY_URL));
        shareThroughPanel(soldOut, share);
        assertEquals(last, new PrefsHelper(soldOut).getLong("last_share_time", 0));
        assertEquals(0, user.getIntValue("point"));

        setLastShareTime(System.currentTimeMillis() - 11 * 60 * 1000);
        assertNotNull(tapAction(paid));
    }

    @Test
    public void attentionChecksTheConfirmationCode() {
        JSONObject user = login("13800000001", "secret1");
        NetCaseDetailActivity activity = openLoaded("13");
        assertEquals("关注奖励：10", text(activity, R.id.detail_attention_reward));
        TextView code = (TextView) activity.findViewById(R.id.detail_net_case_input);
        // An empty code, a wrong code and the right code give the three toasts in this order; only
        // the last credits the 10-point reward.
        String[] codes = {"", "6666", "8888"};
        String[] toasts = {"请按照操作输入确认码后再保存", "确认码不正确", "已确认关注"};
        for (int i = 0; i < codes.length; i++) {
            code.setText(codes[i]);
            ShadowToast.reset();
            activity.findViewById(R.id.detail_net_case_action).performClick();
            assertEquals(toasts[i], waitForToast());
        }
        assertEquals(10, user.getIntValue("point"));
        // Once the case is confirmed, reopening case 13 hides its bottom bar.
        assertEquals(View.GONE, openLoaded("13").findViewById(R.id.detail_net_case_bottom_bar).getVisibility());
    }

    @Test
    public void refreshAfterAnErrorLoadsThePageIntoTheNewLayout() {
        // Opened without login, the load fails into the error layout, detected by waiting for
        // error_refresh; logging in afterwards and tapping refresh loads the case into the web
        // view of the replaced layout.
        NetCaseDetailActivity activity = open("1");
        waitFor(() -> activity.findViewById(R.id.error_refresh) != null);
        login("13800000001", "secret1");
        activity.findViewById(R.id.error_refresh).performClick();
        waitFor(() -> activity.mNetCase != null);
        assertEquals("http://portal.example/page/case/1.html",
                shadowOf((WebView) activity.findViewById(R.id.detail_share_money_content)).getLastLoadedUrl());
    }

    @Test
    public void aMissingOrUnknownCaseIsReported() {
        login("13800000001", "secret1");
        // An empty id finishes the screen at once with a toast, while an unknown id loads and
        // shows the server's message in the error layout.
        assertTrue(open("").isFinishing());
        assertEquals("错误的网赚信息", ShadowToast.getTextOfLatestToast());
        NetCaseDetailActivity unknown = open("99");
        waitFor(() -> unknown.findViewById(R.id.error_message) != null);
        assertEquals("网赚不存在", text(unknown, R.id.error_message));
    }
}
