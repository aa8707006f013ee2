package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 获取学生选科结果
 * {
    "isChoose": true,
    "groupList": {
        "_id": "5a136be5fd2c09c5c4f44a14",
        "schoolId": "54fe13c0c4d6ad188c3b110b",
        "year": "",
        "gradeId": "59c564ed529d070834af2df8",
        "subjectGroupDTOs": [
            {
                "id": "5a136be5fd2c09c5c4f44a15",
                "isPublic": true,
                "groupName": "总体",
                "advSubjects": [
                    "语文",
                    "数学",
                    "英语",
                    "化学",
                    "物理",
                    "生物"
                ],
                "simSubjects": [
                    "地理",
                    "思想政治",
                    "历史"
                ],
                "chooseState": [
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0
                ]
            }
        ]
    },
    "subjectGroupId": "5a136be5fd2c09c5c4f44a14",
    "xkId": "5a136be5fd2c09c5c4f44a15"
}
 *
 */

public class SelectCourseResultResponse {
    /**
     * isChoose is false by default.
     */
    public boolean isChoose;
    /**
     * groupList is a single object, not a list, as in the sample above.
     */
    public SelectCouseCotent groupList;
    /**
     * In the sample, subjectGroupId repeats the groupList id and xkId repeats the id of its one
     * subject group.
     */
    public String subjectGroupId;
    public String xkId;

    @Override
    public String toString() {
        return "SelectCourseResultResponse{" +
                "isChoose=" + isChoose +
                ", groupList=" + groupList +
                ", subjectGroupId='" + subjectGroupId + '\'' +
                ", xkId='" + xkId + '\'' +
                '}';
    }
}
