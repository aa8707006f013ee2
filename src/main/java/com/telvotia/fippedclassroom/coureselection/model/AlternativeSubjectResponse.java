/*
 * Pairs a response code string with an AlternativeSubjectEntity payload held in message, and
 * toString prints both fields.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 备选科目获取
 */

public class AlternativeSubjectResponse {
   public String code;
   public AlternativeSubjectEntity message;

    @Override
    public String toString() {
        return "AlternativeSubjectResponse{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
