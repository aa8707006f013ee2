/*
 * Sets up the app's third-party services and keeps process-wide state in static fields. onCreate
 * runs the setup in a fixed order: push, the cache directory, image loaders, the database helper
 * and dbsp preferences, the chat SDK and its notifications, the server address, video SDK auth and
 * the WeChat API. Static fields expose the app instance, its context, preferences, a shared thread
 * pool, an activity registry and image display options, so other classes reach them without a
 * reference to the Application. The user's name, password and contact list are cached lazily per
 * instance and backed by default SharedPreferences.
 */
package com.telvotia.fippedclassroom;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ab.bitmap.AbImageDownloader;
import com.duanqu.qupai.upload.AuthService;
import com.duanqu.qupai.upload.QupaiAuthListener;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.dao.FLApiCacheDao;
import com.telvotia.fippedclassroom.dao.UserDao;
import com.telvotia.fippedclassroom.db.DBInsideHelper;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.utils.PreferenceUtils;
import com.telvotia.fippedclassroom.utils.UpdateContactUtils;
import com.telvotia.fippedclassroom.video.ConstantsConfig;
import com.telvotia.fippedclassroom.view.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import im.fir.sdk.FIR;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FLApplication extends MultiDexApplication {
	private static final String TAG = "FLApplication";
	public static final String EXTRA_LAYOUT = "layout";
	private static final String PREF_PWD = "pwd";
	private static DBInsideHelper db;

	/**
	 * Assigned in onCreate before Constant is first loaded; Constant's static initializer calls
	 * dbsp.getHostIp(), so that ordering must be kept.
	 */
	public static DBSharedPreferences dbsp;
	/**
	 * Set at the start of onCreate and null before the framework calls it; getInstance and the
	 * chat notification code rely on that call having run.
	 */
	public static FLApplication app;

	public static FLApiCacheDao apiCacheDao;

	public static Context applicationContext;

	public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Resolved at class load from external storage; the directory itself is created in onCreate,
	 * and DataResource and MallDataResource place their HTTP cache beneath it.
	 */
	public static File cache = new File(Environment.getExternalStorageDirectory(), "cache");

	public static AbImageDownloader imageDownloader = null;

	private static final int DEFAULT_THREAD_NUM = 10;
	/**
	 * Fixed pool of ten threads shared across the app; tasks submitted while all ten are busy wait
	 * in the pool's queue.
	 */
	public static ExecutorService threadPool = Executors
			.newFixedThreadPool(DEFAULT_THREAD_NUM);

	/**
	 * Registry of live activities keyed by name; putting the same name again replaces the earlier
	 * activity, and looking up a name that was never put returns null.
	 */
	public static Map<String, Activity> sActivityMap = new HashMap<String, Activity>();

	public final String PREF_USERNAME = "username";

	/**
	 * 缓存时间
	 */
	public final static Integer CACHE_EXPIRES_TIME = 24 * 1000 * 60;

	/**
	 * Options for images drawn through CircleBitmapDisplayer, with separate placeholders for an
	 * empty URI, a failure and loading, cached both in memory and on disk.
	 */
	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_no)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.image_error)// 设置图片加载/解码过程中错误时候显示的图片
			.showImageOnLoading(R.drawable.loading).imageScaleType(ImageScaleType.EXACTLY) // 设置图片加入缓存前，对bitmap进行设置
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
			.displayer(new CircleBitmapDisplayer())
			.build();// 构建完成

	// 全局默认的下拉刷新头部和上拉加载底部
	static {
		// Runs at class load, before any SmartRefreshLayout can be created, so each new layout
		// gets a ClassicsHeader with colorPrimary and white colors and a BallPulseFooter.
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
			@Override
			public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
				layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
				return new ClassicsHeader(context);
			}
		});
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@Override
			public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
				return new BallPulseFooter(context);
			}
		});
	}

	/**
	 * Options for video thumbnails; the same video_default image stands in for both an empty URI
	 * and a failed load.
	 */
	public static DisplayImageOptions imageVideoOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.video_default)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.video_default)// 设置图片加载/解码过程中错误时候显示的图片
			.showImageOnLoading(R.drawable.loading).imageScaleType(ImageScaleType.EXACTLY) // 设置图片加入缓存前，对bitmap进行设置
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
			.build();// 构建完成


	/**
	 * A second put under the same name overwrites the first; the map keeps a reference to the
	 * activity until delActivity removes it.
	 */
	public static void putActivity(String activityName, Activity activity) {
		sActivityMap.put(activityName, activity);
	}

	public static void delActivity(String activityName) {
		sActivityMap.remove(activityName);
	}

	public static Activity getActivity(String activityName) {
		return sActivityMap.get(activityName);
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "[FLApplication] onCreate");
		super.onCreate();
		FIR.init(this);
		ZXingLibrary.initDisplayOpinion(this);
		// app and applicationContext must be set before initEmobNotify, whose listeners and
		// PreferenceUtils calls read these statics.
		app = this;
		applicationContext = this;
		initJpush();
		// Creates the external cache directory on first launch; the HTTP response caches of
		// DataResource and MallDataResource live beneath it.
		if (!cache.exists()) {
			cache.mkdirs();
		}

		initAbImageLoader();

		db = new DBInsideHelper(this);
		// dbsp must exist before the server address is read below and before Constant is loaded.
		dbsp = new DBSharedPreferences(this);
		initImageLoader();

		initEmobNotify();

		PathUtil.getInstance().initDirs("cache", "tempfile", this);

		// Touching Constant here runs its initializer, which already reads dbsp.getHostIp(); this
		// assignment sets the same stored host again, and DataResource picks up this value only
		// when it is first created.
		Constant.SERVER_ADDRESS = dbsp.getHostIp();
		/* appkey: 应用标识 appsecret 应用密钥应用 space 空间标识 */
		initAuth(getApplicationContext(), ConstantsConfig.appkey,
				ConstantsConfig.appsecret, ConstantsConfig.space);
		initWM();

		// Silences Logger output for the whole process.
		Logger.init().logLevel(LogLevel.NONE);

	}

	private void initJpush() {
		// JPush set
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
	}

	private void initAbImageLoader() {
		imageDownloader = new AbImageDownloader(this);
		// 100 by 100 bounds, used together with type 1 below.
		imageDownloader.setWidth(100);
		imageDownloader.setHeight(100);
		// 更改为在设置宽高内显示原图 无压缩无拉伸
		imageDownloader.setType(1);
		// 加载进度条
		imageDownloader.setLoadingImage(R.drawable.image_loading);
		// 加载失败图片
		imageDownloader.setErrorImage(R.drawable.image_error);
		// 没有图片
		imageDownloader.setNoImage(R.drawable.image_no);
	}

	private void initEmobNotify() {
		Log.d(TAG, "Initialize EMChat SDK");
		// 初始化Easemob-sdk
		EMChat.getInstance().init(app);

		// The options object is read from the chat manager, changed here and handed back with
		// setChatOptions at the end of this method, so every option change belongs above that
		// call.
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setAcceptInvitationAlways(false);
		// The notification, sound, vibration and speaker switches all come from the user's saved
		// settings in PreferenceUtils.
		options.setNotificationEnable(PreferenceUtils
				.getInstance(applicationContext).getSettingMsgNotification());
		options.setNoticeBySound(PreferenceUtils
				.getInstance(applicationContext).getSettingMsgSound());
		options.setNoticedByVibrate(PreferenceUtils
				.getInstance(applicationContext).getSettingMsgVibrate());
		options.setUseSpeaker(PreferenceUtils
				.getInstance(applicationContext).getSettingMsgSpeaker());
		// 设置后台进行消息推送通知
		if (PreferenceUtils.getInstance(applicationContext)
				.getSettingMsgNotification()) {
			options.setShowNotificationInBackgroud(true);
		} else {
			options.setShowNotificationInBackgroud(false);
		}

		// Tapping a chat notification opens MainActivity with the extra tabIndex set to 3.
		options.setOnNotificationClickListener(new OnNotificationClickListener() {

			@Override
			public Intent onNotificationClick(EMMessage message) {
				Intent intent = new Intent(applicationContext, MainActivity.class);
				intent.putExtra("tabIndex", 3);
				return intent;
			}
		});

		// 设置连接监听器
		EMChatManager.getInstance().addConnectionListener(
				new MyConnectionListener());

		// 设置消息提示提display
		options.setNotifyText(new OnMessageNotifyListener() {
			@Override
			public String onNewMessageNotify(EMMessage message) {
				// Reset for each message so the previous sender's nickname is not reused. The
				// sender's username is compared with every contact, and the last match sets
				// userNick and avatar on this Application instance.
				userNick = null;
				Map<String, User> contactList = getContactList();
				Collection<User> users = contactList.values();
				Iterator it = users.iterator();
				while (it.hasNext()) {
					User uu = (User) it.next();
					if (uu.getUsername().equals(message.getFrom())) {
						userNick = uu.getNick();
						avatar = uu.getAvatar();
					}
				}
				// Fallback order when no contact matches: the message's attr1 attribute first,
				// then the sender's username if reading that attribute throws.
				if (userNick == null) {
					try {
						userNick = message.getStringAttribute("attr1");
					} catch (EaseMobException e) {
						e.printStackTrace();
						userNick = message.getFrom();
					}
				}
				return userNick + "发来了一条消息哦";
			}

			@Override
			public int onSetSmallIcon(EMMessage emMessage) {
				return 0;
			}

			// 发送一个最新消息通知
			// fromUsersNum 发送人数，messageNum 最新消息数
			@Override
			public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
				// Example: 2 senders and 5 messages give "2朋友，发来了5条消息".
				return fromUsersNum + "朋友，发来了" + messageNum + "条消息";
			}

			@Override
			public String onSetNotificationTitle(EMMessage message) {
				return null;
			}

		});
		// Applies every option set above.
		EMChatManager.getInstance().setChatOptions(options);
	}

	public static FLApplication getInstance() {
		return app;
	}

	/**
	 * Per-instance caches for the logged-in user, filled lazily from preferences by the getters
	 * below; avatar and userNick are overwritten by the chat notification callback.
	 */
	private String userName = null;
	private String password = null;
	private Map<String, User> contactList;
	private IWXAPI iwxapi;
	public String avatar = null;
	public String userNick = null;

	/**
	 * Loads lazily, only once a username is stored and no list is cached yet; the result stays
	 * cached until setContactList or logout clears it. If the local database holds no contacts, a
	 * download is requested through UpdateContactUtils and the empty map is returned. With no
	 * stored username the method returns whatever is cached, which is null before the first load.
	 */
	public Map<String, User> getContactList() {
		if (getUserName() != null && contactList == null) {
			UserDao dao = new UserDao(applicationContext);
			// 获取本地好友列表
			contactList = dao.getContactList();
			if (contactList.size() == 0) {
				// 空群状态请求
				UpdateContactUtils.getInstance(this).downContact();
			}

		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * Cached after the first non-null read from the default SharedPreferences; while nothing is
	 * stored, each call reads preferences again and returns null.
	 */
	public String getUserName() {
		if (userName == null) {
			userName = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(PREF_USERNAME, null);
		}
		return userName;
	}

	public void initWM() {
		iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), Constant.APP_ID, true);
		iwxapi.registerApp(Constant.APP_ID);
	}

	/**
	 * Same lazy caching as getUserName, using the pwd key.
	 */
	public String getPassword() {
		if (password == null)
			password = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(PREF_PWD, null);
		return password;
	}

	/**
	 * Null is ignored; the cached name changes only when commit reports success, which keeps the
	 * field and the preferences in step.
	 */
	public void setUserName(String username) {
		if (username != null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
			if (preferences.edit().putString(PREF_USERNAME, username).commit())
				userName = username;
		}
	}

	/**
	 * Unlike setUserName this accepts null, and logout passes null here; the cached value updates
	 * only when commit succeeds.
	 */
	public void setPassword(String pwd) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
		if (preferences.edit().putString(PREF_PWD, pwd).commit())
			password = pwd;
	}

	/**
	 * 退出登录，清除密码和联系人缓存
	 */
	public void logout() {
		// Chat logout comes first, then the cached password and contact list are cleared; the
		// username stays stored, so the next getContactList call reloads contacts for that same
		// name.
		EMChatManager.getInstance().logout();
		setPassword(null);
		setContactList(null);
	}

	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// 此错误码下停止推送并退出登录
			if (error == -1014) {
				// Reached only for that single error code, and other codes change nothing. Push is
				// stopped only when it is still running, then logout clears the session and dbsp
				// records login as false.
				if (!JPushInterface.isPushStopped(app))
					JPushInterface.stopPush(getApplicationContext());
				logout();
				dbsp.putBoolean("login", false);
			}
		}
	}

	/**
	 * Looks through the running processes for the given pid and returns that process's name, or
	 * null when none matches. getApplicationInfo throws when the process name is not an installed
	 * package name; the exception is swallowed and the search goes on, so such a process also
	 * yields null. The label result is discarded, so the lookup acts only as that check.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
							PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {

			}
		}
		return processName;
	}

	/**
	 * 格式化日期
	 */
	public static String formatDate(Date d) {
		// Goes through the shared formatter field, so every caller uses one SimpleDateFormat
		// instance.
		return formatter.format(d);
	}

	private void initImageLoader() {
		// Defaults for any ImageLoader call that brings no options of its own; the loading
		// drawable covers an empty URI, a failure and an in-progress load alike.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading)
				.showImageOnLoading(R.drawable.loading).imageScaleType(ImageScaleType.EXACTLY) // 设置图片加入缓存前，对bitmap进行设置
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 200 files, and
		// workers run at NORM_PRIORITY - 2 = 3. LIFO order means the most recently queued image
		// loads first, and MD5 of the URI names each cached file.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(defaultOptions).diskCacheSize(50 * 1024 * 1024) // 50
																														// Mb
		.diskCacheFileCount(200) // 缓存的文件数量
		.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.writeDebugLogs().diskCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5
																						// 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Starts video SDK authentication; on success the response message is stored as
	 * ConstantsConfig.accessToken, while on failure the callback does nothing, so accessToken
	 * keeps whatever it held.
	 */
	private void initAuth(Context context, String appkey, String appsecret, String space) {
		AuthService service = AuthService.getInstance();
		service.setQupaiAuthListener(new QupaiAuthListener() {
			@Override
			public void onAuthError(int errorCode, String message) {

			}

			@Override
			public void onAuthComplte(int responseCode, String responseMessage) {
				ConstantsConfig.accessToken = responseMessage;
			}
		});
		service.startAuth(context, appkey, appsecret, space);
	}
}
