/*
 * Carries a boolean result and an array of paths; toString uses Arrays.toString, so it prints the
 * elements rather than the array reference.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.util.Arrays;

public class UploadResult {
    public  boolean result;

    public  String[] path;

    @Override
    public String toString() {
        return "UploadResult{" +
                "result=" + result +
                ", path=" + Arrays.toString(path) +
                '}';
    }
}
