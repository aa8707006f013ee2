/*
 * One share-menu row, holding a display name, an icon resource and a target type constant.
 */
package com.telvotia.fippedclassroom.wxapi;

public class ShareViewEntity {
	public static final int WX_SESSION=0,WX_TIMELINE=1;
	public String name;
	public int icon;
	public int type;
}
