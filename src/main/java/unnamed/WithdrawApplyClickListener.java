/*
 * Submit button of the withdraw-apply screen. The typed amount must parse to a positive integer.
 * The amount is then sent with the user id and the chosen account's id, and the reply goes to the
 * activity's responseHandler.
 */
package unnamed;

import android.view.View;

import com.galdedor.android.R;
import com.galdedor.android.activity.WithdrawApplyActivity;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 申请兑换提交按钮
 */
public final class WithdrawApplyClickListener implements View.OnClickListener {

    private WithdrawApplyActivity withdrawApplyActivity;

    public WithdrawApplyClickListener(WithdrawApplyActivity activity) {
        withdrawApplyActivity = activity;
    }

    @Override
    public void onClick(View view) {

        String cash =
            withdrawApplyActivity.withdraw_apply_money.getEditableText().toString();

        // toInt yields 0 for empty or non-numeric text, so "", "abc" and "1.5" all give 0. "-5"
        // parses to -5, so it also takes the error branch.
        int point = NumberUtils.toInt(cash, 0);
        if (point <= 0) {
            DialogFactory.showMessage(withdrawApplyActivity.getString(R.string.withdraw_apply_error_money));
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // The typed text is sent as is rather than the parsed int, so "007" goes out as "007".
            client.send(ApiRequest
                .create("http://wifi.hotspot.example/app/cachRequest.action", "doAddCachRequest")
                .addParam("userId",
                    UserSession.getInstance(withdrawApplyActivity).userId)
                .addParam("point", cash)
                .addParam("accountId",
                    withdrawApplyActivity.withdrawApplyModel.bankAccountId).build(),
                withdrawApplyActivity.responseHandler);
        }
    }
}
