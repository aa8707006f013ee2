package com.telvotia.fippedclassroom.scoreAnalysis;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterSchoolListActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterScoreMainAcitivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.BaseScoreActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterStResultActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterStStatisticsActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.StudentScoreMainActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.TeacherScoreMainActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.MasterScoreStatisticsFragment;
import com.telvotia.fippedclassroom.view.DropDownMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Score analysis: a student's exam statistics, a grade's and a class's, a school picked by the office. */
public class ScoreTest extends OfficeTestSupport {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the segment of the score screen; returns the view of the tab it shows. */
    static View segment(BaseScoreActivity main, int i) {
        ((ViewGroup) main.segment_control).getChildAt(i).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.fragments.get(i).getView();
    }

    /** The student's score screen, once the exam menu (and with it the class) has come. */
    static StudentScoreMainActivity studentScores() {
        StudentScoreMainActivity main = openModule("student", "2-2", StudentScoreMainActivity.class);
        waitFor("the exam menu", () -> text(main, R.id.tv_DefeatRate).contains("打败了班级"));
        return main;
    }

    @Test
    public void aStudentSeesHowSheDidInTheExam() {
        StudentScoreMainActivity main = openModule("student", "2-2", StudentScoreMainActivity.class);
        waitFor("the defeat rates", () -> text(main, R.id.tv_DefeatRate).contains("打败了班级"));
        // 陈小明 has 88 in 语文 of 第一次月考: above 赵小丽 (75) of his class, below 王小刚 (92); above 3 of the 4 others in the grade
        assertEquals("语文第一次月考", text(main, R.id.tv_examname));
        assertTrue(text(main, R.id.tv_DefeatRate), text(main, R.id.tv_DefeatRate).contains("打败了班级50%的同学\n打败了年级75%的同学"));
    }

    @Test
    public void aHeadmasterSeesTheClassStatisticsAndItsTable() {
        MasterScoreMainAcitivity main = openModule("xiaozhang", "2-2", MasterScoreMainAcitivity.class);
        // the first grade, class, exam and subject of the menus: 一年级2班 (林小红 81, 孙小强 66), 语文 of 第一次月考
        waitFor("the averages", () -> !text(main, R.id.tv_class_avescore).isEmpty());
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|一年级2班语文第一次月考统计|") && shown.contains("|73.5|") && shown.contains("|80.4|"));
        // the table is there once its request has come back; until then a tap only tells so
        waitFor("the score table", () -> {
            main.findViewById(R.id.rl_checktable).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        MasterStResultActivity table = next(MasterStResultActivity.class);
        ListView rows = (ListView) table.findViewById(R.id.lv_scoreList);
        waitFor("the table", () -> rows.getAdapter() != null && rows(rows).getCount() == 2);
        assertEquals("林小红|81.0|1|3|", rowText(rows, 0));
        assertEquals("孙小强|66.0|2|5|", rowText(rows, 1));
    }

    /** An exam whose subjects are not set yet has no statistics: its table is not the last exam's. */
    @Test
    public void aHeadmasterPicksAnExamWithoutSubjects() {
        server.store.list("exams").add(new JSONObject().fluentPut("id", "e3").fluentPut("name", "期末考试").fluentPut("term", 0)
                .fluentPut("gradeId", "g1").fluentPut("subjects", new JSONArray()).fluentPut("fullScore", 100));
        MasterScoreMainAcitivity main = openModule("xiaozhang", "2-2", MasterScoreMainAcitivity.class);
        MasterScoreStatisticsFragment statistics = (MasterScoreStatisticsFragment) main.fragments.get(0);
        waitFor("the averages", () -> !text(main, R.id.tv_class_avescore).isEmpty());
        settle("the score table of 第一次月考");
        FLBaseAdapter<SubjectView> exams = statistics.examAdapter;
        int row = 0;
        while (!"期末考试".equals(exams.getItem(row).name)) {
            row++;
        }
        ((DropDownMenu) main.findViewById(R.id.exam_menu)).onItemClick(null, null, row, row);
        settle("the requests");
        main.findViewById(R.id.rl_checktable).performClick();
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals("暂无当前考试的成绩表，或重新选择科目", ShadowToast.getTextOfLatestToast());
    }

    /** Turning the phone makes the screen again from its saved state, where only the first tab was added. */
    @Test
    public void aHeadmasterTurnsThePhoneThenOpensTheTermTab() {
        MasterScoreMainAcitivity opened = openModule("xiaozhang", "2-2", MasterScoreMainAcitivity.class);
        ActivityController<MasterScoreMainAcitivity> again = Robolectric.buildActivity(MasterScoreMainAcitivity.class, opened.getIntent()).setup();
        waitFor("the averages", () -> !text(again.get(), R.id.tv_class_avescore).isEmpty());
        MasterScoreMainAcitivity turned = again.recreate().get();
        ListView subjects = (ListView) segment(turned, 1).findViewById(R.id.score_listview);
        waitRows("the subjects' averages", subjects, 2);
        assertEquals("语文|81.7|85.0|83.7|", rowText(subjects, 0));
    }

    @Test
    public void theEducationOfficePicksASchool() {
        MasterSchoolListActivity schools = openModule("jiaoyuju", "2-2", MasterSchoolListActivity.class);
        GridView grid = (GridView) schools.findViewById(R.id.gv_imgAns);
        waitFor("the schools", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        MasterScoreMainAcitivity main = next(MasterScoreMainAcitivity.class);
        assertEquals("s1", main.getIntent().getStringExtra(MasterSchoolListActivity.SCHOOL_LIST));
        waitFor("the averages", () -> !text(main, R.id.tv_class_avescore).isEmpty());
    }

    @Test
    public void aStudentSeesHisTermScores() {
        ListView subjects = (ListView) segment(studentScores(), 1).findViewById(R.id.score_listview);
        waitRows("the term scores of each subject", subjects, 2);
        assertEquals("语文|90.0|91.0|89.0|", rowText(subjects, 0));
        assertEquals("数学|95.0|97.0|96.0|", rowText(subjects, 1));
    }

    /** The terms offered follow today's date; the stand-in dates the seed's exams in today's term. */
    @Test
    public void aStudentSeesHisScoresOfTheTermsExams() {
        ListView exams = (ListView) segment(studentScores(), 2).findViewById(R.id.lv_histtoryscore);
        waitRows("this term's exams", exams, 2);
        // 语文 in 一年级1班: 88 (92, 75) in 第一次月考, 91 (85, 79) in 期中考试
        assertEquals("第一次月考|88.0|85.0|2|", rowText(exams, 0));
        assertEquals("期中考试|91.0|85.0|1|", rowText(exams, 1));
    }

    @Test
    public void aHeadmasterSeesTheTermStatisticsOfAClassAndItsTable() {
        MasterScoreMainAcitivity main = openModule("xiaozhang", "2-2", MasterScoreMainAcitivity.class);
        View term = segment(main, 1);
        ListView subjects = (ListView) term.findViewById(R.id.score_listview);
        // 一年级1班's averages: 语文 usual 90/85/70, mid 91/85/79, final 89/88/74
        waitRows("the subjects' averages", subjects, 2);
        assertEquals("语文|81.7|85.0|83.7|", rowText(subjects, 0));
        waitFor("the score table", () -> {
            term.findViewById(R.id.rl_checktable).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        ListView rows = (ListView) next(MasterStStatisticsActivity.class).findViewById(R.id.lv_subject_result);
        waitFor("the table", () -> rows.getAdapter() != null && rows(rows).getCount() == 3);
        assertEquals("陈小明|90.0|91.0|89.0|", rowText(rows, 0));
    }

    /** A class whose term scores are not in yet has no table: not the last class's students. */
    @Test
    public void aHeadmasterPicksAClassWithoutTermScores() {
        // 一年级2班: 林小红 and 孙小强
        server.store.list("termScores").removeIf(t -> "u1008 u2003".contains(((JSONObject) t).getString("studentId")));
        MasterScoreMainAcitivity main = openModule("xiaozhang", "2-2", MasterScoreMainAcitivity.class);
        View term = segment(main, 1);
        waitRows("the subjects' averages", (ListView) term.findViewById(R.id.score_listview), 2);
        settle("the table of 一年级1班");
        ((DropDownMenu) term.findViewById(R.id.class_menu)).onItemClick(null, null, 1, 1);
        settle("the table of 一年级2班");
        term.findViewById(R.id.rl_checktable).performClick();
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals("该班暂无学生成绩！", ShadowToast.getTextOfLatestToast());
    }

    /** Nothing in the app opens the teacher's score screen: the host starts it. */
    @Test
    public void aTeacherSeesTheClassesSheTeaches() {
        signIn("banzhuren", "123456", MainActivity.class);
        TeacherScoreMainActivity main = start(new Intent(app(), TeacherScoreMainActivity.class));
        // 李老师 teaches 数学 in 一年级1班 only
        waitFor("the classes", () -> main.gv_imgAns.getAdapter().getCount() == 1);
        assertEquals("一年级1班|", texts(main.gv_imgAns.getAdapter().getView(0, null, main.gv_imgAns)));
        assertEquals("数学", main.examList.get(0).subjectName);
        assertEquals("期中考试", main.examList.get(0).examViewList.get(1).name);
    }
}
