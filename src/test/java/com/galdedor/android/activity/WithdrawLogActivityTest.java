/*
 * Robolectric tests of WithdrawLogActivity's two tabs of cash requests, pending and done. Each tab
 * is a WithdrawLogFragment with a pull-to-refresh list. The tests cover paging, pull to refresh
 * and deletion by long press. Requests are made directly on the server through state.call, before
 * or while the screen runs. Tabs are found by their fragment tags, so the done tab only exists
 * once it has been selected.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;
import com.galdedor.android.fragment.WithdrawLogFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ParamEncryptor;

public class WithdrawLogActivityTest extends AppTest {

    /** A cash request of the user in the server; gives its id. */
    private String cash(JSONObject user, String account, int points) {
        String userId = user.getString("userId");
        state.call("cachRequest.doAddCachRequest", Map.of("userId", userId, "accountId", account,
                "point", String.valueOf(points)));
        return ParamEncryptor.decryptText(state.call("cachRequest.selCachRequest", Map.of("userId", userId,
                "status", "0")).getJSONObject("data").getJSONArray("array").getJSONObject(0).getString("id"));
    }

    private static WithdrawLogFragment tab(WithdrawLogActivity activity, String tag) {
        return (WithdrawLogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static ListView list(WithdrawLogActivity activity, String tag) {
        WithdrawLogFragment tab = tab(activity, tag);
        // Null until the fragment and its pull-to-refresh view exist, which lets waitFor poll for
        // a tab that has not been created yet.
        return tab == null || tab.withdraw_log_list == null ? null : tab.withdraw_log_list.getRefreshableView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRequestsInProgressAndDoneInPagesOfTen() {
        JSONObject user = login("13800000001", "secret1");
        state.credit(user, 1000);
        String account = addAccount(user, "2", "招商银行", "6225000011112222");
        // The 50-point request is paid, so it moves to status 1 and the done tab, while the 12
        // later ones stay pending. 1000 covers all of them: 50 plus 1 to 12, which sum to 78.
        state.pay(cash(user, account, 50));
        for (int i = 1; i <= 12; i++) {
            cash(user, account, i);
        }
        WithdrawActivity withdraw = start(WithdrawActivity.class, new Intent());
        // The balance tap on the withdraw screen opens the log, and its recorded intent is used to
        // start it.
        withdraw.findViewById(R.id.withdraw_credit).performClick();
        WithdrawLogActivity activity = start(WithdrawLogActivity.class, shadowOf(withdraw).getNextStartedActivity());
        ListView doing = list(activity, "TAB_DOING");
        // Twelve pending requests do not fit one page of ten. The count first settles at 11 and
        // reaches 12 only after scrolling near the end fetches the next page. Rows are newest
        // first, so row 0 is the 12-point request.
        waitFor(() -> doing.getCount() == 11);
        View row = doing.getChildAt(0);
        assertEquals("6225000011112222", text(row, R.id.withdraw_log_title));
        assertEquals("12", text(row, R.id.withdraw_log_money));
        // 16 characters is the length of the yyyy-MM-dd HH:mm time that the server stamps on each
        // request.
        assertEquals(16, text(row, R.id.withdraw_log_date).length());
        assertEquals(R.drawable.tg_account_bank,
                shadowOf(((ImageView) row.findViewById(R.id.withdraw_log_icon)).getDrawable()).getCreatedFromResId());
        doing.setSelection(doing.getCount() - 2);
        waitFor(() -> doing.getCount() == 12);

        // Selecting the second tab creates the done fragment, so both the fragment and its first
        // item are waited for.
        activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(1));
        waitFor(() -> list(activity, "TAB_DONE") != null && list(activity, "TAB_DONE").getItemAtPosition(0) != null);
        // Only the paid 50-point request counts as done.
        assertEquals("50", text(list(activity, "TAB_DONE").getChildAt(0), R.id.withdraw_log_money));
        assertEquals(1, list(activity, "TAB_DONE").getCount());
    }

    @Test
    public void pullToRefreshShowsNewRequests() {
        JSONObject user = login("13800000001", "secret1");
        state.credit(user, 100);
        WithdrawLogActivity activity = start(WithdrawLogActivity.class, new Intent());
        ListView doing = list(activity, "TAB_DOING");
        // With no requests, the pull ends in the empty-list toast, because selCachRequest answers
        // without data when nothing matches. A request added afterwards must appear on the next
        // pull.
        waitFor(() -> doing.getCount() == 0);
        pullToRefresh(tab(activity, "TAB_DOING").withdraw_log_list);
        assertEquals("暂时没有提现记录", waitForToast());
        cash(user, addAccount(user, "1", "支付宝", "a@example.com"), 20);
        pullToRefresh(tab(activity, "TAB_DOING").withdraw_log_list);
        waitFor(() -> doing.getCount() == 1);
        assertEquals("20", text(doing.getChildAt(0), R.id.withdraw_log_money));
    }

    @Test
    public void longPressDeletesTheRequestOnlyWhenConfirmedAndFreesItsPoints() {
        JSONObject user = login("13800000001", "secret1");
        state.credit(user, 100);
        String account = addAccount(user, "1", "支付宝", "a@example.com");
        // The first request holds 30 points and the second 20, so 50 of the 100 are free and 50
        // locked.
        String first = cash(user, account, 30);
        cash(user, account, 20);
        WithdrawLogActivity activity = start(WithdrawLogActivity.class, new Intent());
        ListView doing = list(activity, "TAB_DOING");
        waitFor(() -> doing.getCount() == 2);

        longPress(doing, 0);
        // A cancelled dialog must leave the request alone; only the confirmed second long press
        // deletes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        longPress(doing, 0);
        // Row 0 is the newest, the 20-point request. Deleting it returns its points: point goes
        // from 50 to 70 and pointLocked from 50 to 30, and the 30-point row remains.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", waitForToast());
        // The list reloads after the deletion, so the test waits for a row before counting.
        waitFor(() -> doing.getItemAtPosition(0) != null);
        assertEquals(1, doing.getCount());
        assertEquals("30", text(doing.getChildAt(0), R.id.withdraw_log_money));
        assertEquals(70, user.getIntValue("point"));
        assertEquals(30, user.getIntValue("pointLocked"));

        // gone on the server meanwhile: its refusal shows
        state.call("cachRequest.doDelCashRequest", Map.of("userId", user.getString("userId"), "id", first));
        longPress(doing, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The text polled for is the failure doDelCashRequest gives when no request of that id and
        // user is left.
        waitFor(() -> "提现记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
