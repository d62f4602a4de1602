/*
 * Lists recommended net cases of type 4 in a pull-to-refresh list and opens
 * RecommendDetailActivity for a tapped row. The activity is its own refresh listener. onRefresh
 * requests the first page with the user id and the current city, and mRecommendListResponseHandler
 * receives the response. onCreate sends no request itself, so data arrives only through onRefresh.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdedor.android.R;
import com.galdedor.android.adapter.NetCaseListAdapter;
import com.galdedor.android.location.LocationManager;
import com.galdedor.android.model.NetCaseListItem;
import com.xalab.app.activity.BaseActivity;

import unnamed.AsyncHttpClient;
import unnamed.GrassApi;
import unnamed.JsonResponseHandler;
import unnamed.RecommendListHandler;
import unnamed.UserSession;

public class RecommendActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	AsyncHttpClient mClient;

	public PullToRefreshListView mListView;

	/**
	 * Used both as the adapter's type and, as the string "4", as the request's type filter.
	 */
	static final int TYPE_NET_CASE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		showActionBar(getString(R.string.recommend_product));
		mListView = (PullToRefreshListView) findViewById(R.id.recommend_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(new NetCaseListAdapter(this, null, TYPE_NET_CASE, R.layout.item_of_paged_list_pending));
	}

	private JsonResponseHandler mRecommendListResponseHandler = new RecommendListHandler(this);

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The client is created lazily on the first pull and reused after that.
		if (mClient == null) {
			mClient = new AsyncHttpClient();
		}
		// Always asks for page 1 with the adapter's PAGE_SIZE, so each pull reloads the list from
		// the start.
		GrassApi.requestNetCaseByType(mClient, mRecommendListResponseHandler,
				UserSession.getInstance(this).userId, 1, NetCaseListAdapter.PAGE_SIZE, String.valueOf(TYPE_NET_CASE),
				LocationManager.getInstance().getCity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item != null && item instanceof NetCaseListItem) {
			NetCaseListItem netCase = (NetCaseListItem) item;
			// Started without a request code, so no result comes back to this screen.
			Intent intent = new Intent(this, RecommendDetailActivity.class);
			intent.putExtra(RecommendDetailActivity.INTENT_KEY_NET_CASE_ID, netCase.id);
			startActivity(intent);
		}
	}

}
