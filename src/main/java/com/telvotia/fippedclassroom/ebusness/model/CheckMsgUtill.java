/*
 * Validates form input for the shop screens. alertChecknotNull and checknotPhoneNumber report a
 * failure through a short Toast and return a boolean. checknotDefaultPhoneNumber returns the
 * message text and leaves showing it to the caller. checkEmail and checknotPwd only return a
 * result.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证错误信息
 * <p/>
 */
public class CheckMsgUtill {

    private static final String TAG = "CheckMsgUtill";

    /**
     * 提示信息是否为空
     *
     * @param con
     * @param msg
     * @param errorMsg
     * @return
     */
    public static boolean alertChecknotNull(Context con, String msg, String errorMsg) {
        // Shows errorMsg and returns false when msg is null or empty; any other text passes,
        // including whitespace such as a single space.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(con, errorMsg, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提示手机号码
     *
     * @param con
     * @param phonenum
     * @return
     */
    public static boolean checknotPhoneNumber(Context con, String phonenum) {
        // Stays false unless every check below passes, so each rejecting branch only has to show
        // its Toast.
        boolean checkout = false;
        if (TextUtils.isEmpty(phonenum)) {

            Toast.makeText(con, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The checks run in this order: digits only, then exactly 11 characters, then a first
            // character of 1. For example, 23456789012 passes the first two checks and fails the
            // third.
            if (!TextUtils.isDigitsOnly(phonenum)) {
                Toast.makeText(con, "手机号码格式不合法", Toast.LENGTH_SHORT).show();
            } else if (phonenum.length() != 11) {
                Toast.makeText(con, "手机号码格式不合法", Toast.LENGTH_SHORT).show();
            } else {
                if (!phonenum.substring(0, 1).equals("1")) {

                    Toast.makeText(con, "手机号码格式不合法", Toast.LENGTH_SHORT).show();

                } else {
                    checkout = true;

                }
            }
        }

        return checkout;
    }

    /**
     * 错误提示
     *
     * @param con
     * @param phonenum
     * @return
     */
    public static String checknotDefaultPhoneNumber(Context con, String phonenum) {
        if (TextUtils.isEmpty(phonenum)) {
            return "手机号码不能为空";
        } else {

            // Requires exactly 11 characters: a 1, one character from the bracketed class, then
            // nine digits. An empty return value means the number was accepted.
            String regexin = "^1[3|4|5|7|8][0-9]\\d{8}$";
            Pattern patternin = Pattern.compile(regexin); // 编译正则表达式

            Matcher mmin = patternin.matcher(phonenum);
            if (mmin.matches()) {
                return "";
            } else {
                return "手机号码格式不合法";
            }
        }
    }

    /**
     * 使用正则表达式判断邮箱格式是否正确
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        String regex = "^.+@.+\\..+$";

        Pattern p = Pattern.compile(regex); // 编译正则表达式

        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 错误提示
     *
     * @param con
     * @param Pwd
     * @return
     */
    public static boolean checknotPwd(Context con, String Pwd) {
        // Returns true when the password is rejected, meaning it is null, shorter than 6 or longer
        // than 20 characters; a 6-character password gives false.
        if (Pwd == null ||Pwd.length() < 6 || Pwd.length() > 20) {
            return true;
        } else {
            return false;
        }


    }

}
