/*
 * Lets a student draw over a cached image and upload the edited picture. onCreate reads the image
 * key and IDs from the Intent, wires the Doodle view and two popup menus (pencil size and colour,
 * rubber size), and stores menu choices in the Current* fields, which setPencil and setRubber push
 * into the Doodle. On save, a background thread writes the Doodle's bitmap to a timestamped PNG
 * and posts message 1 to a main-thread Handler. The Handler picks one of two upload endpoints
 * depending on whether an answerId was passed. A successful upload deletes the file at key and
 * returns to a detail screen with CLEAR_TOP.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.Doodle;
import com.telvotia.fippedclassroom.adapter.MyColorAdapter;
import com.telvotia.fippedclassroom.manager.FLMsgManager;
import com.telvotia.fippedclassroom.utils.ImageCache;
import com.telvotia.fippedclassroom.view.CircleButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that holds the drawing surface, its tool menus and the save-and-upload flow; all setup
 * happens in onCreate and only when a "bitmap" extra is present.
 */
public class StudentHomeWorkDoodleActivity extends Activity {
	private String TAG = StudentHomeWorkDoodleActivity.class.getSimpleName();
	private Context mContext; // 上下文

	private Doodle mDoodle;

	private GridView paintSize;
	private Button exit;
	private Button save;

	private Button add;
	private RadioGroup rgGroup;
	private RadioButton rbRubber;
	private RadioButton rbPencil;
	private PopupWindow popupWindow;
	private PopupWindow popupWindow2;
	/**
	 * Shared progress dialog, shown while the PNG is written and during uploads. It is dismissed
	 * by the Handler's empty-file branch and by the upload callbacks.
	 */
	private static ProgressDialog pd;

	private CircleButton button1;
	private CircleButton button2;
	private CircleButton button3;
	private CircleButton button4;
	private CircleButton button5;
	private CircleButton button6;

	private CircleButton pButton1;
	private CircleButton pButton2;
	private CircleButton pButton3;
	private CircleButton pButton4;
	private CircleButton pButton5;
	private CircleButton pButton6;
	private Handler handler;

	List<String> colors;
	RelativeLayout rl_top;
	
	/**
	 * Written by the save click before the background write starts. It is read by Handler case 1,
	 * so it always names the file just produced.
	 */
	private String localPath;
	AbHttpUtil mHttpUtil;
	
	String key;
	/**
	 * pSflag becomes true after a pencil size is picked; dismissPopWindow2 acts only when both
	 * flags are true and then flips both back to false.
	 */
	private boolean pSflag = false;
	private boolean pCflag = false;

	/**
	 * Sizes are kept in dp and converted with dip2px before reaching the Doodle. The values 2, 5,
	 * 8, 11, 15 and 20 match the button radii and the switch cases in setPencil and setRubber.
	 */
	private int CurrentPencilSize = 2;
	private String CurrentPencilColor = "#FF0000";
	private int CurrentRubberSize=2;
	/**
	 * Rubber strokes are drawn as ordinary paths in this colour (white) rather than removing
	 * pixels.
	 */
	private String CurrentRubberColor= "#ffffff";

	/**
	 * Thirteen palette entries, copied into colors in initPencilMenu; a grid position indexes
	 * straight into that list.
	 */
	private String[] color = new String[] { "#FF0000", "#20B2AA", "#B4CDCD",
			"#B452CD", "#B3EE3A", "#0F0F0F", "#00FFFF", "#00FF66", "#B8B8B8",
			"#B8860B", "#B7B7B7", "#B5B5B5", "#B4EEB4" };

	private MyColorAdapter adapter;

	private String imageId;

	private Bitmap bmp;
    private String answerId;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doodle);
		mContext = this;
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);

		mDoodle=(Doodle)findViewById(R.id.doodle_surfaceview);
		
		// "doodle" carries the image ID sent to the server and "answerId" selects the upload
		// endpoint; either may be null.
		imageId=getIntent().getStringExtra("doodle");
        answerId=getIntent().getStringExtra("answerId");
		System.out.println("doodle3---"+imageId);			
		
		key=getIntent().getStringExtra("bitmap");
		// Without a "bitmap" extra the screen shows a toast saying the image cannot be drawn on
		// and finishes. The buttons, menus, Handler and HTTP client are then never set up, though
		// mDoodle was already found above.
		if(key==null){
			Toast.makeText(this, "该图片不能涂鸦", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			ImageCache.getInstance().get(key);
			
			exit = (Button) findViewById(R.id.exit);
			save = (Button) findViewById(R.id.save);
			// key is used as a file path, both here to load the base image and later when the file
			// is deleted after a successful upload.
			mDoodle.setOldBitmapPath(key,this);
			// Initial stroke width equals the default CurrentPencilSize of 2 dp; at density 2.0
			// that gives 2*2+0.5 = 4 px.
			mDoodle.setSize(dip2px(2));
			rgGroup = (RadioGroup) findViewById(R.id.rgGroup);
			rbRubber = (RadioButton) findViewById(R.id.rbRubber);
			rbPencil = (RadioButton) findViewById(R.id.rbPencil);
			// Both menus must be inflated before setPencil runs, because setPencil sets the
			// pButton backgrounds.
			initRubberMenu();
			initPencilMenu();
			pd = new ProgressDialog(mContext);
			// Created on the main thread in onCreate, so handleMessage runs on the UI thread and
			// may touch the dialog and toasts posted from the save thread.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1:
						File file = new File(localPath);
						// length() is 0 for a missing or empty file, which is what remains when
						// savePicByPNG fails. The dialog is then closed and an upload-failure
						// toast is shown instead of sending anything.
						if (file.length() > 0) {
							// 没有答案ID时按作业图片上传
							if(answerId==null){
								uploadPic(file,imageId);
							}else {
								uploadPic(file,imageId,answerId);
								
							}
						} else {
							pd.dismiss();
							Toast.makeText(mContext, "上传失败。", Toast.LENGTH_SHORT).show();
						}
						break;
					}
				}
			};

			mHttpUtil = AbHttpUtil.getInstance(mContext);
			
			// Asks for confirmation before discarding the drawing. The negative button carries the
			// confirm label and finishes the activity; the positive button, labelled cancel, only
			// closes the dialog.
			exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setMessage("确认放弃本次涂鸦修改吗？");
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									((Activity) mContext).finish();
								}
							});
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.show();
				}
			});

			save.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("static-access")
				@Override
				public void onClick(View v) {
					// Each save gets a new name, e.g. a clock of 12345 ms gives <external
					// storage>/doodle/12345.png, so earlier saves are not overwritten.
					final String path = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/doodle/"
							+ System.currentTimeMillis()+ ".png" ;

					localPath = path;
					// mkdir creates only the final "doodle" directory, so the storage root must
					// already exist.
					if (!new File(path).exists()) {
						new File(path).getParentFile().mkdir();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setMessage("真的要上传这个图片吗？");
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									pd.setMessage("正在生成涂鸦图片");
									pd.show();
									// Bitmap encoding runs off the main thread. Message 1 is sent
									// whether or not the write succeeded, and the Handler decides
									// by checking the file length.
									new Thread() {
										public void run() {
											savePicByPNG(mDoodle.getBitmap(),
													path);
											Message msg = new Message();
											msg.what = 1;
											handler.sendMessage(msg);
										};
									}.start();
								}
							});
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.show();
				}
			});

			// Tapping the rubber option calls the Doodle's back() instead of changing tool
			// settings.
			rbRubber.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					mDoodle.back();
				}
			});

			// Re-applies the current pencil size and colour, so switching back from another mode
			// restores the pen, and then opens the size and colour popup.
			rbPencil.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setPencil(dip2px(CurrentPencilSize));
					showPopupWindowPencilSize();
				}
			});
		}
	}
	/**
	 * Touches that reach the activity itself are passed to the drawing view, and its return value
	 * reports whether they were consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mDoodle.onTouchEvent(event);
	}
	/**
	 * Shows the rubber size menu pinned to the bottom of the main layout.
	 */
	private void showPopupWindowRubberSize() {
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * size is already in pixels, but the highlight switch keys on the dp value in
	 * CurrentRubberSize. A value outside the six cases leaves the button borders unchanged.
	 */
	private void setRubber(int size) {
		mDoodle.setType(Doodle.ActionType.Path);
		mDoodle.setSize(size);
		mDoodle.setColor(CurrentRubberColor);

		switch (CurrentRubberSize) {
		case 2:
			button1.setBackgroundResource(R.drawable.bg_border);
			button2.setBackgroundResource(R.drawable.bg_unborder);
			button3.setBackgroundResource(R.drawable.bg_unborder);
			button4.setBackgroundResource(R.drawable.bg_unborder);
			button5.setBackgroundResource(R.drawable.bg_unborder);
			button6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 5:
			button1.setBackgroundResource(R.drawable.bg_unborder);
			button2.setBackgroundResource(R.drawable.bg_border);
			button3.setBackgroundResource(R.drawable.bg_unborder);
			button4.setBackgroundResource(R.drawable.bg_unborder);
			button5.setBackgroundResource(R.drawable.bg_unborder);
			button6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 8:
			button1.setBackgroundResource(R.drawable.bg_unborder);
			button2.setBackgroundResource(R.drawable.bg_unborder);
			button3.setBackgroundResource(R.drawable.bg_border);
			button4.setBackgroundResource(R.drawable.bg_unborder);
			button5.setBackgroundResource(R.drawable.bg_unborder);
			button6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 11:
			button1.setBackgroundResource(R.drawable.bg_unborder);
			button2.setBackgroundResource(R.drawable.bg_unborder);
			button3.setBackgroundResource(R.drawable.bg_unborder);
			button4.setBackgroundResource(R.drawable.bg_border);
			button5.setBackgroundResource(R.drawable.bg_unborder);
			button6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 15:
			button1.setBackgroundResource(R.drawable.bg_unborder);
			button2.setBackgroundResource(R.drawable.bg_unborder);
			button3.setBackgroundResource(R.drawable.bg_unborder);
			button4.setBackgroundResource(R.drawable.bg_unborder);
			button5.setBackgroundResource(R.drawable.bg_border);
			button6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 20:
			button1.setBackgroundResource(R.drawable.bg_unborder);
			button2.setBackgroundResource(R.drawable.bg_unborder);
			button3.setBackgroundResource(R.drawable.bg_unborder);
			button4.setBackgroundResource(R.drawable.bg_unborder);
			button5.setBackgroundResource(R.drawable.bg_unborder);
			button6.setBackgroundResource(R.drawable.bg_border);
			break;
		default:
			break;
		}
	}

	/**
	 * Same pattern as setRubber but with the pencil colour. Callers pass
	 * dip2px(CurrentPencilSize), while the switch reads the dp value to decide which of the six
	 * buttons gets the border.
	 */
	private void setPencil(int size) {
		mDoodle.setType(Doodle.ActionType.Path);
		mDoodle.setSize(size);
		mDoodle.setColor(CurrentPencilColor);

		switch (CurrentPencilSize) {
		case 2:
			pButton1.setBackgroundResource(R.drawable.bg_border);
			pButton2.setBackgroundResource(R.drawable.bg_unborder);
			pButton3.setBackgroundResource(R.drawable.bg_unborder);
			pButton4.setBackgroundResource(R.drawable.bg_unborder);
			pButton5.setBackgroundResource(R.drawable.bg_unborder);
			pButton6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 5:
			pButton1.setBackgroundResource(R.drawable.bg_unborder);
			pButton2.setBackgroundResource(R.drawable.bg_border);
			pButton3.setBackgroundResource(R.drawable.bg_unborder);
			pButton4.setBackgroundResource(R.drawable.bg_unborder);
			pButton5.setBackgroundResource(R.drawable.bg_unborder);
			pButton6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 8:
			pButton1.setBackgroundResource(R.drawable.bg_unborder);
			pButton2.setBackgroundResource(R.drawable.bg_unborder);
			pButton3.setBackgroundResource(R.drawable.bg_border);
			pButton4.setBackgroundResource(R.drawable.bg_unborder);
			pButton5.setBackgroundResource(R.drawable.bg_unborder);
			pButton6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 11:
			pButton1.setBackgroundResource(R.drawable.bg_unborder);
			pButton2.setBackgroundResource(R.drawable.bg_unborder);
			pButton3.setBackgroundResource(R.drawable.bg_unborder);
			pButton4.setBackgroundResource(R.drawable.bg_border);
			pButton5.setBackgroundResource(R.drawable.bg_unborder);
			pButton6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 15:
			pButton1.setBackgroundResource(R.drawable.bg_unborder);
			pButton2.setBackgroundResource(R.drawable.bg_unborder);
			pButton3.setBackgroundResource(R.drawable.bg_unborder);
			pButton4.setBackgroundResource(R.drawable.bg_unborder);
			pButton5.setBackgroundResource(R.drawable.bg_border);
			pButton6.setBackgroundResource(R.drawable.bg_unborder);
			break;
		case 20:
			pButton1.setBackgroundResource(R.drawable.bg_unborder);
			pButton2.setBackgroundResource(R.drawable.bg_unborder);
			pButton3.setBackgroundResource(R.drawable.bg_unborder);
			pButton4.setBackgroundResource(R.drawable.bg_unborder);
			pButton5.setBackgroundResource(R.drawable.bg_unborder);
			pButton6.setBackgroundResource(R.drawable.bg_border);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the rubber popup. Each button's radius equals the dp size its click stores, so the
	 * circles preview the stroke widths. A background drawable plus focusable lets a touch outside
	 * or the back key dismiss it.
	 */
	private void initRubberMenu() {
		View rubber_menu = View.inflate(mContext, R.layout.rubber_menu, null);
		button1 = (CircleButton) rubber_menu.findViewById(R.id.button1);
		button2 = (CircleButton) rubber_menu.findViewById(R.id.button2);
		button3 = (CircleButton) rubber_menu.findViewById(R.id.button3);
		button4 = (CircleButton) rubber_menu.findViewById(R.id.button4);
		button5 = (CircleButton) rubber_menu.findViewById(R.id.button5);
		button6 = (CircleButton) rubber_menu.findViewById(R.id.button6);
		button1.setRadius(2);
		button2.setRadius(5);
		button3.setRadius(8);
		button4.setRadius(11);
		button5.setRadius(15);
		button6.setRadius(20);

		button1.setOnClickListener(new MyRubberOnclickListener());
		button2.setOnClickListener(new MyRubberOnclickListener());
		button3.setOnClickListener(new MyRubberOnclickListener());
		button4.setOnClickListener(new MyRubberOnclickListener());
		button5.setOnClickListener(new MyRubberOnclickListener());
		button6.setOnClickListener(new MyRubberOnclickListener());

		popupWindow = new PopupWindow(rubber_menu,
			LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
	}

	private void showPopupWindowPencilSize() {
		popupWindow2.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Builds the pencil popup with six size buttons and a colour grid. It must run before any
	 * setPencil call, and it fills colors, which MyItemClickListener indexes into.
	 */
	private void initPencilMenu() {
		View pencil_menu = View.inflate(mContext, R.layout.pencil_menu, null);
		pButton1 = (CircleButton) pencil_menu.findViewById(R.id.pButton1);
		pButton2 = (CircleButton) pencil_menu.findViewById(R.id.pButton2);
		pButton3 = (CircleButton) pencil_menu.findViewById(R.id.pButton3);
		pButton4 = (CircleButton) pencil_menu.findViewById(R.id.pButton4);
		pButton5 = (CircleButton) pencil_menu.findViewById(R.id.pButton5);
		pButton6 = (CircleButton) pencil_menu.findViewById(R.id.pButton6);
		pButton1.setRadius(2);
		pButton2.setRadius(5);
		pButton3.setRadius(8);
		pButton4.setRadius(11);
		pButton5.setRadius(15);
		pButton6.setRadius(20);
		pButton1.setOnClickListener(new MyPencilOnclickListener());
		pButton2.setOnClickListener(new MyPencilOnclickListener());
		pButton3.setOnClickListener(new MyPencilOnclickListener());
		pButton4.setOnClickListener(new MyPencilOnclickListener());
		pButton5.setOnClickListener(new MyPencilOnclickListener());
		pButton6.setOnClickListener(new MyPencilOnclickListener());

		paintSize = (GridView) pencil_menu.findViewById(R.id.paintSize);

		colors = new ArrayList<String>();

		for (String string : color) {
			colors.add(string);
		}

		int size1 = colors.size();
		// 获取屏幕密度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// 整个颜色列表的宽度
		int gridviewWidth = size1 * (100 + 10);
		// grid中每项的宽度
		int itemWidth = 100;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		paintSize.setLayoutParams(params);
		paintSize.setColumnWidth(itemWidth);
		paintSize.setHorizontalSpacing(2);
		paintSize.setStretchMode(GridView.NO_STRETCH);
		paintSize.setNumColumns(size1);
		adapter = new MyColorAdapter(mContext, colors);
		paintSize.setAdapter(adapter);
		paintSize.setOnItemClickListener(new MyItemClickListener());
		popupWindow2 = new PopupWindow(pencil_menu,
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		popupWindow2.setFocusable(true);
	}

	/**
	 * Converts dp to pixels and rounds to the nearest integer by adding 0.5 before truncating,
	 * e.g. 5 dp at density 1.5 gives 7.5+0.5 = 8 px.
	 */
	@SuppressLint("NewApi")
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Stores the chosen dp size, highlights its button, then setPencil applies the pixel size with
	 * the current colour, marks the size as chosen and closes the popup.
	 */
	private class MyPencilOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pButton1:
				CurrentPencilSize = 2;
				pButton1.setBackgroundResource(R.drawable.bg_border);
				pButton2.setBackgroundResource(R.drawable.bg_unborder);
				pButton3.setBackgroundResource(R.drawable.bg_unborder);
				pButton4.setBackgroundResource(R.drawable.bg_unborder);
				pButton5.setBackgroundResource(R.drawable.bg_unborder);
				pButton6.setBackgroundResource(R.drawable.bg_unborder);
				
				break;
			case R.id.pButton2:
				CurrentPencilSize = 5;
				pButton1.setBackgroundResource(R.drawable.bg_unborder);
				pButton2.setBackgroundResource(R.drawable.bg_border);
				pButton3.setBackgroundResource(R.drawable.bg_unborder);
				pButton4.setBackgroundResource(R.drawable.bg_unborder);
				pButton5.setBackgroundResource(R.drawable.bg_unborder);
				pButton6.setBackgroundResource(R.drawable.bg_unborder);
				break;
			case R.id.pButton3:
				CurrentPencilSize = 8;
				pButton1.setBackgroundResource(R.drawable.bg_unborder);
				pButton2.setBackgroundResource(R.drawable.bg_unborder);
				pButton3.setBackgroundResource(R.drawable.bg_border);
				pButton4.setBackgroundResource(R.drawable.bg_unborder);
				pButton5.setBackgroundResource(R.drawable.bg_unborder);
				pButton6.setBackgroundResource(R.drawable.bg_unborder);
				break;
			case R.id.pButton4:
				CurrentPencilSize = 11;
				pButton1.setBackgroundResource(R.drawable.bg_unborder);
				pButton2.setBackgroundResource(R.drawable.bg_unborder);
				pButton3.setBackgroundResource(R.drawable.bg_unborder);
				pButton4.setBackgroundResource(R.drawable.bg_border);
				pButton5.setBackgroundResource(R.drawable.bg_unborder);
				pButton6.setBackgroundResource(R.drawable.bg_unborder);
				break;
			case R.id.pButton5:
				CurrentPencilSize = 15;
				pButton1.setBackgroundResource(R.drawable.bg_unborder);
				pButton2.setBackgroundResource(R.drawable.bg_unborder);
				pButton3.setBackgroundResource(R.drawable.bg_unborder);
				pButton4.setBackgroundResource(R.drawable.bg_unborder);
				pButton5.setBackgroundResource(R.drawable.bg_border);
				pButton6.setBackgroundResource(R.drawable.bg_unborder);
				break;
			case R.id.pButton6:
				CurrentPencilSize = 20;
				pButton1.setBackgroundResource(R.drawable.bg_unborder);
				pButton2.setBackgroundResource(R.drawable.bg_unborder);
				pButton3.setBackgroundResource(R.drawable.bg_unborder);
				pButton4.setBackgroundResource(R.drawable.bg_unborder);
				pButton5.setBackgroundResource(R.drawable.bg_unborder);
				pButton6.setBackgroundResource(R.drawable.bg_border);
				break;
			default:
				break;
			}
			// Runs for every click, including unknown IDs, so the Doodle always ends up with the
			// stored size and colour.
			setPencil(dip2px(CurrentPencilSize));
			pSflag = true;
			popupWindow2.dismiss();
		}
	}

	/**
	 * Sets the pen colour from the tapped grid cell and re-applies the current size. position
	 * lines up with colors because the adapter was built from that same list.
	 */
	private class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			String strColor = colors.get(position);
	        CurrentPencilColor=strColor;	
	        setPencil(dip2px(CurrentPencilSize));
	        MyColorAdapter.ViewHolder tag = (MyColorAdapter.ViewHolder)view.getTag();
			popupWindow2.dismiss();
		}
	}
	
	/**
	 * Only records the dp size; setRubber applies it to the Doodle, sets the button highlight, and
	 * the popup closes.
	 */
	private class MyRubberOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				CurrentRubberSize = 2;
				break;
			case R.id.button2:
				CurrentRubberSize = 5;
				break;
			case R.id.button3:
				CurrentRubberSize = 8;
				break;
			case R.id.button4:
				CurrentRubberSize = 11;
				break;
			case R.id.button5:
				CurrentRubberSize = 15;
				break;
			case R.id.button6:
				CurrentRubberSize = 20;
				break;
			default:
				break;
			}
			setRubber(dip2px(CurrentRubberSize));
			popupWindow.dismiss();
		}

	}
	
	/**
	 * Closes the pencil popup once both flags are set and resets them so the next pair of choices
	 * starts fresh.
	 */
	private void dismissPopWindow2() {
		if (pSflag == true && pCflag == true) {
			popupWindow2.dismiss();
			pSflag = !pSflag;
			pCflag = !pCflag;
		}
	}

	/**
	 * 上传带答案ID的涂鸦图片
	 * @param file
	 * @param imgId
	 * @param answerId
	 */
	private void uploadPic(File file,String imgId,String answerId) {
        // Upload path used when an answerId was passed. The cookie stored in FLApplication.dbsp is
        // sent as a header if present. String.valueOf turns a null ID into the text "null".
        String url = Constant.SERVER_ADDRESS+"exam/item/image/upload2.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie=FLApplication.dbsp.getString("cookie");
        if(cookie!=null){
			params.putHeader("Cookie", cookie);
		}
        params.put("file", file);
        params.put("picId", String.valueOf(imgId));
        params.put("answerId", String.valueOf(answerId));
        // onStart shows the progress dialog and both outcome callbacks dismiss it.
        mHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                pd.dismiss();
                // Only the source image named by key is removed; the generated PNG at localPath
                // stays on storage.
                File f = new File(key);
                if(f.exists()){
                    f.delete();
                }
                // Records a new picture through FLMsgManager, then reopens the exercise detail
                // screen using IDs read back from dbsp. If that screen is already in the task,
                // CLEAR_TOP removes this activity above it.
                FLMsgManager.getInstance(mContext).setNewPic(true);
                Toast.makeText(mContext, "上传成功。",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(StudentHomeWorkDoodleActivity.this,HomeWorkExercisesDetailActivity.class);
                intent.putExtra("docId", FLApplication.dbsp.getString("docId"));
                intent.putExtra("titleId", FLApplication.dbsp.getString("titleId"));
                intent.putExtra("title", FLApplication.dbsp.getString("exercises_title"));
                intent.putExtra("exercisesType", 5);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);                
            }
			@Override
            public void onStart() {
				pd.setMessage("正在上传");
				pd.show();
            }
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(mContext, "网络出错拉。", Toast.LENGTH_SHORT).show();
				pd.dismiss();
			}
        });
    }
	
	/**
	 * 保存涂鸦生成PNG图片
	 * @param b
	 * @param strFileName
	 */
	public static void savePicByPNG(Bitmap b, String strFileName) {
		// Creates the target file if needed and writes the bitmap as PNG. The quality value 90 has
		// no effect for the lossless PNG format. I/O errors are printed and swallowed, so the
		// caller detects failure only through the file's length.
		try {
			 if(!new File(strFileName).exists()) {  
                 new File(strFileName).createNewFile();   
             }  
			FileOutputStream fos = new FileOutputStream(strFileName);
			if (null != fos) {
				b.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 作业涂鸦上传
	 *
	 * @param file
	 * @param imgId
	 */
	private void uploadPic(File file, String imgId) {
	  // Upload path used when no answerId was passed; the image is sent under "imageId" to the
	  // homework endpoint, with the stored cookie if there is one.
	  String url = Constant.SERVER_ADDRESS + "homework/mobile/saveeditedimage.do?";
	  AbRequestParams params = new AbRequestParams();
	  String cookie=FLApplication.dbsp.getString("cookie");
	  if(cookie!=null){
	    params.putHeader("Cookie", cookie);
	  }
	  new HashMap<String, String>();
	  params.put("file", file);
	  params.put("imageId", String.valueOf(imgId));
	  mHttpUtil.post(url, params, new AbStringHttpResponseListener() {
	    @Override
	    public void onSuccess(int statusCode, String content) {
	      Log.d(TAG,content+"statuscode:"+statusCode);
	      pd.dismiss();
	      Log.d(TAG, "key:"+key);
	      // As in the other upload path, the base image at key is deleted once the server answers
	      // with success.
	      File f = new File(key);
	      if (f.exists()) {
	        f.delete();
	      }
	      // The detail screen is rebuilt from static fields held by HomeWorkDetailActivity, and
	      // this activity finishes. An exception while doing so shows the upload-failure toast
	      // even though the server already accepted the file.
	      try {
	        Toast.makeText(mContext, "上传成功。", Toast.LENGTH_SHORT).show();
	        Intent intent=new Intent(mContext,HomeWorkDetailActivity.class);
	        intent.putExtra("classid",HomeWorkDetailActivity.CurrentClassid);
	        intent.putExtra("homeWork", HomeWorkDetailActivity.CurrentmHomeWorkEnttiy);
	        intent.putExtra("classType", HomeWorkDetailActivity.CurrentClassType);
	        intent.putExtra("lessonindex", HomeWorkDetailActivity.CurrentLessonindex);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
	      } catch (Exception e) {
	        Toast.makeText(mContext, "上传失败。", Toast.LENGTH_SHORT).show();
	      }
	    }

	    @Override
	    public void onStart() {
	      // Replaces the earlier progress message with the uploading text on the same shared
	      // dialog.
	      pd.setMessage("正在上传");
	      pd.show();
	    }
	  });
	}
}
