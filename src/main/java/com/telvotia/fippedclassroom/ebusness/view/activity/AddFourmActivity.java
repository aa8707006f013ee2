/*
 * Screen for composing a forum post with a title, body text, a chosen theme, up to nine photos and
 * at most one video. Photos and videos come from the gallery, the camera or the recorder, return
 * through onActivityResult and the chooser callbacks, and are uploaded one at a time as they
 * arrive. Only what the server returns is kept: image paths in filenamelist and video ids and URLs
 * in videoList. The photo grid ends with an add tile whose position is tracked in camIndex, which
 * moves as uploads start, fail and photos are deleted. Themes are fetched at startup, and
 * createFourm checks the text, title and theme before sending everything in one request.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ImageShowAdapter;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ResultVideo;
import com.telvotia.fippedclassroom.ebusness.model.pojo.Themes;
import com.telvotia.fippedclassroom.ebusness.model.pojo.UploadResult;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenVideo;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.imagechooser.api.VideoChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.VideoChooserManager;
import com.telvotia.fippedclassroom.model.HttpStateModel;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.video.VideoConfig;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.NoScrollGridView;
import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;
import com.telvotia.fippedclassroom.view.UpLoadFileProgressDialog;
import com.telvotia.fippedclassroom.weibo.model.VideoEntity;
import com.telvotia.fippedclassroom.weibo.weiboschool.adapter.ThemesAdapter;
import com.telvotia.fippedclassroom.weibo.weiboschool.adapter.VideoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新建帖子
 */
public class AddFourmActivity extends AbActivity
        implements ImageChooserListener, VideoChooserListener {
    /**
     * Request code for the recorder page. onActivityResult matches it to start the video upload.
     */
    public static final int REQUEST_PICKUP_VIDEO = 0x314;
    private static final String TAG = "AddFourmActivity";
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_type_choosed)
    TextView tvTypeChoosed;
    @Bind(R.id.lv_video)
    NoScrollGridView lvVideo;
    @Bind(R.id.myGrid)
    NoScrollGridView myGrid;
    @Bind(R.id.layout03)
    LinearLayout layout03;
    @Bind(R.id.sl_bottom_more)
    ScrollView slBottomMore;
    @Bind(R.id.et_title)
    EditText etTitle;
    /**
     * The theme picked in the theme dialog. createFourm refuses to post while it is null.
     */
    Themes mThemes;
    AlertDialog themeAlertDialog;
    /**
     * Grid position of the last tap, kept in a field because the delete dialog's callback reads it
     * later.
     */
    private int selectIndex = 0;
    /**
     * Position of the add tile in the photo grid. It starts at 0, goes up when an image is chosen,
     * and goes down when an upload fails or a photo is deleted.
     */
    private int camIndex = 0;
    private Context context = null;
    private List<VideoEntity> videoList = new ArrayList<>();
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * Starts with a single entry, the add-icon resource id as text, which the grid shows as the
     * add tile.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private PopupDialog popupDialog;
    /**
     * Server paths of uploaded images, in upload order. createFourm joins them, and deletion
     * removes them by grid position.
     */
    private List<String> filenamelist = new ArrayList<>();
    private View bottomActionView = null;
    private ImageChooserManager mImageChooserManager;
    // 拍照路径
    private String filePath;
    private int chooserType;
    /**
     * Thumbnail of the most recently chosen image. The upload success handler shows it in the
     * grid.
     */
    private String imagePath;
    VideoChooserManager videoChooserManager;
    private VideoGridAdapter videoAdapter;
    private ThemesAdapter themesAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.fourm_add);
        // Binding has to run first, because every init call below reads the bound views.
        ButterKnife.bind(this);
        context = this;
        WindowsUtil.initDisplayDefaultTitle(this, "新建帖子");
        WindowsUtil.setDefeultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createFourm();
            }
        });
        // Order matters here. initPicAdatper creates videoAdapter and inflates bottomActionView,
        // and initBottomAction and initBottomVideoViewLisenter both use them.
        initPicAdatper();
        initBottomAction();
        initBottomVideoViewLisenter();
        themesAdapter = new ThemesAdapter(this);
        // Starts the theme request behind a progress dialog, so themesAdapter may be empty if the
        // user opens the theme list very early.
        getfSection();
        tvTypeChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doThemesAction();
            }
        });
    }

    public void initPicAdatper() {

        // The grid starts with one item at index 0, the add tile, which equals the initial
        // camIndex.
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        // Cells are square and one third of the screen width. For example, a 1080 px wide screen
        // gives 360 by 360 px cells.
        int gridWidth = getGridWitgh();
        videoAdapter = new VideoGridAdapter(context, gridWidth, gridWidth);
        mImagePathAdapter = new ImageShowAdapter(this,
                mPhotoList, gridWidth, gridWidth);
        myGrid.setAdapter(mImagePathAdapter);
        lvVideo.setAdapter(videoAdapter);
        // The chooser sheet is inflated once here and reused each time showPopDialog opens.
        bottomActionView = mInflater.inflate(R.layout.choose_files_view, null);
    }

    private int getGridWitgh() {
        int i = WindowsUtil.getScreenWH(this)[0];
        return i / 3;
    }

    /**
     * Wires the five actions of the chooser sheet: record video, pick local video, pick from
     * album, take photo and cancel. Each action closes the sheet, and the add actions check their
     * limit first.
     */
    public void initBottomAction() {
        TextView albumTextView = (TextView) bottomActionView.findViewById(R.id.choose_album);
        TextView camTextView = (TextView) bottomActionView.findViewById(R.id.choose_cam);
        TextView videoTextView = (TextView) bottomActionView.findViewById(R.id.choose_video);
        videoTextView.setVisibility(View.VISIBLE);
        TextView videoLocalTextView = (TextView) bottomActionView.findViewById(R.id.choose_local_video);
        TextView cancelTextView = (TextView) bottomActionView.findViewById(R.id.choose_cancel);
        videoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                if (limitVideoCountNine()) {
                    return;
                }
                VideoConfig videoConfig = new VideoConfig();
                EditorCreateInfo videoInfo = videoConfig.createVideoInfo(AddFourmActivity.this);
                // Opens the recorder with the config from VideoConfig. Its result returns with
                // REQUEST_PICKUP_VIDEO.
                QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder().setEditorCreateInfo(videoInfo).build();
                qupaiService.showRecordPage(AddFourmActivity.this, REQUEST_PICKUP_VIDEO);
            }
        });
        videoLocalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtils.dismissPopupDialog();
                if (limitVideoCountNine()) {
                    return;
                }
                // Request code 295 is the one onActivityResult matches to show the parsing dialog
                // and pass the pick to this manager.
                videoChooserManager = new VideoChooserManager(AddFourmActivity.this, 295, "myfolder", true);
                videoChooserManager.setVideoChooserListener(AddFourmActivity.this);
                try {
                    videoChooserManager.choose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        albumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the limit check comes before dismissing the sheet, so when nine photos are
                // already present the sheet stays open while the toast shows.
                if (limitPicCountNine()) {
                    return;
                }
                PopupUtils.dismissPopupDialog();
                try {
                    chooserType = 291;
                    // Request code 291 is accepted by onActivityResult together with 294 and
                    // handed to mImageChooserManager. The result then arrives in onImageChosen
                    // through the listener set below.
                    mImageChooserManager = new ImageChooserManager(AddFourmActivity.this, 291, "myfolder", true);
                    mImageChooserManager.setImageChooserListener(AddFourmActivity.this);

                    try {
                        mImageChooserManager.choose();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("没有找到照片");
                    }
                } catch (ActivityNotFoundException e) {
                    showToast("没有找到照片");
                }
            }
        });

        camTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                if (limitPicCountNine()) {
                    return;
                }
                doPickPhotoAction();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();

            }
        });
    }

    /**
     * Tapping a video plays its local file. The delete button asks for confirmation, and tapping a
     * photo cell either opens the chooser (add tile) or offers to delete the photo.
     */
    private void initBottomVideoViewLisenter() {
        lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent cloudIntent = new Intent(context, VideoCloudPortPlayActivity.class);
                // Plays the local copy, not the uploaded URL, so playback does not depend on the
                // server.
                cloudIntent.putExtra("videoUrl", videoList.get(position).videoLocalUrl);
                context.startActivity(cloudIntent);
            }
        });
        videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(final int position) {
                new android.app.AlertDialog.Builder(context).setMessage("确认删除该视频?").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除视频
                        if (videoList != null && videoList.size() > position) {
                            videoList.remove(position);
                            videoAdapter.reFreshItem(videoList);
                            if (videoList.size() == 0) {
                                lvVideo.setVisibility(View.GONE);
                            }
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
            }
        });
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("resource")
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectIndex = position;
                // The add tile sits at camIndex, so a tap there opens the chooser after hiding the
                // keyboard.
                if (selectIndex == camIndex) { //点击拍照
                    closeKeyBorad(etContent);
                    showPopDialog(bottomActionView);
                } else { // 删除照片
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            AddFourmActivity.this);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // The same index is used for the grid list and for filenamelist,
                                // which assumes photos appear in upload order. camIndex drops by
                                // one so the add tile's new position still matches it.
                                mPhotoList.remove(selectIndex);
                                filenamelist.remove(selectIndex);
                                mImagePathAdapter.notifyDataSetChanged();
                                camIndex--;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                mImagePathAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();


                }
            }
        });
    }

    /**
     * The camera is only offered when external storage is mounted, because the captured file is
     * written there.
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    /**
     * Request code 294 is the camera path. choose returns the path where the photo will be saved,
     * which is kept in filePath.
     */
    protected void doTakePhoto() {

        try {
            chooserType = 294;
            mImageChooserManager = new ImageChooserManager(this,
                    294, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            // Any failure while starting the camera is reported as a missing camera app.
            filePath = mImageChooserManager.choose();

        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    /**
     * Allows at most one video. It returns true, after a toast, when the adapter already holds
     * one.
     */
    private boolean limitVideoCountNine() {
        int count = videoAdapter.getCount();
        if (count == 1) {
            showToast("只能上传1个视频!");
            return true;
        }
        return false;
    }

    /**
     * The count includes the add tile, so 10 items means nine photos and the tenth is refused.
     */
    private boolean limitPicCountNine() {
        //当前上传图片的数量
        int count = mImagePathAdapter.getCount();
        if (count == 10) {
            Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    // camIndex goes up before the upload starts, and the failure paths in
                    // uploadPic undo it.
                    camIndex++;
                    // A scaled copy of the original is uploaded, while the thumbnail in imagePath
                    // is what the grid shows.
                    String path = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File sendFile = new File(path);
                    uploadPic(sendFile);
                }
            }
        });

    }

    @Override
    public void onError(String reason) {

    }

    @SuppressLint("NewApi")
    public void showPopDialog(View v) {
        Popup popup = new Popup();
        popup.setxPos(0);
        popup.setyPos(0);
        popup.setvWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setvHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setClickable(true);
        popup.setCustomView(v);
        popupDialog = PopupUtils.createPopupDialog(context, popup);

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            //控制如果点击到蒙层的时候，下拉菜单消失。
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that is released above the top of llHeader, on the mask, closes the
                // popup. Returning true consumes every touch, so nothing reaches the views below.
                int top = v.findViewById(R.id.llHeader).getTop();
                int eventY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (eventY < top) {
                        PopupUtils.dismissPopupDialog();
                    }
                }
                return true;
            }
        };
        popup.setTouchListener(touchListener);
        popupDialog = PopupUtils.createPopupDialog(context, popup);
        popupDialog.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());
        View view = popupDialog.getContentView();
        // Above API 14 the mask is dimmed through view alpha. Older versions get a transparent
        // background drawable instead.
        if (Build.VERSION.SDK_INT > 14) {
            View flMask = view.findViewById(R.id.flMaskLayer);
            flMask.setAlpha(0.5f);
        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.bg_transparent);
            view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any chooser popup still showing as the screen is destroyed.
        PopupUtils.dismissPopupDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Gallery and camera results (291, 294) go to the manager that started the pick, and its
        // listener is this activity's onImageChosen.
        if (resultCode == Activity.RESULT_OK && (requestCode == 291 || requestCode == 294)) {
            if (mImageChooserManager != null) {
                mImageChooserManager.submit(requestCode, mIntent);
            }
        }
        // A local video pick shows the parsing dialog here, and onVideoChosen removes it.
        if (resultCode == Activity.RESULT_OK && requestCode == 295) {
            if (videoChooserManager != null) {
                showProgressDialog("视频解析中...");
                videoChooserManager.submit(requestCode, mIntent);
            }
        }
        Log.d(TAG,"requestCode: "+mIntent);
        // The recorder branch checks only the request code and a non-null intent, not resultCode.
        switch (requestCode) {
            case REQUEST_PICKUP_VIDEO:
                if (mIntent != null) {
                    EditorResult result = new EditorResult(mIntent);
                    String videoPath = result.getPath();
                    result.getThumbnail();
                    result.getDuration();
                    //删除草稿
                    QupaiDraftManager draftManager = new QupaiDraftManager();
                    // The recorder draft is deleted before the upload. The upload reads the
                    // exported file at videoPath, which is checked for existence first.
                    draftManager.deleteDraft(mIntent);
                    if (videoPath != null) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            uploadVideo(file);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Uploads the video as multipart field Filedata, with the stored session cookie when there is
     * one. A progress dialog shows meanwhile, and on success a VideoEntity with the server's id,
     * URL and image plus the local path is added to videoList.
     */
    public void uploadVideo(final File file) {
        String url = Constant.END_POINT + "/forum/video/uploadVideo.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", file);
        DBSharedPreferences sp = new DBSharedPreferences(this);
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            UpLoadFileProgressDialog pd;

            @Override
            public void onStart() {
                pd = new UpLoadFileProgressDialog(AddFourmActivity.this);
                pd.show();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("视频上传失败,请稍后再试!");
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Converts bytes to a whole percent. For example, 512 of 2048 bytes gives 0.25 *
                // 100 = 25.
                int i = (int) (bytesWritten * 1.00 / totalSize * 100);
                pd.setProgress(i);
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.videoId = resultVideo.vid;
                    videoEntity.videoUrl = resultVideo.vurl;
                    // The local path is kept so that tapping the video plays the file on the
                    // device.
                    videoEntity.videoLocalUrl = Uri.parse(file.getAbsolutePath()).toString();
                    videoEntity.imageUrl = resultVideo.vimage;
                    videoList.add(videoEntity);
                    videoAdapter.reFreshItem(videoList);
                    // The video grid is shown only while the adapter has at least one video.
                    if (videoAdapter.getCount() > 0) {
                        lvVideo.setVisibility(View.VISIBLE);
                    } else {
                        lvVideo.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    removeProgressDialog();
                    showToast("视频上传失败,请稍后再试!");
                }
            }
        });
    }

    /**
     * Endpoint for image uploads, built from Constant.END_POINT.
     */
    String picUrl = Constant.END_POINT + "forum/uploadImage.do?";

    /**
     * Uploads one image as field file with the stored cookie. On success it records the first
     * returned path and shows the thumbnail. On a failed or unparsable response it undoes the
     * camIndex increment made in onImageChosen.
     */
    public void uploadPic(File file) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences sp = new DBSharedPreferences(this);
        String cookie = sp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(context).post(picUrl, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog("图片上传中...");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            Log.d(TAG,content);
                            UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                            // The thumbnail is inserted just before the add tile. For example,
                            // with only the add tile, getCount() is 1, so the photo goes to index
                            // 0 and the tile moves to index 1, which matches camIndex after its
                            // increment.
                            if (uploadResult.result) {
                                String path = uploadResult.path[0];
                                filenamelist.add(path);
                                mImagePathAdapter
                                        .addItem(mImagePathAdapter.getCount() - 1, imagePath);
                            } else if (camIndex != 0) {
                                camIndex--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (camIndex != 0) {
                                camIndex--;
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        showToast("上传失败");
                        if (camIndex != 0) {
                            camIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Checks the body text, then the title, then the theme, stopping at the first one missing. It
     * then sends the post with the joined image paths and video records, and closes the screen
     * once the server returns code "200".
     */
    public void createFourm() {
        String message = etContent.getText().toString();
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(message)) {
            showToast("请输入文字");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (mThemes == null) {
            showToast("请选择主题");
            return;
        }
        StringBuilder imagestrs = new StringBuilder();
        // Joins the image paths with commas and no trailing comma. For example, ["a","b"] becomes
        // "a,b", and an empty list gives "".
        for (int i = 0; i < filenamelist.size(); i++) {
            if (i == filenamelist.size() - 1) {
                imagestrs.append(filenamelist.get(i));
            } else {
                imagestrs.append(filenamelist.get(i) + ",");
            }
        }
        StringBuilder videostrs = new StringBuilder();
        // Each video becomes id@url@image followed by a comma. For example, one video with id v1,
        // URL u1 and image i1 gives "v1@u1@i1,".
        for (VideoEntity videoEntity : videoList) {
            videostrs.append(videoEntity.videoId + "@" + videoEntity.videoUrl + "@" + videoEntity.imageUrl + ",");
        }
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<HttpStateModel> httpStateModelCall = service.addFPost(-1, "", "",message,
                1,mThemes.id, title, imagestrs.toString(), videostrs.toString());
        httpStateModelCall.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {
                removeProgressDialog();
                // A successful HTTP response with a code other than "200" only closes the progress
                // dialog, and the screen stays open.
                if(response.isSuccessful()){
                    try {
                        if("200".equals(response.body().code)){
                            removeProgressDialog();
                            AddFourmActivity.this.finish();
                            showToast("发布成功");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        showToast("发布失败");
                    }
                }else{
                    removeProgressDialog();
                    showToast("发布失败");
                }
            }

            @Override
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                removeProgressDialog();
                showToast("发布失败");
            }

        });

    }
    /**
     * Opens a dialog listing themesAdapter. Picking an entry stores it in mThemes, shows its
     * description and closes the dialog.
     */
    private void doThemesAction() {
        @SuppressLint("InflateParams")
        View view = View.inflate(this, R.layout.center_diagloglistview, null);
        final ListView listvew = (ListView) view.findViewById(R.id.lv_menu);
        listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mThemes = themesAdapter.getItem(position);
                tvTypeChoosed.setText(mThemes.themedsc.toString());
                // themeAlertDialog is assigned below, before the dialog is shown, so it is set by
                // the time an item can be clicked.
                themeAlertDialog.dismiss();
            }
        });
        listvew.setAdapter(themesAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        themeAlertDialog = builder.create();
        themeAlertDialog.show();
    }
    /**
     * Loads the forum sections and maps each one to a Themes entry, with the section id as id and
     * the name as description, for the theme dialog.
     */
    public void getfSection() {
            showProgressDialog("请稍后");
            EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
            Call<List<ForumSectionEntity>> listCall = service.fSection();
            listCall.enqueue(new Callback<List<ForumSectionEntity>>() {
                @Override
                public void onResponse(Call<List<ForumSectionEntity>> call, Response<List<ForumSectionEntity>> response) {
                    removeProgressDialog();
                    if(response.isSuccessful()){
                        // A missing body or a bad entry ends in the catch, which leaves
                        // themesAdapter as it was.
                        try {
                            List<ForumSectionEntity> list = response.body();
                            List<Themes> themeEntityList = new ArrayList<>();
                            for(ForumSectionEntity forumSectionEntiy : list){
                                Themes themes = new Themes();
                                themes.id = forumSectionEntiy.fSectionId;
                                themes.themedsc = forumSectionEntiy.name;
                                themeEntityList.add(themes);
                            }
                            themesAdapter.reFreshItem(themeEntityList);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ForumSectionEntity>> call, Throwable t) {
                    removeProgressDialog();
                }
            });
    }

    @Override
    public void onVideoChosen(final ChosenVideo video) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
                if (video != null && video.getVideoFilePath() != null) {
                    final File file = new File(video.getVideoFilePath());
                    // The size in MB is truncated. For example, 419,430,400 bytes is exactly 400
                    // MB and is allowed, because 400 < 400 is false, while 401.5 MB gives 401 and
                    // is refused.
                    double f = file.length() / 1024.0 / 1024.0;
                    //视频大小不能超过400MB
                    int sizeMb = (int) f;
                    if (400 < sizeMb) {
                        showToast("视频大小不能超过400M!");
                        return;
                    }
                    if (!AbAppUtil.isNetworkAvailable(context)) {
                        showToast("未连接网络");
                        return;
                    }
                    if (AbAppUtil.isWifi(context)) {
                        if (file.exists()) {
                            uploadVideo(file);
                        }
                    } else {
                        new android.support.v7.app.AlertDialog.Builder(AddFourmActivity.this)
                                .setTitle("提示")
                                .setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?"
                                        + "(文件大小" + sizeMb + "M" + ")"
                                ).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (file.exists()) {
                                    uploadVideo(file);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //do nothing
                            }
                        }).show();
                    }
                }
            }
        });
    }
}
