/*
 * Builds a screen for posting a comment on an activity, with an optional single cropped photo, and
 * sends it to the server. The grid's adapter list always ends with an "add" placeholder, and
 * camIndex tracks that placeholder's position. Tapping the placeholder opens the album/camera
 * popup. A camera or album result goes through CropImageActivity, and the cropped path is inserted
 * before the placeholder and kept in picFile. The send button then calls one of the two sendWeibo
 * overloads, depending on whether picFile is set. Both overloads attach the stored cookie and
 * finish the activity once the post succeeds.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.CropImageActivity;
import com.telvotia.fippedclassroom.adapter.ImageShowAdapter;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：活动发布评论页面
 */
public class PubActCommentActivity extends AbActivity implements View.OnClickListener {

    private static final boolean D = false;
    private static final String TAG = "PubActCommentActivity";

    protected static final int WEIBO_ADD = 123;// 添加新微薄

    /**
     * Request codes used to tell the results apart in onActivityResult: album pick and camera
     * capture both lead on to a crop request, and the crop result adds the photo.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;// 从相册选择图片
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int CAMERA_WITH_DATA = 3023;

    private Button btnAdd; // 添加按钮
    private View btnAddView;
    private EditText etContent;
    private GridView mGridView = null;
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * Backs the grid adapter; the first entry is the add-button drawable id as a string and stays
     * last, since photos are inserted before it.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Grid position tapped last; the delete dialog's confirm handler reads it later to know which
     * entry to remove.
     */
    private int selectIndex = 0;
    /**
     * Position of the add placeholder, equal to the number of photos shown; it goes up on each
     * crop result and down on each delete.
     */
    private int camIndex = 0;

    private PopupDialog popupDialog;

    private Context context = null;
    private View mAvatarView = null;

    private String mFileName; // 照片文件名
    /**
     * Set by doTakePhoto before the camera starts, and read back in onActivityResult to find the
     * captured image.
     */
    private File mCurrentPhotoFile; // 文件

    /**
     * Stays null when AbFileUtil returns an empty image directory.
     */
    private File PHOTO_DIR = null;

    private AbHttpUtil mAbHttpUtil = null;

    private boolean isTheme = false;
    private RelativeLayout rl_switch_theme;
    private ImageView iv_switch_open_theme;
    private ImageView iv_switch_close_theme;
    /**
     * Collects the first "realname" entry from each uploadPic response.
     */
    private List<String> filenamelist = new ArrayList<>();
    /**
     * Last cropped photo to attach when sending; it is set null when any photo is deleted, so
     * sending falls back to the text-only overload.
     */
    private File picFile;
    private int role;

    /**
     * Used by the sendWeibo overload that carries a file; the text-only overload builds its own
     * address.
     */
    String url = Constant.SERVER_ADDRESS+"activity/adddiscuss.do?";
    String picUrl = Constant.SERVER_ADDRESS+"reverse/addBlogPicture.action?";
    private String actId;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题栏通用布局
        setAbContentView(R.layout.activity_addact_comment);
        context = this;
        etContent = (EditText) findViewById(R.id.etContent);
        // Activity id passed in by the caller, sent as the "actId" parameter of both posts.
        actId = getIntent().getStringExtra("actId");

        //初始化头部按钮
        initTitleBar();
        mAbHttpUtil = AbHttpUtil.getInstance(this);

        // Seeds the add placeholder at position 0, matching camIndex = 0.
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));

        mGridView = (GridView) findViewById(R.id.myGrid);
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, 100, 100);
        mGridView.setAdapter(mImagePathAdapter);

        // 将选择头像的UI放置View中
        mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);

        rl_switch_theme = (RelativeLayout) findViewById(R.id.rl_switch_theme);
        rl_switch_theme.setOnClickListener(this);

        iv_switch_open_theme = (ImageView) findViewById(R.id.iv_switch_open_theme);
        iv_switch_close_theme = (ImageView) findViewById(R.id.iv_switch_close_theme);


        // The directory is read once here and later used as the parent of the camera output file.
        String photo_dir = AbFileUtil.getFullImageDownPathDir();// 获取SD卡的存储图片的路径，完整图片的缓存路径
        if (AbStrUtil.isEmpty(photo_dir)) {
            showToast("存储卡不存在");
        } else {
            PHOTO_DIR = new File(photo_dir);
        }

        // These three buttons live in the popup view that showPopDialog displays; each button
        // first closes the popup.
        TextView albumButton = (TextView) mAvatarView
                .findViewById(R.id.choose_album);
        TextView camButton = (TextView) mAvatarView
                .findViewById(R.id.choose_cam);
        TextView cancelButton = (TextView) mAvatarView
                .findViewById(R.id.choose_cancel);
        // add click listener
        albumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PopupUtils.dismissPopupDialog();

                // Stops before launching the picker if the one-photo limit is already reached
                // (limitPicCountNine shows its own toast).
                if (limitPicCountNine())
                    return;

                // ACTION_GET_CONTENT处理相册 ---------这个是系统选择图片的的界面
                try {
                    // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图
                    Intent intent;
                    // Below API 19 a generic GET_CONTENT chooser filtered to images is used; from
                    // API 19 on, ACTION_PICK goes directly against the external images collection.
                    if (Build.VERSION.SDK_INT < 19) {
                        intent = new Intent(
                                Intent.ACTION_GET_CONTENT);

                        intent.setType("image/*");
                    } else {
                        intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    // The result comes back as PHOTO_PICKED_WITH_DATA, where the Uri is turned
                    // into a file path and passed on to cropping.
                    startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);


                } catch (ActivityNotFoundException e) {
                    showToast("没有找到照片");
                }
            }
        });
        camButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PopupUtils.dismissPopupDialog();

                if (limitPicCountNine())
                    return;

                doPickPhotoAction();
            }
        });
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PopupUtils.dismissPopupDialog();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap on camIndex means the add placeholder, which closes the keyboard and opens
                // the chooser; any other position asks whether to delete that photo.
                selectIndex = position;
                //选择的是添加按钮
                if (selectIndex == camIndex) {
                    //关闭键盘
                    closeKeyBorad(etContent);

                    showPopDialog();
                }

                //选择的是已添加图片
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    //确定
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removing the entry shifts the placeholder down one slot, so camIndex
                            // is decremented to match; with one photo, deleting index 0 leaves the
                            // placeholder at 0 and camIndex at 0.
                            mPhotoList.remove(selectIndex);
                            mImagePathAdapter.notifyDataSetChanged();
                            camIndex--;
                            picFile = null;
                        }
                    });
                    //取消
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();
                }

            }
        });

    }

    /**
     * 初始化头部按钮
     */
    private void initTitleBar() {

        // 创建标题栏实例
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.comment_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);

        // 设置Logo
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        // 设置标题栏背景
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);

        // 设置标题边距
        mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
        // 发送按钮
        btnAddView = mInflater.inflate(R.layout.send_weibo, null);
        btnAddView.setPadding(0, 0, 10, 0);
        mAbTitleBar.clearRightView();
        mAbTitleBar.addRightView(btnAddView);

        btnAdd = (Button) btnAddView.findViewById(R.id.btnAdd);
        // Clears the button's own background so only the inflated send_weibo layout's look shows
        // in the title bar.
        btnAdd.setBackgroundDrawable(null);

        // 发表按钮事件
        btnAdd.setOnClickListener(onSendClickListener);

    }

    /**
     * 检查存储卡后拍照
     */
    private void doPickPhotoAction() {
        // The camera writes to a file in the storage image directory, so the mount state is
        // checked before launching it.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            doTakePhoto(); // 用户点击了从照相机获取
        } else {
            showToast("没有可用的存储卡");
        }

    }

    /**
     * 拍摄照片
     */
    protected void doTakePhoto() {
        // The file name is the current time in milliseconds plus ".jpg", and EXTRA_OUTPUT tells
        // the camera app to write the image to that file.
        try {
            // 启动相机拍照
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            final Intent intent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);//action is capture
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent,
                    CAMERA_WITH_DATA);
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so a cancelled crop leaves the list and picFile
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Hands the captured file to CropImageActivity; the cropped path comes back under
                // the "PATH" extra with CAMERA_CROP_DATA.
                case CAMERA_WITH_DATA:
                    // 获取到当前照片的路径
                    String currentFilePath = mCurrentPhotoFile.getPath();

                    Intent intent3 = new Intent(this, CropImageActivity.class);
                    intent3.putExtra("PATH", currentFilePath);
                    startActivityForResult(intent3, CAMERA_CROP_DATA);
                    break;
                // getPath can return null (for example, a Uri with no authority), in which case
                // nothing is cropped and a toast is shown instead.
                case PHOTO_PICKED_WITH_DATA: // 调用Gallery返回的
                    Uri uri = data.getData();
                    currentFilePath = getPath(uri);
                    if (!AbStrUtil.isEmpty(currentFilePath)) {
                        Intent intent2 = new Intent(this, CropImageActivity.class);
                        intent2.putExtra("PATH", currentFilePath);
                        startActivityForResult(intent2, CAMERA_CROP_DATA);
                    } else {
                        showToast("未在存储卡中找到这个文件");
                    }
                    break;
                // Inserts the cropped path at count-1, just before the placeholder: with only the
                // placeholder (count 1), the photo goes to index 0 and the placeholder moves to 1,
                // which camIndex++ then matches.
                case CAMERA_CROP_DATA: // 取得裁剪后的图片

                    String path = data.getStringExtra("PATH");
                    picFile = new File(path);
                    mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1,
                            path);
                    camIndex++;

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 根据Uri获取绝对路径.
     *
     * @param contentUri
     * @return String
     */
    public String getPath(Uri contentUri) {

        String path = null;
        // Only Uris with an authority are queried; the path is read from the DATA column of the
        // first row.
        if (!AbStrUtil.isEmpty(contentUri.getAuthority())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            path = cursor.getString(column_index);
        }

        return path;

    }

    /**
     * Posts the comment and photo as multipart parameters to url; the callbacks close the keyboard
     * and show progress on start, remove progress on finish, show the error message on failure,
     * and finish the screen on success.
     */
    public void sendWeibo(String actId,File picFile){
        // An empty or whitespace-only comment is replaced with the default text "分享图片" before the
        // content parameter is read.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            etContent.setText("分享图片");
        }

        AbRequestParams params = new AbRequestParams();
        params.put("actId", String.valueOf(actId));
        params.put("content", etContent.getText().toString());
        params.put("file",picFile);

        // The cookie and User-Agent headers are added only when a cookie has been stored;
        // otherwise the request goes out with no session header.
        String cookie = new DBSharedPreferences(context).getString("cookie");

        if (cookie != null) {
            params.putHeader("Cookie",cookie);
            params.putHeader("User-Agent","Sample Android Client");
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                showToast("新评论发送成功");
                finish();
            }

            @Override
            public void onStart() {
                closeKeyBorad(etContent);
                showProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                showToast(error.getMessage());
            }
            @Override
            public void onFinish() {
                removeProgressDialog();
            }

        });

    }

    /**
     * Text-only counterpart of the overload above, with the same callbacks, posting only actId and
     * content to a different server path.
     */
    public void sendWeibo(String actId){
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            etContent.setText("分享图片");
        }
        AbRequestParams params = new AbRequestParams();
        params.put("actId", String.valueOf(actId));
        params.put("content", etContent.getText().toString());

        String cookie = new DBSharedPreferences(context).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie",cookie);
            params.putHeader("User-Agent","Sample Android Client");
        }
        String unPicUrl = Constant.SERVER_ADDRESS+"/activity/mobile/adddiscuss.do?";

        mAbHttpUtil.post(unPicUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                showToast("新评论发送成功");
                finish();
            }

            @Override
            public void onStart() {
                closeKeyBorad(etContent);
                showProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                showToast(error.getMessage());
            }
            @Override
            public void onFinish() {
                removeProgressDialog();
            }

        });


    }

    /**
     * Uploads a single file under "picfile" to picUrl. On success it expects JSON whose "realname"
     * is an array and appends its first element to filenamelist; a JSON parse error is only
     * printed.
     */
    public void uploadPic(File file){
        AbRequestParams params = new AbRequestParams();
        params.put("picfile",file);
        String cookie = new DBSharedPreferences(context).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie",cookie);
        }
        mAbHttpUtil.post(picUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    JSONObject json = new JSONObject(content);
                    JSONArray array = (JSONArray)json.get("realname");
                    String filename = array.getString(0);
                    filenamelist.add(filename);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                showToast(error.getMessage());
            }
            @Override
            public void onFinish() {
                removeProgressDialog();
            }

        });
    }


    /**
     * 发送评论，有图片时带上图片
     */
    private View.OnClickListener onSendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Empty text is rejected with a toast; otherwise picFile decides which overload runs,
            // so a chosen photo is sent only when it is the last cropped one still present.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                showToast("请输入评论");
            }else if(picFile == null){
                sendWeibo(actId);
            }else {
                sendWeibo(actId,picFile);
            }
        }
    };


    /**
     * 已选照片是否达到上限（提示后返回true）
     *
     * @return boolean
     */
    private boolean limitPicCountNine() {

        // The adapter holds photos plus the placeholder, so a count of 2 means one photo is
        // already chosen, which is the limit.
        boolean flag = false;

        //照片最多1张（另一项为添加按钮）
        if (mImagePathAdapter.getCount() == 2) {
            Toast.makeText(context, "最多只能上传1张图片。", Toast.LENGTH_SHORT).show();
            flag = true;
        }
        return flag;
    }

    /**
     * 显示图片选择框
     */
    @SuppressLint("NewApi")
    public void showPopDialog() {
        Popup popup = new Popup();
        popup.setxPos(0);
        popup.setyPos(0);
        popup.setvWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setvHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setClickable(true);
        popup.setCustomView(mAvatarView);

        popupDialog = PopupUtils.createPopupDialog(context, popup);

        // On finger-up, a touch whose y is above the top of llHeader (the dimmed area outside the
        // chooser) closes the popup; every touch is consumed.
        View.OnTouchListener listener = new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.llHeader).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                    if (y < height)
                        PopupUtils.dismissPopupDialog();
                return true;
            }

        };
        popup.setTouchListener(listener);

        popupDialog = PopupUtils.createPopupDialog(context, popup);

        popupDialog.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());

        View view = popupDialog.getContentView();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // Above API 14, the mask layer is dimmed with setAlpha(0.5f); older versions get the
        // transparent background drawable instead.
        if (currentapiVersion > 14) {
            view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
        } else {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.bg_transparent);
            view.findViewById(R.id.flMaskLayer)
                    .setBackgroundDrawable(drawable);
        }
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {

        // Dismisses any chooser popup still open so it does not outlive the activity.
        super.onDestroy();

        //关闭弹出框
        PopupUtils.dismissPopupDialog();
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Tapping the switch row swaps which of the open/closed images is visible and sets isTheme
        // to true when the "open" image becomes visible.
        switch (v.getId()) {
            case R.id.rl_switch_theme:
                if (iv_switch_open_theme.getVisibility() == View.VISIBLE) {
                    iv_switch_open_theme.setVisibility(View.INVISIBLE);
                    iv_switch_close_theme.setVisibility(View.VISIBLE);
                    isTheme = false;
                } else {
                    iv_switch_open_theme.setVisibility(View.VISIBLE);
                    iv_switch_close_theme.setVisibility(View.INVISIBLE);
                    isTheme = true;
                }
                break;

            default:
                break;
        }
    }
}
