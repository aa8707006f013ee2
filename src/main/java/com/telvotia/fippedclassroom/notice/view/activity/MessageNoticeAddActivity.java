/*
 * Composes and publishes a notice. The user enters a title and a rich-text body, picks recipients
 * through NoticeAddUserActivity, can switch on a calendar window with start and end times, and can
 * add pictures, a voice recording, videos or files. Each media item is uploaded to the common
 * upload endpoint as soon as it is chosen: pictures go into the editor, videos and files join
 * fileDatas shown in the grid, and the recording's server path is kept in voiceFilePath. Chooser
 * managers launch external pickers, and their results return through onActivityResult, matched by
 * the request code that is also stored in chooserType. chooserType and filePath survive recreation
 * of the activity. pubNotify checks recipients, then text, then calendar times, and posts
 * everything with the saved cookie.
 */
package com.telvotia.fippedclassroom.notice.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.view.RecordView;
import com.telvotia.fippedclassroom.homework.view.RecordViewAdapterLinstner;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenFile;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenVideo;
import com.telvotia.fippedclassroom.imagechooser.api.FileChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.FileChooserManager;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.imagechooser.api.VideoChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.VideoChooserManager;
import com.telvotia.fippedclassroom.manager.FLMsgManager;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.model.NoticeFileEntity;
import com.telvotia.fippedclassroom.notice.model.NoticePojoFile;
import com.telvotia.fippedclassroom.notice.view.adapter.NoticePicAdapter;
import com.telvotia.fippedclassroom.utils.DocumentReadUtils;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.telvotia.fippedclassroom.view.RichTextEditor;
import com.telvotia.fippedclassroom.view.SwitchButton;
import com.telvotia.fippedclassroom.view.UpLoadFileProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 新建通知
 */
public class MessageNoticeAddActivity extends AbActivity implements
		ImageChooserListener, VideoChooserListener {
	/**
	 * Shared HTTP client obtained in onCreate; pubNotify and all three upload methods post through
	 * it.
	 */
	private AbHttpUtil mAbHttpUtil = null;
	private AbActivity mContext;
	private ImageView iv_addclass;

	private FileChooserManager mFileChooserManager; // 附件选择
	/**
	 * Created anew by each gallery or camera click; onActivityResult forwards image results only
	 * while this is non-null.
	 */
	private ImageChooserManager mImageChooserManager;
	/**
	 * Replaced on each video capture or pick; when a video result arrives and this is null,
	 * reinitializeVideoChooser rebuilds it.
	 */
	private VideoChooserManager videoChooserManager;
	private View btnAddView;
	private TextView btnAdd;
	private ImageView takePic; // 选择图片
	private ImageView takeVoice; // 录音
	private ImageView takeCarema; // 照相
	private ImageView takeVideo;
	private ImageView takeFile;// 选择文件格式

	/**
	 * Recipient sets stay null until NoticeAddUserActivity returns RESULT_OK. They are handed back
	 * to that activity on the next open and read by pubNotify to build the request.
	 */
	private Set<NoticeCommomEntity> teacher_members;
	private Set<NoticeCommomEntity> student_members;
	private Set<NoticeCommomEntity> family_members;
	private Set<NoticeCommomEntity> class_members;
	private Set<NoticeCommomEntity> schools_members;
	private Set<NoticeCommomEntity> chatgroup_members;
	private Set<NoticeCommomEntity> edu_members;
	private Set<NoticeCommomEntity> subject_members;
	/**
	 * Shows the value of every selected recipient, each followed by a space.
	 */
	private TextView tv_selected_class;

	/**
	 * Shown together with recordView when recording starts; tapping it hides both.
	 */
	private ImageView iv_hiddenRecord;
	private NoticePicAdapter noticePicAdapter;
	private GridView gv_imgAns;
	private EditText etTitle;
	/**
	 * Uploaded attachments backing noticePicAdapter; each entry adds its key and name to
	 * pubNotify's docFile and docNames.
	 */
	private List<NoticeFileEntity> fileDatas;
	private RelativeLayout rl_voice_up;// 语音布局
	private ImageView iv_voice;// 播放按钮
	private ImageView vote_voice_del;// 删除录音
	private RecordView recordView;
	/**
	 * Output path returned by the camera or video capture chooser, saved across recreation so that
	 * a rebuilt video chooser can be pointed back at it.
	 */
	private String filePath;
	/**
	 * Server path of the uploaded recording; null when nothing is recorded or after deletion, in
	 * which case pubNotify sends no voiceFile.
	 */
	String voiceFilePath;

	public RichTextEditor etContent; // 内容

	/**
	 * Request code for the recipient picker, checked in onActivityResult.
	 */
	private static final int PARAMS_ADDMEMBERS = 1601;

	protected static final String TAG = MessageNoticeAddActivity.class
			.getSimpleName();
	/**
	 * Request code of the chooser launched last (291, 292, 294, 295 or 500); persisted so
	 * reinitializeVideoChooser can rebuild with the same code.
	 */
	private int chooserType;
	/**
	 * Last parsed upload response, overwritten by every upload callback.
	 */
	private NoticePojoFile pojo;
	private File videoFile;
	/**
	 * Released in onPause whenever it is held.
	 */
	private PowerManager.WakeLock wakeLock;
	private SwitchButton toggleCalendar;
	private InputMethodManager imm;
	// ------------日历选择控件 START
	private RelativeLayout rl_begintime;
	public ImageView line_top;
	public ImageView line_mid;
	private RelativeLayout rl_endtime;
	private TextView tv_beiginTime_hhss, tv_beiginTime_yymmdd,
			tv_endTime_yymmdd, tv_endTime_hhss;
	private DatePickerDialog dialogBeiginTime, dialogEndTime;
	private TimePickerDialog dialogBegitTimeHhss, dialogEndTimeHhss;
	/**
	 * Date part (Upper) and time part (Lowwer) of the calendar window, null until the matching
	 * picker is confirmed. The labels' initial text is never copied here, so pubNotify requires
	 * all four pickers to have been used.
	 */
	private String strBeginUpper, strBeginLowwer, strEndUpper, strEndLowwer;
	/**
	 * 1 while the calendar switch is on, -1 otherwise; sent as isSyn and decides whether pubNotify
	 * checks the times.
	 */
	private int isSyn = -1;

	// ---------------END-----------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the chooser code and capture path that onSaveInstanceState stored, for the case
		// where the activity was recreated while another app was in front.
		if (savedInstanceState != null) {
			chooserType = savedInstanceState.getInt("chooser_type");
			filePath = savedInstanceState.getString("media_path");
		}
		setAbContentView(R.layout.message_notice_add_activity);
		mContext = this;
		// 标题布局
		etTitle = ((EditText) findViewById(R.id.etTitle));

		// 内容布局
		etContent = ((RichTextEditor) findViewById(R.id.etContent));
		// 附件布局
		initAttachView();

		// Configures the title bar; the publish button is added to its right side further down.
		AbTitleBar mAbTitleBar = getAbTitleBar();
		iv_addclass = (ImageView) findViewById(R.id.iv_addclass);
		tv_selected_class = (TextView) findViewById(R.id.tv_selected_class);

		// Must run before any time picker is shown; it also sets the calendar labels to today and
		// 00:00.
		initClendarChose();

		// ---------------------底部ACTIONBAR
		View view = mInflater.inflate(R.layout.addnotice_bottombar, null);
		mAbBottomBar.setBottomView(view);

		// Binds the bottom-bar buttons and recordView; it has to come before the listener setup
		// below, which uses them.
		initBottomActionbar(view);
		// ---------------------END---------------------

		// 录音完成
		recordView.setLisenter(new RecordViewAdapterLinstner() {
			@Override
			public void onRecordCompleted(File file) {
				super.onRecordCompleted(file);
				// Each finished recording is uploaded at once; uploadVoice's callback stores the
				// result.
				uploadVoice(file);
			}
		});
		// Created before the adapter so the grid and the upload callbacks share this same list.
		fileDatas = new ArrayList<NoticeFileEntity>();
		// Screen-dim wake lock; onPause releases it if held.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "telvotia");
		noticePicAdapter = new NoticePicAdapter(mContext, fileDatas);
		gv_imgAns.setAdapter(noticePicAdapter);
		imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Replaces any default right view with the publish button, whose click runs pubNotify.
		mAbTitleBar.clearRightView();
		btnAddView = mInflater.inflate(R.layout.title_right, null);
		mAbTitleBar.addRightView(btnAddView);
		btnAdd = (TextView) btnAddView.findViewById(R.id.btnAdd);
		btnAdd.setBackgroundDrawable(null);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// 删除录音
		vote_voice_del.setOnClickListener(new OnClickListener() {// 清除录音监听

					@Override
					public void onClick(View v) {
						// Hides the voice row; clearing voiceFilePath keeps pubNotify from sending
						// the deleted recording.
						rl_voice_up.setVisibility(View.GONE);// 录音删除后隐藏view
						voiceFilePath = null;
						recordView.discardRecording();
					}
				});
		// 录音
		takeVoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the recorder and its close button, and hides the keyboard so it doesn't
				// cover them.
				recordView.setVisibility(View.VISIBLE);
				iv_hiddenRecord.setVisibility(View.VISIBLE);
				hiddSoftInput();
			}
		});
		// 隐藏录音布局
		iv_hiddenRecord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_hiddenRecord.setVisibility(View.GONE);
				recordView.setVisibility(View.GONE);
			}
		});
		// 选择图片
		takePic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// 291 is both the stored chooser code and the request code that
					// onActivityResult routes to the image manager.
					chooserType = 291;
					mImageChooserManager = new ImageChooserManager(
							MessageNoticeAddActivity.this,
							291, "myfolder", true);
					mImageChooserManager.setImageChooserListener(MessageNoticeAddActivity.this);
					try {
						// Launch failures are reported by toast; a chosen image comes back through
						// onImageChosen.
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
		// 拍照
		takeCarema.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPickPhotoAction();
			}
		});
		// 附件
		takeFile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPickFileAction();
			}
		});

		// Sends the current selections, possibly null, to the picker so it can start from them;
		// results arrive in onActivityResult under PARAMS_ADDMEMBERS.
		iv_addclass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						NoticeAddUserActivity.class);
				intent.putExtra("teacher_members",
						(Serializable) teacher_members);
				intent.putExtra("student_members",
						(Serializable) student_members);
				intent.putExtra("family_members", (Serializable) family_members);
				intent.putExtra("school_members",
						(Serializable) schools_members);
				intent.putExtra("class_members", (Serializable) class_members);
				intent.putExtra("chatgroup_members",
						(Serializable) chatgroup_members);
				intent.putExtra("edu_members", (Serializable) edu_members);
				intent.putExtra("subject_members", (Serializable) subject_members);
				startActivityForResult(intent, PARAMS_ADDMEMBERS);
			}
		});
		// 条目点击事件
		gv_imgAns
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(android.widget.AdapterView<?> adapterView,
							View view, int position, long id) {
						NoticeFileEntity noticeFileEntity = fileDatas
								.get(position);
						// Takes the extension from the last dot of the file key, e.g. key a.b.pdf
						// gives .pdf, which downloadAttach receives along with the item's path.
						String end = noticeFileEntity.getFileKey()
								.toString()
								.substring(
										noticeFileEntity.getFileKey().toString()
												.lastIndexOf('.'));
					     DocumentReadUtils.downloadAttach(noticeFileEntity.getPath(),end,
								mContext,
								AbHttpUtil.getInstance(mContext));
					}
				});

		// 发布视频
		takeVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Item 0 of the video menu records a new video and item 1 picks an existing one;
				// other indices do nothing.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						mContext);
				alertDialog.setTitle("请选择:");
				alertDialog.setItems(R.array.select_dialog_video,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									captureVideo();
									break;
								case 1:
									pickVideo();
									break;
								default:
									break;
								}
							}
						});
				alertDialog.setCancelable(true).create().show();
			}
		});
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pubNotify();
			}
		});
		// 设置居中显示
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	private void initAttachView() {
		// Forces the attachment grid visible and binds the voice-row views used by the recording
		// callbacks.
		gv_imgAns = ((GridView) findViewById(R.id.gv_imgAns));
		gv_imgAns.setVisibility(View.VISIBLE);
		rl_voice_up = (RelativeLayout) findViewById(R.id.rl_voice_up);
		vote_voice_del = (ImageView) findViewById(R.id.vote_voice_del);
		iv_voice = (ImageView) findViewById(R.id.iv_voice);
	}

	private void hiddSoftInput() {
		// Hides the keyboard for both the body and the title field, whichever has focus.
		imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
	}

	/**
	 * 选择开始时间和结束时间
	 */
	private void initClendarChose() {
		rl_begintime = (RelativeLayout) findViewById(R.id.rl_begintime);
		rl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);
		line_top = (ImageView) findViewById(R.id.line_top);
		line_mid = (ImageView) findViewById(R.id.line_mid);
		// 结束时间
		tv_endTime_yymmdd = (TextView) findViewById(R.id.tv_endTime_yymmdd);
		tv_endTime_hhss = (TextView) findViewById(R.id.tv_endTime_hhss);
		// The labels start at today and 00:00 for display only; the str fields stay null until a
		// picker is confirmed.
		tv_endTime_yymmdd.setText(TimeDateUtils.getStringDateShort());
		tv_endTime_hhss.setText("00:00");
		// 开始时间
		tv_beiginTime_hhss = (TextView) findViewById(R.id.tv_beiginTime_hhss);
		tv_beiginTime_yymmdd = (TextView) findViewById(R.id.tv_beiginTime_yymmdd);
		tv_beiginTime_yymmdd.setText(TimeDateUtils.getStringDateShort());
		tv_beiginTime_hhss.setText("00:00");
		toggleCalendar = (SwitchButton) findViewById(R.id.toggleCalendar);
		// The current date and time seed all four pickers, so each opens at now.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR); // 获取年月日时分秒
		int month = cal.get(Calendar.MONTH);// 获取到的月份是从0开始计数
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		dialogBeiginTime = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so day 7 of the third month in year Y becomes
						// Y/3/7; this slash form is what pubNotify passes to
						// TimeDateUtils.getLongTime.
						strBeginUpper = year + "/" + (monthOfYear + 1) + "/"
								+ dayOfMonth;
						tv_beiginTime_yymmdd.setText(strBeginUpper);
						tv_beiginTime_yymmdd.setTextColor(getResources()
								.getColor(R.color.colorPrimary));
					}
				}, year, month, day);

		dialogEndTime = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Same formatting as the start date, stored for the end side.
						strEndUpper = year + "/" + (monthOfYear + 1) + "/"
								+ dayOfMonth;
						tv_endTime_yymmdd.setText(year + "/"
								+ (monthOfYear + 1) + "/" + dayOfMonth);
						tv_endTime_yymmdd.setTextColor(getResources().getColor(
								R.color.colorPrimary));
					}
				}, year, month, day);

		// The true argument shows the picker in 24-hour mode.
		dialogBegitTimeHhss = new TimePickerDialog(mContext,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// No zero padding: hour 9 and minute 5 give 9:5, the form later handed to
						// getLongTime.
						strBeginLowwer = hourOfDay + ":" + minute;
						tv_beiginTime_hhss.setText(strBeginLowwer);
						tv_beiginTime_hhss.setTextColor(getResources().getColor(
								R.color.colorPrimary));
					}
				}, hours, min, true);
		dialogEndTimeHhss = new TimePickerDialog(mContext,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						strEndLowwer = hourOfDay + ":" + minute;
						tv_endTime_hhss.setText(hourOfDay + ":" + minute);
						tv_endTime_hhss.setTextColor(getResources().getColor(
								R.color.colorPrimary));
					}
				}, hours, min, true);

		toggleCalendar
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// On shows both time rows and dividers and sets isSyn to 1. Off hides them
						// and restores -1, and any times already picked stay stored but pubNotify
						// ignores them.
						if (isChecked) {
							isSyn = 1;
							line_top.setVisibility(View.VISIBLE);
							line_mid.setVisibility(View.VISIBLE);
							rl_begintime.setVisibility(View.VISIBLE);
							rl_endtime.setVisibility(View.VISIBLE);
						} else {
							isSyn = -1;
							line_top.setVisibility(View.GONE);
							line_mid.setVisibility(View.GONE);
							rl_begintime.setVisibility(View.GONE);
							rl_endtime.setVisibility(View.GONE);
						}
					}
				});
		// 选择结束日期
		tv_endTime_yymmdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each label hides the keyboard before opening its picker.
				hiddSoftInput();
				dialogEndTime.show();
			}
		});
		tv_endTime_hhss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hiddSoftInput();
				dialogEndTimeHhss.show();
			}
		});
		// 选择开始日期
		tv_beiginTime_hhss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hiddSoftInput();
				dialogBegitTimeHhss.show();
			}
		});
		tv_beiginTime_yymmdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hiddSoftInput();
				dialogBeiginTime.show();
			}
		});
	}

	private void initBottomActionbar(View view) {
		// The bottom-bar views are looked up in the inflated bar, not in the activity layout.
		takePic = (ImageView) view.findViewById(R.id.takePic);
		takeCarema = (ImageView) view.findViewById(R.id.takeCarema);
		takeVideo = (ImageView) view.findViewById(R.id.takeVideo);
		takeVoice = (ImageView) view.findViewById(R.id.takeVoice);
		takeFile = (ImageView) view.findViewById(R.id.takeFile);
		iv_hiddenRecord = (ImageView) view.findViewById(R.id.iv_hiddenRecord);
		recordView = ((RecordView) view.findViewById(R.id.recordView));
	}

	@NonNull
	private AbTitleBar getAbTitleBar() {
		// Sets the title, background and back logo; called once from onCreate.
		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.new_notify_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);

		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		return mAbTitleBar;
	}

	/**
	 * 选择附件并上传
	 */
	private void doPickFileAction() {
		try {
			// 500 is the request code that onActivityResult forwards to this file manager.
			chooserType = 500;
			mFileChooserManager = new FileChooserManager(this, "myfolder");
			mFileChooserManager.setFileChooserListener(new FileChooserListener() {
				@Override
				public void onFileChosen(final ChosenFile file) {
					// A chosen file is uploaded on the UI thread through uploadVideo, so it lands
					// in fileDatas like a video.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							uploadVideo(new File(file.getFilePath()));
						}
					});
				}

				@Override
				public void onError(String reason) {
				}
			});
			try {
				mFileChooserManager.choose();
			} catch (Exception e) {
				e.printStackTrace();
				showToast("没有找到照片");
			}

		} catch (ActivityNotFoundException e) {
			showToast("没有找到照片");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled picker leaves all state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PARAMS_ADDMEMBERS) {
				// All eight sets are replaced from the returned intent, so the picker's result
				// becomes the whole new selection.
				teacher_members = (Set<NoticeCommomEntity>) data
						.getSerializableExtra("teacher_members");
				student_members = (Set<NoticeCommomEntity>) data
						.getSerializableExtra("student_members");
				family_members = (Set<NoticeCommomEntity>) data
						.getSerializableExtra("family_members");
				schools_members = (Set<NoticeCommomEntity>) data
						.getSerializableExtra("school_members");
				class_members = (Set<NoticeCommomEntity>) data
						.getSerializableExtra("class_members");
				chatgroup_members = (Set<NoticeCommomEntity>) data
						.getSerializableExtra("chatgroup_members");
				edu_members = (Set<NoticeCommomEntity>) data
						.getSerializableExtra("edu_members");
				subject_members = (Set<NoticeCommomEntity>) data
						.getSerializableExtra("subject_members");
				// The label lists schools, teachers, students, families, classes, chat groups, edu
				// and subject entries in that order, each value followed by a space.
				StringBuilder sb = new StringBuilder();
				for (NoticeCommomEntity e : schools_members) {
					sb.append(e.value + " ");
				}
				for (NoticeCommomEntity te : teacher_members) {
					sb.append(te.value + " ");
				}
				for (NoticeCommomEntity ste : student_members) {
					sb.append(ste.value + " ");
				}
				for (NoticeCommomEntity fe : family_members) {
					sb.append(fe.value + " ");
				}
				for (NoticeCommomEntity ce : class_members) {
					sb.append(ce.value + " ");
				}
				for (NoticeCommomEntity cge : chatgroup_members) {
					sb.append(cge.value + " ");
				}
				for (NoticeCommomEntity ede : edu_members) {
					sb.append(ede.value + " ");
				}
				for (NoticeCommomEntity ede : subject_members) {
					sb.append(ede.value + " ");
				}
				tv_selected_class.setText(sb.toString());
			}

			// Gallery (291) and camera (294) results; they are skipped when the image manager no
			// longer exists.
			if ((requestCode == 291)
					|| (requestCode == 294)) {
				if (mImageChooserManager == null) {
					return;
				}
				mImageChooserManager.submit(requestCode, data);
			}

			switch (requestCode) {
			// Video capture (292) and pick (295) results. If the manager was lost, e.g. after
			// recreation, it is rebuilt from the saved chooserType and filePath before submitting.
			case 292:
				if (videoChooserManager == null) {
					reinitializeVideoChooser();
				}
				videoChooserManager.submit(requestCode, data);
				break;

			case 295:
				if (videoChooserManager == null) {
					reinitializeVideoChooser();
				}
				videoChooserManager.submit(requestCode, data);
				break;
			// A file result is forwarded only while the file manager still exists.
			case 500:
				if (mFileChooserManager != null) {
					mFileChooserManager.submit(requestCode, data);
				}
				break;
			default:
				break;
			}
		}
	}

	private void reinitializeVideoChooser() {
		// Uses the restored chooserType, and reinitialize(filePath) points the rebuilt manager at
		// the file the capture wrote.
		videoChooserManager = new VideoChooserManager(this, chooserType,
				"myvideofolder", true);
		videoChooserManager.setVideoChooserListener(this);
		videoChooserManager.reinitialize(filePath);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read at the start of onCreate.
		outState.putInt("chooser_type", chooserType);
		outState.putString("media_path", filePath);
	}

	/**
	 * 发布通知
	 */
	private void pubNotify() {
		AbRequestParams params = new AbRequestParams();
		String url;
		// Users with the education role post to a different endpoint and can only target
		// edu_members, sent as schoolIds.
		if (UserRole.isEducation(UserInfoDetail.getOwnRole())) {
			url = Constant.SERVER_ADDRESS + "notice/edu/add.do?";
			StringBuffer sbedu = new StringBuffer();
			if (edu_members != null && edu_members.size() != 0) {
				for (NoticeCommomEntity memberDate : edu_members) {
					// Each id is followed by a comma, so ids 3 and 8 give 3,8, with a trailing
					// comma; every id list below is joined the same way.
					sbedu.append(memberDate.idStr + ",");
				}

			}
			// Blocks publishing when no edu entry is selected.
			if (UserRole.isEducation(UserInfoDetail.getOwnRole())
					&& sbedu.length() == 0) {
				showToast("必须选择被通知目标");
				return;
			}

			params.put("schoolIds", sbedu.toString());
		} else {
			url = Constant.SERVER_ADDRESS + "notice/add.do?";
			// Stays true unless schools or chat groups were chosen; either of those alone is
			// enough to publish.
			boolean nochoose = true;
			if (schools_members != null && schools_members.size() != 0) {
				StringBuffer sb_school = new StringBuffer();
				for (NoticeCommomEntity memberDate : schools_members) {
					sb_school.append(memberDate.idStr + ",");
				}
				params.put("all", sb_school.toString());
				nochoose = false;
			}
			if (chatgroup_members != null && chatgroup_members.size() != 0) {
				StringBuffer sb_group = new StringBuffer();
				for (NoticeCommomEntity memberDate : chatgroup_members) {
					sb_group.append(memberDate.idStr + ",");
				}
				params.put("roomids", sb_group.toString());
				nochoose = false;
			}

			// Teachers, subjects, students, families and classes share one comma-joined users
			// value.
			StringBuffer sb = new StringBuffer();
			if (teacher_members != null && teacher_members.size() != 0) {
				for (NoticeCommomEntity memberDate : teacher_members) {
					sb.append(memberDate.idStr + ",");
				}
			}
			if (subject_members != null && subject_members.size() != 0) {
				for (NoticeCommomEntity memberDate : subject_members) {
					sb.append(memberDate.idStr + ",");
				}
			}
			if (student_members != null && student_members.size() != 0) {
				for (NoticeCommomEntity memberDate : student_members) {
					sb.append(memberDate.idStr + ",");
				}
			}
			if (family_members != null && family_members.size() != 0) {
				for (NoticeCommomEntity memberDate : family_members) {
					sb.append(memberDate.idStr + ",");
				}
			}
			if (class_members != null && class_members.size() != 0) {
				for (NoticeCommomEntity memberDate : class_members) {
					sb.append(memberDate.idStr + ",");
				}
			}
			// With no individual users and no schools or groups, the request is not sent.
			if (sb.length() == 0 && nochoose) {
				showToast("必须选择被通知目标");
				return;
			}
			// users is sent even when empty, as long as a school or group was selected.
			params.put("users", sb.toString());
		}

		// The title is trimmed and must be non-empty, and so must the editor's HTML; this is
		// checked only after recipients.
		final String name = etTitle.getText().toString().trim();
		final String content = etContent.getHtml();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
			showToast("通知不能为空");
			return;
		}
		params.put("title", name);
		params.put("content", content);
		params.put("isSyn", String.valueOf(isSyn));
		// Calendar checks run only while the switch is on. Both parts of each side must be picked,
		// the start must not be in the past, and the start must be strictly earlier than the end.
		if (isSyn != -1) {
			// 开启了日历才会有时间传递
			if (TextUtils.isEmpty(strBeginUpper)
					|| TextUtils.isEmpty(strBeginLowwer)) {
				showCenterToast("请设置日历开始时间");
				return;
			}
			params.put("beginTime",
					String.valueOf(TimeDateUtils.getLongTime(strBeginUpper,
							strBeginLowwer)));// 日历开始日期
			if (TextUtils.isEmpty(strEndUpper) || TextUtils.isEmpty(strEndLowwer)) {
				showCenterToast("请设置日历结束时间");
				return;
			}
			params.put( "endTime", String.valueOf(TimeDateUtils.getLongTime(strEndUpper,strEndLowwer))); // 日历结束日期
			// Compares against the device clock at send time, so a start minute that has already
			// passed is rejected.
			if(TimeDateUtils.getLongTime(strBeginUpper,strBeginLowwer) < new Date().getTime()){
			   showCenterToast("日历开始时间必须大于当前时间");
			   return;
			}
			if(TimeDateUtils.getLongTime(strBeginUpper,strBeginLowwer) >= TimeDateUtils.getLongTime(strEndUpper,strEndLowwer)){
			   showCenterToast("日历开始时间必须小于结束时间");
			   return;
			} 
		}
		// Keys end with commas and names with bars, e.g. two files give k1,k2, and n1|n2|; both
		// are empty strings when no file was uploaded.
		StringBuffer sb_file = new StringBuffer();
		StringBuffer sb_filename = new StringBuffer(); // 文件名称
		for (NoticeFileEntity noticeFileEntity : fileDatas) {
			sb_file.append(noticeFileEntity.getFileKey() + ",");
			sb_filename.append(noticeFileEntity.getFileName() + "|");
		}

		params.put("docFile", sb_file.toString());
		params.put("docNames", sb_filename.toString());
		if (voiceFilePath != null) {
			params.put("voiceFile", voiceFilePath);
		}

		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
		// The stored session cookie, when present, is sent as a header; the upload methods do the
		// same.
		String cookie = dbSharedPreferences.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// Only status 200 counts as published: it shows a toast, closes the screen and
				// flags a new notice in FLMsgManager.
				if (statusCode == 200) {
					showToast(R.string.notify_send_success);
					finish();
					FLMsgManager.getInstance(mContext).setNewNotify(true);
				}
			}

			@Override
			public void onStart() {

				// Shows a progress dialog and closes the keyboard; onFinish removes the dialog
				// whatever the outcome.
				showProgressDialog("正在发布通知");
				closeKeyBorad(etContent);
			}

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

	/**
	 * 有存储卡时拍照
	 */
	private void doPickPhotoAction() {
		// Camera capture is attempted only when external storage is mounted.
		String state2 = Environment.getExternalStorageState();
		if (state2.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}
	}

	protected void doTakePhoto() {
		try {
			// 294 routes the camera result back to the image manager; choose returns the output
			// path, kept in filePath for recreation.
			chooserType = 294;
			mImageChooserManager = new ImageChooserManager(this,
					294, "myfolder", true);
			mImageChooserManager.setImageChooserListener(this);
			filePath = mImageChooserManager.choose();
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	public void captureVideo() {
		// 292 is the capture request code; the returned path is saved so a rebuilt chooser can
		// find the recording.
		chooserType = 292;
		videoChooserManager = new VideoChooserManager(this,
				292, "myvideofolder");
		videoChooserManager.setVideoChooserListener(this);
		try {
			filePath = videoChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pickVideo() {
		// 295 is the pick request code; no output path is returned, so filePath keeps its old
		// value.
		chooserType = 295;
		videoChooserManager = new VideoChooserManager(this,
				295);
		videoChooserManager.setVideoChooserListener(this);
		try {
			videoChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The JPush lifecycle calls are paired between onResume and onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		if (wakeLock.isHeld())
			wakeLock.release();
		// When the screen is left, any voice playback still running is stopped.
		if (WorkVoicePlayClickListener.isPlaying
				&& WorkVoicePlayClickListener.currentPlayListener != null) {
			// 停止语音播放
			WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();

		}
	}

	public void uploadVideo(File file) {
		// Handles both videos and chosen files: the server's returned entries are appended to
		// fileDatas and shown in the grid.
		String attachUrl = Constant.SERVER_ADDRESS + "commonupload/doc/upload.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("file", file);
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(
				mContext);
		String cookie = dbSharedPreferences.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		// Only this upload sends a fixed User-Agent header.
		params.putHeader("User-Agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; QQDownload 1.7; .NET CLR 1.1.4322; CIBA; .NET CLR 2.0.50727)");
		mAbHttpUtil.post(attachUrl, params, new AbStringHttpResponseListener() {
			// The progress dialog is created in onStart; onProgress and onFinish use it, so they
			// depend on onStart having run first.
			UpLoadFileProgressDialog pd;

			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					pojo = JSON.parseObject(content, NoticePojoFile.class);
					// Every returned entry is added; an empty list changes nothing, and a parse
					// failure shows an upload-failed toast.
					if (pojo.getList().size() != 0) {
						fileDatas.addAll(pojo.getList());
						noticePicAdapter.refresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.w(TAG, e.getMessage() + " session");
					showToast("附件上传失败");
				}

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Percent done, e.g. 512 of 2048 bytes gives 25.
				int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
				pd.setProgress(progress);
			}

			@Override
			public void onStart() {
				pd = new UpLoadFileProgressDialog(mContext);
				pd.show();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showToast(error.getMessage());
			}

			@Override
			public void onFinish() {
				pd.dismiss();
			}
		});
	}

	public void uploadPic(final File file) {
		// Pictures go into the rich-text body rather than the attachment list.
		String attachUrl = Constant.SERVER_ADDRESS + "/commonupload/doc/upload.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("file", file);
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(
				mContext);
		String cookie = dbSharedPreferences.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		mAbHttpUtil.post(attachUrl, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "uploadPic:" + content);
				try {
					pojo = JSON.parseObject(content, NoticePojoFile.class);
					if (pojo.getList().size() != 0) {
						android.util.Log.d(TAG, "onSuccess: file.getAbsolutePath()" +
										file.getAbsolutePath() + " url:"+pojo.getList().get(0).getPath());
						// The editor gets the local path for display and the first returned server
						// path; any further entries are ignored.
						etContent.insertImage(file.getAbsolutePath(),pojo.getList().get(0).getPath());
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.w(TAG, e.getMessage() + " session");
				}
			}

			@Override
			public void onStart() {
				showProgressDialog("图片上传中...");
			}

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

	public void uploadVoice(File file) {
		// Final copy so the callback can tag the play button with the local file.
		final File f = file;
		String attachUrl = Constant.SERVER_ADDRESS + "/commonupload/doc/upload.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("file", file);
		DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(
				mContext);
		String cookie = dbSharedPreferences.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		mAbHttpUtil.post(attachUrl, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, content);

				try {
					pojo = JSON.parseObject(content, NoticePojoFile.class);
					if (pojo.getList().size() != 0) {
						// Only the first returned path is kept as voiceFilePath; the local
						// absolute path goes on iv_voice as its tag, and
						// WorkVoicePlayClickListener is attached to it.
						voiceFilePath = pojo.getList().get(0).getPath();
						rl_voice_up.setVisibility(View.VISIBLE);
						iv_voice.setTag(f.getAbsolutePath());
						iv_voice
								.setOnClickListener(new WorkVoicePlayClickListener(
										iv_voice, mContext));
					} else {
						// An empty list hides the voice row; voiceFilePath keeps whatever value it
						// had before.
						rl_voice_up.setVisibility(View.GONE);
					}
					removeProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					Log.w(TAG, e.getMessage() + " session");
				}
			}

			@Override
			public void onStart() {
				showProgressDialog("录音上传中...");
			}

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

	@Override
	public void onImageChosen(ChosenImage image) {
		// The upload is started inside runOnUiThread, and the thumbnail file, not the full image,
		// is what gets uploaded.
		final ChosenImage image1 = image;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				File file = new File(image1.getFileThumbnail());
				uploadPic(file);
			}
		});
	}

	/**
	 * Shared error callback for the image and video choosers; shows the reason as a long toast on
	 * the UI thread.
	 */
	@Override
	public void onError(String reason) {
		final String reason1 = reason;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, reason1, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onVideoChosen(ChosenVideo video) {
		final ChosenVideo video1 = video;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Kept in videoFile; if the file does not exist on disk, nothing is uploaded.
				videoFile = new File(video1.getVideoFilePath());
				if (videoFile.exists()) {
					uploadVideo(videoFile);
				}

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation; only the discard button finishes, and returning true stops
		// the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("确定要舍弃此通知吗?");
			dialog.setNegativeButton("继续修改", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			dialog.setPositiveButton("舍弃", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();

				}
			});
			dialog.show();
			// 由对话框决定是否退出
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any recording still held by recordView when the screen is destroyed.
		recordView.discardRecording();
	}
}
