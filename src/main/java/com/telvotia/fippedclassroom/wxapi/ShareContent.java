/*
 * Declares link sharing to a chosen scene, with session and timeline scene constants.
 */
package com.telvotia.fippedclassroom.wxapi;

import android.content.Context;

public interface ShareContent{
	public void shareUrl(Context context,WxEntityUrl enurl,int sceneType);
	public static int SceneSession = 0, SceneTimeline = 1;
}
