/*
 * List row that shows one forward record: init inflates the row layout into this view and caches
 * its child views, and bindData copies the record's fields into them. The same row can be rebound
 * to another record, and getData returns whichever was bound last.
 */
package com.galdedor.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.model.ForwardRecordItem;
import com.xalab.app.view.RoundCornerSmartImageView;

import unnamed.GrassApi;
import unnamed.ImageLoadSettings;

public class ForwardListItemView extends RelativeLayout {
	private TextView mType;
	private TextView mTitle;
	private TextView mPoint;
	private TextView mViewPoint;
	private TextView mViewCount;
	private TextView mForwardPoint;
	private TextView mTimeout;
	private RoundCornerSmartImageView mImage;
	private ForwardRecordItem mItem;

	public ForwardListItemView(Context context) {
		super(context);
		init();
	}

	public ForwardListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ForwardListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		View view = inflate(getContext(),
				R.layout.item_of_forward_list, this);
		view.setBackgroundResource(R.drawable.tg_common_background);
		mType = (TextView) findViewById(R.id.item_type);
		mTitle = (TextView) findViewById(R.id.item_title);
		mPoint = (TextView) findViewById(R.id.item_point);
		mViewPoint = (TextView) findViewById(R.id.item_view_point);
		mViewCount = (TextView) findViewById(R.id.item_view_count);
		mForwardPoint = (TextView) findViewById(R.id.item_forward_point);
		mTimeout = (TextView)findViewById(R.id.item_timeout);
		mImage = (RoundCornerSmartImageView)findViewById(R.id.item_pic);
	}

	public void bindData(ForwardRecordItem data) {
		this.mItem = data;
		// A null record is stored but leaves every child view unchanged.
		if (mItem != null) {
			// Type "1" and "4" each get their own label; any other type hides the label view.
			if (mItem.type.equals("1")) {
				mType.setVisibility(View.VISIBLE);
				mType.setText("分享网赚");
			} else if (mItem.type.equals("4")) {
				mType.setVisibility(View.VISIBLE);
				mType.setText("商品网赚");
			} else {
				mType.setVisibility(View.GONE);
			}
			mTitle.setText(mItem.netCase_title);
			mForwardPoint.setText("转发草籽： " + mItem.forWardPoint);
			mPoint.setText("获得草籽： " + mItem.point);
			mViewPoint.setText("浏览草籽： " + mItem.viewPoint);
			mViewCount.setText("总浏览数： " + mItem.viewCount);
			// The timeout marker shows when the parsed free point value is below 1.0, e.g. 0.5 or
			// 0, or whenever the timeout mark is "1"; otherwise it is hidden.
			if (GrassApi.parseNumber(mItem.netCase_freePoint,
					Double.valueOf(0.0)) < 1.0 || mItem.netCase_timeoutMark.equals("1")) {
				mTimeout.setVisibility(View.VISIBLE);
			} else {
				mTimeout.setVisibility(View.GONE);
			}
			// The image is set only when image loading is enabled and a picture URL exists; in
			// other cases the image view is left as it was.
			if (ImageLoadSettings.getInstance().shouldLoadImages() &&
					!TextUtils.isEmpty(mItem.netCase_picture_url)) {
				mImage.setImageUrl(mItem.netCase_picture_url);
			}
		}
	}

	public ForwardRecordItem getData() {
		return mItem;
	}
}
