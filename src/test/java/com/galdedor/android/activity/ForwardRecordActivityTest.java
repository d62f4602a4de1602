/*
 * Tests the list of cases the user has forwarded. forward records cases through the app's own
 * request on a worker thread, and the user centre then opens the records screen. The test checks
 * the rows, the loading of the last page, pull-to-refresh and clearing. The list sits inside a
 * pull-to-refresh view, so the test works on its inner ListView and watches the adapter, which the
 * screen replaces when it refreshes.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdedor.android.AppTest;
import com.galdedor.android.R;
import com.galdedor.android.model.ForwardRecordItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AsyncHttpClient;
import unnamed.EmptyResponseHandler;
import unnamed.GrassApi;

public class ForwardRecordActivityTest extends AppTest {

    /** The user forwards the cases through the app's request (answered at once off the main thread). */
    static void forward(String userId, String... ids) throws InterruptedException {
        // Requests go out in the order of ids. join returns only after the last one, so every
        // record exists before any screen asks for the list.
        Thread thread = new Thread(() -> {
            for (String id : ids) {
                GrassApi.requestForwardNetCase(new AsyncHttpClient(), new EmptyResponseHandler(), id, userId);
            }
        });
        thread.start();
        thread.join();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsPageRefreshAndClear() throws Exception {
        String userId = login("13800000001", "secret1").getString("userId");
        // Eleven cases are forwarded, which is why the list is expected to hold 11 rows.
        forward(userId, "1", "4", "5", "6", "7", "8", "9", "10", "11", "12", "15");
        start(UserCenterActivity.class, new Intent()).findViewById(R.id.invite_forward).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForwardRecordActivity.class.getName(), intent.getComponent().getClassName());
        ForwardRecordActivity activity = start(ForwardRecordActivity.class, intent);
        ListView list = activity.mForwardListView.getRefreshableView();
        // The first row shows its type label, a points line with 5, a view count of 0 and a hidden
        // timeout marker. The second row has a different type label.
        waitFor(() -> list.getAdapter().getCount() == 11);
        View recommend = list.getChildAt(0);
        assertEquals("商品网赚", text(recommend, R.id.item_type));
        assertEquals("获得草籽： 5", text(recommend, R.id.item_point));
        assertEquals("总浏览数： 0", text(recommend, R.id.item_view_count));
        assertEquals(View.GONE, recommend.findViewById(R.id.item_timeout).getVisibility());
        assertEquals("分享网赚", text(list.getChildAt(1), R.id.item_type));
        // Scrolling near the end makes the screen load the rest. The count stays 11, but item 10
        // must now be present before its title is read.
        list.setSelection(list.getAdapter().getCount() - 2);
        waitFor(() -> list.getAdapter().getCount() == 11 && list.getAdapter().getItem(10) != null);
        assertEquals("分享网赚1", ((ForwardRecordItem) list.getAdapter().getItem(10)).netCase_title);

        list.setSelection(0);
        // The current adapter is kept so the refresh can be detected by the screen swapping in a
        // new one.
        ListAdapter before = list.getAdapter();
        // The list must be back at the top before the pull is simulated.
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        pullToRefresh(activity.mForwardListView);
        waitFor(() -> list.getAdapter() != before);
        assertEquals(11, list.getAdapter().getCount());

        activity.findViewById(R.id.forward_record_clear).performClick();
        assertEquals("删除成功！", waitForToast());
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Clearing empties the list. Toasts are cleared so the toast after the next refresh can
        // only be the one for an empty record list.
        ShadowToast.reset();
        pullToRefresh(activity.mForwardListView);
        assertEquals("暂时没有转发记录", waitForToast());
    }
}
