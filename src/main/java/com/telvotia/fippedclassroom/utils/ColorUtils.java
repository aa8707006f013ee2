/*
 * Builds one SpannableStringBuilder from prefix followed by text, and adds a foreground color span
 * that covers only the prefix characters.
 */
package com.telvotia.fippedclassroom.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文字着色
 */
public class ColorUtils {

	/**
	 * 返回 prefix + text，其中 prefix 着 color 色
	 */
	public static SpannableStringBuilder getSpannableStringBuilder(String prefix, String text, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(prefix + text);
		// The span runs from index 0 up to but not including prefix.length(). For example, the
		// prefix "Name: " colors its six characters. EXCLUSIVE_EXCLUSIVE keeps text inserted later
		// at either edge out of the span.
		builder.setSpan(new ForegroundColorSpan(color), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}
}
