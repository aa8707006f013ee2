package com.telvotia.fippedclassroom.scoreAnalysis;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterSchoolListActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterScoreMainAcitivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.MasterStResultActivity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.activity.StudentScoreMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Score analysis (gaps/study.md S1, S4, S6): a student's exam statistics, a grade's and a class's, a school picked by the office. */
public class ScoreTest extends OfficeTestSupport {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
}
