/*
 * Collects the server endpoint URLs for score analysis as static strings, each made by appending a
 * score or myschool path to Constant.SERVER_ADDRESS. Every string ends in '?', so callers append
 * query parameters straight after it. The fields fall into student, teacher, class-comparison and
 * master groups, and several groups reuse the same path. Each string is built once when the class
 * is initialized, so it keeps the server address that held at that moment.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model.net;

import com.telvotia.fippedclassroom.Constant;

public class ScoreAnalysAPI {

    /**
     * The fields are public static and not final, so any code can reassign them and change where
     * later requests go.
     */
    public static String GETCLASS_DEFEAT_RATE = Constant.SERVER_ADDRESS + "/score/getClassDefeatRate.do?";//年级得分率
    public static String GETSTURANKING = Constant.SERVER_ADDRESS + "/score/getStuRanking.do?";//成绩排名
    public static String GETSTUSCORE = Constant.SERVER_ADDRESS + "/score/getStuScore.do?";//学生成绩list

    /**
     * STU_GETEXAM_SELECTION uses stuGetExamSelection, a separate path from TEACHER_SCORE_LIST's
     * getExamSelection.
     */
    public static String STU_GETEXAM_SELECTION = Constant.SERVER_ADDRESS + "/score/stuGetExamSelection.do?";
    /**
     * Uses getSemesterStuScore, not the getSemesterScore path behind CLASS_SCORE_STATISTICS and
     * MASTER_SUBJECT_TABLE.
     */
    public static String SCORE_STATISTICS = Constant.SERVER_ADDRESS + "/score/getSemesterStuScore.do?"; //成绩分项统计
    public static String STU_PERSON_SCORE = Constant.SERVER_ADDRESS + "/score/getAMFScore.do?";//成绩个人表现
    public static String STU_HISTORY_SCORE = Constant.SERVER_ADDRESS + "/score/getSemesterSelection.do?"; //学生历次成绩
    public static String STU_HISTORY_DETAIL = Constant.SERVER_ADDRESS + "/score/getHistorySubjectScore.do?"; //历史详细情况

    public static String TEACHER_SCORE_LIST = Constant.SERVER_ADDRESS + "/score/getExamSelection.do?"; //考试项目
    /**
     * Same path as MASTER_CLASS_SCORE_DISTRIBUTION, so the teacher and master views call one
     * endpoint.
     */
    public static String TEACHER_SCORE_DISTROBUTION = Constant.SERVER_ADDRESS + "/score/getClassScoreDistribution.do?";//班级成绩分布


    /**
     * TEACHER_SCORE_AVE, TEACHER_CLASS_RANK and TEACHER_ST_SCORES share their paths with
     * MASTER_CLASS_AVE_SCORE, MASTER_CLASS_PERCENT and MASTER_SCORE_TABLE, so changing one path
     * here leaves its master twin unchanged.
     */
    public static String TEACHER_SCORE_AVE = Constant.SERVER_ADDRESS + "/score/getClassScoreAverage.do?"; //成绩均分
    public static String TEACHER_CLASS_RANK = Constant.SERVER_ADDRESS + "/score/getClassScorePercent.do?";//班级及格率
    public static String TEACHER_ST_SCORES = Constant.SERVER_ADDRESS + "/score/getClassScoreList.do?";//学生成绩表


    public static String CLASS_SCORE_COMPARE = Constant.SERVER_ADDRESS + "/score/getSemesterScoreCompare.do?"; //班级率比较
    /**
     * Same path as MASTER_SUBJECT_TABLE.
     */
    public static String CLASS_SCORE_STATISTICS = Constant.SERVER_ADDRESS + "/score/getSemesterScore.do?"; //班级率统计

    public static String MASTER_SCHOOL_LIST = Constant.SERVER_ADDRESS + "/score/getSchoolList.do?";//校长学校列表
    /**
     * Same path as HEADMASTER_GRADELLIST, and it sits under myschool rather than score.
     */
    public static String MASTER_GRADE_LIST = Constant.SERVER_ADDRESS + "/myschool/gradelist/edu.do?";//校长年级列表
    public static String MASTER_FULL_SCORE = Constant.SERVER_ADDRESS + "/score/getFullScore.do?"; //校长班级全项成绩
    public static String MASTER_SCORE_TABLE = Constant.SERVER_ADDRESS + "/score/getClassScoreList.do?"; //校长班级年级排名
    /**
     * Distinct from MASTER_CLASS_LISST, which calls getclasslist1 instead.
     */
    public static String MASTER_CLASS_LIST = Constant.SERVER_ADDRESS + "/score/getclasslist.do?"; //班级列表

    public static String MASTER_CLASS_SCORE_COMPARE = Constant.SERVER_ADDRESS + "/score/getClassScoreCompare.do?"; //学期班级成绩对比
    public static String MASTER_CLASS_SCORE_DISTRIBUTION = Constant.SERVER_ADDRESS + "/score/getClassScoreDistribution.do?"; //班级成绩分布
    public static String MASTER_CLASS_AVE_SCORE = Constant.SERVER_ADDRESS + "/score/getClassScoreAverage.do?"; //班级平均
    public static String MASTER_CLASS_PERCENT = Constant.SERVER_ADDRESS + "/score/getClassScorePercent.do?"; //班级及格率
    /**
     * The grade-level counterpart of MASTER_CLASS_PERCENT, with its own path.
     */
    public static String MASTER_GRADE_PERCENT = Constant.SERVER_ADDRESS + "/score/getGradeScorePercent.do?"; //年级及格率
    public static String MASTER_SUBJECT_LIST = Constant.SERVER_ADDRESS + "/score/getSubjectList.do?"; //科目列表
    public static String MASTER_SUBJECT_SCORE_LIST = Constant.SERVER_ADDRESS + "/score/getSubjectScoreList.do?"; //科目成绩列表
    public static String MASTER_CLASS_LISST = Constant.SERVER_ADDRESS + "/score/getclasslist1.do?"; //班级列表

    public static String MASTER_SUBJECT_RATE_LIST = Constant.SERVER_ADDRESS + "/score/getSubjectRateList.do?"; //科目比率列表
    public static String MASTER_SUBJECT_TABLE = Constant.SERVER_ADDRESS + "/score/getSemesterScore.do?"; //学期成绩
    public static String HEADMASTER_GRADELLIST = Constant.SERVER_ADDRESS + "/myschool/gradelist/edu.do?" ; //获取年级班级课程列表

    public static String SUBSCORE_LIST = Constant.SERVER_ADDRESS + "score/getSubScoreList.do?" ; //获取分阶段考试成绩

}
