/*
 * Shows a pull-to-refresh list of withdraw log entries for one status value, which is passed in
 * through getInstance. onCreateView inflates the layout, initView looks up the list, and initData
 * attaches a refresh listener, an adapter built with the status argument, and a long-press
 * listener. The refresh, long-press, confirm and delete helpers each receive the fragment in their
 * constructor. Through that reference they can reach its public members, such as
 * withdraw_log_list, selectedWithdrawLogItem and getClient.
 */
package com.galdedor.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemLongClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdedor.android.R;
import com.galdedor.android.adapter.WithdrawLogAdapter;
import com.galdedor.android.model.WithdrawLogItem;
import com.xalab.app.activity.BaseFragment;

import unnamed.AsyncHttpClient;
import unnamed.DeleteWithdrawLogHandler;
import unnamed.JsonResponseHandler;
import unnamed.WithdrawLogDeleteListener;
import unnamed.WithdrawLogLongClickListener;
import unnamed.WithdrawLogRefreshHandler;
import unnamed.WithdrawLogRefreshListener;

public class WithdrawLogFragment extends BaseFragment {
	private View contentView;
	public PullToRefreshListView withdraw_log_list;
	
	AsyncHttpClient asyncHttpClient;
	/**
	 * Creates the client on the first call and returns the same instance on later calls.
	 */
	public final AsyncHttpClient getClient() {
		if (asyncHttpClient == null) {
			asyncHttpClient= new AsyncHttpClient();
		}
		return asyncHttpClient;
	}
	
	/**
	 * Stores status under the "status" key, which initData reads back. Create the fragment through
	 * this method: without arguments, getArguments() returns null and initData throws.
	 */
	public static WithdrawLogFragment getInstance(int status) {
		WithdrawLogFragment f = new WithdrawLogFragment();

		Bundle arguments = new Bundle();
		arguments.putInt("status", status);
		f.setArguments(arguments);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_withdraw_log,
				container, false);
		// initView must run before initData, because initData uses the withdraw_log_list that
		// initView sets.
		initView();
		initData();
		return contentView;
	}
	
	private void initView() {
		withdraw_log_list = (PullToRefreshListView) contentView.findViewById(R.id.withdraw_log_list);
	}
	
	private void initData() {
		withdraw_log_list.setOnRefreshListener(new WithdrawLogRefreshListener(this));
		WithdrawLogAdapter adapter = new WithdrawLogAdapter(getActivity(), null, R.layout.item_of_paged_list_pending, getArguments().getInt("status"));
		withdraw_log_list.setAdapter(adapter);
		withdraw_log_list.getRefreshableView().setOnItemLongClickListener(onItemLongClickListener);//添加长按监听实现取消申请
	}
	
	public JsonResponseHandler mRefreshListHandler = new WithdrawLogRefreshHandler(this);
	
	public WithdrawLogItem selectedWithdrawLogItem;
	/**
	 * Field initializers run when the fragment is constructed, before onCreateView, so this
	 * listener already exists when initData attaches it.
	 */
	private OnItemLongClickListener onItemLongClickListener = new WithdrawLogLongClickListener(this);
	
	public DialogInterface.OnClickListener confirmOnClickListener = new WithdrawLogDeleteListener(this);

	public JsonResponseHandler delCashRequestResponseHandler = new DeleteWithdrawLogHandler(this);
	
}
