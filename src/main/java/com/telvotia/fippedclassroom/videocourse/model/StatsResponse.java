/*
 * Wraps per-video statistics; rows starts as an empty list.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.util.ArrayList;
import java.util.List;

public class StatsResponse {
    public List<StatsOneVideoEntity> rows = new ArrayList<>();
}
