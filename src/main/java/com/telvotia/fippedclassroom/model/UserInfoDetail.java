/*
 * Extends the base profile with many public detail fields and ties part of them to the app-wide
 * store FLApplication.dbsp. persistence() writes a chosen subset of fields under fixed keys, and
 * the static getters read those keys back, so they reflect a profile only after persistence() or
 * the matching static setter has run. Most getters return a fallback such as "", "none" or -1 when
 * dbsp is null. The two Context overloads instead open a fresh DBSharedPreferences on the given
 * context.
 */
package com.telvotia.fippedclassroom.model;

import android.content.Context;
import android.text.TextUtils;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;

import im.fir.sdk.FIR;

/**
 * parent student teacher 's detailed profile
 */
public class UserInfoDetail extends UserInfo {
    private static final String TAG = "UserInfoDetail";

    /**
     * userName is stored under the key "userName"; the separate "login_userName" key is written by
     * setLoginUserName, not by persistence.
     */
    public String userName;
    public String nickName;
    public int experienceValue;
    /**
     * imgUrl is persisted under the key "minImageURL", which getOwnUserAvatar reads back.
     */
    public String imgUrl;
    public String mobileNumber;
    public String phoneNumber;
    public String email;
    public String qq;
    public String weiXin;
    public String weiBo;
    public String address;
    public String postCode;
    public int bloodType;
    public String registerIP;
    public String schoolID;
    public String relationId;
    public String studentNum;
    public String registerNum;
    public String introduction;
    public String jobNumber;
    public String synchronize;
    public String chatid;
    public boolean isFriend;
    public String cityName;
    public String mainClassName;
    public String schoolName;
    public String schoolLogo;
    public String moduleStr;
    public String moduleTags;
    public int relation;
    public String petName;//宠物名称
    public int forumExperience;
    public int forumScore;
    public int stars;
    /**
     * userId is not persisted; the stored "_id" comes from the inherited id field.
     */
    public String userId;
    public int userPermission;
    public boolean login;//登录标示
    public String avatar;
    /** 究竟有没有签到 */
    public boolean signIn;
    public int k6kt;

    @Override
    public String toString() {
        return "UserInfoDetail{" +
                "userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", experienceValue=" + experienceValue +
                ", imgUrl='" + imgUrl + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", email='" + email + '\'' +
                ", qq='" + qq + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", weiBo='" + weiBo + '\'' +
                ", address='" + address + '\'' +
                ", postCode='" + postCode + '\'' +
                ", bloodType=" + bloodType +
                ", registerIP='" + registerIP + '\'' +
                ", schoolID='" + schoolID + '\'' +
                ", relationId='" + relationId + '\'' +
                ", studentNum='" + studentNum + '\'' +
                ", registerNum='" + registerNum + '\'' +
                ", introduction='" + introduction + '\'' +
                ", jobNumber='" + jobNumber + '\'' +
                ", synchronize='" + synchronize + '\'' +
                ", chatid='" + chatid + '\'' +
                ", isFriend=" + isFriend +
                ", cityName='" + cityName + '\'' +
                ", mainClassName='" + mainClassName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", schoolLogo='" + schoolLogo + '\'' +
                ", moduleStr='" + moduleStr + '\'' +
                ", moduleTags='" + moduleTags + '\'' +
                ", relation=" + relation +
                ", petName='" + petName + '\'' +
                ", forumExperience=" + forumExperience +
                ", forumScore=" + forumScore +
                ", stars=" + stars +
                ", userId='" + userId + '\'' +
                ", userPermission=" + userPermission +
                ", login=" + login +
                ", avatar='" + avatar + '\'' +
                ", signIn=" + signIn +
                ", k6kt=" + k6kt +
                '}';
    }

    ///持久化到数据库
    public void persistence() {
        // Each put overwrites the previous value under its key, so calling this for another
        // profile changes what the static getters return; role is stored as an int and id under
        // "_id".
        FLApplication.dbsp.putString("userName", userName);
        FLApplication.dbsp.putInteger("role",role);
        FLApplication.dbsp.putString("_id", id);
        FLApplication.dbsp.putString("nickName", nickName);
        FLApplication.dbsp.putString("minImageURL", imgUrl);
        FLApplication.dbsp.putString("schoolID",schoolID);
        FLApplication.dbsp.putString("chatid", chatid);
        FLApplication.dbsp.putInteger("experienceValue", experienceValue);
        FLApplication.dbsp.putString("schoolName",schoolName);
        FLApplication.dbsp.putString("schoolLogo",schoolLogo);
        FLApplication.dbsp.putString("moduleStr",moduleStr);
        FLApplication.dbsp.putString("moduleTags",moduleTags);

        // After the local writes, userName is also handed to the FIR SDK as a custom value.
        FIR.addCustomizeValue("userName", userName);
    }

    public static String getOwnUserPwd(){
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("password"):"";

    }

    public static void resetOwnUserPwd() {
        // Writes "" only when a non-empty password is stored; TextUtils.isEmpty treats null and ""
        // alike, so either case skips the write. FLApplication.dbsp must be set before the call.
        String pwd = FLApplication.dbsp.getString("password");
        if (!TextUtils.isEmpty(pwd)) {
            FLApplication.dbsp.putString("password", "");
        }

    }

    public static String getMuduleStr(){
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("moduleStr"):"";

    }

    public static String getModuleTags() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("moduleTags"):"";

    }
    public static String getOwnUserName() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("userName"):"";
    }

    public static String getOwnLoginUserName() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("login_userName"):"";
    }

    /**
     * FLApplication.dbsp must be set before the call; the stored name is what getOwnLoginUserName
     * returns later.
     */
    public static void setLoginUserName(String name) {
        FLApplication.dbsp.putString("login_userName", name);
    }

    public static String getOwnUserId() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("_id"):"";
    }

    public static String getOwnUserId(Context mContext) {
        // When dbsp is null, this opens a new DBSharedPreferences on mContext and reads "_id" from
        // it, where the no-argument overload returns "".
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("_id"):new DBSharedPreferences(mContext).getString("_id");

    }

    public static String getOwnUserChatId() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("chatid"):"";

    }

    public static String getOwnUserChatId(Context mContext) {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("chatid"):new DBSharedPreferences(mContext).getString("chatid");
    }

    public static int getOwnRole() {
        // -1 is the fallback when dbsp is null; persistence stores role as an int.
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getInteger("role"):-1;

    }

    public static boolean isMaster() {
        // FLApplication.dbsp must be set before the call; the method returns true when any of the
        // four UserRole checks accepts the stored role, and false otherwise.
        int role = FLApplication.dbsp.getInteger("role");
        if (UserRole.isHeadmaster(role) || UserRole.isManager(role) || UserRole.isEducation(role) || UserRole.isK6ktHelper(role)) {
            return true;
        }
        return false;
    }

    public static String getOwnUserAvatar() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("minImageURL"):"";

    }

    public static String getOwnUserSchoolId() {
        // Falls back to "none" when dbsp is null, while getSchoolId reads the same "schoolID" key
        // but falls back to "".
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("schoolID"):"none";
    }

    public static String getOwnUserSchoolName(){
        // FLApplication.dbsp must be set before this call and before getOwnUserSchoolLogo;
        // getSchoolName reads the same key and has a "" fallback.
        return FLApplication.dbsp.getString("schoolName");

    }

    public static String getOwnUserSchoolLogo(){
        return FLApplication.dbsp.getString("schoolLogo");

    }

    public static int getOwnExperienceValue() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getInteger("experienceValue"):-1;
    }

    public static int getOwnScoreValue() {
        // persistence writes neither "forumScore" nor "stars" (the key getUserStars reads),
        // although the instance has fields with those names; both getters give -1 when dbsp is
        // null.
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getInteger("forumScore"):-1;
    }

    public static int getUserStars() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getInteger("stars"):-1;
    }

    public static void setLoginPwd(String passWord) {
        // Stores the password under the same "password" key that getOwnUserPwd reads and
        // resetOwnUserPwd clears; FLApplication.dbsp must be set before the call.
        FLApplication.dbsp.putString("password",passWord);
    }

    public static String getSchoolId() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("schoolID"):"";
    }

    public static String getSchoolName() {
        return (FLApplication.dbsp !=null)?FLApplication.dbsp.getString("schoolName"):"";
    }
}
