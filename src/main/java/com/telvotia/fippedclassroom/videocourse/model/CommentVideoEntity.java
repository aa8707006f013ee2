/*
 * Holds one comment with its text, author name and avatar; time is a long, lastModified a string.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class CommentVideoEntity {
   public int id;
   public String lastModified;
   public String comment;
   public String ui;
   public long time;

   public String name;
   public String avatar;


}
