/*
 * Screen-size and title-bar helpers for activities. The three size methods read the default
 * display's metrics in pixels and return width and height together, width only, or height only.
 * The title methods style an AbActivity's title bar with a fixed background and back-arrow logo,
 * and the Default variants also center it. The right-view methods first remove any existing
 * right-hand view and then add a text or image button, so calling them again replaces the button
 * instead of adding a second one.
 */
package com.telvotia.fippedclassroom.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;

/**
 * 描述 屏幕宽高辅助工具类
 */
public class WindowsUtil {
	/**
	 * 获取屏幕宽高(像素)
	 * @param context
	 * @return 屏幕宽高(像素)
	 */
	public static int[] getScreenWH(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// Values reflect the current orientation, so width and height swap when the screen
		// rotates.
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Index 0 is the width and index 1 is the height.
		int[] ints = {width,height};
		return ints;
	}
	/**
	 * 获取屏幕宽度(像素)
	 * @param context
	 * @return 屏幕宽度(像素)
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int[] ints = {width,height};
		// Same metrics read as getScreenWH; only the width is returned.
		return ints[0];
	}
	

	/**
	 * 获取屏幕高度(像素)
	 * @param context
	 * @return 屏幕高度(像素)
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int[] ints = {width,height};
		// Same metrics read as getScreenWH; only the height is returned.
		return ints[1];
	}
	public static void showCenterToast(Context mContext,String text){
		Toast toast=Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		// Zero x/y offsets place the toast exactly in the screen center.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 标题样式
	 * @param mActivity
	 * @param resId	title如R.string.hello
	 * @return
	 */
	public static AbTitleBar initDisplayTitle(AbActivity mActivity,int resId) {
		// Returned so the caller can keep adjusting the same bar; the bar itself belongs to the
		// activity.
		AbTitleBar mAbTitleBar = mActivity.getTitleBar();
		mAbTitleBar.setTitleText(resId);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		return mAbTitleBar;
	}

	/**
	 * 标题样式
	 * @param mActivity
	 * @param resId	title如R.string.hello
	 * @return
	 */
	public static AbTitleBar initDisplayDefaultTitle(AbActivity mActivity,int resId) {
		AbTitleBar mAbTitleBar = mActivity.getTitleBar();
		mAbTitleBar.setTitleText(resId);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// Only difference from initDisplayTitle: the title is centered.
		mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		return mAbTitleBar;
	}
	/**
	 * 标题样式
	 * @param mActivity
	 * @param res	title如broadcast
	 * @return
	 */
	public static AbTitleBar initDisplayDefaultTitle(AbActivity mActivity,String res) {
		AbTitleBar mAbTitleBar = mActivity.getTitleBar();
		// Same styling as the int overload, but takes literal text instead of a string resource
		// id.
		mAbTitleBar.setTitleText(res);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		return mAbTitleBar;
	}
	/**
	 * 右方条件按钮 默认点击事件
	 *
	 * @param mActivity
	 * @param resid R.string.hello
	 * @param listener
	 */
	public static void setDefeultTextRightView(AbActivity mActivity,int resid, View.OnClickListener listener) {
		// Inflated with no parent and then attached through addRightView; the layout must contain
		// a TextView with id tv_action.
		View btnAddView = View.inflate(mActivity, R.layout.right_title_tv,null);
		mActivity.getTitleBar().clearRightView();
		mActivity.getTitleBar().addRightView(btnAddView);
		TextView textView = (TextView) btnAddView.findViewById(R.id.tv_action);

		// resid must be a string resource id.
		textView.setText(mActivity.getResources().getString(resid));
		textView.setOnClickListener(listener);
		mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
	/**
	 * 右方条件按钮
	 *
	 * @param mActivity
	 * @param resid R.drawable
	 * @param listener
	 */
	public static void setDefeultDrableRightView(AbActivity mActivity,int resid, View.OnClickListener listener) {
		// The drawable is set as the background, so the image stretches to fill the view's bounds.
		ImageView imageView = new ImageView(mActivity);
		imageView.setBackgroundResource(resid);
		mActivity.getTitleBar().clearRightView();
		mActivity.getTitleBar().addMarginRightView(imageView);
		imageView.setOnClickListener(listener);
		mActivity.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
}
