/*
 * Hosts the school-safety screen: a title bar with a camera icon over sliding tabs of report
 * lists. Students and parents get the "全部信息" and "我发布的" tabs; every other role also gets "已处理" and
 * "未处理". The "All" and "My" fragments receive the "activityId" extra from the starting intent.
 * Tapping the icon opens a photo/album sheet whose chosen image path is passed to
 * SchoolSafetyaddActivity as "absolutepath"; a long press opens that screen with no image.
 */
package com.telvotia.fippedclassroom.schoolsafety.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.view.sliding.AbSlidingTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.schoolsafety.view.fragment.SchoolSafetyAllFragment;
import com.telvotia.fippedclassroom.schoolsafety.view.fragment.SchoolSafetyHandledFragment;
import com.telvotia.fippedclassroom.schoolsafety.view.fragment.SchoolSafetyMyFragment;
import com.telvotia.fippedclassroom.schoolsafety.view.fragment.SchoolSafetyUnhandleFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SchoolsafetyActivity extends AbActivity implements ActionSheet.ActionSheetListener, ImageChooserListener {
    public static final String SAFE_TAG_ALL = "全部信息";
    public static final String SAFE_TAG_MY = "我发布的";
    public static final String SAFE_TAG_HANDLED = "已处理";
    public static final String SAFE_TAG_UNHANDLE = "未处理";


    private static final int TAKEPHOTO = 0;
    private static final int ALBUM = 1;
    private static final int CAMERA_CROP_DATA = 3022;

    private AbSlidingTabView mAbSlidingTabView;
    private int userRole;
    private AbHttpUtil mHttpUtil;
    private ImageView iv_camera;
    ImageLoader imageLoader;

    /**
     * setAbContentView must come before initTitle and initTab, which look up views in that layout.
     * initTitle must also precede initListener, since it finds iv_camera.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.message_activity);
        initTitle();
        initTab();
        initListener();
    }

    private void initTab() {
        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
        mHttpUtil = AbHttpUtil.getInstance(SchoolsafetyActivity.this);

        userRole = UserInfoDetail.getOwnRole();
        Bundle args = new Bundle();
        // Null if the starting intent has no "activityId". The same Bundle object is given to both
        // the "All" and "My" fragments.
        intExtra = getIntent().getStringExtra("activityId");
        args.putString("activityId",intExtra);

        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        SchoolSafetyAllFragment schoolSafetyAllFragment = new SchoolSafetyAllFragment();
        SchoolSafetyMyFragment schoolSafetyMyFragment = new SchoolSafetyMyFragment();
        schoolSafetyAllFragment.setArguments(args);
        schoolSafetyMyFragment.setArguments(args);

        // Titles and fragments are added in the same order, so each title's position matches its
        // fragment's.
        List<String> tabTexts = new ArrayList<String>();
        List<Fragment> mFragments = new ArrayList<Fragment>();
        if (UserRole.isStudentOrParent(userRole)) {
            // The limit is at least the number of other tabs (1 of 2 here, 3 of 4 below), so no
            // tab's page is destroyed when swiping between them.
            mAbSlidingTabView.getViewPager().setOffscreenPageLimit(2);
            tabTexts.add(SAFE_TAG_ALL);
            tabTexts.add(SAFE_TAG_MY);
            mFragments.add(schoolSafetyAllFragment);
            mFragments.add(schoolSafetyMyFragment);
        } else {
            mAbSlidingTabView.getViewPager().setOffscreenPageLimit(4);
            tabTexts.add(SAFE_TAG_ALL);
            tabTexts.add(SAFE_TAG_HANDLED);
            tabTexts.add(SAFE_TAG_UNHANDLE);
            tabTexts.add(SAFE_TAG_MY);
            mFragments.add(schoolSafetyAllFragment);
            // The handled and unhandled fragments get no arguments, so they do not receive
            // activityId.
            SchoolSafetyHandledFragment schoolSafetyHandledFragment = new SchoolSafetyHandledFragment();
            SchoolSafetyUnhandleFragment schoolSafetyUnhandleFragment = new SchoolSafetyUnhandleFragment();
            mFragments.add(schoolSafetyHandledFragment);
            mFragments.add(schoolSafetyUnhandleFragment);
            mFragments.add(schoolSafetyMyFragment);
        }
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(15, 8, 15, 8);
    }

    private void initTitle() {
        AbTitleBar abtitileBar = getTitleBar();
        abtitileBar.setTitleText(R.string.schoolsafety_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        abtitileBar.setLogo(R.drawable.button_selector_back);
        // The camera icon comes from its own layout, added as the title bar's right view with 20
        // px of right padding.
        View v = mInflater.inflate(R.layout.camera_photo, null);
        v.setPadding(0, 0, 20, 0);
        abtitileBar.addRightView(v);
        iv_camera = (ImageView) v.findViewById(R.id.iv_camera);
        abtitileBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private ImageChooserManager mImageChooserManager;
    private int chooserType;

    private void initListener() {
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ActionSheet theme is applied before the sheet is built so it uses that
                // style.
                setTheme(R.style.ActionSheetStyleIOS7);
                showActionSheet();
            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        iv_camera.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SchoolsafetyActivity.this.
                        startActivity(new Intent(SchoolsafetyActivity.this, SchoolSafetyaddActivity.class));
                return true;
            }
        });

    }

    /**
     * Only successful results for request types 291 and 294 are passed to the current chooser.
     * This activity is its registered listener, so the chosen image comes back through
     * onImageChosen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // 291: 相册选图, 294: 拍照
        if (resultCode == RESULT_OK && (requestCode == 291 || requestCode == 294)
                && mImageChooserManager != null) {
            mImageChooserManager.submit(requestCode, mIntent);
        }
    }

    /**
     * Buttons arrive in onOtherButtonClick as index 0 for "拍照" and index 1 for "从相册中选".
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    private String intExtra;

    /**
     * The camera is started only when external storage is mounted. Otherwise the user just gets a
     * toast.
     */
    private void doPickPhotoAction() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    //拍照
    protected void doTakePhoto() {
        // The chooser is built for type 294 in "myfolder" with this activity as listener. Any
        // failure to start it is shown as a missing camera app.
        try {
            chooserType = 294;
            mImageChooserManager = new ImageChooserManager(this, 294, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            mImageChooserManager.choose();
			
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 runs the storage check and then the camera.
        switch (index) {
            case 0: {
                doPickPhotoAction();
                break;
            }
            // The album branch uses type 291. The inner catch covers any exception from choose();
            // the outer one covers a missing activity while building the chooser.
            case 1:
                try {
                    // 291: 相册选图
                    chooserType = 291;
                    mImageChooserManager = new ImageChooserManager(this, 291, "myfolder", true);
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
        }
    }


    @Override
    public void onImageChosen(final ChosenImage image) {
        // The new activity is started on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // Only the thumbnail path is handed on. SchoolSafetyaddActivity scales that
                    // file and uploads it in its initData. A null image starts nothing.
                    String imagePath = image.getFileThumbnail().toString();
                    Intent intent = new Intent(SchoolsafetyActivity.this, SchoolSafetyaddActivity.class);
                    intent.putExtra("absolutepath", imagePath);
                    SchoolsafetyActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onError(String reason) {

    }
}
