/*
 * Builds and posts an activity: the user fills in name, start and end time, place, description,
 * promotion visibility and an optional cover photo, and the form is sent to the server. onClick
 * routes taps either to bottom popups (time wheels, promotion menu, preset names, photo source) or
 * to child screens whose text comes back through onActivityResult. A picked or captured photo is
 * scaled, previewed and uploaded at once; the server's reply is kept in pictureUrlPath, and post()
 * later attaches it as the cover. post() checks the form, sends it with the stored cookie, and on
 * success offers to invite friends to the new activity.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.wheel.AbWheelUtil;
import com.ab.view.wheel.AbWheelView;
import com.easemob.util.ImageUtils;
import com.easemob.util.PathUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PubPlayActivity extends AbActivity implements OnClickListener {
	protected static final String TAG = PubPlayActivity.class.getSimpleName();
	private Context mContext;
	private TextView playBTime;
	private TextView playETime;
	private RelativeLayout lPlayAddPhone;
	private LinearLayout lPlayDes;
	private LinearLayout lPlayPlace;
	private ImageView phone;
	private TextView et_playPlace;
	private TextView playDes_Content;
	private TextView et_playName;

	/**
	 * Both time views are inflated once and reused each time a picker opens, so the begin and end
	 * pickers never share wheel views.
	 */
	private View mTimeView1 = null;
	private View mTimeView2 = null;
	private View mPopPlayType = null;
	private View mPopPlayName = null;
	private LinearLayout llBeginTimeView = null;
	private LinearLayout lPlayName = null;
	private LinearLayout llEndTimeViewe = null;
	private RelativeLayout lPlayType = null;
	private Button btOpenType;
	private Button btFriType;
	private Button btInvType;
	private TextView playType;
	/**
	 * Every popup show method overwrites this reference, so it always points at the most recently
	 * created popup.
	 */
	private PopupDialog popupDialog = null;
	ImageLoader mImageLoader;
	private String pictureUrlPath;
	/**
	 * Promotion code sent as the "visible" parameter: 2 for open promotion (the starting value), 1
	 * for friends-circle promotion, 0 for none; post() only sends it once the playType text is
	 * non-blank.
	 */
	private int visible = 2;
	/**
	 * Each request code tells onActivityResult which screen or picker returned the result.
	 */
	private static final int REQUEST_LOCAL_PIC = 1156;
	private static final int REQUEST_CAMERA_PIC = 1157;
	private static final int REQUEST_PUB_DES = 1010;
	private static final int REQUEST_PUB_LOC = 1130;
	private static final int REQUEST_PUB_NAME = 1131;
	/**
	 * Target file for the camera app to write into; it is saved and restored with the instance
	 * state so a camera result that arrives after the activity was recreated can still find the
	 * file.
	 */
	private File cameraFile;
	private static final boolean D = false;
	private AbHttpUtil httpUtil;
	/**
	 * Text returned by the child screens, kept along with being shown in their TextViews.
	 */
	private String actIntruduce;
	private String actName;
	private String actLoc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target before anything else, so a pending REQUEST_CAMERA_PIC result
		// can still locate the photo.
		if (savedInstanceState != null
				&& savedInstanceState.getString("cameraFile") != null) {
			cameraFile = new File(savedInstanceState.getString("cameraFile"));
		}
		setAbContentView(R.layout.activity_pub_play);
		// mContext must be set before initTitleBar, which inflates the publish button with it.
		mContext = this;
		initTitleBar();
		// initView must run before initCtrl, because initCtrl attaches listeners to the views
		// looked up here.
		initView();
		initCtrl();
	}

	/**
	 * 绑定监听
	 */
	private void initCtrl() {
		// 点击显示弹出菜单（时间选择器+选择器）
		llBeginTimeView.setOnClickListener(this);
		llEndTimeViewe.setOnClickListener(this);
		lPlayType.setOnClickListener(this);
		lPlayName.setOnClickListener(this);
		btOpenType.setOnClickListener(this);
		btFriType.setOnClickListener(this);
		btInvType.setOnClickListener(this);
		lPlayAddPhone.setOnClickListener(this);
		lPlayPlace.setOnClickListener(this);
		lPlayDes.setOnClickListener(this);
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		mImageLoader = ImageLoader.getInstance();
		lPlayName = (LinearLayout) findViewById(R.id.lPlayName);
		mPopPlayName = mInflater.inflate(R.layout.item_popupwindows_playname,
				null);
		llBeginTimeView = (LinearLayout) findViewById(R.id.lPlayBTime);
		llEndTimeViewe = (LinearLayout) findViewById(R.id.lPlayETime);
		// The same wheel layout is inflated twice so begin and end times each get separate wheels.
		mTimeView1 = mInflater.inflate(R.layout.choose_wheel, null);
		mTimeView2 = mInflater.inflate(R.layout.choose_wheel, null);
		mPopPlayType = mInflater.inflate(R.layout.item_popupwindows, null);
		btOpenType = (Button) mPopPlayType.findViewById(R.id.typeOpen);
		btFriType = (Button) mPopPlayType.findViewById(R.id.typeFri);
		btInvType = (Button) mPopPlayType.findViewById(R.id.typeInv);

		playType = (TextView) findViewById(R.id.type);

		lPlayAddPhone = (RelativeLayout) findViewById(R.id.lPlayAddPhone);
		playBTime = (TextView) findViewById(R.id.playBTime);
		playETime = (TextView) findViewById(R.id.playETime);
		lPlayType = (RelativeLayout) findViewById(R.id.lPlayType);

		phone = (ImageView) findViewById(R.id.phone);

		lPlayPlace = (LinearLayout) findViewById(R.id.lPlayPlace);
		et_playPlace = (TextView) findViewById(R.id.et_playPlace);

		lPlayDes = (LinearLayout) findViewById(R.id.lPlayDes);
		playDes_Content = (TextView) findViewById(R.id.playDes_Content);
		et_playName = (TextView) findViewById(R.id.et_playName);

		// The one HTTP helper is shared by the photo upload, the publish request and the
		// invitation count request.
		httpUtil = AbHttpUtil.getInstance(mContext);

	}

	/**
	 * 初始化头部
	 */
	private void initTitleBar() {
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleText("发布活动");

		// The publish button sits in the title bar, and its taps reach onClick under R.id.btnPub.
		View btnAddview = View.inflate(mContext, R.layout.pub_bt, null);
		btnAddview.setPadding(0, 0, 10, 0);
		TextView btnPub = (TextView) btnAddview.findViewById(R.id.btnPub);
		mAbTitleBar.addRightView(btnAddview);
		btnPub.setOnClickListener(this);

		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {

		// Any view id not matched below is ignored.
		switch (v.getId()) {
		case R.id.lPlayBTime:
			// 选择开始时间
			showWheelPopWinBegin();
			break;
		case R.id.lPlayETime:
			// 选择结束时间
			showWheelPopWinend();
			break;
		case R.id.lPlayType:
			// 三种推广方式
			showPopwinType();
			break;
		case R.id.typeOpen:
			// 开放推广
			playType.setText(btOpenType.getText().toString());
			// The three promotion branches all copy the button label into playType and set the
			// matching code in visible.
			visible = 2;
			PopupUtils.dismissPopupDialog();
			break;
		case R.id.typeFri:
			// 朋友圈推广
			playType.setText(btFriType.getText().toString());
			PopupUtils.dismissPopupDialog();
			visible = 1;
			break;
		case R.id.typeInv:
			// 不推广
			playType.setText(btInvType.getText().toString());
			PopupUtils.dismissPopupDialog();
			visible = 0;
			break;
		case R.id.btnPub:
			// 发布
			post();
			break;
		case R.id.lPlayAddPhone:
			// 添加照片
			showDownUpPopupDialog();

			break;
		case R.id.lPlayDes:
			Intent i = new Intent(mContext, PubActivityIntruduceActivity.class);
			startActivityForResult(i, REQUEST_PUB_DES);

			break;
		case R.id.lPlayName:
			showDownUpPopupPlayName();

			break;
		case R.id.lPlayPlace:
			// 添加地点
			Intent actPlaceIntent = new Intent(mContext,
					PubActivityAddPlaceActivity.class);

			startActivityForResult(actPlaceIntent, REQUEST_PUB_LOC);

			break;
		}
	}

	/**
	 * Binds the three wheels in mTimeView to mText, so the chosen time is written into that
	 * TextView; it runs again on every opening, re-initialising the wheels each time.
	 */
	public void initWheelTime(View mTimeView, TextView mText) {
		AbWheelView mWheelViewMD = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView1);
		Drawable drawable = getResources().getDrawable(R.drawable.line_wheel);
		AbWheelView mWheelViewMM = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView2);
		AbWheelView mWheelViewHH = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView3);
		// The fixed numeric arguments are handed to the wheel library as they are.
		AbWheelUtil.initWheelTimePicker(this, mText, mWheelViewMD, mWheelViewMM,
				mWheelViewHH, null, null, 2013, 1, 1, 10, 0, true);
		mWheelViewMD.setCenterSelectDrawable(drawable);
		mWheelViewMM.setCenterSelectDrawable(drawable);
		mWheelViewHH.setCenterSelectDrawable(drawable);

		mWheelViewMD.setLabelTextSize(25);
		mWheelViewMD.setValueTextSize(25);
		mWheelViewMM.setLabelTextSize(25);
		mWheelViewMM.setValueTextSize(25);
		mWheelViewHH.setLabelTextSize(25);
		mWheelViewHH.setValueTextSize(25);
	}

	/**
	 * 开始时间显示组件
	 */
	private void showWheelPopWinBegin() {
		// The popup is shown first and the wheels are set up afterwards on the same view that was
		// handed to it.
		showPopBeginTime();
		initWheelTime(mTimeView1, playBTime);
	}

	/**
	 * 结束时间显示组件
	 */
	private void showWheelPopWinend() {
		showPopEnd();
		initWheelTime(mTimeView2, playETime);
	}

	private void showPopwinType() {
		showPopType();

	}

	/**
	 * 显示底部弹出列表对话框--活动名称
	 */
	@SuppressLint("NewApi")
	public void showDownUpPopupPlayName() {
		// Full-screen popup for the preset activity names; its buttons are handled by the public
		// playname_* methods below.
		Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setvHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setClickable(true);
		popup.setCustomView(mPopPlayName);
		// Closes the popup only when a touch is released above the top of pp_layout. For example,
		// with pp_layout's top at 800 px, a release at y = 500 closes it and a release at y = 900
		// keeps it open. Returning true consumes every event.
		OnTouchListener listener = new OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				int height = view.findViewById(R.id.pp_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};
		popup.setTouchListener(listener);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		popupDialog.showAtLocation(
				(View) ((Activity) mContext).findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(),
				popup.getyPos());
		View view = popupDialog.getContentView();
		// Above API level 14 the empty_ll area is dimmed by setting its alpha to 0.5; on older
		// levels the bg_transparent drawable is set as its background instead.
		if (android.os.Build.VERSION.SDK_INT > 14) {
			view.findViewById(R.id.empty_ll).setAlpha(0.5f);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.bg_transparent);
			view.findViewById(R.id.empty_ll).setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 显示底部弹出列表对话框--推广方式
	 */
	@SuppressLint("NewApi")
	public void showPopType() {
		// Full-screen popup holding the three promotion buttons; each button updates playType and
		// visible in onClick.
		Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setvHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setClickable(true);
		popup.setCustomView(mPopPlayType);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		OnTouchListener listener = new OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				int height = view.findViewById(R.id.pp_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};
		popup.setTouchListener(listener);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		popupDialog.showAtLocation(
				(View) ((Activity) mContext).findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(),
				popup.getyPos());
		View view = popupDialog.getContentView();
		if (android.os.Build.VERSION.SDK_INT > 14) {
			view.findViewById(R.id.empty_ll).setAlpha(0.5f);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.bg_transparent);
			view.findViewById(R.id.empty_ll).setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 显示底部弹出列表对话框--开始时间
	 */
	private void showPopBeginTime() {
		// Unlike the full-screen popups, this time picker is only as tall as its content, and its
		// empty area gets no dimming step.
		final Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setvHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setClickable(true);
		popup.setCustomView(mTimeView1);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		OnTouchListener listener = new OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				int height = view.findViewById(R.id.pp_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};
		popup.setTouchListener(listener);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		popupDialog.showAtLocation(
				(View) ((Activity) mContext).findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(),
				popup.getyPos());
	}

	/**
	 * 显示底部弹出列表对话框--结束时间
	 */
	private void showPopEnd() {
		// Same as showPopBeginTime, except it shows mTimeView2, the view whose wheels write into
		// playETime.
		final Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setvHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setClickable(true);
		popup.setCustomView(mTimeView2);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		OnTouchListener listener = new OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				int height = view.findViewById(R.id.pp_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};
		popup.setTouchListener(listener);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		popupDialog.showAtLocation(
				(View) ((Activity) mContext).findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(),
				popup.getyPos());
	}

	/**
	 * 显示底部弹出列表对话框--添加照片
	 */
	@SuppressLint("NewApi")
	private void showDownUpPopupDialog() {
		// Photo-source popup; here the outside-tap boundary is the top of llHeader, and the dimmed
		// view is flMaskLayer.
		Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setvHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setClickable(true);
		popup.setContentView(R.layout.pupup_tackpic);
		OnTouchListener listener = new OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				int height = view.findViewById(R.id.llHeader).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};
		popup.setTouchListener(listener);
		popupDialog = PopupUtils.createPopupDialog(mContext, popup);
		popupDialog.showAtLocation(
				(View) ((Activity) mContext).findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(),
				popup.getyPos());

		// Views are looked up through getContentView only after the popup is shown, and the option
		// listeners below are attached to those views.
		View view = popupDialog.getContentView();
		if (android.os.Build.VERSION.SDK_INT > 14) {
			view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.bg_transparent);
			view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
		}

		// Both picture options start their picker or camera first and then close the popup; cancel
		// only closes it.
		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.tvCancel) { // 取消
					PopupUtils.dismissPopupDialog();
				} else if (v.getId() == R.id.tvTakeHeader) { // 拍照
					selectPicFromCamera();
					PopupUtils.dismissPopupDialog();
				} else if (v.getId() == R.id.tvHeaderFromSD) { // 从相册选取
					selectPicFromLocal();
					PopupUtils.dismissPopupDialog();
				}
			}
		};

		view.findViewById(R.id.tvCancel).setOnClickListener(l);
		view.findViewById(R.id.tvTakeHeader).setOnClickListener(l);
		view.findViewById(R.id.tvHeaderFromSD).setOnClickListener(l);

	}

	/**
	 * Returns null until one of the popups has been shown.
	 */
	public PopupDialog getPopupDialog() {
		return popupDialog;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is saved; onCreate rebuilds the File object from it.
		if (cameraFile != null) {
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any open popup when the activity is destroyed.
		PopupUtils.dismissPopupDialog();
	}

	/**
	 * Below API 19 this uses a generic image content request; from 19 on it picks from external
	 * media images. Both results return under REQUEST_LOCAL_PIC and are resolved by sendPicByUri.
	 */
	public void selectPicFromLocal() {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		}
		startActivityForResult(intent, REQUEST_LOCAL_PIC);
	}

	public void selectPicFromCamera() {
		// The file name is the user name, then the current time in milliseconds, then ".jpg"; for
		// example, user "amy" at 123 ms gives "amy123.jpg".
		cameraFile = new File(PathUtil.getInstance().getImagePath(),
				FLApplication.getInstance().getUserName()
						+ System.currentTimeMillis() + ".jpg");
		// Creates the image folder so the camera app has a place to write into.
		cameraFile.getParentFile().mkdirs();
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				REQUEST_CAMERA_PIC);
	}

	/**
	 * Turns a picked image URI into a file path and hands it to sendPicture. If the query returns
	 * a cursor, the path comes from the DATA column of its first row. A missing row, a missing
	 * column, a null value or the literal text "null" all lead to the "image not found" toast. If
	 * the query returns no cursor, the URI's path is treated as a file path directly.
	 */
	private void sendPicByUri(Uri selectedImage) {
		Cursor cursor = getContentResolver().query(selectedImage, null, null,
				null, null);
		if (cursor != null) {
			String picturePath = null;
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (columnIndex >= 0) {
					picturePath = cursor.getString(columnIndex);
				}
			}
			// The cursor is closed before either branch runs, so both the upload path and the
			// error path leave no open cursor.
			cursor.close();
			cursor = null;
			if (picturePath != null && !picturePath.equals("null")) {
				sendPicture(picturePath);
			} else {
				Toast toast = Toast.makeText(this, "找不到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, "找不到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendPicture(file.getAbsolutePath());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled pickers and screens leave all fields
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CAMERA_PIC) { // 发送照片
				// The camera result ignores data, because the photo was written to cameraFile; the
				// exists check skips the upload when the camera wrote nothing.
				if (cameraFile != null && cameraFile.exists()) {
					sendPicture(cameraFile.getAbsolutePath());
				}
			} else if (requestCode == REQUEST_LOCAL_PIC) { // 发送本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendPicByUri(selectedImage);
					}
				}
			} else if (requestCode == REQUEST_PUB_DES) { // 活动介绍
				if (data != null) {
					// The description screen returns its text under "actIntroduce"; the name and
					// place screens use "mActName" and "mActLoc".
					actIntruduce = data.getCharSequenceExtra("actIntroduce")
							.toString();
					if (actIntruduce != null) {
						playDes_Content.setText(actIntruduce);
					}
				}
			} else if (requestCode == REQUEST_PUB_NAME) {
				if (data != null) {
					actName = data.getCharSequenceExtra("mActName").toString();
					if (actName != null) {
						et_playName.setText(actName);
					}
				}
			} else if (requestCode == REQUEST_PUB_LOC) {
				if (data != null) {
					actLoc = data.getCharSequenceExtra("mActLoc").toString();
					if (actLoc != null) {
						et_playPlace.setText(actLoc);
					}
				}
			}

		}
	}

	/**
	 * Scales the image through ImageUtils, shows the scaled file in the phone ImageView, then
	 * uploads it; the preview appears before the upload finishes.
	 */
	private void sendPicture(final String filePath) {
		String compressed = ImageUtils.getScaledImage(mContext, filePath);
		Uri uri = Uri.fromFile(new File(compressed));
		mImageLoader.displayImage(uri.toString(), phone);
		sendPicFileToServer(compressed);
	}

	/**
	 * Uploads the scaled file as multipart field "file", adding the stored cookie as a header when
	 * one exists.
	 */
	private void sendPicFileToServer(String compressed) {
		String curl = Constant.SERVER_ADDRESS + "activity/uploadPic.do?";
		AbRequestParams params = new AbRequestParams();

		params.put("file", new File(compressed));

		String cookie = new DBSharedPreferences(mContext).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}

		httpUtil.post(curl, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// Only a 200 status stores the response body as the cover path; until then, or
				// after a failure, post() sends no coverImage.
				if (statusCode == 200) {
					pictureUrlPath = content;
				}
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				showToast("照片上传失败");
			}

			@Override
			public void onFinish() {

			}
		});

	}

	/**
	 * Validates the form, then publishes it. All six texts must be non-blank after trimming; then
	 * the first failing check below shows its toast and stops: name longer than 10, end before
	 * start, end not after now, start not after now.
	 */
	public void post() {

		String curl = Constant.SERVER_ADDRESS + "activity/promoteActivity.do?";
		AbRequestParams params = new AbRequestParams();

		String name = et_playName.getText().toString();
		String eventStartDate = playBTime.getText().toString();
		String eventEndDate = playETime.getText().toString();
		String location = et_playPlace.getText().toString();
		String description = playDes_Content.getText().toString();
		String visibleText = playType.getText().toString();

		if (!TextUtils.isEmpty(name.trim())
				&& !TextUtils.isEmpty(eventStartDate.trim())
				&& !TextUtils.isEmpty(eventEndDate.trim())
				&& !TextUtils.isEmpty(location.trim())
				&& !TextUtils.isEmpty(description.trim())
				&& !TextUtils.isEmpty(visibleText.trim())) {
			// length() counts UTF-16 units, so a ten-character Chinese title passes and an
			// eleven-character one is rejected.
			if (name.length() > 10) {
				showToast("标题不能超过10个字符！");
			} else if (TimeDateUtils.isNotLegal(eventEndDate, eventStartDate)) {
				showToast("活动截止日期不能小于开始日期");
			} else if (!TimeDateUtils.isBiggerCurrentTime(eventEndDate)) {
				showToast("活动截止日期不能小于当前日期");
			} else if (!TimeDateUtils.isBiggerCurrentTime(eventStartDate)) {
				showToast("活动开始日期不能小于当前日期");
			} else {
				params.put("userId",
						String.valueOf(UserInfoDetail.getOwnUserId()));
				params.put("name", name);
				// ":00" is appended to each picked time string before it is sent.
				params.put("eventStartDate", eventStartDate + ":00");
				params.put("eventEndDate", eventEndDate + ":00");
				params.put("location", location);
				params.put("description", description);
				params.put("visible", String.valueOf(visible));
				// memberCount and fromDevice are always sent with the fixed values 100 and 1.
				params.put("memberCount", String.valueOf(100));
				// The cover is added only if the earlier upload has already stored a path.
				if (!TextUtils.isEmpty(pictureUrlPath)) {
					params.put("coverImage", pictureUrlPath);
				}
				params.put("fromDevice", String.valueOf(1));
				String cookie = new DBSharedPreferences(mContext)
						.getString("cookie");
				if (cookie != null) {
					params.putHeader("Cookie", cookie);
				}

				httpUtil.post(curl, params, new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						// Any non-null body is taken as the new activity id, whatever the status
						// code.
						if (content != null) {
							final String activityId = content;
							showAlertDialogInviteFriend(activityId);
						}
					}

					// 开始执行前
					@Override
					public void onStart() {
						super.onStart();
						showProgressDialog("发表中");
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						showToast("活动发布失败");
					}

					@Override
					public void onFinish() {
						removeProgressDialog();
					}
				});
			}
		} else {
			showToast("活动内容未填写完整！");
		}

	}

	// 选择活动名称
	public void playname_tohomework(View v) {
		setPubName(v);
	}

	/**
	 * v must be a Button, since its label becomes the activity name; the name field is made
	 * visible and the popup is closed.
	 */
	private void setPubName(View v) {
		Button b = (Button) v;
		String content = b.getText().toString();
		et_playName.setVisibility(View.VISIBLE);
		et_playName.setText(content);
		PopupUtils.dismissPopupDialog();
	}

	// 选择活动名称
	public void playname_tocommunity(View v) {
		setPubName(v);

	}

	// 选择活动名称
	public void playname_tobirthdayparty(View v) {
		setPubName(v);

	}

	// 选择活动名称
	public void playname_totravel(View v) {
		setPubName(v);
	}

	// 选择活动名称
	public void playname_toeatfood(View v) {
		setPubName(v);
	}

	// 选择活动名称
	public void playname_toball(View v) {
		setPubName(v);
	}

	// 自定义活动名称
	public void playname_custom(View v) {
		// The custom name comes back under REQUEST_PUB_NAME and is written into et_playName by
		// onActivityResult.
		Intent i = new Intent(mContext, PubActivityNameActivity.class);
		startActivityForResult(i, REQUEST_PUB_NAME);
		PopupUtils.dismissPopupDialog();
	}

	// 显示发布成功对话框，并询问是否立即邀请好友参加，选择立即邀请则跳转邀请活动
	public void showAlertDialogInviteFriend(final String activityId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("发布成功!");
		Log.d(TAG, "showAlertDialogInviteFriend");
		builder.setMessage("邀请好友一起参加活动吧~");
		builder.setNegativeButton("下次再说",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();// 当点击下次在说， 直接关闭本页面
					}
				});

		builder.setPositiveButton("现在就去",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						et_playName.setText("");
						Intent invite = new Intent(mContext,
								FriendContactAllActivity.class);
						invite.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						invite.putExtra("edit", true);
						invite.putExtra("activityId", activityId);
						startActivity(invite);

					}
				});
		builder.show();
	}

	/**
	 * Posts the user id stored under "id" in FLApplication.dbsp, with the cookie header when one
	 * exists, and reads "invitationCount" from the JSON reply.
	 */
	public void getInvitationCount() {
		String curl = Constant.SERVER_ADDRESS + "activity/invitationCount.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("userId",
				String.valueOf(FLApplication.dbsp.getInteger("id").intValue()));
		String cookie = new DBSharedPreferences(mContext).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		httpUtil.post(curl, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject jsonObject = new JSONObject(content);
					int count = jsonObject.getInt("invitationCount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 开始执行前
			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog("发表中");
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				showToast("活动发布失败");
			}

			@Override
			public void onFinish() {
				removeProgressDialog();
			}
		});
	}

}
