/*
 * Pages recommended products, which are net case type 4, and draws them as picture rows. Both
 * constructors pass a RecommendProductViewWrappedAdapter to the base class and then call init.
 * init creates mClient and, when the starting list has items, calls initStartPage(1).
 * workForNewItems sends the type as text with the session user id and the current city, and a
 * RecommendProductPageHandler fills the returned PageResult.
 */
package com.galdedor.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.image.SmartImageView;
import com.galdedor.android.R;
import com.galdedor.android.location.LocationManager;
import com.galdedor.android.model.NetCaseListItem;
import com.xalab.app.adapter.PagedEndlessAdapter;

import java.util.List;

import unnamed.AsyncHttpClient;
import unnamed.GrassApi;
import unnamed.ImageLoadSettings;
import unnamed.RecommendProductPageHandler;
import unnamed.UserSession;

public class RecommendProductAdapter extends PagedEndlessAdapter<NetCaseListItem>{

	
	public static final int PAGE_SIZE=10;
	/**
	 * Sent as "4" through TYPE_NET_CASE_RECOMMEND+"". NetCaseListAdapter maps the same number to
	 * RecommendProductWrappedAdapter.
	 */
	public final static int TYPE_NET_CASE_RECOMMEND=4;
	
	private AsyncHttpClient mClient;
	
	public RecommendProductAdapter(Context context, List<NetCaseListItem> list,int pendingLayout) {
		super(context, new RecommendProductViewWrappedAdapter(context, list), pendingLayout);
		
		init();
		
	}

	public RecommendProductAdapter(Context context, List<NetCaseListItem> list,int pendingLayout, boolean isAutoLoad) {
		super(context, new RecommendProductViewWrappedAdapter(context, list), pendingLayout, isAutoLoad);
		
		init();
	}
	
	private void init(){
		mClient = new AsyncHttpClient();

		// A null wrapped adapter or an empty list skips initStartPage(1).
		if(this.getWrappedAdapter()!=null && this.getWrappedAdapter().getCount()>0){
			initStartPage(1);
		}
	}
	
	/**
	 * Rows reuse any offered view without checking its type, and getView is final, so subclasses
	 * cannot change the binding.
	 */
	final static class RecommendProductViewWrappedAdapter extends
	WrappedAdapter<NetCaseListItem> {

		public RecommendProductViewWrappedAdapter(Context context,
				List<NetCaseListItem> list) {
			super(context, list);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			final View view;
			if (convertView == null) {
				view =  LayoutInflater.from(getContext()).inflate(R.layout.item_of_recommend,parent, false);
			}else{
				view = convertView;
			}
		     SmartImageView pictureView=(SmartImageView)view.findViewById(R.id.item_recommend_pic);
		     view.findViewById(R.id.item_recommend_mark);
			 NetCaseListItem item=getItem(position);
			 // The picture loads only when image loading is on and the item has a URL; otherwise
			 // the picture view is left as it was.
			 if(ImageLoadSettings.getInstance().shouldLoadImages()
			  && !TextUtils.isEmpty(item.picture_url)){
			     pictureView.setImageUrl(item.picture_url);
			 }
			 return view;
		}
		}
	
	
	 @Override
	  protected PageResult<NetCaseListItem> workForNewItems(int nextPage) {
	  PageResult<NetCaseListItem> result=new PageResult<NetCaseListItem>();
	  
	  // Requests page 1 whatever nextPage is, and fills result through RecommendProductPageHandler.
	  GrassApi.requestNetCaseByType(mClient, new RecommendProductPageHandler(result), 
	    UserSession.getInstance(getContext()).userId,
	    1, getPageSize(),TYPE_NET_CASE_RECOMMEND+"",LocationManager.getInstance().getCity());
	  
	  return result;
	 }

	@Override
	public int getPageSize() {
		return PAGE_SIZE;
	}
	
}
