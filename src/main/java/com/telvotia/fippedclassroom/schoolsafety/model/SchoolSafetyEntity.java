/*
 * Data record for one campus safety post: id, poster name and image, publish time and content as
 * strings, a handled flag as an int, and a list of file names. Each getter and setter stores and
 * returns its value as given.
 */
package com.telvotia.fippedclassroom.schoolsafety.model;

import java.util.List;

/**
 * 一条校园安全信息
 */
public class SchoolSafetyEntity {

    private String id;
    private String userImage;
    private String publishTime;
    private String publishContent;
    private String userName;
    /**
     * Kept as an int rather than a boolean. The code here gives no meaning to particular values.
     */
    private int isHandle;
    private List<String> fileNameAry;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsHandle() {
        return isHandle;
    }

    public void setIsHandle(int isHandle) {
        this.isHandle = isHandle;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this entity.
     */
    public List<String> getFileNameAry() {
        return fileNameAry;
    }

    public void setFileNameAry(List<String> fileNameAry) {
        this.fileNameAry = fileNameAry;
    }
}
