/*
 * Opens the add-account screen when the button on the withdraw screen is clicked. The held
 * activity serves both as the Intent's context and as the launcher, and no extras are passed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galdedor.android.activity.AddAccountActivity;
import com.galdedor.android.activity.WithdrawActivity;

/**
 * 添加提现账号点击监听器
 */
public final class AddAccountClickListener implements View.OnClickListener {

    private WithdrawActivity withdrawActivity;

    public AddAccountClickListener(WithdrawActivity activity) {
        withdrawActivity = activity;
    }

    @Override
    public void onClick(View view) {
        withdrawActivity.startActivity(new Intent(withdrawActivity, AddAccountActivity.class));
    }
}
