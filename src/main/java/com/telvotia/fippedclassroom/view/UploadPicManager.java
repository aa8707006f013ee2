/*
 * Lets the user add a picture to an UploadPicGridVIew from the album or the camera and, unless a
 * CallBack is set, uploads it at once. The grid supplies the action view whose buttons are wired
 * in initBottomAction. Album and camera picks go through an ImageChooserManager that reports back
 * to onImageChosen, and the host Activity must pass its activity results to submit. Each chosen
 * image is scaled, inserted into the grid's adapter and counted with plusCamIndex, and a failed
 * upload undoes that count with subCamIndex.
 */
package com.telvotia.fippedclassroom.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPicManager implements ImageChooserListener {

    private static final String TAG = "UploadPicManager";

    private PopupDialog popupDialog;

    private View bottomActionView = null;

    private Activity context;

    /**
     * Recreated for each album or camera pick, so submit reaches the chooser of the latest pick;
     * null until the first pick.
     */
    private ImageChooserManager mImageChooserManager;

    /**
     * Target of the automatic upload in onImageChosen; only the three-argument constructor sets
     * it.
     */
    private String uploadUrl;

    /**
     * When non-null, onImageChosen skips the automatic upload; this class never calls its
     * uploadPic method.
     */
    private CallBack callBack;

    private final UploadPicGridVIew uploadPicGridVIew;

    public UploadPicManager(final Activity context,final UploadPicGridVIew uploadPicGridVIew,final String uploadUrl){
        this.context = context;
        this.uploadUrl = uploadUrl;
        this.uploadPicGridVIew = uploadPicGridVIew;
        // Must run after uploadPicGridVIew is assigned, because it reads the grid's action view.
        initBottomAction();

    }

    public UploadPicManager(final Activity context,final UploadPicGridVIew uploadPicGridVIew){
        this.context = context;
        this.uploadPicGridVIew = uploadPicGridVIew;
        initBottomAction();
    }

    /**
     * Shows viewLayout in a popup anchored at the bottom centre of the Activity's ll_main view,
     * over a half-transparent mask layer.
     */
    @SuppressLint("NewApi")
	public void showPopDialog(View viewLayout) {
        Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(-1);
		popup.setvHeight(-1);
		popup.setClickable(true);
		popup.setCustomView(viewLayout);
		popupDialog = PopupUtils.createPopupDialog(context, popup);
		popup.setTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// A release above the top of llHeader dismisses the popup; with the header at 800
				// and a tap at y=300, 300 < 800, so it closes. Touches on the header area leave it
				// open.
				int height = view.findViewById(R.id.llHeader).getTop();// 选择区域顶部位置
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {// 点击选择区域以外时关闭
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;// 不往下传递触摸事件
			}
		});
		popupDialog = PopupUtils.createPopupDialog(context, popup);
		popupDialog.showAtLocation((View) context.findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());
		//set bg_translucent
		View mPopView = popupDialog.getContentView();
		// Above API level 14 the mask is dimmed with setAlpha; older levels use the translucent
		// background drawable instead.
		if (Build.VERSION.SDK_INT > 14) {
			mPopView.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
		} else {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.bg_transparent);
			mPopView.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
		}

    }

    /**
     * Any exception while starting the camera is reported to the user with a short message.
     */
    private void doTakePhoto() {
        // Builds the chooser with the camera type; pickPhoto builds the same manager with a
        // different type for the album.
        try {
            mImageChooserManager = new ImageChooserManager(context,
                    294,"myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            mImageChooserManager.choose();
        } catch (Exception e) {
            Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Album and camera both dismiss the popup before choosing, and cancel only dismisses it.
     */
    private void initBottomAction() {
        bottomActionView = uploadPicGridVIew.getActionView();
        TextView albumTextView = (TextView) bottomActionView.findViewById(R.id.choose_album);
        TextView camTextView = (TextView) bottomActionView.findViewById(R.id.choose_cam);
        albumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        camTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                doPickPhotoAction();
            }
        });
        TextView cancelTextView = (TextView) bottomActionView.findViewById(R.id.choose_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
            }
        });
    }

    /**
     * Does nothing when external storage is not mounted. Otherwise it requests camera and storage
     * permissions, and RxPermissions emits true only if all three are granted.
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            RxPermissions rxPermissions = new RxPermissions(context);
            rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        doTakePhoto();
                    } else {
                        Toast.makeText(context, "相机权限已被禁止，请开启", Toast.LENGTH_SHORT).show();
                    }
                }

            });

        }
    }


    /**
     * Album path. Exceptions from choose are only logged and an ActivityNotFoundException is
     * caught, whereas the camera path shows a toast.
     */
    private void pickPhoto() {
        PopupUtils.dismissPopupDialog();
        try {
            mImageChooserManager = new ImageChooserManager(context,
                    291,"myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            try {
                mImageChooserManager.choose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Grid and adapter changes are made on the UI thread through runOnUiThread.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    // Counts the image before insertion; the failure paths in uploadPic call
                    // subCamIndex to undo this.
                    uploadPicGridVIew.plusCamIndex();
                    String path = ImageUtils.getScaledImage(context,
                            image.getFilePathOriginal());
                    File currentFile = new File(path);
                    //直接更新视图
                    uploadPicGridVIew.getmImagePathAdapter().addItem(uploadPicGridVIew.getmImagePathAdapter().getCount()-1,currentFile.getAbsolutePath());
                    if(uploadPicGridVIew.getCallBack()!=null){
                        uploadPicGridVIew.getCallBack().addFile(currentFile);
                    }

                    // Uploads automatically only when no CallBack is set; the grid's own callback
                    // above still receives the file either way.
                    if(callBack==null){
                        uploadPic(currentFile,uploadUrl);
                    }

                }
            }
        });
    }

    @Override
    public void onError(String reason) {

    }

    /**
     * Forwards an Activity result to the latest chooser and is ignored before any pick has been
     * made.
     */
    public void submit(int requestCode,Intent mIntent){
        if(mImageChooserManager!=null) {
            mImageChooserManager.submit(requestCode, mIntent);
        }
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * 回调
     */
    public interface CallBack{
        void uploadPic();
    }


    /**
     * 上传图片
     */
    public void uploadPic(final File file,String picUrl){
        // Posts the file as the multipart field "file" and adds the stored cookie as a Cookie
        // header when one exists.
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences sharedPreferences = new DBSharedPreferences(context);
        String param = sharedPreferences.getString("cookie");
        if (param != null) {
            params.putHeader("Cookie", param);
        }

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
        mAbHttpUtil.post(picUrl, params,new AbStringHttpResponseListener(){

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    JSONObject jsonObject = new JSONObject(content);
                    // Expects an object whose path array holds the server path. Only the first
                    // element is kept, and it is appended to the grid's filename list.
                    JSONArray jsonArray = jsonObject.getJSONArray("path");
                    String filepath = jsonArray.getString(0);
                    uploadPicGridVIew.getFilenamelist().add(filepath);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                    // A reply that cannot be parsed counts as a failure: the local path is removed
                    // from the photo list, and only if it was there is the adapter refreshed and
                    // the count undone.
                    if (uploadPicGridVIew.getmPhotoList().remove(file.getAbsolutePath())) {
                        uploadPicGridVIew.getmImagePathAdapter().notifyDataSetChanged();
                        uploadPicGridVIew.subCamIndex();
                    }
                }

            }

            @Override
            public void onStart() {
                // The progress dialog is shown only for AbActivity hosts; onFinish removes it
                // under the same check.
                if(context instanceof AbActivity){
                    ((AbActivity) context).showProgressDialog("请稍候...");
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // An HTTP failure undoes the count but leaves the picture in the grid.
                uploadPicGridVIew.subCamIndex();

            }

            @Override
            public void onFinish() {
                if(context instanceof AbActivity){
                    AbActivity abActivity = (AbActivity)context;
                    abActivity.removeProgressDialog();
                }

            }
        });
    }
}
