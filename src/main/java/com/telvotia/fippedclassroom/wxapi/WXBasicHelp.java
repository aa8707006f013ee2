/*
 * Sends a web page link to WeChat through the WeChat SDK, as a session or timeline share chosen by
 * the scene argument. A single shared instance comes from getInstance. shareUrl builds a webpage
 * object and a media message with a title, description and thumbnail. It then sends a request
 * tagged with a time-based transaction id.
 */
package com.telvotia.fippedclassroom.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.weibo.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXBasicHelp implements ShareContent{
	private static final String TAG = "WXBasicHelp";
	private static WXBasicHelp BASICHELP = new WXBasicHelp();
	private static final int THUMB_SIZE = 150;
	public static WXBasicHelp getInstance(){
		return BASICHELP;
	}
	 

	@Override
	public void shareUrl(Context context,WxEntityUrl enurl,int WXSceneType) {
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID",true);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = enurl.url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = enurl.title;
		// With a supplied bitmap, the thumbnail is scaled to 50 by 50 and the entity's bitmap
		// field is cleared. Otherwise the app icon is decoded, scaled to 60 by 60 and the decoded
		// source is recycled.
		if(enurl.bitmap!=null){
			Log.d(TAG, "shareUrl: "+enurl.bitmap);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(enurl.bitmap,50,50, true);
			ImageLoader.getInstance().clearMemoryCache();
			enurl.bitmap=null;
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		}else {
			final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
			bitmap.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		}
		msg.description = enurl.description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// The scene value is passed through unchanged; ShareContent defines 0 as SceneSession and
		// 1 as SceneTimeline.
		req.scene = WXSceneType;
		logerror(req.message);
		wxapi.sendReq(req);
	}

	public boolean logerror(WXMediaMessage msg){
		if( ((msg.getType() == 8)
				&& ((msg.thumbData == null) || (msg.thumbData.length == 0)))
			|| ((msg.thumbData != null) && (msg.thumbData.length > 32768))) {



		}

		if((msg.title != null) && (msg.title.length() > 512)) {

		}


		if((msg.description != null) && (msg.description.length() > 1024)) {

		}


		if(msg.mediaObject == null) {

		}

		if((msg.mediaTagName != null) && (msg.mediaTagName.length() > 64)) {

		}


		if((msg.messageAction != null) && (msg.messageAction.length() > 2048)) {

		}


		if((msg.messageExt == null) || (msg.messageExt.length() <= 2048)) {

		}

		return false;
	}



	/**
	 * Appends the current time in milliseconds to the prefix, so "webpage" becomes "webpage"
	 * followed by the millisecond count. A null prefix yields the time alone.
	 */
	private String buildTransaction(String string) {
		return string == null ? String.valueOf(System.currentTimeMillis())
				: string + System.currentTimeMillis();
	}

}
