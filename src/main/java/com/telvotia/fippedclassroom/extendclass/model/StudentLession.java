/*
 * Holds the fields of one interest-class listing and turns its classTime codes into readable
 * Chinese text. getClassTime passes each code to getDate and joins the results with slashes.
 * getDate reads the first character as a weekday digit from 1 to 7 and the rest as the lesson
 * number, so the code "15" becomes Monday, lesson 5. The other fields are plain public data with
 * no logic attached.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.List;
import java.util.Map;

public class StudentLession {

    public int studentCount;
    public int lessonCount;
    public int termType;
    public String teacherName;
    public String openTime;
    public String teacherAvatar;
    public boolean isChoose;
    public String className;
    public String typeId;
    public String typeName;
    public boolean isRequired;
    public String teacherId;
    public String schoolId;
    public String subjectId;
    public String classContent;
    public int openState;
    public int totalStudentCount;
    public boolean isLongCourse;
    public boolean timeConflict;
    public String id;
    public int state;
    public int chooseType;
    public int schoose;
    public int fchoose;
    public String closeTime;

    public String secondTerm;
    public String firstTerm;
    public List<String> gradeList;
    /**
     * Codes read by getClassTime; each one is a weekday digit followed by a lesson number.
     */
    public List<String> classTime;
    public List<Map<String, Object>> studentList;
    public List<Map<String, Object>> sstulist;
    public List<Map<String, Object>> fstulist;


    /**
     * Returns "" when classTime is null or empty; an empty code anywhere makes the whole result
     * "", even after earlier codes have been added. Example: ["15","23"] gives "周一第5节课/周二第3节课".
     */
    public String getClassTime() {
        String result = "";
        if (classTime != null && classTime.size() > 0) {
            for (String buffer : classTime) {
                if ("".equals(buffer)) return "";
                String prefix = getDate(buffer);
                result += prefix;
                result += "/";
            }
        }
        // Every code appends a slash, so this trims the single trailing one left by the last code.
        if (result.contains("/")) {
            result = result.subSequence(0, result.length() - 1).toString();
        }
        return result;
    }

    /**
     * Maps in two steps: the first character "1" to "7" becomes an index from 0 to 6, and that
     * index picks a weekday label from 周一 to 周日. The rest of the string is used as the lesson
     * number without checking, so "312" gives "周三第12节课". Codes shorter than two characters, or
     * starting with any other character, give "". A null argument throws on length().
     */
    public String getDate(String date) {
        String result = "";

        if (date.length() > 1) {
            String preFix, count;
            preFix = date.substring(0, 1);
            count = date.substring(1);
            // -1 stays when the first character is not 1 to 7; it falls to the default of the
            // second switch and leaves the result empty.
            int prefix = -1;
            switch (preFix) {
                case "1":
                    prefix = 0;
                    break;
                case "2":
                    prefix = 1;
                    break;
                case "3":
                    prefix = 2;
                    break;
                case "4":
                    prefix = 3;
                    break;
                case "5":
                    prefix = 4;
                    break;
                case "6":
                    prefix = 5;
                    break;
                case "7":
                    prefix = 6;
                    break;

                default:
                    break;
            }
            switch (prefix) {
                case 0:
                    result += "周一第" + count + "节课";
                    break;
                case 1:
                    result += "周二第" + count + "节课";
                    break;
                case 2:
                    result += "周三第" + count + "节课";
                    break;
                case 3:
                    result += "周四第" + count + "节课";
                    break;
                case 4:
                    result += "周五第" + count + "节课";
                    break;
                case 5:
                    result += "周六第" + count + "节课";
                    break;
                case 6:
                    result += "周日第" + count + "节课";
                    break;

                default:
                    break;
            }
        }
        return result;
    }
}
