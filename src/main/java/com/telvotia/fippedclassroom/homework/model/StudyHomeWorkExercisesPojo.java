/*
 * Data part of the per-question statistics reply: totalStu counts the students, and statList holds
 * one StudyHomeWorkExercisesEntity per question.
 */
package com.telvotia.fippedclassroom.homework.model;

import java.util.ArrayList;

public class StudyHomeWorkExercisesPojo {

      /*
       * {
       * "code": 200,
       * "data": {
       * "totalStu": 51,
       * "statList": [
       * {
       * "questionId": "d685322c15d9434295d7cb886ca7dbad",
       * "answerCount": 50,
       * "rightCount": 44,
       * "rate": "88.00%"
       * },
       * ...
       * ]
       * }
       * }
       * */

    public int totalStu;

    public ArrayList<StudyHomeWorkExercisesEntity> statList;

}
