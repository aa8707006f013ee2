/*
 * Pairs a code string with a list of files; toString prints each file through FileEntity.toString,
 * or prints null when the list is null.
 */
package com.telvotia.fippedclassroom.model;

import java.util.List;

public class FileResponse {
    public String code;
    public List<FileEntity> message;

    @Override
    public String toString() {
        return "FileResponse{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
