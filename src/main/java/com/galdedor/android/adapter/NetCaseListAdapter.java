/*
 * Pages net case items of one numeric type and chooses the row renderer from that type. Each
 * constructor builds the wrapped adapter before super runs. init then stores the type, makes the
 * HTTP client and starts from page 1 when items were passed in. workForNewItems sends the type as
 * text, together with the session user id and the current city.
 */
package com.galdedor.android.adapter;

import android.content.Context;

import com.galdedor.android.location.LocationManager;
import com.galdedor.android.model.NetCaseListItem;
import com.xalab.app.adapter.PagedEndlessAdapter;

import java.util.List;

import unnamed.AsyncHttpClient;
import unnamed.GrassApi;
import unnamed.NetCaseListPageHandler;
import unnamed.UserSession;

public class NetCaseListAdapter extends PagedEndlessAdapter<NetCaseListItem> {

	
	public static final int TYPE_NET_CASE_SHARE=1;
	
	public static final int PAGE_SIZE=10;
	/**
	 * Zero until init copies in the constructor's type.
	 */
	int mNetCaseType = 0;
	
	
	public NetCaseListAdapter(Context context,List<NetCaseListItem> list,int netCaseType,int pendingLayout) {
		super(context,createWrappedAdapter(context,list,netCaseType),pendingLayout);//调用父类的构造方法
		init(netCaseType);
		
	}
	
	public NetCaseListAdapter(Context context,List<NetCaseListItem> list,int netCaseType,int pendingLayout,boolean isAutoLoad) {
		super(context,createWrappedAdapter(context,list,netCaseType),pendingLayout,isAutoLoad);//调用父类的构造方法
		init(netCaseType);
		
	}
	
	/**
	 * Static because it runs inside the super(...) argument, before the instance exists. Type 1
	 * gives share rows, 2 gives attention rows, 4 gives recommend rows, and any other value gives
	 * null.
	 */
	static WrappedAdapter<NetCaseListItem> createWrappedAdapter(Context context,List<NetCaseListItem> list,int netCaseType){
		
		if(netCaseType==TYPE_NET_CASE_SHARE){
			return new ShareNetCaseItemWrappedAdapter(context, list);
		}else if(netCaseType==2){
			return new AttentionNetCaseWrappedAdapter(context, list);
		}else if(netCaseType==4){
			return new RecommendProductWrappedAdapter(context, list);
		}else{
			return null;
		}
	}
	AsyncHttpClient client;

	private void init(int netCaseType){
		this.client = createClient();
		
		this.mNetCaseType = netCaseType;
		
		// A null wrapped adapter, as for type 3, or an empty list skips initStartPage.
		if(this.getWrappedAdapter()!=null && this.getWrappedAdapter().getCount()>0){
			initStartPage(1);
		}
	}

	@Override
	public int getPageSize() {
		return PAGE_SIZE;
	}

	@Override
	protected  PageResult<NetCaseListItem> workForNewItems(int nextPage) {
		PageResult<NetCaseListItem> result=new PageResult<NetCaseListItem>();
		GrassApi.requestNetCaseByType(client, new NetCaseListPageHandler(result), 
				UserSession.getInstance(getContext()).userId,
				nextPage, getPageSize(),mNetCaseType+"",LocationManager.getInstance().getCity());
		
		return result;
	}
	private AsyncHttpClient createClient()
	 {
	 return new AsyncHttpClient();
	 }
	

}
