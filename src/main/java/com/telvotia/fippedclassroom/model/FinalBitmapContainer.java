/*
 * Process-wide static state: both fields are shared by all users and are not tied to each other.
 */
package com.telvotia.fippedclassroom.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片：数量与本地路径
 */
public class FinalBitmapContainer {

	public static int count = 0;
	public static List<String> tmpAdrr = new ArrayList<String>();
}
