/*
 * Runs the recommend flow end to end: the user logs in, opens the first case from the recommend
 * list, checks the detail screen's values and page, shares it through the panel, and earns points.
 * A pull-to-refresh on the same list then shows that case marked as done. The list activity and
 * the detail activity are started one after the other, so the intent the list fires is passed
 * straight to the detail screen.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;

public class RecommendActivityTest extends AppTest {

    @Test
    public void recommendFromTheListCreditsTheUserAndRefreshShowsItDone() {
        JSONObject user = login("13800000001", "secret1");
        RecommendActivity list = start(RecommendActivity.class, new Intent());
        ListView rows = list.mListView.getRefreshableView();
        // The list fills from an asynchronous request, so rows exist only once the adapter reaches
        // the stub's three entries.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        // Before any recommend, the first row's mark is INVISIBLE, not GONE, so the row keeps its
        // layout either way.
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.item_recommend_mark).getVisibility());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // getNextStartedActivityForResult consumes the recorded intent, so it is read once and
        // reused to start the detail screen.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RecommendDetailActivity.class.getName(), open.getComponent().getClassName());

        RecommendDetailActivity detail = start(RecommendDetailActivity.class, open);
        // mNetCase is set only when the case request returns, so the field checks below must wait
        // for it.
        waitFor(() -> detail.mNetCase != null);
        assertEquals("100", text(detail, R.id.free));
        assertEquals("20", text(detail, R.id.deal_reward));
        assertEquals("http://wifi.portal.example/page/case/15.html",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("立即推荐", text(detail, R.id.detail_net_case_action));
        Intent share = RecommendDetailActivityTest.recommend(detail);
        assertEquals("http://wifi.portal.example/share/15", share.getStringExtra(SharePanelActivity.INTENT_KEY_URL));
        // The share bitmap is expected to match the stub picture scaled to 64 by 64 with filtering
        // on, since sameAs compares every pixel.
        Bitmap picture = Bitmap.createScaledBitmap(BitmapFactory.decodeFile("stubs/apistub/pic/case.png"), 64, 64, true);
        assertTrue(picture.sameAs(share.getParcelableExtra(SharePanelActivity.INTENT_KEY_BITMAP)));
        // Completing the share through the panel is what credits the user; the point total is read
        // from the same user record that login returned.
        NetCaseDetailActivityTest.shareThroughPanel(detail, share);
        assertEquals("已推荐", waitForToast());
        assertEquals(5, user.getIntValue("point"));

        // Refresh swaps in a new adapter, so keeping the old instance lets the wait end only when
        // the reloaded list is in place rather than matching the stale one.
        ListAdapter before = rows.getAdapter();
        pullToRefresh(list.mListView);
        waitFor(() -> rows.getAdapter() != before);
        // The refreshed first row now shows its mark while the row count stays at three.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.item_recommend_mark).getVisibility());
        assertEquals(3, rows.getAdapter().getCount());
    }
}
