/*
 * Opens the bank list for a result with request code 1; BankListItemClickListener answers it with
 * RESULT_OK and the chosen name under SELECTED_BANK.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galdedor.android.activity.AddBankAccountActivity;
import com.galdedor.android.activity.BankListActivity;

public final class BankCardPickClickListener implements View.OnClickListener {

	public BankCardPickClickListener(AddBankAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, BankListActivity.class), 1);
	}

	private AddBankAccountActivity activity;

}
