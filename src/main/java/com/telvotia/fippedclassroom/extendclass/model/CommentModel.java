/*
 * Adds a CommentPub payload in message to HttpStateModel; toString labels that payload msg rather
 * than message.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import com.telvotia.fippedclassroom.model.HttpStateModel;

public class CommentModel extends HttpStateModel {
    public CommentPub message;

    @Override
    public String toString() {
        return "CommentModel{" +
                "msg=" + message +
                '}';
    }
}
