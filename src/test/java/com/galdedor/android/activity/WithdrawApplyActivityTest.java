/*
 * Robolectric tests of WithdrawApplyActivity: applying from an account picked in WithdrawActivity,
 * and the refusal of bad or too large amounts. The first test starts the apply screen with the
 * exact intent that WithdrawActivity's row click started, so the extras travel the app's real
 * path. The second test builds the WithdrawApplyModel extra by hand. Amounts pass a local check
 * first and then the server's, which moves accepted points from point to pointLocked.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;
import com.galdedor.android.model.WithdrawApplyModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WithdrawApplyActivityTest extends AppTest {

    @Test
    public void applyingFromAnAccountLowersTheBalance() {
        JSONObject user = login("13800000001", "secret1");
        state.credit(user, 500);
        addAccount(user, "2", "招商银行", "6225000011112222");
        ActivityController<WithdrawActivity> withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup();
        ListView list = (ListView) withdraw.get().findViewById(R.id.withdraw_account_list);
        waitFor(() -> list.getCount() == 1);
        // The row click makes WithdrawActivity start the apply screen; that recorded intent is
        // what starts the apply screen next.
        list.performItemClick(list.getChildAt(0), 0, 0);

        WithdrawApplyActivity apply = start(WithdrawApplyActivity.class,
                shadowOf(withdraw.get()).getNextStartedActivity());
        assertEquals(R.drawable.tg_account_bank,
                shadowOf(((ImageView) apply.findViewById(R.id.withdraw_apply_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("招商银行", text(apply, R.id.withdraw_apply_title));
        assertEquals("6225000011112222", text(apply, R.id.withdraw_apply_account));
        // Of the 500 credited, applying for 200 leaves 300 free and 200 locked on the server.
        apply.withdraw_apply_money.setText("200");
        apply.findViewById(R.id.withdraw_apply_submit).performClick();
        assertEquals("提现成功", waitForToast());
        waitFor(apply::isFinishing);

        // Pausing and resuming the list screen must make it load the balance again; 300 shows only
        // after that reload.
        withdraw.pause().resume();
        waitFor(() -> "300".equals(text(withdraw.get(), R.id.withdraw_credit_num)));
        // The user record returned by login is read directly, so the 200 locked points are checked
        // on the server side without another request.
        assertEquals(200, user.getIntValue("pointLocked"));
    }

    @Test
    public void wrongAmountsAndAmountsBeyondTheFreePointsAreRefused() {
        JSONObject user = login("13800000001", "secret1");
        state.credit(user, 500);
        WithdrawApplyModel model = new WithdrawApplyModel();
        model.bankAccountId = addAccount(user, "1", "支付宝", "a@example.com");
        model.type = 1;
        WithdrawApplyActivity apply = start(WithdrawApplyActivity.class,
                new Intent().putExtra(WithdrawApplyActivity.INTENT_WITHDRAW_APPLY, model));
        // Empty, non-numeric and zero amounts must each be refused at once with the same toast.
        // The toast is reset before each try so an earlier one cannot satisfy the check, and the
        // amount serves as the assertion's message.
        for (String amount : new String[] {"", "abc", "0"}) {
            ShadowToast.reset();
            apply.withdraw_apply_money.setText(amount);
            apply.findViewById(R.id.withdraw_apply_submit).performClick();
            assertEquals(amount, "请输入正确的提现草籽数", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // 501 passes the local check but exceeds the 500 free points, so the server's
        // doAddCachRequest refuses it. The screen stays open and no point is moved.
        apply.withdraw_apply_money.setText("501");
        apply.findViewById(R.id.withdraw_apply_submit).performClick();
        assertEquals("可提现草籽不足", waitForToast());
        assertFalse(apply.isFinishing());
        assertEquals(500, user.getIntValue("point"));
    }
}
