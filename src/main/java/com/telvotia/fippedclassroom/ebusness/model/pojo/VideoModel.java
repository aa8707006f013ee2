/*
 * Pairs a videoUrl with an imageUrl, both of which PostEntity reads in its media helpers.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public String videoUrl;
    public String imageUrl;
}
