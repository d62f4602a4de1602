/*
 * Turns a tapped row of the withdraw screen's account list into a withdraw request. The row's
 * UserBankAccount is copied into a new WithdrawApplyModel. That model travels as an Intent extra
 * to the apply screen, which is started from the held activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdedor.android.activity.WithdrawActivity;
import com.galdedor.android.activity.WithdrawApplyActivity;
import com.galdedor.android.model.UserBankAccount;
import com.galdedor.android.model.WithdrawApplyModel;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 提现账号条目点击监听器
 */
public final class BankAccountItemClickListener implements AdapterView.OnItemClickListener {

    private WithdrawActivity withdrawActivity;

    public BankAccountItemClickListener(WithdrawActivity activity) {
        withdrawActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int position,
                            long id) {

        // The item comes from the list's adapter; a null item at that position makes the tap a
        // no-op.
        UserBankAccount account =
            (UserBankAccount) adapterView.getItemAtPosition(position);

        if (account != null) {
            WithdrawApplyModel applyModel = new WithdrawApplyModel();
            applyModel.account = account.account;
            applyModel.bankAccountId = account.id;
            applyModel.bank = account.bankName;
            // bankType is a string and NumberUtils.toInt falls back to 1 when it is null or not
            // numeric: "2" gives 2, while "" or "abc" give 1.
            applyModel.type = NumberUtils.toInt(account.bankType, 1);
            Intent intent = new Intent();
            intent.setClass(withdrawActivity, WithdrawApplyActivity.class);
            // The model is stored under this key, so any reader of the extra needs the identical
            // string.
            intent.putExtra("INTENT_WITHDRAW_APPLY", applyModel);
            withdrawActivity.startActivity(intent);
        }
    }
}
