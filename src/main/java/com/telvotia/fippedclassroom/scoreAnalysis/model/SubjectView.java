/*
 * Serializable id and name pair, where the no-arg constructor leaves both fields null.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.io.Serializable;

public class SubjectView implements Serializable {

    public String id;
    public String name;

    public SubjectView() {
    }

    /**
     * Takes name before id, the reverse of the field order.
     */
    public SubjectView(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
