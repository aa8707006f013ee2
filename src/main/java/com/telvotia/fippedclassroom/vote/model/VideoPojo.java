/*
 * Plain bean carrying an upload outcome: a success flag, an upload type string and the associated
 * VideoInfo, each exposed through a getter and setter pair.
 */
package com.telvotia.fippedclassroom.vote.model;

public class VideoPojo {

    /**
     * Defaults to false until set, so an unpopulated instance reads as an unsuccessful result.
     */
    private boolean result;
    private String uploadType;

    private VideoInfo videoInfo;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
