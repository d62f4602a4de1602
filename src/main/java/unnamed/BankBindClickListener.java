/*
 * Validates the four bank-card inputs and submits them as a BANK account through
 * GrassApi.requestAddBankAccount, with the activity's responseHandler receiving the reply.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galdedor.android.R;
import com.galdedor.android.activity.AddAccountActivity;
import com.galdedor.android.activity.AddBankAccountActivity;

public final class BankBindClickListener implements View.OnClickListener {

	public BankBindClickListener(AddBankAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String name = activity.bind_bank_card_name.getEditableText().toString();
		// Checks run name, card number, selected bank, then opening bank; the first empty value
		// shows its own hint toast and returns before any dialog or request.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(activity, R.string.bind_bank_card_name_hint,
					Toast.LENGTH_LONG).show();
			return;
		}
		String account = activity.bind_bank_card_num.getEditableText().toString();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(activity, R.string.bind_bank_card_num_hint,
					Toast.LENGTH_LONG).show();
			return;
		}
		// The selected bank is read from the field's displayed text with getText, not
		// getEditableText like the other inputs, and cast to String.
		String bank = (String) activity.bind_bank_card_select.getText();
		if (TextUtils.isEmpty(bank)) {
			Toast.makeText(activity, R.string.bind_bank_card_select_hint,
					Toast.LENGTH_LONG).show();
			return;
		}
		String openBank = activity.bind_bank_card_bank_name.getEditableText().toString();
		if (TextUtils.isEmpty(openBank)) {
			Toast.makeText(activity, R.string.bind_bank_card_bank_name_hint,
					Toast.LENGTH_LONG).show();
			return;
		}
		// BankBindCallback, which takes this activity, cancels activity.progressDialog on success
		// and failure, so the dialog is stored before sending.
		activity.progressDialog = DialogFactory.showProgressDialog(activity);
		// Argument order matters: openBank comes before the selected bank name, the same two slots
		// the Alipay and Weixin flows fill with null and their own label.
		GrassApi.requestAddBankAccount(new AsyncHttpClient(), activity.responseHandler, 
				UserSession.getInstance(activity).userId, AddAccountActivity.AccountType.BANK.getType(), 
				name, account, openBank, bank);
	}

	private AddBankAccountActivity activity;

}
