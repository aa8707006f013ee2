/*
 * Server response listing classes in message as ClassInfo entries, with class, grade, teacher and
 * count fields. ClassInfo does not implement Serializable, so unlike BadgeInfo it cannot be passed
 * in a Bundle with putSerializable.
 */
package com.telvotia.fippedclassroom.badge.model;

import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;

import java.util.List;

public class ClassListBean extends HttpResponse<List<ClassListBean.ClassInfo>>{
    /**
     * Has public fields only, so any int that is not set stays 0 and any string that is not set
     * stays null.
     */
    public static class ClassInfo {
        public String id;
        public String className;
        public String gradeId;
        public String gradeName;
        public int gradeType;

        public String mainTeacherId;
        public String mainTeacher;
        public String teacherName;
        public String teacherAvatar;

        public String introduce;
        public String schoolId;


        public String geoInfo;

        /**
         * studentIds and teacherIds are single String fields, not lists; any splitting into
         * separate ids is left to the reader.
         */
        public String studentIds;
        public String teacherIds;

        /**
         * These counts are primitive ints, so a value that was never set reads as 0 rather than as
         * absent.
         */
        public int studentCount;
        public int classType;
        public int lessonCount;
        public int homeworkCount;

        public int coursetype;

        @Override
        public String toString() {
            // Builds a one-line dump of all nineteen fields for logging.
            return "ClassInfo{" +
                    "id='" + id + '\'' +
                    ", className='" + className + '\'' +
                    ", gradeId='" + gradeId + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", gradeType=" + gradeType +
                    ", mainTeacherId='" + mainTeacherId + '\'' +
                    ", mainTeacher='" + mainTeacher + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", teacherAvatar='" + teacherAvatar + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", schoolId='" + schoolId + '\'' +
                    ", geoInfo='" + geoInfo + '\'' +
                    ", studentId='" + studentIds + '\'' +
                    ", teacherIds='" + teacherIds + '\'' +
                    ", studentCount=" + studentCount +
                    ", classType=" + classType +
                    ", lessonCount=" + lessonCount +
                    ", homeworkCount=" + homeworkCount +
                    ", coursetype=" + coursetype +
                    '}';
        }
    }

    @Override
    public String toString() {
        // message prints through each ClassInfo's toString.
        return "ClassListBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
