/*
 * Pairs a response code string with a RecomentModel held in message; toString prints both.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 选课推荐
 */

public class RecomentScoreResponse {
   public String code;
   public RecomentModel message;

    @Override
    public String toString() {
        return "RecomentScoreResponse{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
