/*
 * Serializable wrapper around a list of SubjectView rows.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.io.Serializable;
import java.util.List;

public class GradePojo implements Serializable {
    public List<SubjectView> rows;
}
