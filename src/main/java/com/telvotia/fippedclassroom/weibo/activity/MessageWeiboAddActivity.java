/*
 * Lets the user write a new post with text, up to nine pictures, recorded videos and chosen
 * themes, then publish it. Pictures and videos are uploaded one by one as soon as they are picked,
 * and only the names or ids the server returns are kept. When the title-bar submit button is
 * tapped, those names are sent with the text in one request. The picture grid, its adapter list,
 * the uploaded-name list and camIndex must stay aligned, with the add-picture tile always as the
 * last grid entry. onCreate must run initView before initBottomAction, initListener and
 * fetchThemes, because those use the views and adapters that initView creates.
 */
package com.telvotia.fippedclassroom.weibo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.easemob.util.ImageUtils;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ImageShowAdapter;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.ebusness.model.pojo.Themes;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.video.VideoConfig;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;
import com.telvotia.fippedclassroom.weibo.model.FLMsgManager;
import com.telvotia.fippedclassroom.weibo.model.ThemeEntity;
import com.telvotia.fippedclassroom.weibo.model.VideoEntity;
import com.telvotia.fippedclassroom.weibo.weiboschool.adapter.ThemesAdapter;
import com.telvotia.fippedclassroom.weibo.weiboschool.adapter.VideoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填加新微博
 */
public class MessageWeiboAddActivity extends AbActivity implements
		OnClickListener, ImageChooserListener {

	private static final boolean D = false;
	private static final String TAG = MessageWeiboAddActivity.class
			.getSimpleName();
	private EditText etContent;

	private GridView mGridView = null;
    private GridView lv_video = null;
	private ImageShowAdapter mImagePathAdapter = null;
	/**
	 * Grid items shown by mImagePathAdapter. It starts with one entry, the add-picture drawable id
	 * as a string, which stays as the last tile.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	/**
	 * Grid position last tapped. The confirm-delete dialog reads it later, so it must not change
	 * while that dialog is open.
	 */
	private int selectIndex = 0;
	/**
	 * Grid position of the add-picture tile, which equals the number of pictures already counted.
	 * It goes up when an image is chosen, and down when an upload fails or a picture is deleted.
	 */
	private int camIndex = 0;
	private Context context = null;
    /**
     * Themes picked from the theme dialog. As a set, re-picking a theme that equals one already
     * held does not add it twice, although its text is still appended each time.
     */
    private final Set<Themes> themes = new HashSet<Themes>();
	private Button btnAdd;
	private View btnAddView;
	private View bottomActionView = null;

	private File PHOTO_DIR = null;
	private File mCurrentPhotoFile;
	private String mFileName;

	protected static final int WEIBO_ADD = 123;

	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;

	private List<String> getmImagePaths;
	/**
	 * Server-side names of uploaded pictures, in grid order. Index i matches grid position i, so
	 * deletion removes the same index from both lists.
	 */
	private List<String> filenamelist;
	private VideoGridAdapter videoAdapter;
    public static final int REQUEST_PICKUP_VIDEO = 0x0314;
	private List<VideoEntity> videoList ;
	private String imagePath;
	private String filePath;
	private RelativeLayout rl_switch_theme;
	private ImageView iv_switch_open_theme;
	private ImageView iv_switch_close_theme;
	/**
	 * Sent as the "top" flag in sendWeibo: "1" when true, "0" when false. Only the rl_switch_theme
	 * toggle changes it.
	 */
	private boolean isTheme=false;
	private ImageChooserManager mImageChooserManager;
	private int chooserType;
	/**
	 * Picture upload endpoint used by uploadPic. Each chosen image is posted here on its own.
	 */
	String picUrl = Constant.SERVER_ADDRESS + "homeschool/addBlogPic.do?";
	private PopupDialog popupDialog;
	private String permissionInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.message_weibo_add_activity);
		this.context = this;
		setupTitleBar();
		// role must be set before any send or updateWeibo call, because both read the field rather
		// than asking again.
		role = UserInfoDetail.getOwnRole();
		initView();
		initBottomAction();
		initListener();
		fetchThemes();
        getPermissions();

	}

	/**
	 * Wires the buttons of the bottom sheet inflated in initView. Each handler first dismisses the
	 * sheet. The album, camera and video handlers each check their count limit before starting a
	 * chooser or recorder.
	 */
	public void initBottomAction() {

		TextView album = (TextView) bottomActionView
				.findViewById(R.id.choose_album);
		TextView cam = (TextView) bottomActionView
				.findViewById(R.id.choose_cam);
		TextView choose_video = (TextView) bottomActionView
				.findViewById(R.id.choose_video);
		TextView choose_theme = (TextView) bottomActionView
				.findViewById(R.id.choose_theme);
        choose_video.setVisibility(View.VISIBLE);
		choose_theme.setVisibility(View.VISIBLE);

		TextView cancel= (TextView) bottomActionView
				.findViewById(R.id.choose_cancel);

		choose_video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
                // The recorder is opened only below the video limit. Its result comes back to
                // onActivityResult under REQUEST_PICKUP_VIDEO.
                if(!limitVideoCountNine()){
                    VideoConfig config = new VideoConfig();
                    EditorCreateInfo info = config.createVideoInfo(MessageWeiboAddActivity.this);

                    QupaiServiceImpl service = new QupaiServiceImpl.Builder()
                            .setEditorCreateInfo(info)
                            .build();

                    service.showRecordPage(MessageWeiboAddActivity.this, REQUEST_PICKUP_VIDEO);
                }
			}
		});
		album.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();

				// The album is opened only while fewer than nine pictures are held.
				if (limitPicCountNine()) {
					return;
				}
				try {
					chooserType = 291;
					// The request code passed to the chooser is the same code onActivityResult
					// checks before handing the result back to this manager.
					mImageChooserManager = new ImageChooserManager(MessageWeiboAddActivity.this, 291, "myfolder", true);
					mImageChooserManager.setImageChooserListener(MessageWeiboAddActivity.this);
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
		cam.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
				if (!limitPicCountNine()) {
					doPickPhotoAction();
				}
			}
		});
		choose_theme.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
				doThemesAction();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
			}
		});
	}
	/**
	 * Builds a new list dialog on every call, backed by the shared themesAdapter that fetchThemes
	 * fills. If the fetch has not finished or failed, the list can be empty.
	 */
	private void doThemesAction(){
		View view = View.inflate(this,R.layout.center_diagloglistview, null);
		ListView listvew = (ListView) view.findViewById(R.id.lv_menu);
        listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Themes item = themesAdapter.getItem(position);
                // A tapped theme is remembered, and its description is appended to the end of the
                // text. For example, "hello" plus a description "#A#" gives "hello#A#", with the
                // cursor placed after it.
                themes.add(item);
                String existContent= etContent.getText().toString();
                etContent.setText(existContent + item.themedsc.toString());
                etContent.setSelection(etContent.getText().toString().length());
                // themeAlertDialog is assigned after this listener is attached, but it is set
                // before any tap can reach this line.
                themeAlertDialog.dismiss();

            }
        });
        listvew.setAdapter(themesAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		themeAlertDialog = builder.create();
		themeAlertDialog.show();
	}

	private void initListener() {
		lv_video.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(context, VideoCloudPortPlayActivity.class);
				// Plays the local file path stored at upload time, not the server URL.
				intent.putExtra("videoUrl", videoList.get(position).videoLocalUrl);
				context.startActivity(intent);
			}
		});

        videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(final int position) {
                new AlertDialog.Builder(context).setMessage("确认删除该视频?").
                        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                                 {
                                     @Override
                                     public void onClick(DialogInterface dialog, int which) {
                                         // The bounds check guards against the list having changed
                                         // between the prompt and the confirmation. The video grid
                                         // is hidden once the last video is removed.
                                         if(videoList!=null && videoList.size()>position){
                                             videoList.remove(position);
                                             videoAdapter.reFreshItem(videoList);
                                             if(videoList.size()==0){
                                                 lv_video.setVisibility(View.GONE);
                                             }
                                         }
                                     }
                                 }
                        )
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
            }
        });
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View v, int idx,
					long id) {
				selectIndex = idx;
				// Tapping the add tile opens the bottom sheet, and tapping any other tile asks
				// whether to delete that picture. With two pictures, camIndex is 2, so position 2
				// opens the sheet and positions 0 and 1 offer deletion.
				if (selectIndex == camIndex) {
					closeKeyBorad(etContent);
					showPopDialog(bottomActionView);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MessageWeiboAddActivity.this);
					builder.setMessage("是否删除照片");
					builder.setTitle(null);
					builder.setPositiveButton("确认",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// Removing from both lists at the same index keeps them
										// aligned. camIndex drops by one because the add tile has
										// moved up one position.
										mPhotoList.remove(selectIndex);
										filenamelist.remove(selectIndex);
										mImagePathAdapter.notifyDataSetChanged();
										camIndex--;
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										// The refresh is repeated in finally, so the grid is
										// redrawn even if a removal threw.
										mImagePathAdapter.notifyDataSetChanged();
									}

								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}

			}
		});
	}

	private void initView() {
		etContent = (EditText) findViewById(R.id.etContent);
        lv_video = (GridView) findViewById(R.id.lv_video);
		iv_switch_open_theme = (ImageView) findViewById(R.id.iv_switch_open_theme);
		iv_switch_close_theme = (ImageView) findViewById(R.id.iv_switch_close_theme);
		rl_switch_theme = (RelativeLayout) findViewById(R.id.rl_switch_theme);
		filenamelist = new ArrayList<String>();
		// The add-picture tile is stored as a drawable resource id in string form, so the adapter
		// can tell it apart from file paths.
		mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
		mGridView = (GridView) findViewById(R.id.myGrid);

		// Grid cells are square at one third of the screen width. For example, a width of 1080
		// gives 360 by 360.
		int itemWidth = getGridWitgh();
        videoAdapter = new VideoGridAdapter(context, itemWidth, itemWidth);
		mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, itemWidth,
				itemWidth);
		mGridView.setAdapter(mImagePathAdapter);
        videoList=new ArrayList<>();
        lv_video.setAdapter(videoAdapter);

		// The bottom sheet view is inflated once here and reused each time showPopDialog is
		// called.
		bottomActionView = mInflater.inflate(R.layout.choose_avatar, null);
		rl_switch_theme.setOnClickListener(this);
		checkRole();
		// If no download directory is returned, PHOTO_DIR stays null and only a toast is shown.
		String photo_dir = AbFileUtil.getFullImageDownPathDir();
		if (AbStrUtil.isEmpty(photo_dir)) {
			showToast("存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}

		themesAdapter = new ThemesAdapter(MessageWeiboAddActivity.this);
	}

	/**
	 * Returns the first element from getScreenWH, divided by three using integer division, so any
	 * remainder is dropped.
	 */
	private int getGridWitgh() {
		int screenWidth = WindowsUtil.getScreenWH(this)[0];
		int itemWidth = screenWidth / 3;
		return itemWidth;
	}

	private void setupTitleBar() {
		WindowsUtil.initDisplayDefaultTitle(this, R.string.send_weibo);
		// Sending is triggered from the title bar's right text button, not from a button in the
		// layout.
		WindowsUtil.setDefeultTextRightView(this, R.string.submit, onSendClickListener);
	}

	/**
	 * The camera is only started when external storage is mounted. Otherwise a toast is shown.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}
	}
	@RequiresApi(api = Build.VERSION_CODES.M)
	protected void doTakePhoto() {
		// On API level 23 and above, both camera and storage permission are checked again at tap
		// time. If either is missing, the user only sees a toast and no request is made here.
		if(Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED ||
				checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)){
			showToast("未授予拍照权限");
		}else {
			try {
				chooserType = 294;
				mImageChooserManager = new ImageChooserManager(MessageWeiboAddActivity.this, 294, "myfolder", true);
				mImageChooserManager.setImageChooserListener(MessageWeiboAddActivity.this);
				// The path returned by choose() is kept in filePath. The picked image itself
				// arrives later through onImageChosen.
				filePath = mImageChooserManager.choose();
			} catch (Exception e) {
				showToast("未找到系统相机程序");
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

		// The picture results are forwarded only on RESULT_OK. submit() then leads to the
		// onImageChosen callback. If the manager is null, for example because the activity was
		// recreated, the result is dropped.
		super.onActivityResult(requestCode, resultCode, mIntent);
		if (resultCode == RESULT_OK) {
			// 291: pick from album, 294: capture with camera
			if (requestCode == 291 || requestCode == 294) {
				if (mImageChooserManager != null) {
					mImageChooserManager.submit(requestCode, mIntent);
				}
			}
		}

		// The video case is checked regardless of resultCode. A null intent, such as when
		// recording is cancelled, returns early.
		switch (requestCode) {
			case REQUEST_PICKUP_VIDEO:
				if (null == mIntent) {
					return;
				}
				EditorResult result = new EditorResult(mIntent);
				String source = result.getPath();
				String tile = result.getThumbnail();
				int duration = result.getDuration();
				QupaiDraftManager draft = new QupaiDraftManager();
				// The recorder's draft is deleted before the upload starts, so only the file at
				// source is still used.
				boolean flag = draft.deleteDraft(mIntent);
                // The video is uploaded only when a path was returned and the file exists.
                // Otherwise nothing is added.
                if(source!=null)
                {
                    File videoFile=new File(source);
                    if(videoFile.exists())
                    {
                        uploadVideo(videoFile);
                    }
                }
				break;
		}
	}

	/**
	 * Resolves a content Uri to a file path through the media store's DATA column, using the first
	 * row of the cursor. It returns null when the Uri has an empty authority.
	 */
	public String getPath(Uri uri) {
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection,
					null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}

	private OnClickListener onSendClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// A post is rejected only when the text is blank and no picture has been uploaded.
			// Videos are not counted in this check.
			if (TextUtils.isEmpty(etContent.getText().toString().trim())
					&& (filenamelist.size() == 0)) {
				showToast("请输入分享新鲜事");
			} else {
				if (filenamelist != null) {
					sendWeibo(filenamelist);
				}
			}
		}
	};

	private boolean limitPicCountNine() {
		// The count includes the add tile, so 10 means nine pictures are already held.
		if(mImagePathAdapter.getCount() == 10){
			Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/**
	 * Builds the publish request from the current text, the uploaded picture names, videoList and
	 * the role-based flags, then posts it. Picture and video uploads must have finished first,
	 * because only their returned names are sent.
	 */
	public void sendWeibo(List<String> filenamelist) {
		if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
			// Blank text is replaced with a default caption, so the server always gets some
			// content.
			etContent.setText("分享图片");
		}
		AbRequestParams params = new AbRequestParams();
		String blogcontent = etContent.getText().toString();
		// Each line is followed by "<br>". For example, "a\nb" becomes "a<br>b<br>". Java's split
		// drops trailing empty strings, so "a\n\n" becomes "a<br>".
		String[] ss = blogcontent.split("\n");
		String result = "";
		for (String s : ss) {
			result += s + "<br>";
		}
		StringBuffer sb = new StringBuffer();
		// Each picture is added as its own repeated filenameAry query parameter. For example,
		// names x and y give "&filenameAry=x&filenameAry=y".
		for (String picSrc : filenamelist) {
			sb.append("&filenameAry=" + picSrc);
		}

		StringBuffer sbvideolist=new StringBuffer();
		if(videoList!=null&&videoList.size()>0){
			for(VideoEntity entity:videoList){
                // Each video is encoded as id@url@image, followed by a comma, so two videos give
                // "1@u1@i1,2@u2@i2,".
                sbvideolist.append(entity.videoId+"@"+entity.videoUrl+"@"+entity.imageUrl+",");
            }
		}

		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
		String cookie = dbSharedPreferences.getString("cookie");
		// Both headers are added only when a cookie is stored. Otherwise the request goes out
		// without them.
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
			params.putHeader("User-Agent", "Telvotia Android Client");
		}
		String themetype;
        if(isTheme)
            themetype="1";
        else
            themetype="0";
        String blogtype;
        // blogtype is "2" for students or parents and "1" for all other roles.
        if(UserRole.isStudentOrParent(role))
            blogtype="2";
        else
            blogtype="1";
		params.put("blogcontent", result);
        String url= Constant.SERVER_ADDRESS
                + "homeschool/publicBlog.do?" + sb.toString()+"&top="+themetype+"&videoAry="+sbvideolist.toString()+"&blogtype="+blogtype;
        Log.d(TAG,"url"+url);
		AbHttpUtil.getInstance(context).post(
               url,
				params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						showToast("新帖子发送成功");
						updateWeibo();
						// The post is published, so the uploaded names are no longer needed.
						MessageWeiboAddActivity.this.filenamelist.clear();
						// The result code WEIBO_ADD tells the caller a post was published, and the
						// activity then closes.
						setResult(WEIBO_ADD);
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

	private ThemesAdapter themesAdapter;

	AlertDialog themeAlertDialog;

	/**
	 * Posts one image file as multipart field "file". On success it records the first entry of the
	 * response's "path" array and asks the adapter to add the thumbnail at count - 1, just before
	 * the add tile.
	 */
	public void uploadPic(File file) {
		AbRequestParams params = new AbRequestParams();
		params.put("file", file);
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
		String cookie = dbSharedPreferences.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(context).post(picUrl, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							Log.d(TAG, content);
							JSONObject json = new JSONObject(content);
							JSONArray array = (JSONArray) json.get("path");
							// Only the first returned path is used. A missing "path" key or a
							// non-array value ends up in the JSONException branch.
							String url = array.getString(0);
							filenamelist.add(url);
							int count = mImagePathAdapter.getCount();

							// imagePath is read here, when the response arrives, not when the
							// upload started.
							mImagePathAdapter.addItem(count - 1, imagePath);
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("图片上传失败,请稍后再试!");
							// camIndex was raised in onImageChosen before the upload. It is
							// lowered on a parse error or a failed request, so the add tile
							// position stays correct.
							camIndex--;
						}
					}

					@Override
					public void onStart() {
						showProgressDialog("图片上传中...");
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						showToast(error.getMessage());
						camIndex--;
					}

					@Override
					public void onFinish() {
						removeProgressDialog();
					}

				});
	}
    /**
     * Here the limit is checked against the video adapter's own count, so nine videos blocks a
     * tenth.
     */
    private boolean limitVideoCountNine(){
        if(videoAdapter.getCount() == 9){
        	showToast("最多只能上传9个视频!");
            return true;
        }else {
            return false;
        }
    }
	/**
	 * Shows the bottom sheet full-screen, anchored to the bottom of ll_main. The mask behind it is
	 * half-transparent on newer API levels, or uses a transparent drawable on older ones.
	 */
	@SuppressLint("NewApi")
	public void showPopDialog(View viewLayout) {
		Popup pop = new Popup();
		pop.setxPos(0);
		pop.setyPos(0);
		pop.setvWidth(LayoutParams.MATCH_PARENT);
		pop.setvHeight(LayoutParams.MATCH_PARENT);
		pop.setClickable(true);
		pop.setCustomView(viewLayout);
		popupDialog = PopupUtils.createPopupDialog(context, pop);
		OnTouchListener onTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// A touch released above the top of llHeader, in the dimmed area, dismisses the
				// sheet. Returning true consumes every touch, so it does not reach views
				// underneath.
				int height = view.findViewById(R.id.llHeader).getTop();
				int y = (int) motionEvent.getY();
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						PopupUtils.dismissPopupDialog();
					}
				}
				return true;
			}
		};
		pop.setTouchListener(onTouchListener);

		popupDialog = PopupUtils.createPopupDialog(context, pop);
		popupDialog.showAtLocation(
				(View) ((Activity) context).findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, pop.getxPos(), pop.getyPos());
		View contentView = popupDialog.getContentView();
		if(Build.VERSION.SDK_INT > 14)
			contentView.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
		else{
			Drawable drawable = this.getResources().getDrawable(R.drawable.bg_transparent);
			contentView.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the popup here keeps it from staying attached to an activity that has been
		// destroyed.
		PopupUtils.dismissPopupDialog();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_switch_theme:
				// The visible image shows the current state. Tapping while "open" is shown
				// switches to "close" and clears isTheme, and the reverse sets it.
				if(iv_switch_open_theme.getVisibility() == View.VISIBLE){
					iv_switch_open_theme.setVisibility(View.INVISIBLE);
					iv_switch_close_theme.setVisibility(View.VISIBLE);
					isTheme=false;
				}else{
					iv_switch_open_theme.setVisibility(View.VISIBLE);
					iv_switch_close_theme.setVisibility(View.INVISIBLE);
					isTheme=true;
				}
				break;
		}
	}

	/**
	 * Uploads a recorded video as multipart field "Filedata". On success it adds a VideoEntity
	 * built from the response's vid, vurl and vimage, plus the local file path for playback, then
	 * shows the video grid.
	 */
	private void uploadVideo(final File file) {
        String url = Constant.SERVER_ADDRESS + "/homeschool/video/upload.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", file);
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("视频上传中...");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject mJsonObject = new JSONObject(content);
                    String vid = mJsonObject.getString("vid");
                    String vurl =mJsonObject.getString("vurl");
                    String vimage =mJsonObject.getString("vimage");
                    VideoEntity entity=new VideoEntity();
                    entity.videoId=vid;
					entity.videoUrl=vurl;
                    entity.videoLocalUrl= Uri.parse(file.getAbsolutePath()).toString();
                    entity.imageUrl=vimage;
                    videoList.add(entity);
                    videoAdapter.reFreshItem(videoList);
                    // The grid is shown when at least one video is held, and hidden otherwise.
                    if(videoAdapter.getCount() > 0){
                        lv_video.setVisibility(View.VISIBLE);
                    }else{
                        lv_video.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    removeProgressDialog();
                    showToast("视频上传失败,请稍后再试!");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                showToast("视频上传失败,请稍后再试!");
            }
        });

	}

	/**
	 * The theme switch is shown only to headmasters. INVISIBLE, rather than GONE, keeps its space
	 * in the layout for other roles.
	 */
	public void checkRole() {
		int role = UserInfoDetail.getOwnRole();
		if (UserRole.isHeadmaster(role)) {
			rl_switch_theme.setVisibility(View.VISIBLE);
		} else {
			rl_switch_theme.setVisibility(View.INVISIBLE);
		}
	}

	private int role;

	/**
	 * Raises the new-post flag in FLMsgManager that matches the poster's role. Roles that are
	 * neither student/parent nor teacher/headmaster raise neither flag.
	 */
	private void updateWeibo() {
		if (UserRole.isStudentOrParent(role)) {
			FLMsgManager.getInstance(context).setNewHomeWeibo(true);
		} else if (UserRole.isTeacher(role) || UserRole.isHeadmaster(role)) {
			FLMsgManager.getInstance(context).setNewWeibo(true);
		}
	}
	@Override
	public void onImageChosen(final ChosenImage image) {
		MessageWeiboAddActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (image != null) {
					// The thumbnail path is kept for display in the grid. The original is scaled
					// first, and the scaled file is what gets uploaded.
					imagePath = image.getFileThumbnail();
					camIndex++;
					String path = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
					File file = new File(path);
					uploadPic(file);
				}
			}
		});
	}

	@Override
	public void onError(String s) {
	}
    /**
     * Returns true once at least one theme has been picked in the theme dialog.
     */
    public boolean hasThemes() {
        return themes.size() > 0;
    }

	public ThemeEntity mThemeEntity=new ThemeEntity();
	/**
	 * Loads the theme list from the server and feeds its rows into themesAdapter for the theme
	 * dialog. A parse error leaves the previous rows and mThemeEntity in place.
	 */
	public void fetchThemes() {

		String url = Constant.SERVER_ADDRESS + "/homeschool/getThemes.do";
		AbRequestParams params = new AbRequestParams();
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
		String cookie = dbSharedPreferences.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}

		AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog(AbStrUtil.getString(context,
						R.string.wait));
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					mThemeEntity = JSON.parseObject(content,
							ThemeEntity.class);
					// fastjson can return null for empty content, so the adapter is only refreshed
					// when an object was parsed.
					if (mThemeEntity != null) {
						themesAdapter.reFreshItem(mThemeEntity.rows);
					}
				} catch (Exception e) {
					removeProgressDialog();

				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				removeProgressDialog();
			}

			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				super.onFailure(statusCode, content, error);
				removeProgressDialog();
			}
		});
	}

	//获取动态权限
	private  final int SDK_PERMISSION_REQUEST = 127;
	@TargetApi(23) //当api大于等于23时执行改方法
	private void getPermissions() {
		// Only the camera permission is requested at startup. Storage permission is checked only
		// when the camera is opened, in doTakePhoto.
		if (Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<String>();
			if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
				permissions.add(Manifest.permission.CAMERA);
				Log.d(TAG,"getPermissions:ACCESS_FINE_LOCATION ");
			}else{
				Log.d(TAG,"getPermissions:ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED");
			}

			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}

	@TargetApi(23)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}

		} else {
			return true;
		}
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked, which matches the single camera permission requested
		// in getPermissions.
		if(requestCode==SDK_PERMISSION_REQUEST)
		{
			if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
				Toast.makeText(this,"定位权限已被禁止,手机设置中心可开启",Toast.LENGTH_SHORT).show();
			}
		}

	}
}
