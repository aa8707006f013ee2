/*
 * A ScrollView that splits touch input between a header (firstView) and a list (secondView), both
 * children of its single content ViewGroup. A one-shot layout listener captures those children and
 * reports this view's height, so touch routing works only after that first layout. While
 * secondView is visible and a top listener is set, the press position and drag direction decide
 * which view gets each move. Horizontal drags begin above the list and go to the header. Upward
 * drags go to the list once the scroll nears its top. Downward drags go to the list when the view
 * is at 0 or the listener says its first child is not on top. Every other move lets the ScrollView
 * scroll itself.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.telvotia.fippedclassroom.fri.activity.PlayDetailActivity4;

/**
 * 头部内滚动scrollView
 *
 */
public class StickyScrollView extends ScrollView
{
	protected static final String TAG = StickyScrollView.class.getSimpleName();

	/**
	 * 是否需要将水平移动事件分发给第一个孩子
	 */
	private boolean whetherToDispatchHorizontalMoveEventToFirstView;

	/**
	 * 标题
	 */
	private ViewGroup firstView;

	/**
	 * 内容（listView）
	 */
	private View secondView;

	/**
	 * 包含标题和列表的总控件
	 */
	private ViewGroup contentView;

	/**
	 * 开始点
	 */
	private float startX, startY;

	/**
	 * 是否能够下拉
	 */
	private boolean canPullDown;


	/**
	 * This field is never assigned here, so it stays 0 unless set from the same package; it shifts
	 * the point where upward drags are handed to secondView.
	 */
	int tabsHeight;

	private OnGetHeightListener onGetHeightListener;

	private ScrollListener listener;

	/**
	 * 在secondView可见时，满足一定条件下会被调用
	 */
	public OnFirstChildOnTopListener onFirstChildOnTopListener;

	/**
	 * Kept in a field so the callback can remove itself. It is set to null after the first pass,
	 * which makes the height report below happen once.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Expects the scroll child to be a ViewGroup whose first child is a ViewGroup (the
				// header) and whose second child is the list; any other layout breaks these casts.
				contentView = (ViewGroup) getChildAt(0);
				firstView = (ViewGroup) contentView.getChildAt(0);
				Log.d(TAG, "mContentChildView"+mContentChildView
						+ "");
				secondView = contentView.getChildAt(1);
				if(onGlobalLayoutListener != null)
				{
					getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
					onGlobalLayoutListener = null;
					if (onGetHeightListener != null) {
						// The reported value is this scroll view's own height after its first
						// layout.
						onGetHeightListener.onGetHeight(getHeight());
					}
				}
			}
		};
		getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

	}


	public PlayDetailActivity4 getmActivity4() {
		return mActivity4;
	}

	public void setmActivity4(PlayDetailActivity4 mActivity4) {
		this.mActivity4 = mActivity4;
	}

	private PlayDetailActivity4 mActivity4;
	/**
	 * ScrollView中的子View
	 */
	private View mContentChildView;

	private void initScrollViewChildView()
	{
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// secondView is read before any check, so touch handling relies on the first layout pass
		// having captured the children.
		Log.d(TAG, "secondView.getHeight()---" + secondView.getHeight());

		Log.d(TAG, "dispatchTouchEventdispatchTouchEventdispatchTouchEvent");
		boolean b=secondView.getVisibility()==View.VISIBLE;
		// Custom routing applies only while secondView is visible and a top listener is set;
		// otherwise every event goes straight to the ScrollView.
		if (b&&onFirstChildOnTopListener!=null)
		{
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				Log.d(TAG, "ACTION_UP");
				return super.dispatchTouchEvent(ev);
			case MotionEvent.ACTION_DOWN:
				// Example: with secondView's top at 600, a press at y 650 while scrolled to 0
				// allows pulling down, while a press at y 300 marks the gesture for a horizontal
				// hand-off to firstView.
				startX = ev.getX();
				startY = ev.getY();
				canPullDown = (getScrollY() == 0) && (startY >= secondView.getTop());                //是否能够下拉
				whetherToDispatchHorizontalMoveEventToFirstView = startY < secondView.getTop();     //是否需要将水平移动事件分发给第一个孩子
				Log.d(TAG, "ACTION_DOWN");

				return super.dispatchTouchEvent(ev);
			case MotionEvent.ACTION_MOVE:
				float nowX = ev.getX();
				float endX = nowX - startX;
				float nowY = ev.getY();
				float endY = nowY - startY;
				Log.d(TAG, "ACTION_MOVE:" + endY);
				/**
				 * 横向滑动
				 */
				if (whetherToDispatchHorizontalMoveEventToFirstView && Math.abs(endX) > Math.abs(endY) && startY + getScrollY() < secondView.getTop()) {
					/**
					 * 把事件传递给第一个（上面的）视图
					 */
					ev.setLocation(ev.getX(), ev.getY() + getScrollY());
					// Adding getScrollY() converts the on-screen point into content coordinates,
					// e.g. y 100 at scrollY 50 becomes 150.
					firstView.dispatchTouchEvent(ev);
					Log.d(TAG, "事件分发给第一个上面的视图");
					return true;
				}

				/**
				 * 如果在上拉
				 * 如果在下拉需要判断一些条件
				 */
				if (endY < 0.0f) {
					Log.d(TAG, "上拉");
					Log.d(TAG, "getScrollY():" + getScrollY() + "");
					Log.d(TAG, "secondView.getTop():" + secondView.getTop() + "");
					// With top 600 and tabsHeight 0, an upward move at scrollY 400 breaks out so
					// the ScrollView scrolls itself; from scrollY 600 on, the list receives the
					// move.
					if (getScrollY() < secondView.getTop() - tabsHeight)//向上拉到secondView快到顶端的时候才把事件交给listView
					{
						break;
					}
					Log.d(TAG, "事件分发给第二个（下面的）视图,调用子视图的onTouchEvent（）函数");


					secondView.dispatchTouchEvent(ev);
					return true;



				}
				Log.d(TAG, "下拉");
				Log.d(TAG, "onFirstChildOnTopListener.onFirstChildOnTop():---" + onFirstChildOnTopListener.onFirstChildOnTop() + "");
				Log.d(TAG, "getScrollY():---下拉" + getScrollY() + "");
				/**
				 * 下拉时判断第一个子视图是否自己处理分发消息
				 * onFirstChildOnTopListener.onFirstChildOnTop() 子视图来决定是否分给第一个子视图
				 */

				if (getScrollY() == 0) {   //已滚到顶部，且按下点在secondView内时交给第二视图处理
					if (canPullDown) {
						// Rebases y onto the list's top edge, e.g. y 700 with firstView bottom 600
						// gives 100; a negative result leaves the location unchanged.
						float newY = ev.getY() - firstView.getBottom();
						if (newY >= 0) {
							ev.setLocation(ev.getX(), newY);
						}
						Log.d(TAG, " ev.setLocation(ev.getX(), newY 把事件传递给第二个视图 ********");

						secondView.dispatchTouchEvent(ev);
						return true;
					}
				} else if (!onFirstChildOnTopListener.onFirstChildOnTop()) {
					/**
					 * 如果自己身体没有下拉到顶，就把事件传递给第二个。
					 */
					if (getScrollY() < secondView.getTop()) {//第二个身体也没下拉到顶
						Log.d(TAG, "第一个视图没有顶住顶部 ，且第二个视图还没有种的第一个子视图未顶住顶部 ，则把事件传递给第二个视图 ");
						float newY = ev.getY() - firstView.getBottom();
						if (newY >= 0) {
							ev.setLocation(ev.getX(), newY);

						}
					}
					// When scrolled away from 0 and the first child is not on top, the list always
					// gets the move; y is rebased only while getScrollY() is below the list's top.
					secondView.dispatchTouchEvent(ev);
					return true;
				}

				// Leaving the switch hands the move to the ScrollView, which scrolls the header
				// area itself.
				break;
			}
		}

		return super.dispatchTouchEvent(ev);
	}




	/**
	 * 设置高度回调接口
	 *
	 * @param listener
	 */
	public void setOnGetHeightListener(OnGetHeightListener listener)
	{
		this.onGetHeightListener = listener;
	}

	public void setOnFirstChildOnTopListener(OnFirstChildOnTopListener onFirstChildOnTopListener)
	{
		this.onFirstChildOnTopListener = onFirstChildOnTopListener;

	}

	/**
	 * 获取高度回调接口
	 *
	 */
	public static interface OnGetHeightListener
	{
		void onGetHeight(int height);
	}

	/**
	 * 第一个child在顶部被调用
	 *
	 */
	public static interface OnFirstChildOnTopListener
	{
		boolean onFirstChildOnTop();
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// Returning 0 stops the ScrollView from scrolling on its own to bring a focused or
		// requested child rectangle onto the screen.
		return 0;
	}
	public void setScrollListener(ScrollListener listener){
		this.listener = listener;
	}
	/**
	 * 滚动XY坐标回调
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(listener != null){
			// Reports getScrollX() and getScrollY(), which are read after super has run, rather
			// than the l and t arguments.
			listener.ScrollChanged(getScrollX(), getScrollY());
		}
	}
}
