/*
 * Holds five string fields and a list of Score entries that starts empty. toString prints
 * scoreList between avator and comment instead of in field order, and Score defines no toString,
 * so each entry prints with Object's default form.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.ArrayList;
import java.util.List;

public class WatchScore  {

    public String userName;
    public String avator;
    public String comment;
    public String file;
    public String time;
    public List<Score> scoreList = new ArrayList<>();

    @Override
    public String toString() {
        return "WatchScore{" +
                "userName='" + userName + '\'' +
                ", avator='" + avator + '\'' +
                ", scoreList=" + scoreList +
                ", comment='" + comment + '\'' +
                ", file='" + file + '\'' +
                ", time='" + time + '\'' +
                '}';
    }


}
