/*
 * Holds a list of WatchScore entries and a list of StudentScore entries; both are initialised
 * empty, so they start non-null on construction, and toString prints both.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.ArrayList;
import java.util.List;

public class ScoreEntty  {

    public List<WatchScore> teacherCs = new ArrayList<>();// 老师的
    public List<StudentScore> students = new ArrayList<>();

    @Override
    public String toString() {
        return "ScoreEntty{" +
                "teacherCs=" + teacherCs +
                ", students=" + students +
                '}';
    }


}
