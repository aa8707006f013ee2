package com.telvotia.fippedclassroom.vote.model;

/**
 * The uploaded video as the upload reply names it: its id and thumbnail.
 */
public class VideoInfo {
    private String id;
    private String imageUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
