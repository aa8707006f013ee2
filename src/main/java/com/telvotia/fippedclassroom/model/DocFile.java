/*
 * Serializable holder for one attachment, so it can travel in an Intent extra or a Bundle; both
 * fields are null until set.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;

/**
 * An attachment: its file name and its url (value).
 */
public class DocFile implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
