/*
 * Wraps the subject entry list, which starts empty rather than null until replaced.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 备选科目
 */

public class AlternativeSubjectEntity {
    public List<AlterntiveSubejctElement> list=new ArrayList<>();
}
