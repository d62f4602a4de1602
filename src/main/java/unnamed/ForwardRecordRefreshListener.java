package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galdedor.android.activity.ForwardRecordActivity;
import com.galdedor.android.adapter.ForwardListAdapter;

public final class ForwardRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	public ForwardRecordRefreshListener(ForwardRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every pull repeats the same call with the fixed arguments 1 and ForwardListAdapter.PAGE_SIZE, and the result goes
		// to mRefreshListHandler.
		GrassApi.requestNetCaseItems(activity.mClient, activity.mRefreshListHandler, 
				UserSession.getInstance(activity).userId, 1, ForwardListAdapter.PAGE_SIZE);
	}

	private ForwardRecordActivity activity;

}
