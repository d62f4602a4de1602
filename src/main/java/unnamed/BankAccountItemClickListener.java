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

        UserBankAccount ua =
            (UserBankAccount) adapterView.getItemAtPosition(position);

        if (ua != null) {
            WithdrawApplyModel m = new WithdrawApplyModel();
            m.account = ua.account;
            m.bankAccountId = ua.id;
            m.bank = ua.bankName;
            m.type = NumberUtils.toInt(ua.bankType, 1);
            Intent i = new Intent();
            i.setClass(withdrawActivity, WithdrawApplyActivity.class);
            i.putExtra("INTENT_WITHDRAW_APPLY", m);
            withdrawActivity.startActivity(i);
        }
    }
}
