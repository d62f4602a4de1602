/*
 * Drives NetCaseListActivity, whose type extra picks the list: 1 for share cases, 2 for attention
 * cases, while 4 is refused. Pages load asynchronously, so the inner ListView of the
 * pull-to-refresh view is read only after waiting for its adapter count. The tests cover the
 * points subtitle, row flags and icons for hot, sold-out, overdue and forwarded cases, paging to
 * the end, pull to refresh reloading page one, item clicks starting the detail for result with the
 * case id, and the login refusal.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NetCaseListActivityTest extends AppTest {

    private static NetCaseListActivity open(int type) {
        return start(NetCaseListActivity.class, new Intent().putExtra(NetCaseListActivity.INTENT_KEY_TYPE, type));
    }

    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Selecting the second-to-last adapter position brings the end into view so the next page
     * loads; count is the expected adapter total afterwards, for example 11 becoming 12.
     */
    private static void scrollToEnd(ListView list, int count) {
        list.setSelection(list.getAdapter().getCount() - 2);
        waitFor(() -> list.getAdapter().getCount() == count);
    }

    @Test
    public void shareListShowsPointsRowsAndPagesToTheEnd() {
        state.credit(login("13800000001", "secret1"), 42);
        NetCaseListActivity activity = open(1);
        ListView list = activity.mShareMoneyListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("草籽：42", activity.getSupportActionBar().getSubtitle());

        // Rows 0 to 2 are the hot, sold-out and overdue cases; the sold-out row greys its WeChat
        // icon, while the overdue row keeps it enabled.
        View hot = list.getChildAt(0);
        assertEquals("分享网赚1", text(hot, R.id.item_share_money_title));
        assertTrue(text(hot, R.id.item_share_money_time).startsWith("剩余"));
        assertEquals(R.drawable.flag_item_hot_net_case, image(hot, R.id.item_share_money_start_flag));
        View soldOut = list.getChildAt(1);
        assertEquals(R.drawable.flag_net_case_soldout, image(soldOut, R.id.item_share_money_status_pic));
        assertEquals(R.drawable.ic_wechat_disable, image(soldOut, R.id.item_share_money_icon_wx_message));
        View overdue = list.getChildAt(2);
        assertEquals("已过期", text(overdue, R.id.item_share_money_time));
        assertEquals(R.drawable.flag_net_case_overdue, image(overdue, R.id.item_share_money_status_pic));
        assertEquals(R.drawable.ic_wechat, image(overdue, R.id.item_share_money_icon_wx_message));

        scrollToEnd(list, 12);
        // Ids follow list order from 1, so clicking position p opens case p + 1; for example,
        // position 9 opens case 10.
        int position = list.getFirstVisiblePosition();
        list.performItemClick(list.getChildAt(0), position, 0);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(String.valueOf(position + 1), detail.getStringExtra(NetCaseDetailActivity.INTENT_KEY_NET_CASE_ID));
    }

    @Test
    public void pullToRefreshReloadsFromTheFirstPage() throws Exception {
        String userId = login("13800000001", "secret1").getString("userId");
        NetCaseListActivity activity = open(1);
        ListView list = activity.mShareMoneyListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 11);
        // A forward of case 1 by this user is recorded before the pull, so the reloaded first row
        // shows the done flag, a count of one, and a disabled forward icon.
        ForwardRecordActivityTest.forward(userId, "1");
        ListAdapter before = list.getAdapter();
        pullToRefresh(activity.mShareMoneyListView);
        // A refresh installs a new adapter, so waiting for the adapter instance to change shows
        // that page one reloaded.
        waitFor(() -> list.getAdapter() != before);
        View done = list.getChildAt(0);
        assertEquals(R.drawable.flag_item_done_net_case, image(done, R.id.item_share_money_start_flag));
        assertEquals("1人转发", text(done, R.id.item_share_money_forward_count));
        assertEquals(R.drawable.ic_forward_disable, image(done, R.id.item_share_money_icon_forward));
        // Paging must still reach the end after a refresh.
        scrollToEnd(list, 12);
    }

    @Test
    public void attentionListOpensItsCasesAndOtherTypesAreRefused() {
        login("13800000001", "secret1");
        NetCaseListActivity activity = open(2);
        ListView list = activity.mShareMoneyListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The attention list has two rows, and the second one opens case 14.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("14", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra(NetCaseDetailActivity.INTENT_KEY_NET_CASE_ID));

        // An unsupported type finishes the screen at once with a toast.
        assertTrue(open(4).isFinishing());
        assertEquals("网赚类型不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLoginTheServersRefusalShowsAndTheListStaysEmpty() {
        // Without login the server refuses the load and the adapter stays at zero rows.
        ListView list = open(1).mShareMoneyListView.getRefreshableView();
        assertEquals("请先登录", waitForToast());
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
