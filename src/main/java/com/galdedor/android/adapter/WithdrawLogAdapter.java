/*
 * Pages a user's withdrawal log entries, filtered by one status value. Each constructor hands a
 * WithdrawLogWrappedAdapter to the base class, and then init stores the status and creates the
 * client. workForNewItems sends the session user id, the page, getPageSize and the status as text,
 * and a WithdrawLogPageHandler fills the returned PageResult. Rows come from adapter_withdraw_log,
 * with their child views cached in a WithdrawLogHolder tag.
 */
package com.galdedor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.model.WithdrawLogItem;
import com.xalab.app.adapter.PagedEndlessAdapter;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import unnamed.AsyncHttpClient;
import unnamed.GrassApi;
import unnamed.UserSession;
import unnamed.WithdrawLogPageHandler;

public class WithdrawLogAdapter extends PagedEndlessAdapter<WithdrawLogItem> {

	public static final int PAGE_SIZE = 10;

	private AsyncHttpClient client;
	/**
	 * Fixed per adapter; a status of 2 is sent as "2" on every page request.
	 */
	private int status;

	public WithdrawLogAdapter(Context context, List<WithdrawLogItem> list,
			int pendingLayout, int status) {

		super(context, new WithdrawLogWrappedAdapter(context, list), pendingLayout);

		init(status);
	}

	public WithdrawLogAdapter(Context context, List<WithdrawLogItem> list,
			int pendingLayout, boolean isAutoLoad, int status) {
		super(context, new WithdrawLogWrappedAdapter(context, list), pendingLayout,
				isAutoLoad);

		init(status);
	}

	private void init(int status) {
		this.client = createClient();
		this.status = status;
	}

	private AsyncHttpClient createClient() {
		return new AsyncHttpClient();
	}

	@Override
	protected PageResult<WithdrawLogItem> workForNewItems(int nextPage) {
		PageResult<WithdrawLogItem> result = new PageResult<WithdrawLogItem>();
		GrassApi.requestCachRequests(client,
				new WithdrawLogPageHandler(result),
				UserSession.getInstance(this.getContext()).userId,
				nextPage, getPageSize(), String.valueOf(status));
		return result;
	}

	public static class WithdrawLogWrappedAdapter extends
			WrappedAdapter<WithdrawLogItem> {

		public WithdrawLogWrappedAdapter(Context context,
				List<WithdrawLogItem> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WithdrawLogHolder holder;
			View view;
			
			// Views are looked up only when a row is inflated. Reused rows read them from the tag,
			// so every reused row must have been built here.
			if (convertView == null) {
				holder = new WithdrawLogHolder();
				view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_withdraw_log, parent, false);
				holder.icon = (ImageView) view.findViewById(R.id.withdraw_log_icon);
				holder.titleView = (TextView) view.findViewById(R.id.withdraw_log_title);
				holder.dateView = (TextView) view.findViewById(R.id.withdraw_log_date);
				holder.moneyView = (TextView) view.findViewById(R.id.withdraw_log_money);
				view.findViewById(R.id.withdraw_log_status);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (WithdrawLogHolder) view.getTag();
			}

			WithdrawLogItem item = getItem(position);

			// A null item skips binding, and the row is returned as it is.
			if (item != null) {
				
				holder.moneyView.setText(item.money);
				
				holder.dateView.setText(item.postTime);
				
				holder.titleView.setText(item.account);
				
				// toInt falls back to 1 when bankType is null or not a number, which gives the
				// tg_account_alipay icon. Numbers outside 1 to 3 leave the icon unchanged.
				switch (NumberUtils.toInt(item.bankType, 1)) {
				case 1:
					holder.icon.setImageResource(R.drawable.tg_account_alipay);
					break;
				case 2:
					holder.icon.setImageResource(R.drawable.tg_account_bank);
					break;
				case 3:
					holder.icon.setImageResource(R.drawable.tg_account_weixin);
					break;
				default:
					break;
				}
			}
			return view;
		}

	}
	
	/**
	 * Declared on the outer adapter rather than in WithdrawLogWrappedAdapter; only getView creates
	 * and reads it.
	 */
	static final class WithdrawLogHolder {
		public ImageView icon;
		public TextView titleView;
		public TextView dateView;
		public TextView moneyView;
	}
	
	@Override
	public int getPageSize() {
		return PAGE_SIZE;
	}

}
