/*
 * Robolectric tests of WithdrawActivity against the local API server. They cover the balance, the
 * account rows with an icon per account type, the error page whose refresh reloads, and deleting
 * an account by a confirmed long press. Points and accounts go into the server state before the
 * activity starts. Each test then waits for the list, because the activity loads it
 * asynchronously.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WithdrawActivityTest extends AppTest {

    /**
     * Gives null while the view is absent, so waitFor can poll for a text before the error page
     * has been inflated.
     */
    private static String text(WithdrawActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsBalanceAndAccountsWithTheirIcons() {
        JSONObject user = login("13800000001", "secret1");
        state.credit(user, 500);
        // The second argument is the account type. Types 1, 2 and 3 must give the alipay, bank and
        // weixin icons checked below, in the order the accounts were added.
        addAccount(user, "1", "支付宝", "a@example.com");
        addAccount(user, "2", "招商银行", "6225000011112222");
        addAccount(user, "3", "微信", "wx_zhang");
        WithdrawActivity activity = start(WithdrawActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.withdraw_account_list);
        waitFor(() -> list.getCount() == 3);
        assertEquals("500", text(activity, R.id.withdraw_credit_num));
        String[] titles = {"支付宝", "招商银行", "微信"};
        int[] icons = {R.drawable.tg_withdraw_alipay, R.drawable.tg_withdraw_bank, R.drawable.tg_withdraw_weixin};
        for (int i = 0; i < 3; i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.withdraw_bank_title);
            assertEquals(titles[i], title.getText().toString());
            // The icon is the title's left compound drawable, index 0 of getCompoundDrawables,
            // compared by the resource id it was created from.
            assertEquals(icons[i], shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());
        }
    }

    @Test
    public void failedLoadShowsTheErrorPageWhoseRefreshReloads() {
        JSONObject user = login("13800000001", "secret1");
        state.credit(user, 70);
        // Port 1 sends the app's HTTP traffic, which follows http.proxyPort, to a port with
        // nothing behind it, so the first load fails. The port is set back to the server's before
        // refresh is tapped.
        System.setProperty("http.proxyPort", "1");
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        waitFor(() -> "个人信息获取失败，请稍后重试！".equals(text(controller.get(), R.id.error_message)));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        controller.get().findViewById(R.id.error_refresh).performClick();
        // 70 can only appear after the refresh reloaded from the server, since the first load
        // never got the balance.
        waitFor(() -> "70".equals(text(controller.get(), R.id.withdraw_credit_num)));
    }

    @Test
    public void longPressDeletesTheAccountOnlyWhenConfirmed() {
        JSONObject user = login("13800000001", "secret1");
        addAccount(user, "1", "支付宝", "a@example.com");
        String bank = addAccount(user, "2", "招商银行", "6225000011112222");
        WithdrawActivity activity = start(WithdrawActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.withdraw_account_list);
        waitFor(() -> list.getCount() == 2);

        // A long press answered with the negative button must delete nothing. The second long
        // press is confirmed and removes row 0, the account added first, which leaves the bank
        // account.
        longPress(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        longPress(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", waitForToast());
        assertEquals(1, list.getCount());
        assertEquals("招商银行", ((TextView) list.getChildAt(0).findViewById(R.id.withdraw_bank_title)).getText());
        // The server's own count is checked as well, so a row removed only on screen would not
        // pass.
        assertEquals(1, state.call("point.selUserBankAccount", Map.of("userId", user.getString("userId")))
                .getJSONObject("data").getIntValue("count"));

        // gone on the server meanwhile: its refusal shows and the row stays
        state.call("point.doDelUserBankAccountById", Map.of("userId", user.getString("userId"), "accountId", bank));
        longPress(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal arrives asynchronously, so the toast is polled for. Its text is the failure
        // that point.doDelUserBankAccountById gives when no account of that id belongs to the
        // user.
        waitFor(() -> "提现账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getCount());
    }
}
