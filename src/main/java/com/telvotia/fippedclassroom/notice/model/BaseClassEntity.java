package com.telvotia.fippedclassroom.notice.model;

import java.io.Serializable;

/**
 * A class the user belongs to; check marks it as picked in a class list.
 */
public class BaseClassEntity implements Serializable {
    public String id;
    public String className;
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
