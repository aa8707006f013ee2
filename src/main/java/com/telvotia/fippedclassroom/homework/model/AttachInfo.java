/*
 * Serializable holder for one attachment's value, name and id string.
 */
package com.telvotia.fippedclassroom.homework.model;

import java.io.Serializable;

/**
 * 类描述：附件信息
 */
public class AttachInfo implements Serializable {

    public String value;
    public String name;
    public String idStr;
}
