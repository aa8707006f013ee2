/*
 * Robolectric tests of the teacher's course screen, opened from home grid cell 9-6 through
 * openModule, which compare its schedule grids with the server's seeded lessons. tab waits until a
 * fragment of the asked type has built its view, then returns it. cells turns a ScheduleView's
 * lessons into sorted strings, and pick drives a DropCleanDownMenu through its popup. The tests
 * cover the teacher's own term, the class table as its term, class and week menus change
 * (including the retry after an empty result), and going back while a week still loads.
 */
package com.telvotia.fippedclassroom.teachercourse;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.CalendarTestSupport;
import com.telvotia.fippedclassroom.coureselection.model.Course;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teachers' timetables, home grid 9-6: the teacher's own, and a class's by term, class and week. */
public class TeacherTimetableTest extends CalendarTestSupport {

    /**
     * The unchecked cast to T is guarded by type.isInstance in the loop below.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(TeacherCouserActy screen, Class<T> type) {
        // A fragment can be attached before onCreateView has run, so a match counts only once
        // getView is non-null; callers call findViewById on that view at once.
        waitFor("the tab " + type.getSimpleName(), () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        // This second pass returns the first fragment of the type; the wait above means one was
        // seen, so the error below is reached only if it was removed in between.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError();
    }

    /** The lessons the table shows, as "day-period name|teacher|room", in order. */
    private static List<String> cells(ScheduleView table) {
        List<String> cells = new ArrayList<>();
        // Before the first reply the list may be null; an empty result lets waitFor keep polling
        // instead of failing.
        if (table.getClassList() != null) {
            for (Course c : table.getClassList()) {
                // An example cell is "1-1 一年级1班 语文|王老师|教学楼101": column xIndex first, then row
                // yIndex.
                cells.add(c.xIndex + "-" + c.yIndex + " " + c.getClassName() + "|" + c.getTeacherName() + "|" + c.getClassRoom());
            }
        }
        // Sorting makes the comparison independent of reply order; it is a string sort, so "10-1"
        // would come before "2-1".
        Collections.sort(cells);
        return cells;
    }

    /** Opens the drop-down menu and picks its row. */
    private static void pick(DropCleanDownMenu menu, int row) {
        menu.performClick();
        // performClick opens the menu's rows in a PopupWindow, and the latest popup Robolectric
        // tracks is that one.
        ListView rows = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // A real row view from the adapter is passed, so listeners that read the clicked view get
        // one.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    @Test
    public void myTimetableShowsTheTeachersLessonsOfThisTerm() {
        TeacherCouserActy screen = openModule("teacher", "9-6", TeacherCouserActy.class);
        ScheduleView table = (ScheduleView) tab(screen, MyCLassCouserFragment.class).getView().findViewById(R.id.scheduleView);
        waitFor("the teacher's lessons", () -> !cells(table).isEmpty());
        assertEquals("[1-1 一年级1班 语文|王老师|教学楼101, 2-3 一年级2班 语文|王老师|教学楼102, 3-1 一年级1班 语文|王老师|教学楼101]",
                cells(table).toString());
        // Six periods a day over five weekdays make the grid's size.
        assertEquals(6, table.getTablesEntitys().classCount);
        assertEquals(5, table.getTablesEntitys().weekdays);
    }

    @Test
    public void aClassTimetableFollowsTheTermClassAndWeekMenus() {
        TeacherCouserActy screen = openModule("banzhuren", "9-6", TeacherCouserActy.class);
        ClassScheduleFragment classes = tab(screen, ClassScheduleFragment.class);
        ScheduleView table = (ScheduleView) classes.getView().findViewById(R.id.scheduleView);
        waitFor("the first class's table", () -> cells(table).size() == 4);
        assertEquals("2026-2027学年第一学期|一年级|一年级1班|第1周|", texts(classes.getView().findViewById(R.id.term_memnu))
                + texts(classes.getView().findViewById(R.id.grade_menu)) + texts(classes.getView().findViewById(R.id.class_menu))
                + texts(classes.getView().findViewById(R.id.weeks)));
        assertEquals("5-5 劳动|李老师|劳动基地", cells(table).get(3));
        // Rows are 0-based, so row 8 is week 9.
        pick(classes.weeksMenu, 8);
        waitFor("week 9, after the labour lessons ended", () -> cells(table).size() == 3);
        pick(classes.classMenu, 1);
        waitFor("the second class", () -> cells(table).toString().equals("[2-3 语文|王老师|教学楼102, 4-4 音乐|李老师|音乐教室]"));
        pick(classes.classMenu, 0);
        waitFor("the first class again", () -> cells(table).size() == 3);
        // Row 1 of the term menu is the term before, as the wait below expects.
        pick(classes.termMemnu, 1);
        waitFor("the first class last term", () -> cells(table).toString().equals("[2-6 书法|王老师|教学楼101]"));
        pick(classes.classMenu, 1);
        // An empty result is shown inside this ProgressLayout, not in the ScheduleView.
        ProgressLayout progress = (ProgressLayout) classes.getView().findViewById(R.id.progressLayout);
        waitFor("no table for that class last term", () -> texts(progress).contains("未找到课表"));
        // retrying loads everything again, from this term's first class in week 1
        ((View) withText(progress, "未找到课表").getParent()).performClick();
        waitFor("the tables again", () -> cells(table).size() == 4 && !texts(progress).contains("未找到课表"));
        assertEquals("一年级1班|第1周|", texts(classes.getView().findViewById(R.id.class_menu)) + texts(classes.getView().findViewById(R.id.weeks)));
    }

    @Test
    public void goingBackWhileAClassTableLoadsClosesTheScreen() {
        TeacherCouserActy opened = openModule("banzhuren", "9-6", TeacherCouserActy.class);
        ActivityController<TeacherCouserActy> screen = Robolectric.buildActivity(TeacherCouserActy.class, opened.getIntent()).setup();
        ClassScheduleFragment classes = tab(screen.get(), ClassScheduleFragment.class);
        ScheduleView table = (ScheduleView) classes.getView().findViewById(R.id.scheduleView);
        waitFor("the first class's table", () -> cells(table).size() == 4);
        // week 9's table is still on its way when the user goes back; Rx hands a crash in its callback to the thread's handler
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            pick(classes.weeksMenu, 8);
            screen.get().onBackPressed();
            // The activity is destroyed before the looper is idled, so week 9's reply arrives to a
            // dead screen.
            screen.pause().stop().destroy();
            settle("week 9's reply");
        } finally {
            // Restored in finally so later tests get the previous handler even if a step above
            // throws.
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertTrue(screen.get().isDestroyed());
        // Comparing with "[]" prints any collected crash in the failure message.
        assertEquals("[]", crashes.toString());
    }
}
