/*
 * Adds a ScoreEntty payload in message to HttpStateModel; toString prints only that payload,
 * through its own toString.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import com.telvotia.fippedclassroom.model.HttpStateModel;

public class RatingScoreResponse extends HttpStateModel {
    public ScoreEntty message;

    @Override
    public String toString() {
        return "RatingScoreResponse{" +
                "message=" + message +
                '}';
    }
}
