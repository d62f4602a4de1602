/*
 * Renders share net case rows with a picture, title, description, level, a hot or done flag, the
 * time text, the forward count, a sold-out or overdue badge and three share icons. Child views are
 * looked up once per inflated row and kept in a ShareNetCaseItemHolder stored as the view tag.
 * Later calls read the holder back and only rebind. Row status comes from "1" flags on the item
 * and from parsing freePoint as a decimal.
 */
package com.galdedor.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.model.NetCaseListItem;
import com.xalab.app.adapter.PagedEndlessAdapter;
import com.xalab.app.view.RoundCornerSmartImageView;

import java.math.BigDecimal;
import java.util.List;

import unnamed.ImageLoadSettings;

public class ShareNetCaseItemWrappedAdapter extends
		PagedEndlessAdapter.WrappedAdapter<NetCaseListItem> {

	public ShareNetCaseItemWrappedAdapter(Context context,
			List<NetCaseListItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		final ShareNetCaseItemHolder holder;
		// Reused rows are expected to carry the holder set below, so every row passed back must
		// have been inflated here.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.item_of_share_money_list, parent,false);

			holder = new ShareNetCaseItemHolder();
			//蒙板
			view.findViewById(R.id.item_net_case_timeout_mask);
			holder.picture = (RoundCornerSmartImageView) view
					.findViewById(R.id.item_share_money_pic);
			holder.statusIcon = (ImageView) view
					.findViewById(R.id.item_share_money_status_pic);
			holder.startFlag = (ImageView) view
					.findViewById(R.id.item_share_money_start_flag);
			view.findViewById(R.id.item_share_money_collected);

			
			holder.title = (TextView) view
					.findViewById(R.id.item_share_money_title);
			holder.description = (TextView) view
					.findViewById(R.id.item_share_money_description);
			holder.levelName = (TextView) view
					.findViewById(R.id.item_share_money_level);
			holder.forwardCount = (TextView) view
					.findViewById(R.id.item_share_money_forward_count);
			holder.timeText = (TextView) view
					.findViewById(R.id.item_share_money_time);
			holder.wechatMessageIcon = (ImageView) view.findViewById(R.id.item_share_money_icon_wx_message);
			holder.wechatFriendsIcon =(ImageView) view.findViewById(R.id.item_share_money_icon_wx_friends);
			holder.forwardIcon=(ImageView) view
					.findViewById(R.id.item_share_money_icon_forward);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ShareNetCaseItemHolder) view.getTag();
		}
		NetCaseListItem item = getItem(position);
	
		if (ImageLoadSettings.getInstance().shouldLoadImages()
				&& !TextUtils.isEmpty(item.picture_url)) {
			holder.picture.setImageUrl(item.picture_url);
		}
		
		holder.title.setText(item.title);
		holder.description.setText(item.descriptions);
		holder.levelName.setText(item.level_name);
		
		// Done takes precedence over hot: when both marks are "1", the done flag is drawn.
		if("1".equals(item.hotMark) || "1".equals(item.doneItemMark)){
			holder.startFlag.setVisibility(View.VISIBLE);
			if("1".equals(item.doneItemMark)){
				holder.startFlag.setImageResource(R.drawable.flag_item_done_net_case);	
			}else{
				holder.startFlag.setImageResource(R.drawable.flag_item_hot_net_case);
			}
			
		}else{
			holder.startFlag.setVisibility(View.INVISIBLE);
		}
		
		// An expired item shows the fixed expired label instead of freeTimeTxt.
		String timeText = "1".equals(item.timeoutMark) ? "已过期" : item.freeTimeTxt;
		holder.timeText.setText(timeText);
		
		//总共多少转发
		holder.forwardCount.setText(item.itemCount+"人转发");
		
		//freePoint 小于 1.00 时视为售罄：显示售罄标志，底下所有图标置灰。
		
		boolean isSoldOut = false;
		
		// "0.50" compares as -1 and counts as sold out, while "1.00" gives 0 and does not. A null
		// or non-numeric value throws, the exception is caught, and isSoldOut stays false.
		try {
			isSoldOut = new BigDecimal(item.freePoint).compareTo(BigDecimal.ONE)<0;
		} catch (Exception e) {
		}

		// Timeout wins over sold out, so an item with both shows the overdue badge. An item with
		// neither hides the badge.
		if(isSoldOut && !"1".equals(item.timeoutMark)){
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.flag_net_case_soldout);
		}else if("1".equals(item.timeoutMark)){
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.flag_net_case_overdue);
		}else {	
			holder.statusIcon.setVisibility(View.INVISIBLE);			
		}
		
		// Timeout alone does not grey the icons; only sold out or a done mark does.
		boolean disableMoneyButton = isSoldOut || "1".equals(item.doneItemMark);
		
		holder.wechatMessageIcon.setImageResource(disableMoneyButton ? R.drawable.ic_wechat_disable : R.drawable.ic_wechat);
		holder.wechatFriendsIcon.setImageResource(disableMoneyButton ? R.drawable.ic_pengyouquan_disable : R.drawable.ic_pengyouquan);
		holder.forwardIcon.setImageResource(disableMoneyButton ? R.drawable.ic_forward_disable : R.drawable.ic_forward);

		return view;
	}

	
	/**
	 * Each field is filled once when its row is inflated and then reused for every later binding
	 * of that row.
	 */
	static final class ShareNetCaseItemHolder {
		RoundCornerSmartImageView picture;
		TextView description;
		TextView levelName;
		TextView title;
		TextView forwardCount;//转发人数
		TextView timeText;
		//两个图标
		ImageView wechatMessageIcon;
		ImageView wechatFriendsIcon;
		
		ImageView statusIcon;
		ImageView forwardIcon;
		ImageView startFlag;
	}

}
