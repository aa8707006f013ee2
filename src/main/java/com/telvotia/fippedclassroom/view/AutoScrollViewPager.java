/*
 * A ViewPager built in code that shows one ImageView per picture and, between startRoll and
 * stopRoll, moves forward one page every INTERVAL milliseconds through a self-reposting Runnable
 * on a main-thread Handler. Pictures come from uriList through ImageLoader, or from resImageIds
 * when no URL list is set. The first call of startRoll creates the adapter. A page-change listener
 * paints the matching dot as focused and the others as normal, and tapping a page reports its
 * position to the callback.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvotia.fippedclassroom.FLApplication;

import java.util.List;

/**
 * 轮播图: shows the pictures of a url list (or of drawable ids), turns to the next one every few
 * seconds between startRoll and stopRoll, marks the current one in the dots and tells the
 * callback which one was tapped. setScroll(true) keeps it on one picture (nothing to roll).
 */
public class AutoScrollViewPager extends ViewPager {
	private static final long INTERVAL = 4000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<View> dots;
	private final int focusedDrawable;
	private final int normalDrawable;
	private final OnPagerClickCallback callback;
	private List<String> uriList;
	private int[] resImageIds;
	private boolean noScroll;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				// Wraps from the last page back to the first; for example, with 3 pages it goes
				// from page 2 to page 0. With 0 or 1 page nothing moves.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// Re-posts itself on every tick, even when there is nothing to turn, so the loop runs
			// until stopRoll or startRoll removes it.
			handler.postDelayed(this, INTERVAL);
		}
	};

	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

	public AutoScrollViewPager(Context context, List<View> dots, int focusedDrawable, int normalDrawable,
							   OnPagerClickCallback callback) {
		super(context);
		this.dots = dots;
		this.focusedDrawable = focusedDrawable;
		this.normalDrawable = normalDrawable;
		this.callback = callback;
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setUriList(List<String> uriList) {
		this.uriList = uriList;
	}

	public void setResImageIds(int[] resImageIds) {
		this.resImageIds = resImageIds;
	}

	public void setScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	/** Shows the pictures and starts turning them. */
	public void startRoll() {
		if (getAdapter() == null) {
			setAdapter(new PicAdapter());
			// Marks dot 0 directly, because the listener only reacts to later page selections.
			showDot(0);
		}
		// Cancels any pending tick first, so calling startRoll twice does not leave two loops
		// turning pages twice as fast.
		handler.removeCallbacks(next);
		if (!noScroll) {
			handler.postDelayed(next, INTERVAL);
		}
	}

	public void stopRoll() {
		handler.removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop when the view leaves the window, so the Handler stops posting ticks to a
		// detached pager.
		stopRoll();
		super.onDetachedFromWindow();
	}

	private void showDot(int position) {
		if (dots == null) {
			return;
		}
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setBackgroundResource(i == position ? focusedDrawable : normalDrawable);
		}
	}

	private class PicAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The URL list takes priority when both sources are set; with neither, the pager has
			// no pages.
			return uriList != null ? uriList.size() : resImageIds != null ? resImageIds.length : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (uriList != null) {
				ImageLoader.getInstance().displayImage(uriList.get(position), imageView, FLApplication.imageOptions);
			} else {
				imageView.setImageResource(resImageIds[position]);
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						// position is the page index captured when this page's view was created.
						callback.onPagerClick(position);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
