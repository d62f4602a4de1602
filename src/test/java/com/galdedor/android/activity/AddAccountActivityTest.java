/*
 * Robolectric tests for adding withdrawal accounts. The add-account chooser opens one of three
 * forms: two simple forms with a name and an account, and a bank-card form. Each form refuses
 * empty fields in a fixed order with a toast, and a valid submit finishes the form once the server
 * has stored the account. choose drives the chooser and starts the form it launched. onlyAccount
 * reads accounts back from the server state, so any test that calls it must leave exactly one
 * account for the logged-in user.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ParamEncryptor;

public class AddAccountActivityTest extends AppTest {

    /** Taps the choice on the add-account screen and starts the form it opens. */
    private <T extends Activity> T choose(Intent intent, int button, Class<T> form) {
        // The click must start exactly the expected form class or the assertion fails. The form is
        // then built from the chooser's own intent, extras included.
        AddAccountActivity choices = start(AddAccountActivity.class, intent);
        choices.findViewById(button).performClick();
        Intent next = shadowOf(choices).getNextStartedActivity();
        assertEquals(form.getName(), next.getComponent().getClassName());
        return start(form, next);
    }

    private JSONObject onlyAccount(JSONObject user) {
        // Reads the accounts from the server state rather than from any screen, so the checks
        // cover what was actually stored for this user id.
        JSONArray all = state.call("point.selUserBankAccount", Map.of("userId", user.getString("userId")))
                .getJSONObject("data").getJSONArray("array");
        assertEquals(1, all.size());
        // The result of decryptAll is not kept, so it works on the element in place, and the same
        // element read again holds the readable fields.
        ParamEncryptor.decryptAll(all.getJSONObject(0));
        return all.getJSONObject(0);
    }

    @Test
    public void addedAlipayAccountIsListedOnTheWithdrawScreen() {
        login("13800000001", "secret1");
        ActivityController<WithdrawActivity> withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup();
        withdraw.get().findViewById(R.id.withdraw_account).performClick();
        AddAlipayAccountActivity form = choose(shadowOf(withdraw.get()).getNextStartedActivity(),
                R.id.add_account_alipay_submit, AddAlipayAccountActivity.class);
        type(form, R.id.add_account_simple_name, "张三");
        type(form, R.id.add_account_simple_content, "zhang@example.com");
        form.findViewById(R.id.add_account_simple_submit).performClick();
        // A dialog is already showing right after the click, before the request has answered. The
        // form finishes only once the answer arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(form::isFinishing);

        // Pausing and resuming the withdraw screen makes it load its account list again. The new
        // account then appears as the only row.
        withdraw.pause().resume();
        ListView list = (ListView) withdraw.get().findViewById(R.id.withdraw_account_list);
        waitFor(() -> list.getCount() == 1);
        assertEquals("zhang@example.com",
                ((TextView) list.getChildAt(0).findViewById(R.id.withdraw_bank_account)).getText());
    }

    @Test
    public void bankCardTakesTheBankPickedFromTheList() {
        JSONObject user = login("13800000001", "secret1");
        AddBankAccountActivity form = choose(new Intent(), R.id.add_account_bankcard_submit, AddBankAccountActivity.class);
        type(form, R.id.bind_bank_card_name, "张三");
        type(form, R.id.bind_bank_card_num, "6225000011112222");
        form.findViewById(R.id.bind_bank_card_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        BankListActivity banks = start(BankListActivity.class, pick.intent);
        ListView bankList = (ListView) banks.getTopView();
        // Position 5 is clicked. The title check and the stored account check below tie that row
        // to one bank name and to bankType 2.
        bankList.performItemClick(bankList.getChildAt(5), 5, 5);
        assertTrue(banks.isFinishing());
        // Robolectric does not deliver a finished activity's result to its caller, so the picker's
        // result code and intent are handed to the form explicitly.
        shadowOf(form).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", ((TextView) form.findViewById(R.id.bind_bank_card_select)).getText().toString());
        type(form, R.id.bind_bank_card_bank_name, "深圳分行");
        form.findViewById(R.id.bind_bank_card_submit).performClick();
        waitFor(form::isFinishing);

        JSONObject account = onlyAccount(user);
        assertEquals("2", account.getString("bankType"));
        assertEquals("招商银行", account.getString("bankName"));
        assertEquals("深圳分行", account.getString("openBank"));
    }

    @Test
    public void aRefusedBindingShowsTheServersMessageAndStaysOpen() {
        // No user is logged in, so the server refuses the binding. Its message appears as a toast
        // and the form stays open.
        AddBankAccountActivity form = start(AddBankAccountActivity.class, new Intent());
        type(form, R.id.bind_bank_card_name, "张三");
        type(form, R.id.bind_bank_card_num, "6225000011112222");
        // The bank field is typed directly here instead of picked from the list, and the form
        // accepts that text.
        type(form, R.id.bind_bank_card_select, "招商银行");
        type(form, R.id.bind_bank_card_bank_name, "深圳分行");
        form.findViewById(R.id.bind_bank_card_submit).performClick();
        assertEquals("请先登录", waitForToast());
        assertFalse(form.isFinishing());
    }

    /** Clicks the form's submit and gives the toast it shows at once. */
    private static String submit(Activity form, int button) {
        // Toasts are cleared first so an earlier toast cannot pass for this click's. The latest
        // toast text is null if the click showed none.
        ShadowToast.reset();
        form.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFieldsAreRefusedInOrderThenTheWeixinFormSendsItsType() {
        JSONObject user = login("13800000001", "secret1");
        Activity weixin = choose(new Intent(), R.id.add_account_weixin_submit, AddWeixinAccountActivity.class);
        // Both simple forms share view ids and messages, so the same checks run on each: the name
        // is refused before the account.
        for (Activity form : new Activity[] {start(AddAlipayAccountActivity.class, new Intent()), weixin}) {
            assertEquals("请输入真实姓名", submit(form, R.id.add_account_simple_submit));
            type(form, R.id.add_account_simple_name, "张三");
            assertEquals("请输入账号", submit(form, R.id.add_account_simple_submit));
        }
        Activity bank = start(AddBankAccountActivity.class, new Intent());
        assertEquals("请输入持卡人姓名", submit(bank, R.id.bind_bank_card_submit));
        type(bank, R.id.bind_bank_card_name, "张三");
        assertEquals("请输入银行卡号", submit(bank, R.id.bind_bank_card_submit));
        type(bank, R.id.bind_bank_card_num, "6225000011112222");
        assertEquals("请选择银行", submit(bank, R.id.bind_bank_card_submit));
        type(bank, R.id.bind_bank_card_select, "招商银行");
        assertEquals("请输入开户行", submit(bank, R.id.bind_bank_card_submit));
        // No dialog appeared at all, which shows that none of the refused submits got as far as
        // sending a request.
        assertNull(ShadowDialog.getLatestDialog());

        type(weixin, R.id.add_account_simple_content, "wx_zhang");
        weixin.findViewById(R.id.add_account_simple_submit).performClick();
        waitFor(weixin::isFinishing);
        // The weixin form stores bankType 3, while the bank-card form stores 2.
        assertEquals("3", onlyAccount(user).getString("bankType"));
    }
}
