/*
 * Lets a teacher edit the general comments passed in from ExtendGeneralActivity: each row's
 * comment text and result picture can be changed, and the title bar button sends the whole list to
 * ExtendGeneralUpdatePresenter.updateRemark. Adapter callbacks pass a row index; add and delete
 * store it in the shared position field, which the later callbacks onDeleteListener, onImageChosen
 * and getImgUrl read to find the row to change. A picture comes from an action sheet, camera (code
 * 294) or album (code 291), through ImageChooserManager; the result is submitted back to the
 * manager, scaled and uploaded, and the returned URL is written into the row. A successful save
 * closes the screen.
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
import com.telvotia.fippedclassroom.extendclass.model.ExtendGeneralEntity;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendGeneralUpdatePresenter;
import com.telvotia.fippedclassroom.extendclass.view.ExtendGeneralUpdateView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendGeneralUpdateAdapter;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.view.DeleteDialog;

import java.io.File;
import java.util.List;

/**
 * 类概述：编辑课程辅导点评
 */
public class ExtendGeneralUpdateActivity extends AbActivity implements ExtendGeneralUpdateView, ExtendGeneralUpdateAdapter.ExtendGeneralAddPhotoListener, ActionSheet.ActionSheetListener, ImageChooserListener, DeleteDialog.onDeleteListener {
    /**
     * Action sheet indexes of the two extra buttons, in the order given to setOtherButtonTitles.
     */
    private static final int TAKEPHOTO = 0;
    private static final int ALBUM = 1;
    private static String TAG = "ExtendGeneralUpdateActivity";
    @Bind(R.id.list)
    public AbPullListView listView;
    private ExtendGeneralUpdateAdapter adapter;

    /**
     * Row index set by add or delete and read by the later dialog, chooser and upload callbacks;
     * only one pending row is tracked at a time.
     */
    private int position;
    private String title;

    private List<ExtendGeneralEntity> list;

    private TextView tv_gerenal_remark;
    private ExtendGeneralUpdatePresenter presenter;
    DeleteDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.extend_general_update_list);
        ButterKnife.bind(this);
        adapter = new ExtendGeneralUpdateAdapter(this);
        // The adapter calls back into this activity for add, delete and comment edits.
        adapter.setListener(this);
        initDialogdelete(mInflater);
        listView.setAdapter(adapter);
        // Both pull directions are switched off; this screen only edits the list it was given.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        presenter = ExtendGeneralUpdatePresenter.newInstance(this);
        // Runs after the adapter exists, because it fills the adapter, and before initTitle, which
        // reads title.
        getIntentDate();
        initTitle();
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        if (title != null) mAbTitleBar.setTitleText(title);
        final View mRightView = mInflater.inflate(R.layout.extend_rightview, null);
        tv_gerenal_remark = (TextView) mRightView.findViewById(R.id.tv_gerenal_remark);
        tv_gerenal_remark.setText("确定");
        tv_gerenal_remark.setVisibility(View.VISIBLE);
        mRightView.setPadding(0, 0, 20, 0);
        mAbTitleBar.addRightView(mRightView);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        tv_gerenal_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a missing or empty list the button sends nothing.
                if (list != null && list.size() > 0) {
                    presenter.updateRemark(list);
                }
            }
        });
    }

    private void initDialogdelete(LayoutInflater mInflater) {
        deleteDialog = new DeleteDialog(this);
        deleteDialog.setListener(this);
    }

    @Override
    public void onDeleteListener() {
        // Clearing the picture source only changes the local row; it reaches the server only with
        // the next save.
        list.get(position).setResultspicsrc("");
        adapter.reFreshItem(list);
    }

    /**
     * 弹窗
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    private void doPickPhotoAction() {
        // The camera path needs mounted external storage; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            doTakePhoto();// 用户点击了从照相机获取
        } else {
            showToast("没有可用的存储卡");
        }
    }

    private ImageChooserManager mImageChooserManager;
    private int chooserType;
    private String filePath;
    private String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent mIntent) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 291: 从相册选择, 294: 拍照
            if (requestCode == 291 || requestCode == 294) {
                // The manager is null if no chooser was started since this activity was created.
                if (mImageChooserManager != null) {
                    mImageChooserManager.submit(requestCode, mIntent);
                }
            }
        }
    }

    protected void doTakePhoto() {
        try {
            // Must match the request code checked in onActivityResult.
            chooserType = 294;
            mImageChooserManager = new ImageChooserManager(this,
                    294, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            // Starts the camera; the image comes back later through onActivityResult and
            // onImageChosen.
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            // Any exception from building or launching the chooser is reported as a missing camera
            // app.
            showToast("未找到系统相机程序");
        }
    }


    private void getIntentDate() {
        // Unchecked cast of the Serializable extra; a null or empty list leaves the adapter empty
        // and makes the save button do nothing.
        list = (List<ExtendGeneralEntity>) getIntent().getSerializableExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_LIST);
        title = getIntent().getStringExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE);
        if (list != null && list.size() > 0) {
            adapter.reFreshItem(list);
        }
    }

    @Override
    public void isUpdate(boolean isUpdate) {
        if (isUpdate) {
            showToast("保存成功!");
            // Closing returns to ExtendGeneralActivity, whose onResume reloads the saved data.
            finish();
        } else {
            showToast("保存失败,请重试!");
        }
    }

    @Override
    public void getImgUrl(String filePath) {
        // position is the row last chosen in add; the uploaded URL replaces its picture source.
        list.get(position).setResultspicsrc(filePath);
        adapter.reFreshItem(list);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Posted to the UI thread so that list, adapter and presenter are used there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail().toString();
                    String dstPath = null;
                    // The original file is scaled to a new file, and that file is uploaded with
                    // the row's class id and user id.
                    dstPath = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(dstPath);
                    presenter.uploadPic(file,list.get(position).getClassid(),list.get(position).getUserid());
                }
            }
        });
    }

    @Override
    public void onError(String reason) {

    }

    @Override
    public void add(int position) {
        this.position = position;
        // Applies the action sheet theme before the sheet is shown.
        setTheme(R.style.ActionSheetStyleIOS7);
        showActionSheet();
    }

    @Override
    public void updateComment(final int position) {
        // position is captured as final here, so this dialog edits its own row without touching
        // the shared field.
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle("请输入评语:").setIcon(android.R.drawable.ic_dialog_info).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String input = et.getText().toString();
                // Empty input shows a toast and keeps the old comment; text made only of spaces is
                // accepted.
                if ("".equals(input)) {
                    showToast("评语不能为空!");
                } else {
                    list.get(position).setTeachercomments(input);
                    adapter.reFreshItem(list);
                }
            }
        }).setNegativeButton("取消", null).show();
    }


    @Override
    public void delete(int position) {
        // Stored for onDeleteListener, which the delete dialog calls back.
        this.position = position;
        deleteDialog.show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // index follows the setOtherButtonTitles order: 0 for the camera, 1 for the album.
        switch (index) {
            case TAKEPHOTO:
                doPickPhotoAction();
                break;
            case ALBUM:
                // The outer catch covers only construction. Failures in choose() are printed and
                // shown as a toast.
                try {
                    // Must match the request code checked in onActivityResult.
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
}
