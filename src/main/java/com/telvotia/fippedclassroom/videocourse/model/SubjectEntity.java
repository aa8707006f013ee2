/*
 * Subject option with an int id, a display value and an int type.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class SubjectEntity {
  public int id;
  public String value;
  public int type;
}
