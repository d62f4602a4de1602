/*
 * Shows notifications in a pull-to-refresh list. initView inflates the layout, attaches
 * NotificationRefreshListener and a NotificationAdapter with no initial data, and
 * mRefreshListHandler is exposed as a public field.
 */
package com.galdedor.android.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdedor.android.R;
import com.galdedor.android.adapter.NotificationAdapter;
import com.xalab.app.activity.BaseActivity;

import unnamed.AsyncHttpClient;
import unnamed.BaseResponseHandler;
import unnamed.NotificationRefreshListener;
import unnamed.NotificationListHandler;

public class NotificationCenterActivity extends BaseActivity {

	public static final int REQUEST_CODE_NOTICE_DETAIL = 1;

	public PullToRefreshListView mNoticeListView;

	public AsyncHttpClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar(getString(R.string.tgs_notification));
		initView();

	}

	private void initView() {
		setContentView(R.layout.activity_tg_notification);
		mNoticeListView = (PullToRefreshListView) findViewById(R.id.notification_list_view);
		// The list shows this empty view whenever the adapter has no rows.
		mNoticeListView.setEmptyView(findViewById(R.id.empty_view));

		// set custom refresh listener
		mNoticeListView.setOnRefreshListener(new NotificationRefreshListener(this));

		// set adapter
		mNoticeListView.setAdapter(new NotificationAdapter(this, null, R.layout.item_of_paged_list_pending));
	}

	public BaseResponseHandler mRefreshListHandler = new NotificationListHandler(this);

}
