/*
 * Holds app-wide constants and mutable global state: server base URLs, keys for preferences and
 * intents, and static slots and collections for current homework, comments, notices, classes,
 * cookies and picture paths. Several fields are computed when the class is first loaded, and
 * SERVER_ADDRESS is read from FLApplication.dbsp at that moment, so dbsp must be set before
 * Constant is first touched.
 */
package com.telvotia.fippedclassroom;

import com.telvotia.fippedclassroom.utils.BuildConfig;
import com.telvotia.fippedclassroom.model.HomeWorkEntity;
import com.telvotia.fippedclassroom.notice.model.BaseClassEntity;
import com.telvotia.fippedclassroom.notice.model.NoticeEntity;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {

	public static final boolean DEBUG = false;

	public static int tabIndex = 0;// CurrentTab Selected
	public final static String DAY = "day";
	public final static String YEAR = "year";
	public final static String MONTH = "month";

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";

	public static String SERVER_ADDRESS_DEFAULT = BuildConfig.DEBUG ? "http://www.flipclass.example/" : "http://www.flipclass.example/";

	/**
	 * Read from stored preferences at class load; FLApplication.onCreate assigns it again, and
	 * DataResource copies it into its Retrofit base URL only when that class is first created.
	 */
	public static String SERVER_ADDRESS = FLApplication.dbsp.getHostIp();

	public static String END_POINT = BuildConfig.DEBUG ? "http://appapi.homeschool.example/hsapi/" : "http://appapi.homeschool.example/hsapi/";

	public static String SERVER_ADDRESS_K6KT_APP = BuildConfig.DEBUG ? "http://app.flipclass.example/" : "http://app.flipclass.example/";

	public static String SERVER_ADRESS_WEBAPP = BuildConfig.DEBUG ? "http://mobapp.flipclass.example/" : "http://mobapp.flipclass.example/";
	public static String SERVER_DOMAIN_WEB = BuildConfig.DEBUG ? "mobapp.flipclass.example" : "mobapp.flipclass.example";
	/**
	 * 微信APP_ID
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String APK_VERSION_CODE = "versionCode";
	public static final String APK_DOWNLOAD_URL = "url";
	public static final String APK_UPDATE_CONTENT = "updateMessage";
	/**
	 * Concatenated once at class load from whatever SERVER_ADDRESS held then; reassigning
	 * SERVER_ADDRESS later leaves this URL unchanged.
	 */
	public static final String APP_UPDATE_SERVER_URL = Constant.SERVER_ADDRESS
			+ "upload/resources/flipclass_";

	/**
	 * Same pattern as FLApplication.formatter.
	 */
	public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Global slots that stay null until assigned elsewhere, so readers must handle null.
	 */
	public static String currentHomeWorkId = null;
	public static WeiboEntity currentCommentWeibo = null;
	public static WeiboEntity currentCommentHomeWeibo = null;

	public static class ShowMsgActivity {
		public static final String STitle = "showmsg_title";
		public static final String SMessage = "showmsg_message";
		public static final String BAThumbData = "showmsg_thumb_data";
	}

	/**
	 * Raw List, so its elements are untyped and readers must cast them.
	 */
	public static List picpaths = new ArrayList();
	public static Map<String, String> myCookies = new HashMap<String, String>();
	/**
	 * Final fixes only the references; the map and the list themselves stay mutable.
	 */
	public static final Map<String, List<HomeWorkEntity>> homeworkList = new HashMap<String, List<HomeWorkEntity>>();
	public static final List<BaseClassEntity> classList = new ArrayList<BaseClassEntity>();
	/**
	 * Starts as a new NoticeEntity instance rather than null.
	 */
	public static NoticeEntity currentShowNotice = new NoticeEntity();

}
