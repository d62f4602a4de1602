/*
 * A long press on an account row starts the delete flow. It records the pressed account on the
 * withdraw screen and asks for confirmation. The dialog's listener sends the actual request.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.galdedor.android.activity.WithdrawActivity;
import com.galdedor.android.model.UserBankAccount;

/**
 * 提现账号条目长按监听器
 */
public final class BankAccountItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private WithdrawActivity withdrawActivity;

    public BankAccountItemLongClickListener(WithdrawActivity activity) {
        withdrawActivity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int position,
                                   long id) {
        // Stored before the dialog shows because the confirm listener and the delete handler both
        // read this field later to know which account to act on.
        withdrawActivity.selectedUserBankAccount =
            (UserBankAccount) adapterView.getItemAtPosition(position);

        Dialog dialog = DialogFactory
            .createConfirmDialog(withdrawActivity, "删除提示", "确认要删除提现账号？",
                withdrawActivity.confirmOnClickListener, withdrawActivity.confirmOnClickListener);

        dialog.show();

        // Returning true consumes the long press, so a normal item click does not also fire.
        return true;
    }
}
