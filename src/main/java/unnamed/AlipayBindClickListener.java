/*
 * Validates the Alipay name and account fields, then submits them as an ALIPAY account through
 * GrassApi.requestAddBankAccount, with the activity's responseHandler receiving the reply.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galdedor.android.R;
import com.galdedor.android.activity.AddAccountActivity;
import com.galdedor.android.activity.AddAlipayAccountActivity;

public final class AlipayBindClickListener implements View.OnClickListener {

	public AlipayBindClickListener(AddAlipayAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String realName = activity.add_account_simple_name.getEditableText().toString();
		// Fields are checked name first, then account; the first empty one shows its hint toast
		// and returns, so no dialog opens and no request is sent.
		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(activity, R.string.add_account_simple_title,
					Toast.LENGTH_LONG).show();
			return;
		}
		String account = activity.add_account_simple_content.getEditableText().toString();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(activity, R.string.add_account_simple_content,
					Toast.LENGTH_LONG).show();
			return;
		}
		// AlipayBindCallback, which takes this activity, cancels activity.progressDialog in both
		// its success and failure paths, so the dialog must be stored before any reply can arrive.
		activity.progressDialog = DialogFactory.showProgressDialog(activity);
		// The bank flow passes the opening bank and the selected bank in the last two slots; here
		// the first is null and the string resource R.string.alipay fills the second.
		GrassApi.requestAddBankAccount(new AsyncHttpClient(), activity.responseHandler, 
				UserSession.getInstance(activity).userId, AddAccountActivity.AccountType.ALIPAY.getType(), 
				realName, account, null, activity.getString(R.string.alipay));
	}

	private AddAlipayAccountActivity activity;

}
