package com.telvotia.fippedclassroom.video;

/**
 * 趣拍 (Qupai) recorder settings: the app's auth keys and the export/record defaults.
 */
public class ConstantsConfig {
    /* appkey: 应用标识 appsecret 应用密钥应用 space 空间标识 */
    public static final String appkey = "YOUR_QUPAI_APPKEY";
    public static final String appsecret = "YOUR_QUPAI_APPSECRET";
    public static final String space = "YOUR_QUPAI_SPACE";
    /** 授权成功后得到的 accessToken */
    public static String accessToken;

    public static final int DEFAULT_BITRATE = 800 * 1000;
    public static final String DEFAULT_VIDEO_Preset = "faster";
    public static final int DEFAULT_VIDEO_RATE_CRF = 6;
    public static final int DEFAULT_VIDEO_LEVEL = 30;
    public static final String DEFAULT_VIDEO_TUNE = "zerolatency";
    public static final String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";
    public static final String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";
    /** 最长/最短录制时间 (秒) */
    public static final float DEFAULT_DURATION_MAX_LIMIT = 8;
    public static final float DEFAULT_DURATION_LIMIT_MIN = 2;
}
