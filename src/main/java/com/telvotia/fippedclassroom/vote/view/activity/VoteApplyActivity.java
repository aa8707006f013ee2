/*
 * Runs the application screen for a vote or contest entry: the user types a manifesto and can
 * attach up to nine cropped pictures, one press-to-talk voice recording and one video. Each
 * attachment is uploaded as soon as it is chosen, and the server's answer is kept in filenamelist,
 * voiceAdress or videoId. The apply button then puts these fields into one query URL and posts it.
 * Pictures go from the grid tap to the popup, then to the gallery or camera, then to
 * CropImageActivity and uploadPic. Voice goes from PressToSpeakListen to the uiHandle second ticks
 * and then uploadVoice, and video goes from the chooser dialog to onVideoChosen and uploadVideo.
 */
package com.telvotia.fippedclassroom.vote.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.CropImageActivity;
import com.telvotia.fippedclassroom.adapter.ImageShowAdapter;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.FLVoiceRecorder;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenVideo;
import com.telvotia.fippedclassroom.imagechooser.api.VideoChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.VideoChooserManager;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.DocumentReadUtils;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;
import com.telvotia.fippedclassroom.vote.model.VideoInfo;
import com.telvotia.fippedclassroom.vote.model.VideoPojo;
import com.telvotia.fippedclassroom.vote.model.VoteListBusEvent;
import com.telvotia.fippedclassroom.vote.view.adapter.VotePicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**投票报名**/
public class VoteApplyActivity extends AbActivity implements VideoChooserListener {

	private static final String TAG ="VoteApplyActivity" ;
	/**
	 * Created in onCreate; every upload and the final apply post go through this one instance.
	 */
	private AbHttpUtil mAbHttpUtil = null;

	// 照片列表
	private GridView mGridView = null;
	// 照片路径列表
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	/**
	 * Shows mPhotoList; the last entry is always the add-picture drawable id, stored as a string.
	 */
	private ImageShowAdapter mImagePathAdapter = null;
	/**
	 * Holds the popup built by showPopDialog; it is dismissed through PopupUtils rather than
	 * through this field.
	 */
	private PopupDialog popupDialog;

	/**
	 * Grid position last tapped; the delete dialog's confirm handler reads it later, so it is the
	 * position that gets removed.
	 */
	private int selectIndex = 0;
	/**
	 * Grid position of the add button, which is also the number of pictures. It starts at 0 when
	 * only the add item exists. With two pictures mPhotoList is [p1, p2, add] and camIndex is 2.
	 */
	private int camIndex = 0;
	private List<Uri> imgPaths = new ArrayList<Uri>();

	/**
	 * Inflated choose_avatar layout holding the album, camera and cancel buttons; showPopDialog
	 * uses it as the popup content.
	 */
	private View mAvatarView = null;

	private Context context = null;
	/**
	 * 拍摄照片时的目录
	 */
	private File PHOTO_DIR = null;
	/**
	 * 当前照片文件
	 */
	private File mCurrentPhotoFile;
	/**
	 * 视频文件
	 */
	private File videoFile;

	/**
	 * 本地图库选择图片
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * 拍照获取图片
	 */
	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Request code for CropImageActivity; its result Intent carries the cropped file path under
	 * "PATH".
	 */
	private static final int CAMERA_CROP_DATA = 3022;
	/**
	 * 照片的文件名
	 */
	private String mFileName;
	 /**
	  * Result code set on the returned Intent when the application post succeeds.
	  */
	 protected static  final int APPLY_SUCCESS =888;

	private EditText etContent;
	private Button btnApply  ;
	private TextView minText ;
	private TextView secText ;
	 private ImageView iv_voice;
	 private RelativeLayout rlVoiceUnup;
	 private RelativeLayout rlVoiceup;
	 private ImageView ivVoiceDel;
	 private TextView tvVoicelength;
	 private TextView tv_video;
	 private ImageView iv_video_image;
	 private File newVideo;
	 /**长按录音**/
	 private boolean isPaused = false;
	 /**
	  * True only when the uploaded video was recorded through captureVideo; only then is the local
	  * file deleted on remove or after a successful apply.
	  */
	 private boolean ishasVideo;//标记否已有视频
	/**
	 * False while a captured video is being handled, true for picked files, so picked files are
	 * never marked for deletion.
	 */
	private boolean isVideolocal;//标记否为本地录制视频

	 /**
	  * Rebuilt on each capture or pick; it is null after the activity is recreated, which
	  * onActivityResult handles through reinitializeVideoChooser.
	  */
	 private VideoChooserManager videoChooserManager;
	 private RelativeLayout rl_vedio_vote;
	 private ImageView vote_video_del;
	/**
	 * Video file extension including the dot, sent as the upload type and used to open the video.
	 */
	private String end;
	/**
	 * Server id of the uploaded video; it is appended as videoId only while non-null.
	 */
	private String videoId;
	private RelativeLayout buttonPressToSpeak;
	private ScrollView svVote;
	private View btnAddView;
	private String electName;
	/**
	 * One entry per picture, in grid order; null until that picture's upload succeeds, then the
	 * server path.
	 */
	private List<String> filenamelist;
	/**
	 * Contest id from the "VoteElect" extra, sent as electId in the apply URL.
	 */
	private String electId;
	File uploadRecordFile = null;
	/**
	 * Held from the start of a press-to-talk gesture until it ends or hits the limit, so the
	 * screen stays on while recording.
	 */
	private PowerManager.WakeLock wakeLock;
	RelativeLayout recordingContainer;
	private TextView recordingHint;
	private FLVoiceRecorder mRecMicToMp3 = new FLVoiceRecorder();
	private VotePicAdapter votePicAdapter;
	/**
	 * Path returned by the capture chooser; it is saved in instance state so
	 * reinitializeVideoChooser can hand it back.
	 */
	private String filePath;
	private String timeUsed;
	/**
	 * Recording length in seconds; uiHandle adds one per tick and the release handler resets it to
	 * 0.
	 */
	private int timeUsedInsec;
	/**
	 * Server address of the uploaded voice file; it is sent as voiceUrl and also set as the play
	 * button's tag.
	 */
	private String voiceAdress;
	/**
	 * Length of the last recording in seconds, shown as "N秒" after the voice upload succeeds.
	 */
	private int getTime;
	private int role;
	/**
	 * Either 292 for capture or 295 for pick; it is saved across recreation and passed back to the
	 * rebuilt chooser.
	 */
	private int chooserType;

	/**
	 * Looks up the recording overlay views; it must run before buttonPressToSpeak gets its touch
	 * listener in onCreate.
	 */
	public void initViewRecord() {
		recordingContainer = (RelativeLayout) findViewById(R.id.recording_container_vote);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		buttonPressToSpeak = (RelativeLayout) findViewById(R.id.btn_press_to_speak);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the chooser state saved in onSaveInstanceState, so a video result that arrives
		// after recreation can still be submitted.
		if (savedInstanceState != null) {
			chooserType = savedInstanceState.getInt("chooser_type");
			filePath = savedInstanceState.getString("media_path");
		}
		setAbContentView(R.layout.activity_vote_apply);
		context = this;

		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText("知识竞赛");
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.clearRightView();
		iv_voice = (ImageView) findViewById(R.id.iv_voice);
		btnAddView = mInflater.inflate(R.layout.apply_btn, null);
		mAbTitleBar.addRightView(btnAddView);
		// btnApply sits in the apply_btn view added to the title bar just above, so this lookup
		// only finds it after addRightView.
		btnApply =(Button)findViewById(R.id.btnApply);
		 wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "telvotia");
		minText =(TextView)findViewById(R.id.min);
		 secText =(TextView)findViewById(R.id.sec);
		 initViewRecord();
		etContent = (EditText) findViewById(R.id.etContent);
		btnApply.setOnClickListener(onSendClickListener);
		filenamelist=new ArrayList<String>();
		electId = getIntent().getStringExtra("VoteElect");
		electName = getIntent().getStringExtra("VoteName");
		// Title falls back to the fixed text set above when no "VoteName" extra is given.
		if(electName != null && !TextUtils.isEmpty(electName)){
			mAbTitleBar.setTitleText(electName);
		}
		mAbHttpUtil = AbHttpUtil.getInstance(VoteApplyActivity.this);

		// 照片列表
		mGridView = (GridView) findViewById(R.id.myGrid_Vote);

		// 添加图片按钮
		mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        svVote = (ScrollView)findViewById(R.id.sv_vote);
		mImagePathAdapter = new ImageShowAdapter(VoteApplyActivity.this, mPhotoList, 100, 100);
		buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen());
		mGridView.setAdapter(mImagePathAdapter);
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);

		rlVoiceUnup = (RelativeLayout)findViewById(R.id.rl_voice_unup);
		rlVoiceup = (RelativeLayout)findViewById(R.id.rl_voice_up);
		tv_video = (TextView)findViewById(R.id.tv_video);
		iv_video_image = (ImageView)findViewById(R.id.iv_video_image);
		ivVoiceDel=(ImageView)findViewById(R.id.vote_voice_del);
		tvVoicelength=(TextView)findViewById(R.id.vote_voice_long);
		rl_vedio_vote=(RelativeLayout)findViewById(R.id.rl_vedio_vote);
		vote_video_del = (ImageView)findViewById(R.id.vote_video_del);
		isVideolocal = true;
		ishasVideo = false;

		// With no storage directory, PHOTO_DIR stays null and only a toast warns the user.
		String photo_dir = AbFileUtil.getFullImageDownPathDir();
		if (AbStrUtil.isEmpty(photo_dir)) {
			showToast("存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
		TextView albumButton = (TextView) mAvatarView.findViewById(R.id.choose_album);
		TextView camButton = (TextView) mAvatarView.findViewById(R.id.choose_cam);
		TextView cancelButton = (TextView) mAvatarView.findViewById(R.id.choose_cancel);
		WorkVoicePlayClickListener workVoicePlayClickListener =new WorkVoicePlayClickListener(iv_voice, VoteApplyActivity.this);
		/**语音**/
		iv_voice.setOnClickListener(workVoicePlayClickListener);
		// 选择本地照片
		albumButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
				// Does nothing once nine pictures are present; limitPicCountNine shows its own
				// toast.
				if(!limitPicCountNine()){
				try {
					// 创建Intent，用于打开手机本地图库选择图片
					Intent intent;
					// Below API 19 the picker uses GET_CONTENT filtered to images; later versions
					// pick from MediaStore external images. Both return under
					// PHOTO_PICKED_WITH_DATA.
					if (Build.VERSION.SDK_INT < 19) {
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
					} else {
						intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					}
					// 启动Intent
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					showToast("没有找到照片");
				}
				 }
			}
		});
		iv_video_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens the chosen video by its local file and extension; nothing happens before a
				// video is chosen.
				if(videoFile != null && end != null){
					DocumentReadUtils.loadDocument(videoFile,context,end);
				}
			}
		});
		vote_video_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removing the video always drops the server id, so the next apply omits videoId.
				// The local file is deleted only for captured videos.
				videoId =null;
				if(ishasVideo){
					if(videoFile.exists()){
						videoFile.delete();
					}
					ishasVideo = false;
					isVideolocal =true;
				}
				videoFile = null;
				iv_video_image.setVisibility(View.GONE);
				tv_video.setVisibility(View.VISIBLE);
				vote_video_del.setVisibility(View.GONE);
			}
		});
		// 相机拍摄
		camButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 PopupUtils.dismissPopupDialog();
				 if(!limitPicCountNine()){
				     doPickPhotoAction();
                 }
			}
		});
		rl_vedio_vote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setTitle("请选择:");
				alertDialog.setItems(R.array.select_dialog_video, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 records a new video and item 1 picks an existing one; both end in
						// onVideoChosen.
						switch (which) {
						case 0:
							captureVideo();
							break;
						case 1:
							pickVideo();

						default:
							break;
						}
					}
				});
				alertDialog.setCancelable(true).create().show();
			}
		});

		// 取消选择
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupUtils.dismissPopupDialog();
			}
		});
		// 删除语音
		ivVoiceDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Posts message 200 to the play listener's handler before the local copy of the
				// voice file is deleted.
				workVoicePlayClickListener.voiceHandler.sendEmptyMessage(200);
				// The local copy is found by the file name part of voiceAdress under the download
				// directory, and is deleted only if present.
				File file= new File(Environment.getExternalStorageDirectory()+AbFileUtil.getDownPathFileDir(),AbFileUtil.getFileNameFromUrl(voiceAdress));
				if(file.exists() ){
					file.delete();
					if(file.exists()) {
						Log.i("VoteApply","file is exists");
					}
				}
				// Clearing voiceAdress keeps voiceUrl out of the apply URL, and the layout goes
				// back to the not-uploaded state.
				getTime=0;
				voiceAdress=null;
				rlVoiceup.setVisibility(View.GONE);
				rlVoiceUnup.setVisibility(View.VISIBLE);
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectIndex = position;
				// Tapping the add button opens the source popup; tapping any picture asks whether
				// to delete it.
				if (selectIndex == camIndex) {
					closeKeyBorad(etContent);
					showPopDialog();
				} else {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(VoteApplyActivity.this);
					builder.setMessage("是否删除照片");
					builder.setTitle(null);
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The same index is removed from both lists, so filenamelist must hold
							// one entry per picture in grid order, null until its upload succeeds.
							mPhotoList.remove(selectIndex);
							filenamelist.remove(selectIndex);
							mImagePathAdapter.notifyDataSetChanged();
							// Keeps camIndex pointing at the add button after a picture in front
							// of it is removed.
							camIndex--;
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 如果点击取消按钮，则什么都不做
							dialog.dismiss();
						}
					});
					builder.create().show();

				}
			}
		});
	}
	/**
	 * Records through the chooser with request type 292 into "myvideofolder". Setting isVideolocal
	 * to false makes a successful upload mark the file as owned (ishasVideo). The returned path is
	 * kept in filePath for recreation.
	 */
	public void captureVideo() {

		chooserType = 292;
		videoChooserManager = new VideoChooserManager(this, 292,"myvideofolder");

		videoChooserManager.setVideoChooserListener(this);
		isVideolocal = false;
		try {
			filePath = videoChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks an existing video with type 295; isVideolocal true means the chosen file is never
	 * deleted by this screen.
	 */
	public void pickVideo() {

		chooserType = 295;
		videoChooserManager = new VideoChooserManager(this, 295);
		videoChooserManager.setVideoChooserListener(this);
		isVideolocal = true;
		try {
			videoChooserManager.choose();
		} catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the chooser from the saved chooserType and filePath when a result arrives with no
	 * manager, then reinitializes it with the saved path.
	 */
	private void reinitializeVideoChooser() {

		videoChooserManager = new VideoChooserManager(this, chooserType, "myvideofolder", true);
		videoChooserManager.setVideoChooserListener(this);
		videoChooserManager.reinitialize(filePath);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match the ones read in onCreate.
		outState.putInt("chooser_type", chooserType);
		outState.putString("media_path", filePath);
	}
 /**
  * Hides the press-to-talk button during a voice upload; uploadVoice's success handler and the
  * too-short and error paths show it again.
  */
 public void setDismissModeVoice(){

	 buttonPressToSpeak.setVisibility(View.GONE);

 }
	/**上传视频**/
	public void uploadVideo(final File file, final String type) {
		String url = Constant.SERVER_ADDRESS + "/commonupload/video.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("Filedata", file);
		params.put("type", type);
		String cookie = new DBSharedPreferences(this).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				VideoPojo pojo = JSON.parseObject(content, VideoPojo.class);
				VideoInfo videoInfo = pojo.getVideoInfo();
				if (videoInfo != null) {
					ImageLoader.getInstance().displayImage(videoInfo.getImageUrl(), iv_video_image);
					iv_video_image.setVisibility(View.VISIBLE);
					tv_video.setVisibility(View.GONE);
					vote_video_del.setVisibility(View.VISIBLE);
					videoId = videoInfo.getId();
					if(!isVideolocal){
						ishasVideo = true;
					}
				}
				// There is no onFinish override here, so the progress dialog is removed in both
				// onSuccess and onFailure.
				removeProgressDialog();
			}
			@Override
			public void onStart() {
				showProgressDialog("视频上传中...");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showToast(error.getMessage() + statusCode);
			 removeProgressDialog();
				showDialog("视频上传失败", "请重发", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						uploadVideo(file, type);
					}
				});

			}

		});
	}

	@Override
	public void onVideoChosen(final ChosenVideo video) {
		runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				if (video != null) {
				    videoFile = new File(video.getVideoFilePath().toString());
					// Clears the earlier id first, so if this upload fails the apply sends no
					// videoId rather than the previous video's.
					videoId = null;
					if (videoFile.exists()) {
                    // Extension is taken from the last dot of the absolute path; for example, a
                    // path ending in clip.mp4 gives ".mp4".
                    end = videoFile.getAbsolutePath().toString().substring(videoFile.getAbsolutePath().toString().lastIndexOf('.'));
					uploadVideo(videoFile,end);
					}
				}
			}
		});
	}

	@Override
	public void onError(final String reason) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(VoteApplyActivity.this, reason, Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Schedules the first recording tick (what 1) one second from now; uiHandle keeps the chain
	 * going.
	 */
	private void startTime() {

		uiHandle.sendEmptyMessageDelayed(1, 1000);

	}
	
	private void updateClockUI() {

		minText.setText(getMin()+":");
		secText.setText(getSec());

	}

	/**
	 * Resets the displayed clock to 00:00 on the UI thread after a recording ends.
	 */
	public void initClockUI() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				minText.setText("00:");
				secText.setText("00");
			}
		});

	}
	/**
	 * Counts one second and formats it; 75 seconds gives "01:15".
	 */
	public void addTimeUsed() {
		timeUsedInsec++;
		timeUsed = getMin() + ":" + getSec();
		
	}

	  /**
	   * Whole minutes, zero-padded to two digits: 75 gives "01", 600 gives "10", and 6000 gives
	   * "100" unpadded.
	   */
	  public CharSequence getMin()
	  {
	    int min = this.timeUsedInsec / 60;
	    if (min < 10) {
	      return "0" + min;
	    }
	    return String.valueOf(min);
	  }

	  /**
	   * Seconds within the minute, zero-padded: 65 gives "05" and 75 gives "15".
	   */
	  public CharSequence getSec()
	  {
	    int sec = this.timeUsedInsec % 60;
	    return sec < 10 ? "0" + sec : String.valueOf(sec);
	  }

	
	/**
	 * Posts the picture paths joined with ";" plus voiceid to the reply endpoint. [a, b] becomes
	 * "a;b;", and a null entry turns into "null;" through string concatenation. Failure offers a
	 * retry with the same voiceid.
	 */
	public void sendVoice( final int voiceid){
		String url = Constant.SERVER_ADDRESS + "reverse/addMesgReplyInfo.action?";
		AbRequestParams params = new AbRequestParams();

		StringBuffer sb = new StringBuffer();
		for(String path : filenamelist){
			sb.append(path+";");
		}
		String start_content="语音内容";
		if(AbStrUtil.isEmpty(start_content)) {
			start_content = "语音作业";
		}
		params.put("homeworkcontent", start_content);
		params.put("filenamelist", sb.toString());
		params.put("voiceid", String.valueOf(voiceid));
		String cookie = new DBSharedPreferences(this).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				showToast("录音作业提交成功!");
				// On success the collected picture paths are cleared.
				filenamelist.clear();
				imgPaths.clear();
			}

			@Override
			public void onStart() {
				showProgressDialog("上传中");

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showToast(error.getMessage());
                showDialog("上传失败", "网络不好，请重发.", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendVoice(voiceid);
					}
				});

			}

			@Override
			public void onFinish() {
				removeProgressDialog();
			}

		});
	}


	/**
	 * Uploads the recording as "voicefile" with the cookie header. mesgid is only passed on to the
	 * retry call. On failure a dialog re-runs the same upload.
	 */
	public void uploadVoice(final File file, final String mesgid ) {

		String attachUrl = Constant.SERVER_ADDRESS + "elect/upload.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("voicefile", file);
		String cookie = new DBSharedPreferences(this).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		mAbHttpUtil.post(attachUrl, params, new AbStringHttpResponseListener() {



			// 上传成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// Drops two characters from each end of the reply; a 7-character reply such as
				// ["abc"] yields abc.
				voiceAdress=content.substring(2, content.length() - 2);
				// Shows the press-to-talk button again and switches the voice area to the uploaded
				// state with the saved length.
				buttonPressToSpeak.setVisibility(View.VISIBLE);
				iv_voice.setTag(voiceAdress);
				rlVoiceUnup.setVisibility(View.GONE);
				rlVoiceup.setVisibility(View.VISIBLE);
				tvVoicelength.setText(getTime + "秒");
				removeProgressDialog();
			}

			@Override
			public void onStart() {
				showProgressDialog("录音上传中...");

			}

			// 上传失败会调用这里
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

				showToast(error.getMessage());
				removeProgressDialog();
				showDialog("录音上传失败", "请重发", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						uploadVoice(file, mesgid);
					}
				});
			}

			@Override
			public void onFinish() {
			}

		});
	}
 /**
  * True once the counter reaches 600 seconds: 599 gives 9 minutes and false, 600 gives 10 minutes
  * and true.
  */
 public boolean isSuperTime(){
	 int min = this.timeUsedInsec / 60;
	 int sec = this.timeUsedInsec % 60;
	 	if(min < 10 || sec < 0 )return false;
	 	return true;
 }
	public void initView() {
	}

	@Override
	protected void onActivityResult(int requestCode, int returnCode, Intent mIntent) {
		// Cancelled or failed results are ignored, so no picture slot or chooser state changes.
		if (returnCode == RESULT_OK) {
			switch (requestCode) {
		
			// Both video request types go to the chooser, which reports back through onVideoChosen
			// or onError.
			case 292:
				 if (videoChooserManager == null) {
					 reinitializeVideoChooser();
				 }
				 videoChooserManager.submit(requestCode, mIntent);
				break;
			case 295:
				if (videoChooserManager == null) {
					reinitializeVideoChooser();
				}
				videoChooserManager.submit(requestCode, mIntent);
				break;
			case PHOTO_PICKED_WITH_DATA:
				// 照片的原始资源地址
				Uri uri = mIntent.getData();
				// 使用ContentProvider通过URI获取原始图片

				String currentFilePath = getPath(uri);

				// An empty path, for example from a URI without an authority, ends with a toast
				// and no crop.
				if (!AbStrUtil.isEmpty(currentFilePath)) {

					Intent intent = new Intent(VoteApplyActivity.this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					showToast("未在存储卡中找到这个文件");
				}
				break;
			// Uploads the cropped file and inserts its path just before the add button. With [p1,
			// add] the count is 2, so addItem(1, path) gives [p1, p2, add]. The null slot keeps
			// filenamelist aligned with the grid until uploadPic fills it.
			case CAMERA_CROP_DATA:
				String path = mIntent.getStringExtra("PATH");
				File file = new File(path);

				uploadPic(file);
				mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, path);
				camIndex++;
				filenamelist.add(null);
				break;
			// The camera wrote its image to mCurrentPhotoFile through EXTRA_OUTPUT, so that path
			// goes to cropping.
			case CAMERA_WITH_DATA:
				String photoPath = mCurrentPhotoFile.getPath();
				Intent intent = new Intent(VoteApplyActivity.this, CropImageActivity.class);
				intent.putExtra("PATH", photoPath);
				startActivityForResult(intent, CAMERA_CROP_DATA);
				break;
			}
		}
	}



	/**
	 * 根据Uri获取绝对路径
	 */
	public String getPath(Uri uri) {
		// Resolves the file path only for URIs with an authority, by reading the MediaStore DATA
		// column of the first row; otherwise it returns null.
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {

			String[] projection = { MediaStore.Images.Media.DATA }; // 要查询的列数
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}

	/**
	 * doPickPhotoAction 检查存储卡后拍摄照片
	 */
	private void doPickPhotoAction() {

		// Takes a photo only while external storage is mounted, because the camera writes into
		// PHOTO_DIR.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}
	}

	/**
	 * 拍摄照片
	 */
	protected void doTakePhoto() {
		try {
			// File name is the current time in milliseconds plus ".jpg"; mCurrentPhotoFile is read
			// back under CAMERA_WITH_DATA.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	// ------------------图片
	private boolean limitPicCountNine() {
		boolean hasReachedNine = false;
		// A count of 10 means nine pictures plus the add button, the maximum allowed.
		if (mImagePathAdapter.getCount() == 10) {
			Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
			hasReachedNine = true;
		}
		return hasReachedNine;

	}
	/**
	 * 选择图片Dialog
	 */
	@SuppressLint("NewApi")
	public void showPopDialog() {
		// Full-screen popup showing mAvatarView, anchored to the bottom of rl_main.
		Popup popup = new Popup();
		popup.setxPos(0);
		popup.setyPos(0);
		popup.setvWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setvHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setClickable(true);
		popup.setCustomView(mAvatarView);

		popupDialog = PopupUtils.createPopupDialog(context, popup);

		View.OnTouchListener listener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Releasing a touch above the top of llHeader dismisses the popup; every touch is
				// consumed.
				int height = v.findViewById(R.id.llHeader).getTop();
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

		popupDialog = PopupUtils.createPopupDialog(context, popup);


		popupDialog.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				popup.getxPos(), popup.getyPos());

		View view = popupDialog.getContentView();

		// Above API 14 the mask layer is dimmed with alpha 0.5; older versions get a transparent
		// background drawable instead.
		if (Build.VERSION.SDK_INT > 14) {
			view.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.bg_transparent);
			view.findViewById(R.id.flMaskLayer).setBackgroundDrawable(drawable);
		}

	}



	/**
	 * Posts the picture as "picfile" with the cookie header. Both callbacks find the picture by
	 * its path in mPhotoList, so a result for a picture already deleted is dropped. A failed
	 * upload removes the picture from both lists.
	 */
	public void uploadPic(final File file) {
		AbRequestParams params = new AbRequestParams();
		params.put("picfile", file);
		String cookie = new DBSharedPreferences(this).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		mAbHttpUtil.post(picUrl, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// Strips one character from each end, so a quoted reply "a/b.jpg" becomes a/b.jpg.
				String path=content.substring(1, content.length() - 1);
				Log.d(TAG, path);
				int index = mPhotoList.indexOf(file.getPath());
				if (index >= 0) {
					filenamelist.set(index, path);
				}


            }
			@Override
			public void onStart() {
				showProgressDialog("图片上传中...");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showToast("图片上传失败");
				int index = mPhotoList.indexOf(file.getPath());
				if (index >= 0) {
					mPhotoList.remove(index);
					filenamelist.remove(index);
					mImagePathAdapter.notifyDataSetChanged();
					// Keeps camIndex on the add button after the failed picture is removed.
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
	 * Same upload endpoint as the voice file. As an instance field initializer it is set before
	 * onCreate runs, even though it is declared after uploadPic.
	 */
	String picUrl = Constant.SERVER_ADDRESS + "elect/upload.do?";
	/**
	 * Message 1 is the once-a-second recording tick. Each tick checks the ten-minute limit first.
	 * Below it, the tick counts a second and reschedules itself unless paused. At the limit it
	 * stops, uploads the file and sets no further tick.
	 */
	private Handler uiHandle = new Handler(){
		public void handleMessage(Message msg)
		{
			switch(msg.what){
				case 1:
					// Checked before incrementing, so the recording stops on the tick after the
					// counter reaches 600.
					if( isSuperTime() == true) {
						showToast("录音最多不能超过十分钟");
						isPaused = true;
						if (wakeLock.isHeld())
							wakeLock.release();
						recordingContainer.setVisibility(View.INVISIBLE);
						mRecMicToMp3.stopRecoding();

						uploadRecordFile = new File(mRecMicToMp3.getVoiceFilePath());
						int file_size = (int) uploadRecordFile.length();
						if (file_size > 0) {
							// A recording cut off by the limit is reported as 600 seconds.
							getTime=600;
							uploadVoice(uploadRecordFile, Constant.currentHomeWorkId);

						}

					}else{
					// Setting isPaused ends the chain, because no next tick is scheduled.
					if(!isPaused){
						addTimeUsed();
						updateClockUI();

					uiHandle.sendEmptyMessageDelayed(1, 1000);}}
					break;
			}
		}
	};
	/**
	 * The apply button rejects a blank manifesto and otherwise builds and posts the application.
	 */
	private View.OnClickListener onSendClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
				showToast("请输入作品相关信息！");

			} else {
				apply();
			}
		}
		public void apply(){
			if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
				etContent.setText("分享图片");
			}

			 AbRequestParams params = new AbRequestParams();
			 String cookie = new DBSharedPreferences(VoteApplyActivity.this).getString("cookie");
			 if (cookie != null) {
			 params.putHeader("Cookie", cookie);
			 }
			 String resault1 = "";
			 // Line breaks are removed by splitting and concatenating, so "a\nb" becomes "ab".
			 String[] resault = etContent.getText().toString().split("\n");
			 for(String s : resault){
			 resault1=resault1+s;
			 }
			 // 宣言作为URL参数需编码
			 String manifesto;
			 try {
				 // The manifesto is URL-encoded as UTF-8 because it travels in the query string;
				 // the unencoded text is used if encoding throws.
				 manifesto = URLEncoder.encode(resault1, "UTF-8");
			 } catch (UnsupportedEncodingException e) {
				 manifesto = resault1;
			 }
			StringBuffer sb= new StringBuffer();
			String url = Constant.SERVER_ADDRESS + "elect/runForElect.do";

			 sb.append(url).append("?electId=").append(electId).append('&').append("manifesto=").append(manifesto);
			 // Each uploaded picture becomes a repeated picUrls parameter after its first and last
			 // characters are stripped. Null slots for pending uploads are skipped, so three
			 // pictures with one still uploading add two picUrls.
			 if(!filenamelist.isEmpty()){
				 for (String path :filenamelist)
				 { if (path == null) continue;
				 int len = path.length();
					 path = path.substring(1,len-1);
					 sb.append("&picUrls=").append(path);
				 }

			 }

			if(voiceAdress !=null) {
				sb.append("&voiceUrl=");
				sb.append(voiceAdress);
			}
			if(videoId != null ){

				sb.append("&videoId="+videoId);

			}

			if(UserRole.isStudentOrParent(role) ){

			}else if(UserRole.isTeacher(role) || UserRole.isHeadmaster(role)  ){

			}
			url = sb.toString();
			// Everything is in the URL; the params carry only the cookie header.
			mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

				// 获取数据成功会调用这里
				@Override
				public void onSuccess(int statusCode, String content) {
					showToast("报名成功");
					Log.d("VoteApplyActivity","content"+content);
					// A captured video is deleted after a successful application, and the flags
					// are reset.
					if(ishasVideo) {
						if (videoFile.exists()) {
							videoFile.delete();
						}
						ishasVideo = false;
						isVideolocal = true;
					}
					// Posts a VoteListBusEvent(true) on the UI bus, then returns APPLY_SUCCESS to
					// the caller and closes.
					BusProvider.getUIBusInstance().post(new VoteListBusEvent(true));
					Intent intent = new Intent(VoteApplyActivity.this,VoteDetailActivity.class);
					setResult(APPLY_SUCCESS,intent);
					finish();

				}

				// 开始执行前
				@Override
				public void onStart() {
					closeKeyBorad(etContent);
					showProgressDialog("报名中...");
				}

				// 提交失败会调用这里
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					showToast(error.getMessage());
				}

				@Override
				public void onFinish() {
					removeProgressDialog();
				}
			});
				}

	};
	/********************************** 语音录音 ********************************************/

	class PressToSpeakListen implements View.OnTouchListener {
		/**
		 * Press starts recording and the tick chain, moving updates the cancel hint, and release
		 * stops the recording then uploads or discards it. Returning false on press means the rest
		 * of the gesture is not delivered here.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			boolean flag = false;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (!CommonUtils.isExitsSdcard()) {
						Toast.makeText(VoteApplyActivity.this, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
						return false;
					}
					try {
						v.setPressed(true);
						// Stops any voice playback before recording starts.
						wakeLock.acquire();
						if (WorkVoicePlayClickListener.isPlaying)
							WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
						// Stops the view three levels up from taking the gesture, so moving the
						// finger does not cancel the press.
						v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
						recordingContainer.setVisibility(View.VISIBLE);
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
						mRecMicToMp3.startRecording("vote");
						// Removes pending ticks first, so only one tick chain counts time.
						uiHandle.removeMessages(1);
						startTime();
						isPaused = false;
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
						v.setPressed(false);
						if (wakeLock.isHeld())
							wakeLock.release();

						recordingContainer.setVisibility(View.INVISIBLE);
						    Toast.makeText(VoteApplyActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
						return false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// A negative y means the finger is above the button's top edge; releasing
					// there discards the recording.
					if (event.getY() < 0) {
						recordingHint.setText(getString(R.string.release_to_cancel));
						recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
					} else {
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
					}
					flag = true;
					break;
				case MotionEvent.ACTION_UP:
					// When the limit was reached, the handler does the stopping and uploading;
					// this branch only pauses, records the length and resets the counter and
					// clock.
					if(isSuperTime()==true){
						// A tick still pending has not reached the limit handling yet, so it runs
						// now while the counter still shows the limit.
						if (uiHandle.hasMessages(1)) {
							uiHandle.removeMessages(1);
							uiHandle.handleMessage(uiHandle.obtainMessage(1));
						}
						isPaused = true;
						     getTime=timeUsedInsec;
						timeUsedInsec = 0;
						initClockUI();
						setDismissModeVoice();
					}else{
					isPaused = true;
					// Length is saved before the reset: a release after 12 ticks shows "12秒" once
					// the upload succeeds.
					getTime=timeUsedInsec;
					timeUsedInsec = 0;
					initClockUI();
					recordingContainer.setVisibility(View.INVISIBLE);
					if (wakeLock.isHeld())
						wakeLock.release();
					if (event.getY() < 0) {
						mRecMicToMp3.discardRecording();
					} else {

						try {

							setDismissModeVoice();
							mRecMicToMp3.stopRecoding();

							uploadRecordFile = new File(mRecMicToMp3.getVoiceFilePath());
							int file_size = (int) uploadRecordFile.length();
							// An empty output file means the recording was too short; the user is
							// told and the button comes back.
							if (file_size > 0) {
								     uploadVoice(uploadRecordFile, Constant.currentHomeWorkId);

							} else {
								Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
								// reset
								buttonPressToSpeak.setVisibility(View.VISIBLE);

							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(VoteApplyActivity.this, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();
							buttonPressToSpeak.setVisibility(View.VISIBLE);
						}
					}
					flag = true;
				}break;
			}
			return flag;
		}
	}
}
