/*
 * Builds rows for net case lists by inflating tg_attention_item when the list offers no recycled
 * row, and returns the offered row otherwise. NetCaseListAdapter picks this adapter for type 2.
 */
package com.galdedor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdedor.android.R;
import com.galdedor.android.model.NetCaseListItem;
import com.xalab.app.adapter.PagedEndlessAdapter;

import java.util.List;

public class AttentionNetCaseWrappedAdapter extends
		PagedEndlessAdapter.WrappedAdapter<NetCaseListItem> {

	public AttentionNetCaseWrappedAdapter(Context context,
			List<NetCaseListItem> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			AttentionNetCaseViewHolder holder = new AttentionNetCaseViewHolder();
			// Inflating against parent with attachToRoot false applies the layout's root params
			// without adding the row, because the list attaches the row itself.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.tg_attention_item, parent, false);
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}

	static final class AttentionNetCaseViewHolder {
		
	}
}
