/*
 * Viewing summary for one video: its name, three view counters, a start and end watch time, and a
 * list of student records that starts empty.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.util.ArrayList;
import java.util.List;

public class StatsOneVideoEntity {
    public String videoName; // 视频的名字
    public int viewNumber;
    public int notViewNumber;
    public int endviewNumber;
    public String startwatchtime;
    public String endwatchtime;
    public List<StatsEntity> studentrecord = new ArrayList<>();
}
