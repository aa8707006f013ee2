/*
 * Lets the signed-in user see and change personal settings: it shows the stored name and avatar,
 * opens the password, notification and address screens from row taps, and logs out. Changing the
 * avatar runs as a chain: the action sheet picks camera or album, ImageChooserManager hands the
 * file back through onActivityResult and onImageChosen, CropImageActivity crops it, and after
 * confirmation a scaled copy is uploaded and then set as the avatar by two server calls in a row.
 * The activity is registered on the rest bus from initView until onDestroy, and logout both posts
 * and receives the "logout" event.
 */
package com.telvotia.fippedclassroom.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessAdressEdit;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 用户设置的Activity
 * 
 */
@SuppressWarnings("deprecation")
public class UserSettingActivity extends AbActivity implements
		ActionSheet.ActionSheetListener, ImageChooserListener {

	/**
	 * Set to this activity in initView and used by inner listeners and upload callbacks that need
	 * a Context.
	 */
	private Context mContext;
	private RelativeLayout rl_user_avatar; // 修改头像
	private RelativeLayout rl_user_name; // 修改用户名
	private RelativeLayout rl_user_password; // 修改密码
	private RelativeLayout rl_user_msg_notify; // 消息提醒
	private RelativeLayout rl_myaddress; // 我的地址
	private TextView tv_username;
	private ImageView iv_avatar;
	/**
	 * Holds the raw server reply of the upload request, which is passed on as the stored image
	 * path.
	 */
	private String imagePath;
	private static final int TAKEPHOTO = 0;
	private static final int ALBUM = 1;
	/**
	 * Request code for CropImageActivity, kept apart from the chooser codes so onActivityResult
	 * can tell a crop result from a camera or album result.
	 */
	private static final int CAMERA_CROP_DATA = 3022;

	ImageLoader imageLoader;
	private AbHttpUtil mHttpUtil;
	private static final String TAG = "UserSettingActivity";
	private Button btn_logout;
	/**
	 * Replaced on each camera or album choice, and onActivityResult forwards results only to the
	 * current instance.
	 */
	private ImageChooserManager mImageChooserManager;
	private int chooserType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the view lookups, since the views belong to this layout.
		setAbContentView(R.layout.user_setting_info);
		// Set here because initView attaches the logout listener to it, so it must exist before
		// that call.
		btn_logout = (Button) findViewById(R.id.btn_logout2);
		initView();
		// Runs after initView because it uses imageLoader and the views that initView assigns.
		fillData();

		rl_user_avatar.setOnClickListener(new MyOnClickListener());
		rl_user_name.setOnClickListener(new MyOnClickListener());
		rl_user_password.setOnClickListener(new MyOnClickListener());
		rl_user_msg_notify.setOnClickListener(new MyOnClickListener());
		rl_myaddress.setOnClickListener(new MyOnClickListener());
	}

	private void initView() {

		mContext = this;
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("个人信息");
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

		rl_user_avatar = (RelativeLayout) findViewById(R.id.rl_user_avatar);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		rl_user_name = (RelativeLayout) findViewById(R.id.rl_user_name);
		rl_user_password = (RelativeLayout) findViewById(R.id.rl_user_password);
		rl_user_msg_notify = (RelativeLayout) findViewById(R.id.rl_user_msg_notify);

		rl_myaddress = (RelativeLayout) findViewById(R.id.rl_myaddress);
		tv_username = (TextView) findViewById(R.id.tv_username);
		
		mHttpUtil= AbHttpUtil.getInstance(this);
		imageLoader = ImageLoader.getInstance();
		// Paired with unregister in onDestroy; while registered, LogoutReciver gets each String
		// posted on this bus.
		BusProvider.getRestBusInstance().register(this);
		
		btn_logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingActivity.this);
				builder.setMessage(R.string.is_switch);
				// The confirm text sits on the negative button and cancel on the positive one, so
				// logout runs from the negative button.
				builder.setNegativeButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switchLogin(UserSettingActivity.this);
						
					}
				});
				builder.setPositiveButton(R.string.dialog_cancle, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				builder.show();
			}
		});

	}

	private void fillData() {
		DBSharedPreferences dbsp = FLApplication.dbsp;
		String userName = dbsp.getString("userName");
		String minImageURL = dbsp.getString("minImageURL");

		// Name and avatar URL come from the shared preference store; after a successful change
		// updateAvatarPic writes minImageURL, so the next fill shows the new image.
		imageLoader.displayImage(minImageURL, iv_avatar, FLApplication.imageOptions);
		tv_username.setText(userName);
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			// Starts the avatar chain; the button picked on the action sheet arrives in
			// onOtherButtonClick.
			case R.id.rl_user_avatar:

				setTheme(R.style.ActionSheetStyleIOS7);
				showActionSheet();

				break;
			case R.id.rl_user_password:

				Intent intent = new Intent(mContext, UserUpdatePwdAcitvity.class);
				// Hands the name currently shown on this screen to the password screen.
				intent.putExtra("userName", tv_username.getText().toString());
				startActivity(intent);

				break;
			case R.id.rl_user_msg_notify:

				Intent msgIntent = new Intent(mContext,
						UserMsgSettingActivity.class);
				startActivity(msgIntent);

				break;
			case R.id.rl_myaddress:

				Intent addressIntent = new Intent(mContext,
						EBusinessAdressEdit.class);
				startActivity(addressIntent);

				break;
			}
		}

	}

	/**
	 * 拍照获取头像，需要存储卡可用
	 */
	private void doPickPhotoAction() {

		// Camera capture goes ahead only when external storage is mounted; otherwise a toast is
		// shown and no chooser is created.
		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			doTakePhoto();
		}else {
			showToast("没有可用的存储卡");
		}

	}

	protected void doTakePhoto() {

		try {
			// 294: 拍照
			chooserType = 294;
			// Type 294 makes the manager start the camera, and its result comes back to
			// onActivityResult with the same code; any exception from creating or launching it
			// becomes a toast.
			mImageChooserManager = new ImageChooserManager(this,
					294, "myfolder", true);
			mImageChooserManager.setImageChooserListener(this);
			mImageChooserManager.choose();
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// 291: 从相册选取, 294: 拍照
		if (resultCode == RESULT_OK && (requestCode == 291 || requestCode == 294)
				&& mImageChooserManager != null) {
			// Lets the chooser process the camera or album result and call onImageChosen with the
			// saved file; skipped when the user cancelled or no chooser exists in this instance.
			mImageChooserManager.submit(requestCode, mIntent);
		}

		// Checked separately from the branch above; the crop screen returns the final file path in
		// the "PATH" extra.
		if (resultCode == RESULT_OK && requestCode == CAMERA_CROP_DATA) {
			final String path = mIntent.getStringExtra("PATH");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("真的要上传这个图片吗？");
			// As in the logout dialog, the confirming action is on the negative button.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// This dialog stays up until uploadAvatarPic fails or updateAvatarPic
					// finishes.
					showProgressDialog("正在上传...");

					// Uploads the scaled copy returned by ImageUtils rather than the cropped file
					// itself.
					String uriPath = ImageUtils.getScaledImage(mContext, path);
					
					uploadAvatarPic(new File(uriPath));
				}
			});
			
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.show();
			
		}
	}

	/**
	 * 根据 Uri(type:选择相册 ) 返回文件绝对路径
	 */
	public String getPath(Uri uri) {

		String path = null;
		// Returns null for a Uri without an authority; otherwise reads the MediaStore DATA column
		// from the first row of the query.
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}

		return path;
	}

	@Override
	public void onImageChosen(ChosenImage image) {
		// Only a non-empty original path goes on to cropping; the crop result returns under
		// CAMERA_CROP_DATA.
		if(!AbStrUtil.isEmpty(image.getFilePathOriginal())){
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("PATH", image.getFilePathOriginal());
			startActivityForResult(intent, CAMERA_CROP_DATA);
		}
	}

	@Override
	public void onError(String err) {
		
	}

	
	
	
	/**
	 * This activity is the listener, so button taps land in onOtherButtonClick and closing lands
	 * in onDismiss.
	 */
	public void showActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles( "拍照","从相册中选")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		
		// Index 0 is the first titled button (camera) and 1 the second (album); the cancel button
		// is not reported here.
		switch (index) {
		case 0:
			RxPermissions rxPermissions=new RxPermissions(this);
			// With several permissions, RxPermissions emits true only when all three are granted,
			// so refusing any one shows the toast instead of opening the camera.
			rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean granted) throws Exception {
					if(granted){
						doPickPhotoAction();
					}else{
						showToast("相机权限已被禁止，请开启");
					}
				}

			});

			break;
		case 1:

			// The inner catch turns any failure of choose() into a toast; the outer one covers an
			// ActivityNotFoundException while the manager is created.
			try {
				// 291: 从相册选取
				chooserType = 291;
				mImageChooserManager = new ImageChooserManager(this,
						291, "myfolder", true);
				mImageChooserManager.setImageChooserListener(this);
				try {
					mImageChooserManager.choose();
				} catch (Exception e) {
					e.printStackTrace();
					showToast("没有找到照片");
				} 

			} catch (ActivityNotFoundException e) {
				showToast("没有找到照片");
			}


			break;

		default:
			break;
		}

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

	}

	
	/**
	 * Step one of two: the server replies with the stored image path, which updateAvatarPic() then
	 * saves as the avatar. The progress dialog opened before this call is removed here on failure,
	 * otherwise in the second request's onFinish().
	 */
	private void uploadAvatarPic(File file) {

		String url = Constant.SERVER_ADDRESS
				+ "personal/avatarupload.do?";
		
		AbRequestParams params = new AbRequestParams();
		String cookie = FLApplication.dbsp.getString("cookie");
		// The Cookie header is added only when a cookie is stored; otherwise the request is sent
		// without it.
		if (cookie!=null) {
			params.putHeader("Cookie", cookie);
		}
		
		String fileName = file.getName();
		// The "input" field carries the name derived from the file name, and "Filedata" carries
		// the file itself.
		String input  =  AbFileUtil.getFileNameFromUrl(fileName);
		params.put("input", input);
		params.put("Filedata", file);


		mHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply body is taken unchanged as the stored image path and fed straight into
				// the second request.
				imagePath = content;
				updateAvatarPic(imagePath);

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// The chain stops here, since updateAvatarPic is only reached from onSuccess.
				showToast(error.getMessage());
				removeProgressDialog();

			}

			@Override
			public void onFinish() {
			}

		});
	}

	/**
	 * Tells the server to use the uploaded image as the avatar; on success it shows the image and
	 * saves its path locally.
	 */
	private void updateAvatarPic(final String _imagePath) {
		
		String url = Constant.SERVER_ADDRESS
				+ "personal/updateavatar.do?";
		
		AbRequestParams params = new AbRequestParams();
		String cookie = FLApplication.dbsp.getString("cookie");
		if (cookie!=null) {
			params.putHeader("Cookie", cookie);
		}
		
		String imagePath1 = _imagePath;
		// Only the part from the last slash on is sent, slash included: "img/a/b.png" becomes
		// "/b.png"; a path with no slash is sent whole.
		if (imagePath1.contains("/")) {
			imagePath1 = imagePath1.substring(imagePath1.lastIndexOf("/"),
					imagePath1.length());
		}
		Log.d(TAG, imagePath1);
		params.put("imgpath1", imagePath1);
		mHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, content);
				showToast("修改成功");
				// The full reply path, not the trimmed one, is shown and stored under minImageURL,
				// the key fillData reads.
				imageLoader.displayImage(_imagePath, iv_avatar, FLApplication.imageOptions);
				DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
				dbSharedPreferences.putString("minImageURL", _imagePath);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showToast(error.getMessage());

			}

			@Override
			public void onFinish() {
				// Runs after success or failure and closes the dialog opened when the upload was
				// confirmed.
				removeProgressDialog();
			}

		});
		
	}

	/**
	 * Receives String events from the rest bus; only "logout" closes the screen, including the
	 * event that switchLogin posts itself.
	 */
	@Subscribe
	public void LogoutReciver(String data){
		if (data.equals("logout")) {
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match the register in initView, or the bus would keep delivering events to this
		// destroyed activity.
		BusProvider.getRestBusInstance().unregister(this);
		PopupUtils.dismissPopupDialog();
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Logs out every account through AccountCore, posts "logout" so subscribed screens finish,
	 * opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, and then finishes this screen.
	 */
	public void switchLogin(Context context) {
			AccountCore.getInstance(context).logoutAll();
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			BusProvider.getRestBusInstance().post("logout");
			startActivity(intent);
			finish();
			Toast.makeText(UserSettingActivity.this, "账号已退出", Toast.LENGTH_SHORT).show();
			
		}
}
