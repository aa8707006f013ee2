package com.telvotia.fippedclassroom.vote.model;

import java.io.Serializable;

/**
 * A candidate's video: its id, the playable url and a thumbnail.
 */
public class VideoFile implements Serializable {
    private String id;
    private String url;
    private String imageUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
