/*
 * Tests the share panel that sends a link to WeChat. Each of its three buttons starts a WeChat
 * activity with its own scene number and the link. The panel's result depends on whether any
 * answer reported success, and without WeChat installed a failure toast shows. The helpers find
 * buttons by text through the view tree, and play WeChat's reply by building the app's
 * WXEntryActivity with response extras.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galdedor.android.AppTest;
import com.galdedor.android.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SharePanelActivityTest extends AppTest {

    private static SharePanelActivity open() {
        // The title and URL extras are what the panel forwards to WeChat.
        return start(SharePanelActivity.class, new Intent().putExtra(SharePanelActivity.INTENT_KEY_TITLE, "分享网赚1")
                .putExtra(SharePanelActivity.INTENT_KEY_URL, "http://portal.example/share/1"));
    }

    /** Taps the panel's button with the text. */
    static void click(Activity panel, String text) {
        click(panel.findViewById(android.R.id.content), text);
    }

    /**
     * A depth-first walk that clicks every button whose text matches, not only the first.
     */
    private static void click(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Plays WeChat's answer to the app. */
    static void answerFromWeChat(int errCode) {
        // The extras stand in for a WeChat response that carries the given error code.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("wx_resp_type", 2).putExtra("wx_resp_errcode", errCode)).setup();
        // Idling the main looper runs the toast the reply posts, so it can be read at once.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachButtonSendsToWeChatAndItsSuccessAnswersOk() {
        SharePanelActivity panel = open();
        String[] buttons = {"微信好友", "朋友圈", "收藏"};
        // The scene number equals the button's position: 0, 1 and 2 in the order listed.
        for (int scene = 0; scene < 3; scene++) {
            click(panel, buttons[scene]);
            Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
            assertEquals(scene, wx.getIntExtra("wx_scene", -1));
            assertEquals("http://portal.example/share/1", wx.getStringExtra("wx_url"));
        }
        // Code 0 gives the success toast, and after that cancelling closes the panel with
        // RESULT_OK.
        answerFromWeChat(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(panel, "取消");
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
    }

    @Test
    public void otherAnswersShowTheirToastAndCancelAnswersCanceled() {
        SharePanelActivity panel = open();
        click(panel, "朋友圈");
        // Each code maps to the toast at the same index, and none of them counts as success.
        int[] codes = {-2, -4, -1};
        String[] toasts = {"分享取消", "分享被拒绝", "分享返回"};
        for (int i = 0; i < codes.length; i++) {
            answerFromWeChat(codes[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        click(panel, "取消");
        // With no success answer, closing the panel gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(panel).getResultCode());
    }

    @Test
    public void withoutWeChatTheFailureShows() {
        // With activity checking on, starting an intent that nothing resolves throws, which the
        // panel shows as WeChat missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(open(), "微信好友");
        assertEquals("请求微信失败，请确认微信是否安装", ShadowToast.getTextOfLatestToast());
        // The failed start records no intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
