package com.telvotia.fippedclassroom.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Role checks on the int role of the login/user-info reply (/user/info.do "role", prefs "role").
 * The role is a bit set: one user may hold several roles, e.g. a teacher who is also the class
 * leader has 2|16 = 18.
 *
 * <pre>
 *   bit  value  role                 label
 *   0      1    student              学生
 *   1      2    teacher              老师
 *   2      4    parent               家长
 *   3      8    headmaster           校长
 *   4     16    class leader         班主任
 *   5     32    leader of a grade    学年组长
 *   6     64    leader of a subject  系领导
 *   7    128    manager              管理员
 *   8    256    education office     教育局
 *   9    512    k6kt helper          助手
 * </pre>
 * A "master" (may manage leave, repairs...) is a headmaster, manager, education office or
 * k6kt helper, as UserInfoDetail.isMaster() has it.
 */
public class UserRole {

    public static final int STUDENT = 1;
    public static final int TEACHER = 2;
    public static final int PARENT = 4;
    public static final int HEADMASTER = 8;
    public static final int LEADER_CLASS = 16;
    public static final int LEADER_OF_GRADE = 32;
    public static final int LEADER_OF_SUBJECT = 64;
    public static final int MANAGER = 128;
    public static final int EDUCATION = 256;
    public static final int K6KT_HELPER = 512;

    private static final int[] ROLES = {STUDENT, TEACHER, PARENT, HEADMASTER, LEADER_CLASS,
            LEADER_OF_GRADE, LEADER_OF_SUBJECT, MANAGER, EDUCATION, K6KT_HELPER};
    private static final String[] TAGS = {"student", "teacher", "parent", "headmaster", "leaderclass",
            "leaderofgrade", "leaderofsubject", "manager", "education", "k6kthelper"};
    private static final String[] LABELS = {"学生", "老师", "家长", "校长", "班主任",
            "学年组长", "系领导", "管理员", "教育局", "助手"};

    private static boolean has(int role, int bit) {
        return role > 0 && (role & bit) != 0;
    }

    public static boolean isStudent(int role) {
        return has(role, STUDENT);
    }

    public static boolean isTeacher(int role) {
        return has(role, TEACHER);
    }

    public static boolean isParent(int role) {
        return has(role, PARENT);
    }

    public static boolean isStudentOrParent(int role) {
        return isStudent(role) || isParent(role);
    }

    public static boolean isHeadmaster(int role) {
        return has(role, HEADMASTER);
    }

    public static boolean isLeaderClass(int role) {
        return has(role, LEADER_CLASS);
    }

    public static boolean isLeaderOfGrade(int role) {
        return has(role, LEADER_OF_GRADE);
    }

    public static boolean isLeaderOfSubject(int role) {
        return has(role, LEADER_OF_SUBJECT);
    }

    public static boolean isManager(int role) {
        return has(role, MANAGER);
    }

    public static boolean isEducation(int role) {
        return has(role, EDUCATION);
    }

    public static boolean isK6ktHelper(int role) {
        return has(role, K6KT_HELPER);
    }

    public static boolean isMaster(int role) {
        return isHeadmaster(role) || isManager(role) || isEducation(role) || isK6ktHelper(role);
    }

    /** The push tags of the role, one per role held. */
    public static List<String> getRoles(int role) {
        List<String> roles = new ArrayList<String>();
        for (int i = 0; i < ROLES.length; i++) {
            if (has(role, ROLES[i])) {
                roles.add(TAGS[i]);
            }
        }
        return roles;
    }

    /** The labels of the roles held, e.g. "老师 班主任"; null when none. */
    public static String getRoleDescription(int role) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ROLES.length; i++) {
            if (has(role, ROLES[i])) {
                if (sb.length() > 0) sb.append(" ");
                sb.append(LABELS[i]);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
