/*
 * Wraps one private SharedPreferences file with typed getters and setters, and builds login,
 * cookie, host and mode logic on top of them. setIsK6kt stores the mode flag. The static access
 * checks combine that flag with the login flag, read through FLApplication.dbsp, and
 * switchGotoHost uses those checks to open the matching main activity. Every put uses apply(), so
 * later reads see the new value at once while the disk write finishes in the background.
 */
package com.telvotia.fippedclassroom.db;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMainActivity;

import java.util.Map;
import java.util.Set;

public class DBSharedPreferences {
	public DBSharedPreferences(Context context){
		this.context = context;
	}
	public void setIsK6kt(int is_k6kt){
		// Only the value 1 selects the non-mall mode; any other value, including 0 or -1, stores
		// IS_MALL as true.
		if(is_k6kt == 1){
//            k6kt
            putBoolean(IS_MALL,false);
		}else{
//            mall
            putBoolean(IS_MALL,true);
        }
	}

    public void switchGotoHost(){
        // When the login flag is false, both checks fail and no activity is started.
        if (isK6ktAccess()){
            goK6KTHost();
        }else if (isMallAccess()){
            goMallHost();
        }
    }

    private void goK6KTHost(){
        Intent intent = new Intent(context,MainActivity.class);
        context.startActivity(intent);
    }

    private void goMallHost(){
        Intent intent = new Intent(context,EBusinessMainActivity.class);
        context.startActivity(intent);
    }

	public boolean isLogin(){
		return this.getBoolean(_ISLOGIN);
	}
	public void logout(){
		// Logging out clears only the login flag; the cookie, host and mode values stay stored.
		this.putBoolean(_ISLOGIN,false);
	}
	/**
	 * 保存到缓存
	 * @param key
	 * @param value
	 */
	public void putString(String key,String value){
		SharedPreferences save = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = save.edit();
		editor.putString(key, value);
		editor.apply();
	}
	/**
	 * 从缓存读取
	 * @param key
	 * @return
	 */
	public String getString(String key){
		SharedPreferences settings = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		String result = settings.getString(key, "");
		return result;
	}
	/**
	 * 保存到缓存
	 * @param key
	 * @param value
	 */
	public void putInteger(String key,int value){
		SharedPreferences save = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = save.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	/**
	 * 从缓存读取
	 * @param key
	 * @return
	 */
	public Integer getInteger(String key){
		SharedPreferences settings = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		// Missing keys return -1 here and in getLong, 0 in getFloat and false in getBoolean, so a
		// caller cannot tell a stored -1 or false from a key that was never set.
		Integer result = settings.getInt(key, -1);
		return result;
	}
	/**
	 * 保存到缓存
	 * @param key
	 * @param value
	 */
	public void putBoolean(String key,boolean value){
		SharedPreferences save = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = save.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}
	/**
	 * 从缓存读取
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key){
		SharedPreferences settings = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		boolean result = settings.getBoolean(key, false);
		return result;
	}
	/**
	 * 保存到缓存
	 * @param key
	 * @param value
	 */
	public void putLong(String key,long value){
		SharedPreferences save = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = save.edit();
		editor.putLong(key, value);
		editor.apply();
	}
	/**
	 * 从缓存读取
	 * @param key
	 * @return
	 */
	public long getLong(String key){
		SharedPreferences settings = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		long result = settings.getLong(key, -1);
		return result;
	}
	/**
	 * 保存到缓存
	 * @param key
	 * @param value
	 */
	public void putFloat(String key,float value){
		SharedPreferences save = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = save.edit();
		editor.putFloat(key, value);
		editor.apply();
	}
	/**
	 * 从缓存读取
	 * @param key
	 * @return
	 */
	public float getFloat(String key){
		SharedPreferences settings = context.getSharedPreferences(_NAME, context.MODE_PRIVATE);
		float result = settings.getFloat(key, 0);
		return result;
	}

	public String getLocCookies(){
		return getString(_COOKIE);
	}

	/**
	 * 设置cookie
	 */
	public void setLocCookie() {
		Map<String,String> myCookies = Constant.myCookies;
		StringBuffer stringBuffer = new StringBuffer();
		// An empty cookie map leaves any previously stored cookie string untouched instead of
		// clearing it.
		if (myCookies.size() > 0) {
			Set<String> keys = myCookies.keySet();
			for (String key : keys) {
				// Each entry becomes key=value followed by a semicolon, so a map holding a→1 and
				// b→2 yields "a=1;b=2;" in the key set's iteration order.
				stringBuffer.append(key + "="+ myCookies.get(key) + ";");
			}
			putString(_COOKIE, stringBuffer.toString());
		}
	}
    /**
     * 获取当前的主机
     * @return
     */
    public String getHostIp(){
        SharedPreferences settings = context.getSharedPreferences(_NAME,context.MODE_PRIVATE);
        // An unset host falls back to Constant.SERVER_ADDRESS_DEFAULT, not to the empty string
        // that getString would return.
        return settings.getString(_IP,Constant.SERVER_ADDRESS_DEFAULT);
    }

    /**
     * 设置主机地址
     * @param mHost
     */
    public void setHostIp(String mHost){
        putString(_IP,mHost);
    }

    /**
     * 判断是否是课网络
     * @return
     */
    public static boolean isK6ktAccess(){
        // This check reads through the application-wide FLApplication.dbsp instance, not through
        // this object, and the literal "login" is the same key as _ISLOGIN.
        if (FLApplication.dbsp.getBoolean("login") && !FLApplication.dbsp.getBoolean(IS_MALL)) {
            return true;
        }
        return false;
    }

	/**
	 * 判断是否是商城模式
	 * @return
	 */
	public static boolean isMallAccess(){
		// Mall access needs both flags to be true; when logged out, both this check and
		// isK6ktAccess return false whatever IS_MALL holds.
		if (FLApplication.dbsp.getBoolean("login") && FLApplication.dbsp.getBoolean(IS_MALL)){
			return true;
		}
		return false;
	}

	private Context context;
	/**
	 * Every key below lives in the one file named here, so all instances of this class read and
	 * write the same values.
	 */
	public static final String _NAME = "DIARY_DB";
	public static final String _USERD = "_USERD";
	public static final String _ISLOGIN = "login";
	public static final String _COOKIE = "cookie";
	public static final String _IP = "ip";
    public static final String IS_MALL = "ismall";               //是否是商城模式
}
