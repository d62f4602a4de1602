/*
 * Validates the Weixin name and account fields, then submits them as a WEIXIN account through
 * GrassApi.requestAddBankAccount, with the activity's responseHandler receiving the reply.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galdedor.android.R;
import com.galdedor.android.activity.AddAccountActivity;
import com.galdedor.android.activity.AddWeixinAccountActivity;

public final class WeixinBindClickListener implements View.OnClickListener {

	public WeixinBindClickListener(AddWeixinAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String realName = activity.add_account_simple_name.getEditableText().toString();
		// Name is checked before account; an empty value shows that field's hint toast and
		// returns, so no dialog opens and no request starts.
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
		// WeixinBindCallback, which takes this activity, cancels activity.progressDialog in both
		// its success and failure paths, so the dialog must exist before any reply arrives.
		activity.progressDialog = DialogFactory.showProgressDialog(activity);
		// The opening-bank slot is null and R.string.weixin fills the bank-name slot, the same way
		// the Alipay flow passes its own label.
		GrassApi.requestAddBankAccount(new AsyncHttpClient(), activity.responseHandler, 
				UserSession.getInstance(activity).userId, AddAccountActivity.AccountType.WEIXIN.getType(), 
				realName, account, null, activity.getString(R.string.weixin));
	}

	private AddWeixinAccountActivity activity;

}
