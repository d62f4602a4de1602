/*
 * Drives the notices screen. The activity field holds the screen the current test opened. The
 * helpers read rows through the pull-to-refresh view's inner ListView, whose adapter is a
 * NotificationAdapter wrapping the notices' own adapter. openNotices must run before the helpers;
 * it waits until 10 notices have loaded and rows are laid out. The tests cover paging, expanding a
 * notice and marking it read on the server only once, the view-all button opening
 * HtmlViewActivity, and the empty state and refusals on refresh.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;
import com.galdedor.android.adapter.NotificationAdapter;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserSession;

public class NotificationCenterActivityTest extends AppTest {

    /**
     * Every helper reads this field, so none may be called before a test has started a screen.
     */
    private NotificationCenterActivity activity;

    private ListView list() {
        return activity.mNoticeListView.getRefreshableView();
    }

    private NotificationAdapter adapter() {
        return (NotificationAdapter) list().getAdapter();
    }

    private View row(int i) {
        // Converts an adapter position to a child index by subtracting the first visible position,
        // since ListView keeps children only for visible rows; a row scrolled out of view gives
        // null.
        return list().getChildAt(i - list().getFirstVisiblePosition());
    }

    private String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }

    private int icon(int row) {
        return shadowOf(((ImageView) row(row).findViewById(R.id.notice_logo)).getDrawable()).getCreatedFromResId();
    }

    private int titleColor(int row) {
        return ((TextView) row(row).findViewById(R.id.notice_title)).getCurrentTextColor();
    }

    /** The notices screen, its first page shown. */
    private void openNotices() {
        activity = start(NotificationCenterActivity.class, new Intent());
        // The wrapped adapter counts notices only, while the outer count is one more: 11 for 10
        // notices, as checked below.
        waitFor(() -> adapter().getWrappedAdapter().getCount() == 10 && list().getChildCount() > 0);
    }

    @Test
    public void noticesLoadInPagesUntilTheLast() {
        login("13800000001", "secret1");
        openNotices();
        assertEquals(11, adapter().getCount());
        assertEquals("系统通知1", text(0, R.id.notice_title));
        assertEquals("2026-12-01 09:00", text(0, R.id.notice_time));
        assertEquals(R.drawable.notice_unread, icon(0));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // Bringing the end into view loads page two, which holds one notice here, so the wrapped
        // count becomes 12.
        list().setSelection(adapter().getCount() - 2);
        waitFor(() -> adapter().getWrappedAdapter().getCount() == 12);
        assertEquals(12, adapter().getCount());
    }

    @Test
    public void openingANoticeMarksItReadOnce() {
        JSONObject user = login("13800000001", "secret1");
        List<JSONObject> notices = state.notices(user.getString("userId"));
        openNotices();
        View content = row(0).findViewById(R.id.content_block);
        // Tapping a title block toggles its content block; the first opening shows the content,
        // greys the title, switches the icon to read, and sends the read mark that the server
        // state records as 1.
        row(0).findViewById(R.id.title_block).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("这是第1条通知的内容。", text(0, R.id.notice_content));
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.gray), titleColor(0));
        assertEquals(R.drawable.notice_readed, icon(0));
        waitFor(() -> "1".equals(notices.get(0).get("readMark")));

        // read already: closing and opening again send nothing
        notices.get(0).put("readMark", "0");
        row(0).findViewById(R.id.title_block).performClick();
        assertEquals(View.GONE, content.getVisibility());
        row(0).findViewById(R.id.title_block).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        row(1).findViewById(R.id.title_block).performClick();
        waitFor(() -> "1".equals(notices.get(1).get("readMark")));
        assertEquals("0", notices.get(0).get("readMark"));

        // a pull loads page 1 again, the server's marks with it; so does the home screen's count
        NotificationAdapter before = adapter();
        // The pull replaces the adapter, so waiting for a new instance with laid-out rows shows
        // page one reloaded; row 0 comes back unread because its server mark is 0, and row 1 stays
        // read.
        pullToRefresh(activity.mNoticeListView);
        waitFor(() -> adapter() != before && list().getChildCount() > 0);
        assertEquals(11, adapter().getCount());
        assertEquals(R.drawable.notice_readed, icon(1));
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.gray), titleColor(1));
        assertEquals(R.drawable.notice_unread, icon(0));
        // The home screen's notice label reflects the same server data, showing 11.
        IndexActivity home = start(IndexActivity.class, new Intent());
        TextView count = (TextView) home.findViewById(R.id.tg_notification);
        waitFor(() -> "通知（11）".equals(count.getText().toString()));
    }

    @Test
    public void viewAllOpensTheNoticesPage() {
        login("13800000001", "secret1");
        openNotices();
        View viewAll = row(0).findViewById(R.id.view_all);
        row(0).findViewById(R.id.title_block).performClick();
        // The view-all button shows only on an expanded notice that has a page; tapping it opens
        // HtmlViewActivity with that page as the intent data.
        assertEquals(View.VISIBLE, viewAll.getVisibility());
        viewAll.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://wifi.example/page/notice/1.html", page.getDataString());

        row(0).findViewById(R.id.title_block).performClick();
        assertEquals(View.GONE, viewAll.getVisibility());
        // without a url the button stays hidden
        row(1).findViewById(R.id.title_block).performClick();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.content_block).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.view_all).getVisibility());
    }

    @Test
    public void noNoticesShowTheEmptyViewAndARefreshSaysSo() {
        JSONObject user = login("13800000001", "secret1");
        // With the user's notices cleared, the first load leaves the adapter at 0 with no extra
        // entry and the empty view shown; a pull then reports the empty result in a toast.
        state.notices(user.getString("userId")).clear();
        activity = start(NotificationCenterActivity.class, new Intent());
        waitFor(() -> adapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        pullToRefresh(activity.mNoticeListView);
        assertEquals("暂时没有通知", waitForToast());

        // a user the server doesn't know gets its message
        ShadowToast.reset();
        // Pointing the session's userId at an id the server does not know makes the next pull come
        // back with the login refusal.
        UserSession.getInstance(activity).userId = "unknown";
        pullToRefresh(activity.mNoticeListView);
        assertEquals("请先登录", waitForToast());
    }
}
