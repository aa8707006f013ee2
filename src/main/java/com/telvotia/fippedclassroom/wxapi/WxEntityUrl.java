/*
 * Adds the link URL to a share entity; its toString prints only the URL.
 */
package com.telvotia.fippedclassroom.wxapi;

public class WxEntityUrl extends WxEntity{

	public String url;

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("WxEntityUrl{");
		sb.append("url='").append(url).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
