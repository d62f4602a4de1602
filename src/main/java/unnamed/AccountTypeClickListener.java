/*
 * Routes a tap on one of three account-type buttons to the matching add-account screen: the tapped
 * view's id picks the target class inside the switch, and the single startActivity call after it
 * launches that screen from the owning activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galdedor.android.R;
import com.galdedor.android.activity.AddAccountActivity;
import com.galdedor.android.activity.AddAlipayAccountActivity;
import com.galdedor.android.activity.AddBankAccountActivity;
import com.galdedor.android.activity.AddWeixinAccountActivity;

public final class AccountTypeClickListener implements View.OnClickListener {
	
	public AccountTypeClickListener(AddAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// Cases match resource ids, so only these three button ids set a target class on the
		// intent.
		switch (v.getId()) {
		case R.id.add_account_alipay_submit:
			intent.setClass(activity, AddAlipayAccountActivity.class);
			break;
		case R.id.add_account_weixin_submit:
			intent.setClass(activity, AddWeixinAccountActivity.class);
			break;
		case R.id.add_account_bankcard_submit:
			intent.setClass(activity, AddBankAccountActivity.class);
			break;
		default:
			break;
		}
		activity.startActivity(intent);
	}

	private AddAccountActivity activity;

}
