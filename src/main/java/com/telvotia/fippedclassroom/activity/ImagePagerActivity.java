/*
 * Full-screen image viewer built in code: a ViewPager over the url array, with a "n/total" label
 * pinned at the bottom. Each page is an ImageView loaded by ImageLoader, and a tap on it closes
 * the screen. The adapter and the page listener both read the same final urls array, so the page
 * count and the label always agree.
 */
package com.telvotia.fippedclassroom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大图浏览：左右滑动查看 image_urls 中的图片，从 image_index 开始，底部显示“第几张/共几张”，点击图片关闭
 */
public class ImagePagerActivity extends Activity {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra becomes an empty array, so the adapter reports zero pages instead of
		// failing.
		final String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS) == null ? new String[0]
				: getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		final TextView indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself, which is what instantiateItem
				// returns.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(ImagePagerActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				ImageLoader.getInstance().displayImage(urls[position], iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the page view as it leaves the range kept by the pager, so off-screen
				// pages do not pile up in the container.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so the first page shows "1/N".
				indicator.setText((position + 1) + "/" + urls.length);
			}
		});
		if (urls.length > 0) {
			// Clamps the start index into range. With 3 urls an index of 5 becomes 2 and shows
			// "3/3", and a negative index becomes 0.
			index = Math.max(0, Math.min(index, urls.length - 1));
			pager.setCurrentItem(index);
			// Sets the label directly so it shows before any swipe. With no urls it stays empty.
			indicator.setText((index + 1) + "/" + urls.length);
		}
	}
}
