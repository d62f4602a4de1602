/*
 * Expandable notice row: bindData fills the title, time and text and starts collapsed. showContent
 * toggles the body and marks the notice read on screen. For an unread notice it also reports the
 * read status to the server. The click listeners attached in init receive this view. bindData must
 * have stored an item before showContent runs, since showContent reads mItem without a null check.
 */
package com.galdedor.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedor.android.R;
import com.galdedor.android.model.NotificationItem;

import unnamed.ApiRequest;
import unnamed.AsyncHttpClient;
import unnamed.EmptyResponseHandler;
import unnamed.JsonResponseHandler;
import unnamed.NoticeExpandListener;
import unnamed.NoticeItemClickListener;

public class NoticeItemView extends LinearLayout {
	public NotificationItem mItem;
	private ImageView mImage;
	private TextView mTitle;
	private TextView mTime;
	private TextView mContent;
	private Button mViewAll;
	private View mContentBlock;
	/**
	 * One handler and one lazily created client are reused for every read-status request this row
	 * sends.
	 */
	private JsonResponseHandler mChangeNoticeReadStatusResponseHandler = new EmptyResponseHandler();
	private AsyncHttpClient mClient;

	public NoticeItemView(Context context) {
		super(context);
		init();
	}

	public NoticeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoticeItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.tg_notice_item, this, true);
		this.mImage = ((ImageView) findViewById(R.id.notice_logo));
		this.mTitle = ((TextView) findViewById(R.id.notice_title));
		this.mTime = ((TextView) findViewById(R.id.notice_time));
		this.mContent = ((TextView) findViewById(R.id.notice_content));
		this.mViewAll = ((Button) findViewById(R.id.view_all));
		this.mContentBlock = findViewById(R.id.content_block);
		this.mViewAll.setOnClickListener(new NoticeItemClickListener(this));
		findViewById(R.id.title_block).setOnClickListener(
				new NoticeExpandListener(this));
	}

	public void bindData(NotificationItem item) {
		// A null item is ignored, keeping the previous item and its display.
		if (item != null) {
			this.mItem = item;
			this.mTime.setText(this.mItem.postTime);
			this.mTitle.setText(this.mItem.title);
			if (this.mItem.isRead()) {
				this.mTitle.setTextColor(getContext().getResources().getColor(
						R.color.gray));
				this.mImage.setImageResource(R.drawable.notice_readed);
			} else {
				this.mTitle.setTextColor(getContext().getResources().getColor(
						R.color.B_black));
				this.mImage.setImageResource(R.drawable.notice_unread);
			}
			// Each bind collapses the body, so a reused row never opens expanded.
			this.mContentBlock.setVisibility(View.GONE);
			this.mContent.setText(this.mItem.text);
		}
	}

	public final void showContent() {
		this.mTitle.setTextColor(getContext().getResources().getColor(
				R.color.gray));
		this.mImage.setImageResource(R.drawable.notice_readed);
		// Toggles between expanded and collapsed; the computed state also decides whether the
		// view-all button appears, which needs both a non-empty URL and an expanded body.
		int i = mContentBlock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		mContentBlock.setVisibility(i);
		if (!TextUtils.isEmpty(this.mItem.url) && i == View.VISIBLE) {
			this.mViewAll.setVisibility(View.VISIBLE);
		} else {
			this.mViewAll.setVisibility(View.GONE);
		}

		// Title and icon are greyed on every call, but the request below is sent only for unread
		// items.
		if (this.mItem.isRead()) {
			return;
		}
		// The mark is set locally before the request is sent, without waiting for its result.
		this.mItem.setReadMark("1");
		if (this.mClient == null) {
			this.mClient = new AsyncHttpClient();
		}

		mClient.send(ApiRequest
				.create("http://api.example/app/notice.action",
						"doChangeNoticeReadStatus")
				.addParam("id", this.mItem.id).build(),
				mChangeNoticeReadStatusResponseHandler);
	}

	public NotificationItem getData() {
		return mItem;
	}
}
