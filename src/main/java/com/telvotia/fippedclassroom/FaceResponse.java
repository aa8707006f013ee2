package com.telvotia.fippedclassroom;

/**
 * Reply of the face server (enrol and login): code "200" means success; on login uid is the
 * matched user's id.
 */
public class FaceResponse {
    private String code;
    private String uid;

    public String getCode() {
        return code;
    }

    public String getUid() {
        return uid;
    }
}
