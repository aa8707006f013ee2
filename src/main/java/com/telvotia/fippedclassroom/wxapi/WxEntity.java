/*
 * Holds the title, description, optional thumbnail bitmap and scene type of a WeChat share;
 * toString prints every field except the bitmap.
 */
package com.telvotia.fippedclassroom.wxapi;

import android.graphics.Bitmap;

public class WxEntity {
	
	public String title;
	
	public String description;

	public Bitmap bitmap;
	
	public int sceneType;
	
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("WxEntity{");
		sb.append("title='").append(title).append('\'');
		sb.append(", description='").append(description).append('\'');
		sb.append(", sceneType='").append(sceneType).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
