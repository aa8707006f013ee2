/*
 * Builds the settings object that a recorder/editor session is created from. Encoding options
 * taken from ConstantsConfig feed a recording-session description, which is then wrapped in an
 * EditorCreateInfo together with the output file paths. createVideoInfo also stores the generated
 * output path in videoPath, so callers should read videoPath only after calling it.
 */
package com.telvotia.fippedclassroom.video;

import android.content.Context;

import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.telvotia.fippedclassroom.R;

public class VideoConfig {

    /**
     * Holds the path from the latest createVideoInfo call. It is null until the first call, and
     * each later call overwrites it.
     */
    public String videoPath;

    /**
     * 创建视频录制信息
     */
    public EditorCreateInfo createVideoInfo(Context mContext) {
        //编辑数据
        EditorCreateInfo _CreateInfo = new EditorCreateInfo();
        // 导出参数
        MovieExportOptions movie_options = new MovieExportOptions.Builder().setVideoProfile("high")
                .setVideoBitrate(ConstantsConfig.DEFAULT_BITRATE)
                .setVideoPreset(ConstantsConfig.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(ConstantsConfig.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(ConstantsConfig.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(ConstantsConfig.DEFAULT_VIDEO_TUNE)
                .configureMuxer(ConstantsConfig.DEFAULT_VIDEO_MOV_FLAGS_KEY, ConstantsConfig.DEFAULT_VIDEO_MOV_FLAGS_VALUE).build();
        // 视频录制界面设置
        VideoSessionCreateInfo create_info = new VideoSessionCreateInfo.Builder().setOutputDurationLimit(ConstantsConfig.DEFAULT_DURATION_MAX_LIMIT).setOutputDurationMin(ConstantsConfig.DEFAULT_DURATION_LIMIT_MIN).setMovieExportOptions(movie_options)
                .setBeautyProgress(80) //美颜效果
                .setBeautySkinOn(false) //默认关闭美颜
                .setCameraFacing(0)
                .setVideoSize(480, 480) //视频尺寸
                .setCaptureHeight(mContext.getResources().getDimension(R.dimen.recorder_capture_height_size)) //录制界面显示的高度
                .setBeautySkinViewOn(false)
                .setFlashLightOn(false) //指示灯默认 关闭
                .setTimelineTimeIndicator(true)
                .build();
        _CreateInfo.setSessionCreateInfo(create_info);
        _CreateInfo.setNextIntent(null); //下一个页面
        // The cover is 360x640 while the recorded video is 480x480, so the two sizes are set
        // independently.
        _CreateInfo.setOutputThumbnailSize(360, 640); //视频封面尺寸
        // The path comes from FileUtils on each call and is stored before use, so the video path
        // and the thumbnail path share one base.
        videoPath = FileUtils.newOutgoingFilePath(mContext);
        _CreateInfo.setOutputVideoPath(videoPath); //视频输出路径
        // The thumbnail path appends .png to the full video path, so "/dir/clip.mp4" yields
        // "/dir/clip.mp4.png".
        _CreateInfo.setOutputThumbnailPath(videoPath + ".png"); //视频封面路径
        return _CreateInfo;
    }
}
