/*
 * Tests the screen that shows a web page from the intent's data URI. The title comes from the
 * TITLE extra when given and otherwise from the page. Back first steps back through the web view's
 * history, and only web schemes are loaded. open builds the intent and starts the screen, and
 * pressBack sends the down and up key events of one back press.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galdedor.android.AppTest;

import org.junit.Test;

public class HtmlViewActivityTest extends AppTest {

    private static HtmlViewActivity open(String url, String title) {
        Intent intent = new Intent().setData(Uri.parse(url));
        if (title != null) {
            intent.putExtra(HtmlViewActivity.TITLE, title);
        }
        return start(HtmlViewActivity.class, intent);
    }

    private static void pressBack(HtmlViewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsThePageAndBackGoesBackInItsHistoryFirst() {
        HtmlViewActivity activity = open("http://wifi.example/page/about.html", "小草介绍");
        WebView web = (WebView) activity.getTopView();
        assertEquals("http://wifi.example/page/about.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("小草介绍", activity.getSupportActionBar().getTitle());
        // A title reported later by the page does not replace the one given in the extra.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "关于");
        assertEquals("小草介绍", activity.getSupportActionBar().getTitle());

        // the pages the web view has shown: this one, then a link followed from it
        shadowOf(web).pushEntryToHistory("http://wifi.example/page/about.html");
        shadowOf(web).pushEntryToHistory("http://wifi.example/page/more.html");
        // With two history entries, the first back goes back once inside the web view and the
        // screen stays open. The second back finishes the screen.
        pressBack(activity);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleFromThePageAndOnlyWebSchemesLoad() {
        HtmlViewActivity activity = open("https://wifi.example/page/sign.html", null);
        WebView web = (WebView) activity.getTopView();
        assertEquals("https://wifi.example/page/sign.html", shadowOf(web).getLastLoadedUrl());
        // Without a TITLE extra, the page's own title becomes the action bar title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "规则");
        assertEquals("规则", activity.getSupportActionBar().getTitle());

        // A file URI is not loaded: the web view has no last loaded URL at all.
        assertNull(shadowOf((WebView) open("file:///sdcard/a.html", "本地").getTopView()).getLastLoadedUrl());
    }
}
