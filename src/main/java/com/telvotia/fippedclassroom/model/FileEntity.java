/*
 * Describes one file by id, key, name, path and an int size, all as public fields.
 */
package com.telvotia.fippedclassroom.model;

public class FileEntity {
    public String id;
    public String fileKey;
    public String fileName;
    public String path;
    public int size;

    /**
     * Wraps the text fields in single quotes and leaves size bare; a null field prints as 'null'
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "FileEntity{" +
                "id='" + id + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", fileName='" + fileName + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                '}';
    }
}
