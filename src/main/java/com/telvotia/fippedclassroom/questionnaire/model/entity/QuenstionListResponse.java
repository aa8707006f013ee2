/*
 * content starts as an empty list, so it is not null until something assigns it. Both fields are
 * public; content has only a getter and totalElements only a setter.
 */
package com.telvotia.fippedclassroom.questionnaire.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of questionnaires and the total count.
 */
public class QuenstionListResponse {
    public int totalElements;
    public List<Questionnaire> content = new ArrayList<Questionnaire>();

    public List<Questionnaire> getContent() {
        return content;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }
}
