// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.util;

import android.content.Context;

public class AbStrUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /** True for null or blank text. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** True when every character is a Chinese character. */
    public static boolean isChinese(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c < '\u4e00' || c > '\u9fa5') {
                return false;
            }
        }
        return true;
    }
}
