/*
 * Wraps a list of ClassEntity items in the public classList field.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class ClassListPojo {
    public List<ClassEntity> classList;
}
