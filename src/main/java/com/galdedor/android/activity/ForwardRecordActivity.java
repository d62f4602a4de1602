/*
 * Shows a pull-to-refresh list of forward records, starting with an adapter that has no list and a
 * pending-row layout. A pull goes to ForwardRecordRefreshListener, which gets this activity and so
 * can reach the public client and mRefreshListHandler. The clear button shows a progress dialog,
 * then sends doDelNetCaseItem for the session's userId, answered by ForwardRecordDeleteCallback.
 */
package com.galdedor.android.activity;

import android.os.Bundle;
import android.view.View;

import com.galdedor.android.R;
import com.galdedor.android.adapter.ForwardListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xalab.app.activity.BaseActivity;

import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;
import unnamed.ForwardRecordDeleteCallback;
import unnamed.ForwardRecordLoadCallback;
import unnamed.ForwardRecordRefreshListener;
import unnamed.JsonResponseHandler;
import unnamed.UserSession;

/**
 * 转发记录
 */
public class ForwardRecordActivity extends BaseActivity implements View.OnClickListener {

    public PullToRefreshListView mForwardListView;
    public AsyncHttpClient mClient = new AsyncHttpClient();
    public JsonResponseHandler mRefreshListHandler = new ForwardRecordLoadCallback(this);
    /**
     * Made once with the activity and reused for every clear request.
     */
    private JsonResponseHandler mDeleteHandler = new ForwardRecordDeleteCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_record);
        showActionBar(getString(R.string.forward_record));
        mForwardListView = (PullToRefreshListView) findViewById(R.id.forward_record_list);
        mForwardListView.setOnRefreshListener(new ForwardRecordRefreshListener(this));
        mForwardListView.setAdapter(new ForwardListAdapter(this, null, R.layout.item_of_paged_list_pending));
        findViewById(R.id.forward_record_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the request; nothing in this class hides it.
        showProgressDialog(getString(R.string.doing_text));
        // Only userId is sent, with no record id, so the request covers the user's records as a
        // whole.
        mClient.send(ApiRequest.create("http://wifi.example/app/netCase.action", "doDelNetCaseItem")
                .addParam("userId", UserSession.getInstance(this).userId).build(), mDeleteHandler);
    }
}
