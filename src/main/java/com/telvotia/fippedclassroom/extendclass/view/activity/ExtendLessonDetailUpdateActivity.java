/*
 * Lets a teacher edit lesson detail rows received through the intent: attach a photo from the
 * camera or album, clear a photo, or enter a comment, then submit the whole list. The adapter
 * calls add, delete or updateComment with a row index, and add and delete store it in the shared
 * position field. Picking a photo starts an ImageChooserManager with request code 294 (camera) or
 * 291 (album). onActivityResult hands the result back to that manager, onImageChosen uploads the
 * file through the presenter, and getImgUrl writes the returned URL into the row at position. The
 * title bar button sends the list to the presenter, which replies through isUpdate.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ExtendLessonDetailEntity;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendLessonDetailUpdatePresenter;
import com.telvotia.fippedclassroom.extendclass.view.ExtendLessonDetailUpdateView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendLessonDetailUpdateAdapter;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.view.DeleteDialog;

import java.io.File;
import java.util.List;

public class ExtendLessonDetailUpdateActivity extends AbActivity implements ExtendLessonDetailUpdateView
        ,ActionSheet.ActionSheetListener,ImageChooserListener,ExtendLessonDetailUpdateAdapter.ExtendLessonAddPhotoListener,DeleteDialog.onDeleteListener{
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
      // The chosen image is handled on the UI thread; a null image is ignored and nothing is
      // uploaded.
      this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
              if (image != null) {
                  imagePath = image.getFileThumbnail().toString();
                  // The scaled copy of the original file is uploaded, not the thumbnail, and the
                  // target row is read from position as set by the last add call.
                  String path = ImageUtils.getScaledImage(getApplicationContext(),image.getFilePathOriginal());
                  File file = new File(path);
                  presenter.uploadPic(file,list.get(position).getClassid(),list.get(position).getUserid(),list.get(position).getLessonindex());
              }
          }
      });
    }

    @Override
    public void onError(String reason) {

    }
     private static final String TAG = "ExtendLessonDetailUpdat";
     @Bind(R.id.list)
     public AbPullListView listView;
     private ExtendLessonDetailUpdatePresenter presenter;
     private List<ExtendLessonDetailEntity> list;
     private ExtendLessonDetailUpdateAdapter adapter;
     private TextView tv_gerenal_remark;
     private String title;
     /**
      * TAKEPHOTO and ALBUM match the action sheet button indices: index 0 is "拍照" and index 1 is
      * "从相册中选".
      */
     private static final int TAKEPHOTO = 0;
     private static final int ALBUM = 1;
     private ImageChooserManager mImageChooserManager;
     /**
      * Holds the request code of the chooser started last, 294 for the camera or 291 for the
      * album.
      */
     private int chooserType;
     private String imagePath;
     /**
      * Path returned by choose when the camera chooser is started.
      */
     private String filePath;
     /**
      * Row index shared by add, delete, getImgUrl and onDeleteListener, so the row that receives
      * an upload URL or a cleared picture is whichever index was stored last.
      */
     private int position;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setAbContentView(R.layout.extend_lesson_update);
         ButterKnife.bind(this);
         // The adapter must exist before getIntentDate runs, because that method fills it from the
         // intent list.
         adapter = new ExtendLessonDetailUpdateAdapter(this);
         adapter.setListener(this);
         listView.setAdapter(adapter);
         listView.setPullLoadEnable(false);
         listView.setPullRefreshEnable(false);
         initDialogdelete(mInflater);
         presenter = ExtendLessonDetailUpdatePresenter.newInstance(this);
         getIntentDate();
         initTitle();

     }

    private void getIntentDate(){
        // If the extra is absent, list stays null and the adapter is not filled.
        list = (List<ExtendLessonDetailEntity>) getIntent().getSerializableExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_LIST);
        title = getIntent().getStringExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE);
        if (list!=null)
            adapter.reFreshItem(list);
    }

    private void  initTitle(){
        AbTitleBar titleBar = getTitleBar();
        titleBar.setLogo(R.drawable.button_selector_back);
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        if(title!=null)titleBar.setTitleText(title);
        View view = mInflater.inflate(R.layout.extend_rightview,null);
        tv_gerenal_remark = (TextView)view.findViewById(R.id.tv_gerenal_remark);
        tv_gerenal_remark.setVisibility(View.VISIBLE);
        tv_gerenal_remark.setText("确定");
        view.setPadding(0,0,20,0);
        titleBar.addRightView(view);
        titleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
        tv_gerenal_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Sends every row, with its edited comments and picture URLs, in a single call; the
               // outcome comes back through isUpdate.
               presenter.addRemark(list);
            }
        });
    }

    DeleteDialog deleteDialog;
    /**
     * Confirming this dialog calls onDeleteListener, which clears the picture of the row stored by
     * delete.
     */
    private void initDialogdelete(LayoutInflater inflater) {
         deleteDialog = new DeleteDialog(this);
        deleteDialog.setListener(this);
    }

    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照","从相册中选")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index values not matching either case, and the cancel button, fall through with no
        // action.
        switch (index) {
            case TAKEPHOTO:
                doPickPhotoAction();
                break;
            case ALBUM:
                try {
                    // 291: 从相册选图的请求码
                    chooserType = 291;
                    mImageChooserManager = new ImageChooserManager(this,
                            291, "myfolder", true);
                    mImageChooserManager.setImageChooserListener(this);
                    try {
                        // A failure inside choose is caught here with the same toast, so the outer
                        // catch only handles an ActivityNotFoundException from the earlier steps.
                        mImageChooserManager.choose();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("没有找到照片");
                    }
                } catch (ActivityNotFoundException e) {
                    showToast("没有找到照片");
                }
                break;
        }
    }

    /**
     * 检查存储卡后拍照
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        // The camera is started only when external storage is mounted, since the chooser is given
        // a folder to save into.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and results for other request codes or with no chooser
        // created in this instance are dropped.
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode == 291
                    || requestCode == 294) && mImageChooserManager != null) {
                mImageChooserManager.submit(requestCode, data);
            }
        }
    }

    /**
     * 拍照获取图片
     */
    protected void doTakePhoto() {
        try {
            // 294: 拍照的请求码
            chooserType = 294;
            mImageChooserManager = new ImageChooserManager(this,
                    294, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }


    @Override
    public void getImgUrl(String url) {
        // The URL goes into the row at position, and the refresh redraws the list from the same
        // list object.
        list.get(position).setPictureUrl(url);
        adapter.reFreshItem(list);
    }

    @Override
    public void isUpdate(boolean isUpdateOk) {
        if(isUpdateOk){
            showToast("保存成功!");
            // The screen closes only after a successful save; after a failure it stays open so the
            // teacher can retry.
            finish();
        }else{
            showToast("保存失败,请重试!");
        }
    }

    @Override
    public void add(int position) {
        this.position = position;
        // The ActionSheetStyleIOS7 theme is applied before showActionSheet builds the sheet.
        setTheme(R.style.ActionSheetStyleIOS7);
        showActionSheet();
    }

    @Override
    public void updateComment(final int position) {
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle("请输入评语:")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String comment = et.getText().toString();
                        // An empty comment is rejected with a toast, but a comment made only of
                        // spaces is accepted.
                        if("".equals(comment)){
                            showToast("评语不能为空!");
                            return;
                        }
                        // Uses the final position parameter captured by the dialog, not the shared
                        // position field.
                        list.get(position).setTeacherComment(comment);
                        adapter.reFreshItem(list);

                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void delete(int position) {
        this.position = position;
        deleteDialog.show();
    }

    @Override
    public void onDeleteListener() {
        // The picture is cleared by setting an empty URL, not null.
        list.get(position).setPictureUrl("");
        adapter.reFreshItem(list);
    }

    @Override
    public void showProgress() {
        showProgressDialog("图片上传中...");
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showError(String error) {
        // The error text passed in is not shown; the same upload failure message appears for every
        // error.
        showToast("上传图片失败,请稍后再试！");
    }
}
