/*
 * School-stage option that pairs a display value with an int type.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class StageEntity {
   public String value;
   public int type;
}
