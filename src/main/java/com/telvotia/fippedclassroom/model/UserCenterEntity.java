package com.telvotia.fippedclassroom.model;

/**
 * One cell of the home grid: icon, label, module type, and the unread count shown on it when
 * flag is set.
 */
public class UserCenterEntity {
    private boolean flag;
    private int image;
    private int type;
    private String txt;
    private int unreadedCount;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getUnreadedCount() {
        return unreadedCount;
    }

    public void setUnreadedCount(int unreadedCount) {
        this.unreadedCount = unreadedCount;
    }
}
