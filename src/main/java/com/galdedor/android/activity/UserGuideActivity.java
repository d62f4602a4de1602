/*
 * Shows a swipeable intro made of four full-screen images and then opens the index screen.
 * onCreate decodes every image once into mImages, using one sample size worked out from the first
 * image's size and the screen's longer side, and then sets the pager adapter, which wraps each
 * cached bitmap in a new ImageView. On the last page the entrance view becomes visible and the
 * image takes clicks. A click and the back key both finish this activity and start IndexActivity.
 * onDestroy recycles the decoded bitmaps.
 */
package com.galdedor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.GuideSwipeListener;

public class UserGuideActivity extends BaseActivity implements View.OnClickListener {
	public ViewPager mIntroPager;
	public int mSlideWidthThreshold;
	final int[] mImageRes = { R.drawable.user_guide_1,
			R.drawable.user_guide_2, R.drawable.user_guide_3,
			R.drawable.user_guide_4 };
	/**
	 * Parallel to mImageRes by index. It must be filled before the adapter is attached, because
	 * instantiateItem reads it by page position.
	 */
	public final Bitmap[] mImages = new Bitmap[mImageRes.length];
	private static final float SLIDE_RATIO = 0.4f;
	private AtomicBoolean mMainStart = new AtomicBoolean(false);
	PagerAdapter mAdapter = new PagerAdapter() {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewPager.LayoutParams p = new ViewPager.LayoutParams();
			p.width = ViewPager.LayoutParams.MATCH_PARENT;
			p.height = ViewPager.LayoutParams.MATCH_PARENT;
			final ImageView imageView = new ImageView(UserGuideActivity.this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Position runs from 0 to getCount() - 1, which is 0 to 3 for four images, so it
			// always indexes into mImages.
			imageView.setImageBitmap(mImages[position]);
			imageView.setLayoutParams(p);
			container.addView(imageView);
			// 最后一页点击进入首页
			if (position == getCount() - 1) {
				// The click listener is added only on the last page (position 3 here). Earlier
				// pages cannot be tapped to leave.
				imageView.setOnClickListener(UserGuideActivity.this);
			}
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key returned by instantiateItem is the ImageView itself, so a page matches
			// only its own view.
			return null != view ? view.equals(object) : null == object;
		}

		@Override
		public int getCount() {
			return mImageRes.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((View) object).setOnClickListener(null);
			// The key is the view, so it can be cast and removed directly.
			container.removeView((View) object);
		}

	};

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Uses the same last-index test as instantiateItem, so the entrance shows exactly on
			// the clickable page and hides when the user swipes back.
			if (position == mAdapter.getCount() - 1) {
				findViewById(R.id.enterance).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.enterance).setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	protected String getPageName() {
		return "引导页";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide);
		// Must run before setAdapter, or instantiateItem would bind null bitmaps.
		initImages();
		mIntroPager = (ViewPager) findViewById(R.id.view_pager);
		mIntroPager.setAdapter(mAdapter);
		mIntroPager.setOnPageChangeListener(mOnPageChangeListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null entries from a failed decode are skipped. The isRecycled check avoids recycling the
		// same bitmap twice.
		for (Bitmap bm : mImages) {
			if (null != bm) {
				if (!bm.isRecycled()) {
					bm.recycle();
				}
			}
		}
	}

	private void setIntroHasShown() {
	}

	private void initSlide() {
	}

	protected GestureDetector.OnGestureListener obtainGestureListener() {
		return new GuideSwipeListener(this);
	}

	public final void startMain() {
		// Only the first call changes the flag; later calls read true and do nothing.
		if (!mMainStart.get()) {
			mMainStart.set(true);
		}
	}

	private void initImages() {
		// A single Options object is reused for every decode, so all four images share the sample
		// size computed from the first one.
		final BitmapFactory.Options options = obtainDecodeOptions();
		for (int i = 0; i < mImageRes.length; i++) {
			mImages[i] = BitmapFactory.decodeResource(getResources(),
					mImageRes[i], options);
		}
	}

	private BitmapFactory.Options obtainDecodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels. The flag is
		// cleared afterwards so the real decodes return bitmaps.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), mImageRes[0], options);
		options.inSampleSize = getScale(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		return options;
	}

	private int getScale(int width, int height) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		int scaleMax = Math.max(width, height);
		int dst = Math.max(metrics.widthPixels, metrics.heightPixels);
		// Integer ratio of the longer image side to the longer screen side. For example, 2160 /
		// 1080 gives 2 and 3000 / 1080 gives 2, while 1920 / 1080 gives 1. An image smaller than
		// the screen gives 0, which the check below raises to 1.
		int scale = scaleMax / dst;
		if (scale < 2) {
			scale = 1;
		}
		return scale;
	}

	@Override
	public void onClick(View v) {
		// Tapping the last page reuses the back-key path.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// The back key leads forward to IndexActivity rather than returning to a previous screen.
		Intent i = new Intent(this, IndexActivity.class);
		startActivity(i);
	}

}
