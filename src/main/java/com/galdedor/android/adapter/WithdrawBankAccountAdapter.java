/*
 * Lists a user's withdrawal accounts. BaseListViewAdapter gets a BankAccountHolder for each row
 * from view2Holder and fills it through bindView. The holder shows the bank name and account and
 * puts an icon, chosen by bankType, to the left of the title.
 */
package com.galdedor.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.model.UserBankAccount;
import com.xalab.app.adapter.BaseListViewAdapter;
import com.xalab.app.adapter.ViewHolder;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class WithdrawBankAccountAdapter extends BaseListViewAdapter<UserBankAccount> {
	
	public WithdrawBankAccountAdapter(Context context, int layout) {
		super(context,layout);
	}

	public WithdrawBankAccountAdapter(Context context, int layout,
			List<UserBankAccount> list) {
		super(context, layout,list);
	}

	/**
	 * An inner rather than static class, because bind uses the outer adapter's getContext to load
	 * drawables.
	 */
	final class BankAccountHolder implements ViewHolder{
		
		private TextView titleView;
		private TextView accountView;
		
		public BankAccountHolder(View view) {
			this.titleView = (TextView) view.findViewById(R.id.withdraw_bank_title);
			this.accountView = (TextView) view.findViewById(R.id.withdraw_bank_account);
		}

		public final void bind(Object objModel) {
			final UserBankAccount item = (UserBankAccount) objModel;
			this.titleView.setText(item.bankName);
			this.accountView.setText(item.account);
			// toInt falls back to 1 for a null or non-numeric bankType, so such accounts get the
			// tg_withdraw_alipay icon. Numbers outside 1 to 3 leave the drawable unchanged.
			switch (NumberUtils.toInt(item.bankType, 1)) {
			case 1:
				titleView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.tg_withdraw_alipay), null, null, null);
				break;
			case 2:
				titleView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.tg_withdraw_bank),null, null, null);
				break;
			case 3:
				titleView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.tg_withdraw_weixin), null, null, null);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected ViewHolder view2Holder(View view) {
		return new BankAccountHolder(view);
	}

	@Override
	protected void bindView(ViewHolder holder, UserBankAccount item) {
		((BankAccountHolder) holder).bind(item);
	}
}
