/*
 * Drives the extension-class module for headmaster, manager, teacher and student accounts, and
 * checks what the screens show and what lands in server.store. The shared steps come from
 * OfficeTestSupport (openModule, waitRows, rowText, tapRow, dialog, confirm, titleRight,
 * returnResult, settle) and from helpers in other test classes (pick, waitText, shown). The local
 * helpers chain: classPage opens the teacher main screen, waits for the term's classes and taps
 * one; lessonDetail goes on through the lessons tab to a lesson's student list. Screens with
 * sliding tabs put lists with the same id on several tabs, so shownList picks the one on the
 * visible tab and waits for its row count. Many tests edit server.store before opening a screen so
 * the replies show that case.
 */
package com.telvotia.fippedclassroom.extendclass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingTabView;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ImagePagerActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.CCommentyActy;
import com.telvotia.fippedclassroom.extendclass.view.activity.EditLessonActy;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendGeneralActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendGeneralUpdateActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendLessonDetailActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendLessonDetailUpdateActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendStudentMainActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherLessonActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherMainActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherStDetailActivity;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telvotia.fippedclassroom.competition.CompetitionTest.pick;
import static com.telvotia.fippedclassroom.competition.CompetitionTest.waitText;
import static com.telvotia.fippedclassroom.coureselection.CourseSelectionTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Extension classes: the teachers' class pages and evaluations, the students' sign-up. */
public class ExtendClassTest extends OfficeTestSupport {

    private static ListView lessons(ExtendTeacherMainActivity main) {
        // The term's class list; rows are read and tapped only after this wait.
        ListView list = (ListView) main.findViewById(R.id.lv_lessons);
        // Every account used with this helper sees 3 classes in the current term.
        waitRows("the classes of the term", list, 3);
        return list;
    }

    /** The teacher's class page of the i-th class of the list. */
    private static ExtendTeacherLessonActivity classPage(String user, int i) {
        // Opens the teacher main screen for the given account, then taps row i of the term's
        // classes.
        ExtendTeacherMainActivity main = openModule(user, "11-1", ExtendTeacherMainActivity.class);
        tapRow(lessons(main), i);
        // Tapping a class starts its class page, which next() returns.
        return next(ExtendTeacherLessonActivity.class);
    }

    /** The first lesson of the teacher's first class, once its students show. */
    private static ExtendLessonDetailActivity lessonDetail() {
        ExtendTeacherLessonActivity page = classPage("teacher", 0);
        // Tab 1 of the class page lists the lessons. The tabs share the list id, so only the
        // visible list is searched.
        tab(page, 1);
        // Lesson row 0 opens that lesson's detail screen.
        tapRow(shownList(page, R.id.list, 2), 0);
        ExtendLessonDetailActivity detail = next(ExtendLessonDetailActivity.class);
        // Waiting for the students here means tests can read and tap the rows at once.
        waitRows("the class's students", (ListView) detail.findViewById(R.id.list), 1);
        return detail;
    }

    private static void tab(Activity screen, int i) {
        ((AbSlidingTabView) screen.findViewById(R.id.mAbSlidingTabView)).gettabItemList().get(i).performClick();
        // Idling lets the tab switch finish, so the list shown afterwards belongs to the chosen
        // tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list that shows on the screen (of the tab on top), once it has that many rows. */
    private static ListView shownList(Activity screen, int id, int count) {
        // shown() may return null while the tab is still switching, so the null check comes before
        // the cast. rows() then gives the row count that is compared.
        waitFor("a list of " + count, () -> shown(screen.getWindow().getDecorView(), id) != null
                && rows((ListView) shown(screen.getWindow().getDecorView(), id)).getCount() == count);
        // The same lookup runs again after the wait, because the view shown can differ from the
        // one seen during earlier polls.
        return (ListView) shown(screen.getWindow().getDecorView(), id);
    }

    /**
     * The dialogs here come as either the support library's AlertDialog or the platform's, and
     * both expose getButton.
     */
    private static View button(Dialog d, int which) {
        return d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
    }

    /**
     * Depth-first search that returns the first view of the type in child order, the root view
     * included, or null if there is none.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        // Leaf views fail the ViewGroup test, so the loop skips them and they count only through
        // the isInstance check above.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the dialog's text box and taps its OK. */
    private static void typeInDialog(String text) {
        // dialog() is the latest dialog shown; its first text box takes the text.
        Dialog d = dialog();
        ((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText(text);
        // The positive button saves the text.
        button(d, DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs whatever the button's listener posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the n-th star (1-based) of a rating bar. */
    private static void star(View bar, int n) {
        ((ViewGroup) bar).getChildAt(n - 1).performClick();
    }

    @Test
    public void theHeadmasterBrowsesTheClassesByTermAndCategory() {
        ExtendTeacherMainActivity main = openModule("xiaozhang", "11-1", ExtendTeacherMainActivity.class);
        ListView list = lessons(main);
        // rowText joins a row's texts with "|": class name, students, lessons, category and
        // teacher.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("国画班|1人|2课时|艺术|王老师|"));
        // the terms come in their own reply, not with the classes
        waitFor("the current term", () -> texts(main.findViewById(R.id.menuTerm)).startsWith("2026-2027学年第一学期|"));
        // Item 1 of the term menu is last term, which has one class.
        pick(main.findViewById(R.id.menuTerm), 0, 1);
        waitRows("last term's class", list, 1);
        assertTrue(rowText(list, 0).contains("合唱班|"));
        pick(main.findViewById(R.id.menuType), 0, 2);
        // With last term still selected, category 2 has no classes, so only the empty message
        // shows.
        waitText(() -> texts(main.findViewById(R.id.progressLayout)), "您暂时还未开启拓展班!");
    }

    @Test
    public void theManagerBrowsesTheClassesByCategoryToo() {
        ExtendTeacherMainActivity main = openModule("guanli", "11-1", ExtendTeacherMainActivity.class);
        ListView list = lessons(main);
        waitFor("the current term", () -> texts(main.findViewById(R.id.menuTerm)).startsWith("2026-2027学年第一学期|"));
        // The category menu is visible for this account too.
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuType).getVisibility());
        // The term is still the current one here, so category 2 gives the basketball class.
        pick(main.findViewById(R.id.menuType), 0, 2);
        waitRows("the term's sports class", list, 1);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("篮球班|"));
    }

    @Test
    public void aTeacherRatesAnotherTeachersClass() {
        ExtendTeacherMainActivity main = openModule("banzhuren", "11-1", ExtendTeacherMainActivity.class);
        ListView list = lessons(main);
        // getView with no convertView builds row 0 straight from the adapter without laying out
        // the list; the rate button's listener still works on it.
        rows(list).getView(0, null, list).findViewById(R.id.tv_watchComment).performClick();
        CCommentyActy rate = next(CCommentyActy.class);
        ListView kpis = (ListView) rate.findViewById(R.id.mListView);
        // The two rating items decide how many star bars get a score.
        waitRows("the rating items", kpis, 2);
        assertEquals("国画班", ((TextView) rate.findViewById(R.id.tv_couserName)).getText().toString());
        assertEquals("王老师", ((TextView) rate.findViewById(R.id.tv_teacherName)).getText().toString());
        star(rows(kpis).getView(0, null, kpis).findViewById(R.id.ratingbar), 4);
        star(rows(kpis).getView(1, null, kpis).findViewById(R.id.ratingbar), 5);
        // A rating with no comment is refused at once with a toast and nothing is sent.
        titleRight(rate, 0).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.et_content)).setText("课堂生动");
        titleRight(rate, 0).performClick();
        // Once the comment is filled in, saving succeeds and the rating screen finishes.
        waitFor("the rating stored", () -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rate.isFinishing());
        JSONObject stored = server.store.find("extendComments", "userId", "u1002");
        assertEquals("ec1", stored.getString("oid"));
        assertEquals("课堂生动", stored.getString("comment"));
        // The scores keep the item order of the rows: 4 stars for k1 and 5 for k2.
        assertEquals("[{\"idStr\":\"k1\",\"count\":4},{\"idStr\":\"k2\",\"count\":5}]", stored.getJSONArray("scores").toJSONString());
    }

    @Test
    public void aTeacherAddsANamedLessonToOwnClass() {
        ExtendTeacherLessonActivity page = classPage("teacher", 0);
        tab(page, 1);
        // Lesson rows read as week and name; the class starts with 2 lessons.
        ListView list = shownList(page, R.id.list, 2);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("第1周|认识毛笔|"));
        page.findViewById(R.id.iv_add_hour).performClick();
        Dialog ask = dialog();
        // The add-hour dialog's negative button is the one that leads to the named-lesson form.
        button(ask, DialogInterface.BUTTON_NEGATIVE).performClick();
        EditLessonActy edit = next(EditLessonActy.class);
        ((EditText) edit.findViewById(R.id.et_lessonName)).setText("画梅花");
        // Item 4 of the week menu gives week 5, as the new row shows.
        pick(edit.findViewById(R.id.drop_menu), 0, 4);
        titleRight(edit, 0).performClick();
        // The form's result makes the class page reload its lessons, which now number 3.
        returnResult(edit, page);
        waitRows("the new lesson", list, 3);
        assertTrue(rowText(list, 2), rowText(list, 2).contains("第5周|画梅花|"));
        assertEquals("3", server.store.find("extendLessons", "value", "画梅花").getString("field"));
    }

    @Test
    public void aTeacherRecordsALessonsAttendanceStarsAndComment() {
        ExtendLessonDetailActivity detail = lessonDetail();
        ListView list = (ListView) detail.findViewById(R.id.list);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("陈小明") && rowText(list, 0).contains("握笔姿势正确"));
        // the screen loads its rows twice (on create and on resume) into one list that the presenter refills; the edit
        // screen is handed that list, and here (unlike on a phone) the extra is not copied, so let both loads end first
        settle("the second load");
        // The same button opens the edit screen for this lesson's rows.
        detail.findViewById(R.id.tv_gerenal_remark).performClick();
        ExtendLessonDetailUpdateActivity update = next(ExtendLessonDetailUpdateActivity.class);
        ListView rows = (ListView) update.findViewById(R.id.list);
        waitRows("the rows to edit", rows, 1);
        View row = rows(rows).getView(0, null, rows);
        // The unchecked button marks the student absent, which is stored as attendance 0.
        row.findViewById(R.id.rb_uncheck).performClick();
        // Two stars are stored as stuscore 2.
        star(row.findViewById(R.id.rb_star), 2);
        // The remark button opens a text dialog for the teacher's comment.
        row.findViewById(R.id.tv_remark).performClick();
        typeInDialog("今天没来");
        update.findViewById(R.id.tv_gerenal_remark).performClick();
        // Saving finishes the edit screen, so its closing means the save is done.
        waitFor("saved", update::isFinishing);
        JSONObject stored = server.store.find("extendLessonScores", "id", "ls1");
        assertEquals(0, stored.getIntValue("attendance"));
        assertEquals(2, stored.getIntValue("stuscore"));
        assertEquals("今天没来", stored.getString("teacherComment"));
    }

    @Test
    public void aTeacherOpensAStudentsLessonWorkPicture() {
        ExtendLessonDetailActivity detail = lessonDetail();
        ListView list = (ListView) detail.findViewById(R.id.list);
        // The work picture opens the image viewer with the picture's address.
        rows(list).getView(0, null, list).findViewById(R.id.iv_lessonwork).performClick();
        ImagePagerActivity viewer = next(ImagePagerActivity.class);
        assertEquals(Constant.SERVER_ADDRESS + "upload/extend/ls1.png",
                viewer.getIntent().getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS)[0]);
    }

    @Test
    public void aTeacherGivesTheTermsOverallEvaluation() {
        ExtendTeacherLessonActivity page = classPage("teacher", 0);
        page.findViewById(R.id.tv_gerenal_remark).performClick();
        ExtendGeneralActivity general = next(ExtendGeneralActivity.class);
        ListView list = (ListView) general.findViewById(R.id.list);
        waitRows("the students' evaluations", list, 1);
        // The overall evaluation row shows each student's name, figures and comment, joined with
        // "|".
        assertTrue(rowText(list, 0), rowText(list, 0).contains("陈小明|2/2|") && rowText(list, 0).contains("评语:进步很大|"));
        general.findViewById(R.id.tv_gerenal_remark).performClick();
        ExtendGeneralUpdateActivity update = next(ExtendGeneralUpdateActivity.class);
        ListView rows = (ListView) update.findViewById(R.id.list);
        waitRows("the rows to edit", rows, 1);
        View row = rows(rows).getView(0, null, rows);
        // The three stars given here are stored as finalresult 3.
        star(row.findViewById(R.id.rb_star_general), 3);
        row.findViewById(R.id.tv_remark).performClick();
        typeInDialog("期末表现一般");
        update.findViewById(R.id.tv_gerenal_remark).performClick();
        // This screen confirms with a toast instead of closing.
        waitFor("saved", () -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = server.store.find("extendTranscripts", "id", "tr1");
        assertEquals(3, stored.getIntValue("finalresult"));
        assertEquals("期末表现一般", stored.getString("teachercomments"));
    }

    @Test
    public void aStudentsWorkPictureOpensFullSizeFromTheOverallEvaluation() {
        // 陈小明's work picture, kept under the relative path its upload answers
        server.store.find("extendTranscripts", "id", "tr1").put("resultspicsrc", "upload/extend/w1.png");
        ExtendTeacherLessonActivity page = classPage("teacher", 0);
        page.findViewById(R.id.tv_gerenal_remark).performClick();
        ExtendGeneralActivity general = next(ExtendGeneralActivity.class);
        ListView list = (ListView) general.findViewById(R.id.list);
        waitRows("the students' evaluations", list, 1);
        // The work picture on the evaluation row opens the image viewer.
        rows(list).getView(0, null, list).findViewById(R.id.iv_lesson_work).performClick();
        ImagePagerActivity viewer = next(ImagePagerActivity.class);
        // The viewer gets the stored relative path joined to the server's base address.
        assertEquals("http://www.classroom.example/upload/extend/w1.png", viewer.getIntent().getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS)[0]);
    }

    @Test
    public void aTeacherOpensAStudentsLessonHistory() {
        ExtendTeacherLessonActivity page = classPage("teacher", 0);
        // The class page's first tab lists its students, one here.
        ListView students = shownList(page, R.id.list, 1);
        assertTrue(rowText(students, 0), rowText(students, 0).contains("陈小明"));
        tapRow(students, 0);
        ExtendTeacherStDetailActivity detail = next(ExtendTeacherStDetailActivity.class);
        ListView list = (ListView) detail.findViewById(R.id.list);
        // The student's history shows each lesson with the teacher's comment for it.
        waitRows("the student's lessons", list, 2);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("认识毛笔") && rowText(list, 0).contains("老师评语: 握笔姿势正确"));
    }

    @Test
    public void aTeacherSeesTheRatingsOfOwnClass() {
        ExtendTeacherLessonActivity page = classPage("banzhuren", 1);
        // Tab 2 of the class page holds the ratings.
        tab(page, 2);
        ListView teachers = (ListView) page.findViewById(R.id.lv_teacherRatinglist);
        // Teachers' ratings list each rater with their comment.
        waitRows("the teachers' ratings", teachers, 1);
        assertTrue(rowText(teachers, 0), rowText(teachers, 0).contains("王老师") && rowText(teachers, 0).contains("评语:学生积极"));
        ListView students = (ListView) page.findViewById(R.id.lv_studentRatinglist);
        // Students' ratings are grouped per rating item, 2 of them.
        waitRows("the students' ratings per item", students, 2);
        assertTrue(rowText(students, 0).contains("教学内容"));
    }

    private static ListView tabList(ExtendStudentMainActivity main, int tab, int rows) {
        // Switches the student screen to the given tab, then waits for its shown list to reach
        // that row count.
        tab(main, tab);
        return shownList(main, R.id.lv_lessons, rows);
    }

    @Test
    public void aStudentSignsUpForAnOpenClass() {
        ExtendStudentMainActivity main = openModule("student", "11-1", ExtendStudentMainActivity.class);
        ListView list = tabList(main, 0, 3);
        // Row texts carry the class name, places taken of total, teacher, times and the sign-up
        // state; the first class is already chosen.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("国画班|1/20|王老师|周一第5节课/周三第5节课|") && rowText(list, 0).contains("|已选|"));
        assertTrue(rowText(list, 1), rowText(list, 1).contains("篮球班|") && rowText(list, 1).contains("|报名|"));
        assertTrue(rowText(list, 2).contains("|未开放|"));
        // Only the open class's state button starts a sign-up, and it asks for confirmation first.
        rows(list).getView(1, null, list).findViewById(R.id.tv_lessonState).performClick();
        confirm("您确定要报名这门课吗?");
        waitFor("signed up", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads, and the row's state changes to chosen.
        waitText(() -> rowText(list, 1), "|已选|");
        assertTrue(rowText(list, 1), rowText(list, 1).contains("篮球班|2/15|"));
        // The store lists u1006 among the class's students after signing up.
        assertTrue(server.store.find("extendClasses", "id", "ec2").getJSONArray("students").toJSONString().contains("u1006"));
    }

    @Test
    public void aShortClassWithBothHalvesFullTakesNoSignUp() {
        JSONObject basketball = server.store.find("extendClasses", "id", "ec2");
        // Turning basketball into a short course with a total of 1 and filling both halves (course
        // types 1 and 2) leaves no free place.
        basketball.put("isLongCourse", false);
        basketball.put("totalStudentCount", 1);
        basketball.getJSONArray("students").getJSONObject(0).put("courseType", 1);
        basketball.getJSONArray("students").add(JSONObject.parseObject("{\"userId\": \"u1007\", \"courseType\": 2}"));
        ExtendStudentMainActivity main = openModule("student", "11-1", ExtendStudentMainActivity.class);
        ListView list = tabList(main, 0, 3);
        TextView second = (TextView) rows(list).getView(1, null, list).findViewById(R.id.tv_lessonState);
        assertEquals("短课2", second.getText().toString());
        // A full short course shows its state in grey.
        assertEquals(main.getResources().getColor(R.color.gray_deep), second.getCurrentTextColor());
        second.performClick();
        // The tap opens only a progress dialog and no confirmation, so no sign-up starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void aStudentDropsAClassAndSeesLastTermsAsTaken() {
        ExtendStudentMainActivity main = openModule("student", "11-1", ExtendStudentMainActivity.class);
        // Tab 1 lists the classes this student has taken; one class this term.
        ListView list = tabList(main, 1, 1);
        View row = rows(list).getView(0, null, list);
        assertTrue(texts(row), texts(row).contains("国画班|") && texts(row).contains("退课"));
        // The drop button asks for confirmation before anything is sent.
        row.findViewById(R.id.tv_exitLesson).performClick();
        confirm("确定要退出这门课吗?");
        waitFor("dropped", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the only class dropped, the visible tab shows its empty message.
        waitText(() -> texts(shown(main.getWindow().getDecorView(), R.id.progressLayout)), "抱歉，您还没有开启拓展班");
        assertFalse(server.store.find("extendClasses", "id", "ec1").getJSONArray("students").toJSONString().contains("u1006"));
        // The visible tab's term menu is used, since other tabs have their own menus.
        pick(shown(main.getWindow().getDecorView(), R.id.menuTerm), 0, 1);
        // The row is read only when there is exactly one, so the wait does not read an old or
        // empty row.
        waitText(() -> rows(list).getCount() == 1 ? rowText(list, 0) : "", "合唱班|");
        assertTrue(rowText(list, 0), rowText(list, 0).contains("已修过"));
    }

    @Test
    public void aStudentReadsOwnEvaluationOfAClass() {
        ExtendStudentMainActivity main = openModule("student", "11-1", ExtendStudentMainActivity.class);
        ListView list = tabList(main, 1, 1);
        rows(list).getView(0, null, list).findViewById(R.id.tv_watchCommit).performClick();
        // The student's evaluation screen is a nested class of the teacher's lesson screen.
        ExtendTeacherLessonActivity.ExtendStuEvaluatedAty eval = next(ExtendTeacherLessonActivity.ExtendStuEvaluatedAty.class);
        ListView daily = (ListView) eval.findViewById(R.id.list);
        // Each lesson's score row comes with the teacher's comment for it.
        waitRows("the lessons' scores", daily, 2);
        assertTrue(rowText(daily, 0), rowText(daily, 0).contains("认识毛笔") && rowText(daily, 0).contains("握笔姿势正确"));
        waitText(() -> ((TextView) eval.findViewById(R.id.tv_levaluate)).getText().toString(), "老师评语:进步很大");
        assertEquals("2/2", ((TextView) eval.findViewById(R.id.tv_personNum)).getText().toString());
        assertEquals("极好", ((TextView) eval.findViewById(R.id.tv_general_level)).getText().toString());
    }

    @Test
    public void aStudentRatesOwnClassOnce() {
        ExtendStudentMainActivity main = openModule("student", "11-1", ExtendStudentMainActivity.class);
        ListView list = tabList(main, 1, 1);
        // The rate button on the taken class opens the rating form.
        rows(list).getView(0, null, list).findViewById(R.id.tv_CommitCourse).performClick();
        CCommentyActy rate = next(CCommentyActy.class);
        ListView kpis = (ListView) rate.findViewById(R.id.mListView);
        waitRows("the rating items", kpis, 2);
        star(rows(kpis).getView(0, null, kpis).findViewById(R.id.ratingbar), 3);
        ((EditText) rate.findViewById(R.id.et_content)).setText("很有趣");
        // Saving with a comment and a scored item succeeds.
        titleRight(rate, 0).performClick();
        waitFor("rated", () -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u1006", server.store.find("extendComments", "comment", "很有趣").getString("userId"));
        // a second time is refused before the form opens
        rows(list).getView(0, null, list).findViewById(R.id.tv_CommitCourse).performClick();
        // The second tap shows the already-rated toast instead of opening the form.
        waitFor("already rated", () -> "您已评过分了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
