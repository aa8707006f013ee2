/*
 * Robolectric tests that sign in as a parent, student, teacher or staff user, open the timetable
 * screens and check what they show. Each test waits for the shown ScheduleView to hold the
 * expected cells, reading them through cells, a string of "day,period:name " entries, and
 * waitCell, which polls that string. The shown helper finds a view by id only where it is visible,
 * following the current page of a fragment pager, because the tabs repeat ids. Menus are worked
 * through pick and waitText, and menuRow reads a drop-down's rows before one is picked. tapCell
 * draws the table first so each cell has bounds to tap.
 */
package com.telvotia.fippedclassroom.coureselection;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.Course;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.coureselection.view.activity.SchoolmasterMainAct;
import com.telvotia.fippedclassroom.coureselection.view.activity.SelectCouserActy;
import com.telvotia.fippedclassroom.coureselection.view.activity.StudentMainAct;
import com.telvotia.fippedclassroom.coureselection.view.activity.TeacherMainAct;
import com.telvotia.fippedclassroom.coureselection.view.activity.ZoubanDeailAct;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.telvotia.fippedclassroom.competition.CompetitionTest.pick;
import static com.telvotia.fippedclassroom.competition.CompetitionTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Timetables and subject selection. */
public class CourseSelectionTest extends OfficeTestSupport {

    /** The view with the id that shows (the tabs of a screen hold views of the same ids). */
    public static View shown(View v, int id) {
        // A match counts only while it is on screen, so a view with the same id in a hidden tab is
        // passed over and the search goes on.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        // A pager of fragments is not walked through its children: only the fragment at the
        // current item is asked for its view, so the search follows the tab the user sees.
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() instanceof FragmentPagerAdapter) {
            ViewPager pager = (ViewPager) v;
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            // A current page whose fragment has no view yet ends the search at null rather than
            // falling through to the pager's other children.
            return page == null ? null : shown(page, id);
        }
        // The loop condition also serves as the ViewGroup check: a plain view runs no rounds and
        // returns null, and the first match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The cells the shown timetable holds: "day,period:name " each. */
    static String cells(View screen) {
        ScheduleView table = (ScheduleView) shown(screen, R.id.scheduleView);
        StringBuilder sb = new StringBuilder();
        // An empty string, not an error, comes back while no timetable shows or its class list is
        // still null, so waitCell can keep polling.
        if (table != null && table.getClassList() != null) {
            for (Course c : table.getClassList()) {
                // Each cell ends in a space, e.g. "3,3:物理A班 ", so a search for "1,1:语文 " cannot
                // match the start of a longer name in the same slot.
                sb.append(c.xIndex).append(',').append(c.yIndex).append(':').append(c.getClassName()).append(' ');
            }
        }
        return sb.toString();
    }

    static void waitCell(View screen, String cell) {
        // The progress layout's texts follow the cells, so a wait that times out reports what the
        // screen said instead, such as an empty-data notice.
        waitText(() -> cells(screen) + "/ " + texts(shown(screen, R.id.progressLayout)), cell + " ");
    }

    /** The texts of a row of the last drop-down menu's list (list: which of its lists). */
    static String menuRow(int list, int row) {
        // The popup's content view is read as columns, one per list, each holding its list as its
        // second child; e.g. list 1, row 0 is the first row of the second column.
        ViewGroup panel = (ViewGroup) org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView();
        ListView lv = (ListView) ((ViewGroup) panel.getChildAt(list)).getChildAt(1);
        // An empty string while the rows have not arrived lets waitText keep polling until the
        // reply fills the list.
        return lv.getAdapter().getCount() > row ? texts(lv.getAdapter().getView(row, null, lv)) : "";
    }

    /** A tap on a cell of the timetable, once it has been drawn. */
    static void tapCell(ScheduleView table, String name) {
        // The table is measured, laid out and drawn at 720 by 1000 first because the cells'
        // from/to coordinates read below come from drawing.
        table.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 720, 1000);
        table.draw(new Canvas(Bitmap.createBitmap(720, 1000, Bitmap.Config.ARGB_8888)));
        for (Course c : table.getClassList()) {
            if (name.equals(c.getClassName())) {
                // The tap lands in the middle of the cell's rectangle: a cell from (100, 200) to
                // (200, 300) is tapped at (150, 250).
                float x = (c.getFromX() + c.getToX()) / 2f, y = (c.getFromY() + c.getToY()) / 2f;
                table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                // The lift comes 10 ms after the press, and no looper idle follows here, so the
                // caller's next waits for the screen the tap starts.
                table.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reached only when no drawn cell carries the name.
        throw new AssertionError("no cell " + name);
    }

    @Test
    public void aParentSeesTheChildsTimetableOfTheCurrentWeekAndOfAnother() {
        StudentMainAct main = openModule("parent", "15-1", StudentMainAct.class);
        View screen = main.findViewById(R.id.container);
        waitCell(screen, "1,1:语文");
        assertEquals("2026-2027学年第一学期", ((TextView) screen.findViewById(R.id.tv_term)).getText().toString());
        String week3 = cells(screen);
        // Week 3 opens by default, so the art lesson, held only in week 4, must be absent here.
        assertTrue(week3, week3.contains("1,2:数学 ") && week3.contains("3,3:物理A班 ") && week3.contains("5,6:班会 ") && !week3.contains("美术"));
        assertTrue(texts(screen.findViewById(R.id.weeeks)).startsWith("第3周"));
        // the art lesson takes place in week 4 only
        pick(screen.findViewById(R.id.weeeks), 0, 3);
        waitCell(screen, "4,3:美术");
        // the selection hint goes once dismissed
        screen.findViewById(R.id.select_hint_btn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_select_hint).getVisibility());
    }

    @Test
    public void aStudentChoosesASubjectGroup() {
        StudentMainAct main = openModule("student", "15-1", StudentMainAct.class);
        waitCell(main.findViewById(R.id.container), "1,1:语文");
        main.findViewById(R.id.tv_select).performClick();
        SelectCouserActy select = next(SelectCouserActy.class);
        GridView groups = (GridView) select.findViewById(R.id.gv_selection);
        waitFor("the subject groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        assertEquals("2026-2027学年课表", ((TextView) select.findViewById(R.id.tv_term)).getText().toString());
        assertTrue(texts(groups.getAdapter().getView(1, null, groups)).contains("史地政"));
        TextView submit = (TextView) select.findViewById(R.id.submit);
        assertEquals("确定选课", submit.getText().toString());
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        submit.performClick();
        waitFor("the answer", () -> "选课成功".equals(ShadowToast.getTextOfLatestToast()));
        // The choice is checked in the server's store, not only by the toast: grid row 1, the
        // group showing 史地政, must be saved as sg2 for this student.
        JSONObject chosen = server.store.find("courseChoices", "studentId", "u1006");
        assertEquals("sg2", chosen.getString("groupId"));
    }

    @Test
    public void aClosedSelectionShowsTheGroupsWithoutSubmit() {
        // The selection is closed in the store before the screen opens, so its first load already
        // sees it closed and hides submit.
        server.store.find("courseXk", "id", "xk1").put("open", false);
        StudentMainAct main = openModule("student2", "15-1", StudentMainAct.class);
        waitCell(main.findViewById(R.id.container), "1,1:数学");
        main.findViewById(R.id.tv_select).performClick();
        SelectCouserActy select = next(SelectCouserActy.class);
        waitFor("the closed notice", () -> "选课未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, select.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void aTeacherSeesOwnTimetable() {
        TeacherMainAct main = openModule("teacher", "15-1", TeacherMainAct.class);
        waitCell(main.getWindow().getDecorView(), "1,1:一年级1班/语文");
        String cells = cells(main.getWindow().getDecorView());
        assertTrue(cells, cells.contains("2,2:一年级2班/语文 ") && cells.contains("3,3:物理A班 ") && !cells.contains("数学"));
        assertEquals("2026-2027学年第一学期", ((TextView) main.findViewById(R.id.tv_currentTerm)).getText().toString());
    }

    /** The staff's tables of all classes, teachers and students, from the title of the own timetable. */
    private static SchoolmasterMainAct staffTables(String user) {
        TeacherMainAct main = openModule(user, "15-1", TeacherMainAct.class);
        waitFor("the term", () -> ((TextView) main.findViewById(R.id.tv_currentTerm)).getText().length() > 0);
        titleRight(main, 0).performClick();
        return next(SchoolmasterMainAct.class);
    }

    @Test
    public void staffOpenAClassTimetableAndTheMovingClassesOfACell() {
        SchoolmasterMainAct tables = staffTables("xiaozhang");
        View screen = tables.findViewById(R.id.container);
        waitCell(screen, "1,1:语文");
        assertTrue(cells(screen), cells(screen).contains("3,3:物理走班 ") && cells(screen).contains("5,6:班会 "));
        // Only the first text of the class menu is compared, since the menu view holds more texts
        // after it.
        assertEquals("一年级一年级1班", texts(shown(screen, R.id.highschool)).split("\\|")[0]);
        // Tapping the moving-class cell is what opens the detail screen taken by next.
        tapCell((ScheduleView) shown(screen, R.id.scheduleView), "物理走班");
        ZoubanDeailAct detail = next(ZoubanDeailAct.class);
        ListView list = (ListView) detail.findViewById(R.id.listview);
        // Three rows: a heading row, then one row per moving class, 物理A班 and 物理B班.
        waitRows("the moving classes under the heading row", list, 3);
        assertTrue(rowText(list, 1), rowText(list, 1).contains("物理A班") && rowText(list, 1).contains("实验室1") && rowText(list, 1).contains("王老师"));
        assertTrue(rowText(list, 2).contains("物理B班"));
        // another period has no moving class (the periods come in their own reply)
        waitFor("the periods", () -> detail.selectionsAdapter.getCount() > 0);
        pick(detail.findViewById(R.id.selections), 0, 0);
        waitText(() -> texts(detail.findViewById(R.id.progressLayout)), "本班信息为空");
    }

    @Test
    public void staffPickATeachersTimetable() {
        SchoolmasterMainAct tables = staffTables("guanli");
        ((ViewGroup) tables.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        // The segment tap above switched to the teachers' tab, whose default table starts with the
        // first teacher's Chinese lessons.
        View screen = tables.findViewById(R.id.container);
        waitCell(screen, "1,1:一年级1班/语文");
        // 数学 → 李老师, who also holds the class meeting
        pick(shown(screen, R.id.highschool), 0, 1);
        // The second-level list, list 1, holds the teachers of the subject picked in list 0.
        pick(shown(screen, R.id.highschool), 1, 0);
        waitCell(screen, "1,2:一年级1班/数学");
        assertTrue(cells(screen), cells(screen).contains("5,6:班会 ") && !cells(screen).contains("语文"));
    }

    @Test
    public void staffPickAStudentsTimetable() {
        SchoolmasterMainAct tables = staffTables("teacher");
        ((ViewGroup) tables.findViewById(R.id.segment_control)).getChildAt(2).performClick();
        View screen = tables.findViewById(R.id.container);
        waitCell(screen, "3,3:物理A班");
        // the other class's student
        pick(shown(screen, R.id.tech_student), 0, 1);
        // Picking a class loads its students separately, so the student row is awaited in the
        // second list before it is picked.
        waitText(() -> menuRow(1, 0), "林小红");
        pick(shown(screen, R.id.tech_student), 1, 0);
        waitCell(screen, "3,3:物理B班");
    }

    @Test
    public void staffTurnTheScreenThenPickTheTeachersTab() {
        SchoolmasterMainAct tables = staffTables("guanli");
        waitCell(tables.findViewById(R.id.container), "1,1:语文");
        // the screen turns: it is made again from its saved state, where only the first tab was added
        ActivityController<SchoolmasterMainAct> again = Robolectric.buildActivity(SchoolmasterMainAct.class, tables.getIntent()).setup();
        waitCell(again.get().findViewById(R.id.container), "1,1:语文");
        // recreate rebuilds the screen from its saved state, the case the teachers' tab must still
        // work in after the turn.
        SchoolmasterMainAct turned = again.recreate().get();
        ((ViewGroup) turned.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        waitCell(turned.findViewById(R.id.container), "1,1:一年级1班/语文");
    }

    @Test
    public void aStudentTurnsTheScreenAndStillOpensTheSelection() {
        StudentMainAct main = openModule("student", "15-1", StudentMainAct.class);
        waitCell(main.findViewById(R.id.container), "1,1:语文");
        // The same build-then-recreate path checks that the student's screen survives a turn.
        ActivityController<StudentMainAct> again = Robolectric.buildActivity(StudentMainAct.class, main.getIntent()).setup();
        waitCell(again.get().findViewById(R.id.container), "1,1:语文");
        StudentMainAct turned = again.recreate().get();
        // After recreation the first tab's table must load again before the tab and the select
        // button are used.
        waitCell(turned.findViewById(R.id.container), "1,1:语文");
        // a tap on the one tab, then on 选课
        ((ViewGroup) turned.findViewById(R.id.segment_control)).getChildAt(0).performClick();
        turned.findViewById(R.id.tv_select).performClick();
        SelectCouserActy select = next(SelectCouserActy.class);
        GridView groups = (GridView) select.findViewById(R.id.gv_selection);
        // Loading all three subject groups shows the selection screen works after the turn.
        waitFor("the subject groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
    }
}
