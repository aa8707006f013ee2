/*
 * Converts a student's Subject list into the same ClassEntitySection rows teachers receive, so
 * both roles render through one view. The wrapper is built around one StudentSection, and
 * wrapStudentSection returns a fresh list with one row per subject, in the same order.
 */
package com.telvotia.fippedclassroom.homework.model;

import com.telvotia.fippedclassroom.videocourse.model.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：科目包装类
 */
public class SectionWrap {
    StudentSection section;
    public SectionWrap(StudentSection section) {
        this.section = section;
    }

    public List<ClassEntitySection> wrapStudentSection(){
        ClassEntitySection classEntitySection;
        List<Subject> subjectViewList =  section.classSubjectList;
        List<ClassEntitySection> sectionsWraped = new ArrayList<>();
        for (Subject subject:subjectViewList
                ) {
            classEntitySection = new ClassEntitySection();
            classEntitySection.subjectId= subject.value;
            classEntitySection.subjectName= subject.name;
            // The subject's id serves as the class id, so a student row's classId and subjectId
            // come from different Subject fields.
            classEntitySection.classId=     subject.id;
            classEntitySection.className=   subject.name;//className 用科目名称替换
            classEntitySection.reminder=    subject.reminder;
            classEntitySection.teacherAvatar=    subject.teacherAvatar;
            classEntitySection.homeworkCount=    subject.homeworkCount;
            classEntitySection.studentCount=    subject.studentCount;

            // The constant is on the left, so a null subject.value falls to the else branch and
            // yields "1"; only this exact string gives "2".
            if("000000000000000000000000".equals(subject.value)){
                classEntitySection.classType = String.valueOf(2);
            }else{
                classEntitySection.classType = String.valueOf(1);
            }
            sectionsWraped.add(classEntitySection);
        }
        return sectionsWraped;
    }
}
