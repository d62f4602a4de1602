/*
 * Lists net cases of one type, 1 or 2 as read from the intent, in a pull-to-refresh list with
 * NetCaseListRefreshListener attached. onCreate also requests the user's points through
 * mUserPointResponseHandler. A tapped row opens NetCaseDetailActivity for a result, passing the
 * row's id.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdedor.android.R;
import com.galdedor.android.adapter.NetCaseListAdapter;
import com.galdedor.android.model.NetCaseListItem;
import com.xalab.app.activity.BaseActivity;

import unnamed.AsyncHttpClient;
import unnamed.GrassApi;
import unnamed.JsonResponseHandler;
import unnamed.NetCaseListHandler;
import unnamed.NetCaseListRefreshListener;
import unnamed.PointResponseHandler;
import unnamed.UserSession;

public class NetCaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String INTENT_KEY_TYPE = "net_case_type";

	public static final String INTENT_KEY_MISSION = "intent_key_mission";

	private static final int REQUEST_CODE_SHARE_MONEY_DETAIL = 0x100;

	/**
	 * Only 1 and 2 are accepted; the default of 0 for a missing extra makes onCreate show a toast
	 * and finish.
	 */
	public int mNetCaseType = 0;
	public PullToRefreshListView mShareMoneyListView;

	public AsyncHttpClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_case_list);
		showActionBar(getString(R.string.page_sharemoneylist));

		mNetCaseType = getIntent().getIntExtra(INTENT_KEY_TYPE, 0);
		if (mNetCaseType != 1
				&& mNetCaseType != 2) {
			Toast.makeText(this, "网赚类型不正确", Toast.LENGTH_SHORT).show();
			finish();
		} else {

			mShareMoneyListView = (PullToRefreshListView) findViewById(R.id.share_money_list_view);
			// set custom refresh listener
			mShareMoneyListView.setOnRefreshListener(new NetCaseListRefreshListener(this));
			mShareMoneyListView.setOnItemClickListener(this);
			// The adapter starts with null data and is given the case type.
			mShareMoneyListView.setAdapter(new NetCaseListAdapter(this, null, mNetCaseType,
					R.layout.item_of_paged_list_pending));

			// The client is created only after the type check passes, so the point request and any
			// later use of mClient depend on it.
			if (mClient == null) {
				mClient = new AsyncHttpClient();
			}

			GrassApi.requestUserIntegral(mClient, mUserPointResponseHandler, UserSession.getInstance(this).userId);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Only NetCaseListItem rows open the detail. The detail receives the id alone with no
		// mission extra, so it opens outside mission mode.
		if (item != null && item instanceof NetCaseListItem) {
			NetCaseListItem netCase = (NetCaseListItem) item;
			Intent intent = new Intent(NetCaseListActivity.this, NetCaseDetailActivity.class);
			intent.putExtra(NetCaseDetailActivity.INTENT_KEY_NET_CASE_ID, netCase.id);
			startActivityForResult(intent, REQUEST_CODE_SHARE_MONEY_DETAIL);
		}
	}

	public JsonResponseHandler mRefreshListHandler = new NetCaseListHandler(this);
	private JsonResponseHandler mUserPointResponseHandler = new PointResponseHandler(this, this);

}
