/*
 * Opens the withdraw-log screen when the button on the withdraw screen is clicked. The held
 * activity serves both as the Intent's context and as the launcher, and no extras are passed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galdedor.android.activity.WithdrawActivity;
import com.galdedor.android.activity.WithdrawLogActivity;

/**
 * 提现记录点击监听器
 */
public final class WithdrawLogClickListener implements View.OnClickListener {

    private WithdrawActivity withdrawActivity;

    public WithdrawLogClickListener(WithdrawActivity activity) {
        withdrawActivity = activity;
    }

    @Override
    public void onClick(View view) {

        withdrawActivity.startActivity(new Intent(withdrawActivity, WithdrawLogActivity.class));
    }
}
