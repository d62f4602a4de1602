/*
 * Renders recommended products as item_of_recommend rows that show the item's picture and a mark
 * for done items. NetCaseListAdapter uses this adapter for type 4.
 */
package com.galdedor.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.image.SmartImageView;
import com.galdedor.android.R;
import com.galdedor.android.model.NetCaseListItem;
import com.xalab.app.adapter.PagedEndlessAdapter;

import java.util.List;

import unnamed.ImageLoadSettings;

public class RecommendProductWrappedAdapter extends
		PagedEndlessAdapter.WrappedAdapter<NetCaseListItem> {

	public RecommendProductWrappedAdapter(Context context,
			List<NetCaseListItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		if (convertView == null) {
			view =  LayoutInflater.from(getContext()).inflate(R.layout.item_of_recommend,parent, false);
		}else{
			view = convertView;
		}
	     SmartImageView pictureView=(SmartImageView)view.findViewById(R.id.item_recommend_pic);
	     View doneItemMarkView = view.findViewById(R.id.item_recommend_mark);
		 NetCaseListItem item=getItem(position);
		
		 // Skipped when image loading is off or the URL is empty, which leaves the picture view
		 // unchanged.
		 if(ImageLoadSettings.getInstance().shouldLoadImages()
		  && !TextUtils.isEmpty(item.picture_url)){
		     pictureView.setImageUrl(item.picture_url);
		 }
		 
		 // Only the exact string "1" shows the mark. Null or any other value sets INVISIBLE, which
		 // keeps the mark's space in the layout.
		 if("1".equals(item.doneItemMark)){
			 doneItemMarkView.setVisibility(View.VISIBLE);
		 }else{
			 doneItemMarkView.setVisibility(View.INVISIBLE);
		 }
		 return view;
	}
}
