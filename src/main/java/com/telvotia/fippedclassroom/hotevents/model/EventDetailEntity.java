package com.telvotia.fippedclassroom.hotevents.model;

/**
 * One event in the event list and the banner: its id, title and phone picture.
 */
public class EventDetailEntity {
    private String id;
    private String title;
    private String phonePicFile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhonePicFile() {
        return phonePicFile;
    }

    public void setPhonePicFile(String phonePicFile) {
        this.phonePicFile = phonePicFile;
    }
}
