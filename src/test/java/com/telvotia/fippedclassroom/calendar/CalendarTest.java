/*
 * Tests the calendar tab against the teacher's seed events. month() signs in and switches home to
 * tab 1. The month grid's cells are read through its adapter, with position() mapping a date to a
 * cell and "●" marking days that hold events. From the day, week or list view, a tap on the 08:00
 * lesson leads to ShowPlanActivity. CreatePlanActivity and EditPlanActivity are driven through
 * time wheels, the content screen and RepeatPlanActivity, whose results come back through
 * returnResult, and the server store is then checked. All dates come from the current day, so the
 * helpers handle weekday and month boundaries.
 */
package com.telvotia.fippedclassroom.calendar;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.view.wheel.AbWheelView;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.CalendarDayActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.CalendarEditCotentActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.CreatePlanActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.EditPlanActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.ListTableActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.RepeatPlanActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.ShowPlanActivity;
import com.telvotia.fippedclassroom.calendar.calendarActivity.WeekActivity;
import com.telvotia.fippedclassroom.calendar.calendarView.ExtendedCalendarView;
import com.telvotia.fippedclassroom.calendar.calendarView.WeekView;
import com.telvotia.fippedclassroom.calendar.fragment.MonthFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar, the home screen's second tab. The teacher's seed events: a lesson 08:00-08:45
 * every workday, a meeting 15:00-16:00 every Wednesday, a one-off in 2016.
 */
public class CalendarTest extends CalendarTestSupport {

    /**
     * Signs in, shows the second tab and returns the MonthFragment placed in the tab content.
     */
    private static MonthFragment month(String user) {
        MainActivity home = signIn(user, "123456", MainActivity.class);
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Idling lets the tab switch commit its fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (MonthFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** The first such weekday of the month, months from now. */
    private static Calendar first(int weekday, int months) {
        // Months are added before the day is set to 1, because Calendar.add clamps the day to the
        // end of a shorter month. From the 31st, adding one month lands on that month's last day,
        // and setting day 1 then gives its first day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // This steps forward at most six days; the time of day is kept from now.
        while (c.get(Calendar.DAY_OF_WEEK) != weekday) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c;
    }

    /**
     * Gives the grid cell index, with Sunday as the first column: the weekday of the 1st (Sunday
     * is 1) minus one, plus the day minus one.
     */
    private static int position(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // For example, in a month starting on a Tuesday (DAY_OF_WEEK 3) the 10th sits at 2 + 9 =
        // 11, the fifth cell of the second row.
        return c.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
    }

    private static GridView grid(MonthFragment month) {
        // The calendar view's third child is the day grid; its first child is the header with the
        // month arrows.
        return (GridView) ((ExtendedCalendarView) month.getView().findViewById(R.id.calendar)).getChildAt(2);
    }

    /** What the month grid shows in the day's cell. */
    private static String cell(MonthFragment month, Calendar day) {
        GridView grid = grid(month);
        // Builds the cell view afresh from the adapter rather than reading a laid-out child, so no
        // layout pass is needed.
        return ((TextView) grid.getAdapter().getView(position(day), null, grid)).getText().toString();
    }

    /** Shows the next month (waiting for its marks) and comes back, so the month's marks are fetched again. */
    private static void flipAndBack(MonthFragment month) {
        // Child 2 of the header moves to the next month and child 0 moves back.
        ViewGroup header = (ViewGroup) ((ExtendedCalendarView) month.getView().findViewById(R.id.calendar)).getChildAt(0);
        header.getChildAt(2).performClick();
        // The next month's first Wednesday carries the weekly meeting. Its mark shows that month's
        // fetch has arrived before the test turns back, so the current month loads again.
        Calendar wednesday = first(Calendar.WEDNESDAY, 1);
        waitFor("the next month's marks", () -> cell(month, wednesday).contains("●"));
        header.getChildAt(0).performClick();
    }

    private static CalendarDayActivity openDay(MonthFragment month, Calendar day) {
        GridView grid = grid(month);
        // The click is made only once the day's mark shows, so the month's events are loaded.
        waitFor("the month's marks", () -> cell(month, day).contains("●"));
        // The cell position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position(day), null, grid), position(day), position(day));
        return next(CalendarDayActivity.class);
    }

    /** Taps the 08:00-08:45 lesson in a schedule view (in the column of the day), once its events are drawn. */
    private static void tapMorningLesson(WeekView view, Map<?, ?> loaded, int months, int column, int columns) {
        // The view is drawn once before and once after the events arrive, so the tap meets events
        // that are already drawn.
        draw(view);
        // The map holds one entry per month fetched: one for a day view, one or two for a week
        // view.
        waitFor("the schedule's events", () -> loaded.size() == months);
        draw(view);
        float dp = view.getResources().getDisplayMetrics().density;
        // The days share the width to the right of a 48dp time column. At density 2 and width 720,
        // (720 - 96) / 7 = 89.1 pixels per column, so column 0 is tapped 96 + 44.6 = 140.6 across
        // and 100 down.
        float columnWidth = (view.getWidth() - 48 * dp) / columns;
        tap(view, 48 * dp + columnWidth * column + columnWidth / 2, 50 * dp);
    }

    private static ShowPlanActivity openMorningLesson(MonthFragment month, Calendar day) {
        CalendarDayActivity dayView = openDay(month, day);
        // A day view has a single column, so the tap targets column 0 of 1.
        tapMorningLesson((WeekView) dayView.findViewById(R.id.weekView), dayView.eventList, 1, 0, 1);
        ShowPlanActivity show = next(ShowPlanActivity.class);
        waitFor("the event's detail", () -> "语文课".equals(text(show, R.id.title)));
        return show;
    }

    /** Opens the time wheels of the row and turns them to the day (days from today), hour and minute. */
    private static void pickTime(CreatePlanActivity create, int row, int dayOffset, int hour, int minute) {
        create.findViewById(row).performClick();
        // The wheels open in a popup window, taken as the latest one the app showed.
        View wheels = shadowOf(app()).getLatestPopupWindow().getContentView();
        AbWheelView day = (AbWheelView) wheels.findViewById(R.id.wheelView1);
        // The day wheel moves relative to its current item, while hour and minute are set as
        // absolute item positions.
        day.setCurrentItem(day.getCurrentItem() + dayOffset);
        ((AbWheelView) wheels.findViewById(R.id.wheelView2)).setCurrentItem(hour);
        ((AbWheelView) wheels.findViewById(R.id.wheelView3)).setCurrentItem(minute);
    }

    /** Fills title and content (through the content screen) of a new event. */
    private static void describe(CreatePlanActivity create, String title, String text) {
        ((EditText) create.findViewById(R.id.et_Name)).setText(title);
        // The content is typed on its own screen, and its result must be handed back for the
        // create screen to show it.
        create.findViewById(R.id.lPlanContent).performClick();
        CalendarEditCotentActivity content = next(CalendarEditCotentActivity.class);
        ((EditText) content.findViewById(R.id.tv_editcontent)).setText(text);
        tapText(content, "完成");
        returnResult(content, create);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Calendar thisMonday() {
        Calendar monday = Calendar.getInstance();
        // The days back to Monday are (weekday + 5) % 7: 0 on Monday (2), 2 on Wednesday (4) and 6
        // on Sunday (1). The time of day is kept.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return monday;
    }

    @Test
    public void theMonthMarksTheDaysThatHoldTheUsersEvents() {
        MonthFragment month = month("teacher");
        Calendar wednesday = first(Calendar.WEDNESDAY, 0);
        waitFor("the month's marks", () -> cell(month, wednesday).contains("●"));
        // Saturdays hold no seed event, so they have no mark.
        assertFalse(cell(month, first(Calendar.SATURDAY, 0)).contains("●"));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", ((TextView) month.getView().findViewById(R.id.tv_currentyear)).getText().toString());
        // the next month fetches its own marks
        ((ViewGroup) ((ExtendedCalendarView) month.getView().findViewById(R.id.calendar)).getChildAt(0)).getChildAt(2).performClick();
        // The next month's first Monday holds the workday lesson.
        Calendar next = first(Calendar.MONDAY, 1);
        waitFor("the next month's marks", () -> cell(month, next).contains("●"));
        assertFalse(cell(month, first(Calendar.SUNDAY, 1)).contains("●"));
    }

    @Test
    public void aDayShowsItsScheduleAndAnEventItsDetail() {
        MonthFragment month = month("teacher");
        Calendar wednesday = first(Calendar.WEDNESDAY, 0);
        CalendarDayActivity day = openDay(month, wednesday);
        assertEquals((wednesday.get(Calendar.MONTH) + 1) + "月", text(day, R.id.tv_month));
        tapMorningLesson((WeekView) day.findViewById(R.id.weekView), day.eventList, 1, 0, 1);
        ShowPlanActivity show = next(ShowPlanActivity.class);
        waitFor("the event's detail", () -> "语文课".equals(text(show, R.id.title)));
        // The detail shows the seed event's own start, not the tapped day.
        assertEquals("开始时间：2016-09-01 08:00", text(show, R.id.begin_time));
        assertEquals("结束时间：2016-09-01 08:45", text(show, R.id.end_time));
        assertEquals("重复：每天 每个工作日重复 一直持续", text(show, R.id.repeat));
        assertEquals("一年级1班 第一节", text(show, R.id.content));
    }

    @Test
    public void theWeekViewShowsThisWeeksEvents() {
        MonthFragment month = month("teacher");
        CalendarDayActivity day = openDay(month, first(Calendar.WEDNESDAY, 0));
        // Switches from the day view to the week view.
        day.findViewById(R.id.iv_swithfragment).performClick();
        WeekActivity week = next(WeekActivity.class);
        Calendar monday = thisMonday(), sunday = thisMonday();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        tapMorningLesson((WeekView) week.findViewById(R.id.weekView), week.eventList,
                monday.get(Calendar.MONTH) == sunday.get(Calendar.MONTH) ? 1 : 2, 0, 7);
        // Tapping a day column toasts that day's date as unpadded year-month-day.
        assertEquals(monday.get(Calendar.YEAR) + "-" + (monday.get(Calendar.MONTH) + 1) + "-" + monday.get(Calendar.DAY_OF_MONTH),
                ShadowToast.getTextOfLatestToast());
        ShowPlanActivity show = next(ShowPlanActivity.class);
        waitFor("the event's detail", () -> "语文课".equals(text(show, R.id.title)));
    }

    @Test
    public void theListShowsAWeekDayByDayAndMovesByWeeks() {
        MonthFragment month = month("teacher");
        month.getView().findViewById(R.id.iv_swithfragment).performClick();
        ListTableActivity list = next(ListTableActivity.class);
        ExpandableListView days = (ExpandableListView) list.findViewById(R.id.lv_planList);
        ExpandableListAdapter rows = days.getExpandableListAdapter();
        // The list holds five day groups, starting with Monday.
        waitFor("the week's days", () -> rows.getGroupCount() == 5);
        Calendar monday = thisMonday();
        String mon = String.format("%tF", monday);
        assertEquals("前一周(" + mon + ")", text(list, R.id.tv_beforeWeek));
        assertEquals(mon + "  星期一|", texts(rows.getGroupView(0, false, null, days)));
        // Group 2 is Wednesday, holding the lesson and, as its second child, the meeting.
        assertEquals(2, rows.getChildrenCount(2));
        assertEquals("教研组会议|15:00|-|16:00|", texts(rows.getChildView(2, 1, false, null, days)));
        // Sunday's date labels the next-week link, and one more day gives the next Monday.
        monday.add(Calendar.DAY_OF_MONTH, 6);
        tapText(list, "后一周(" + String.format("%tF", monday) + ")");
        monday.add(Calendar.DAY_OF_MONTH, 1);
        String nextMon = String.format("%tF", monday);
        waitFor("the next week", () -> rows.getGroupCount() == 5 && texts(rows.getGroupView(0, false, null, days)).startsWith(nextMon));
        assertEquals("前一周(" + nextMon + ")", text(list, R.id.tv_beforeWeek));
    }

    @Test
    public void aNewWeeklyPlanIsStoredWithItsRepeatRuleAndListed() {
        MonthFragment month = month("teacher");
        month.getView().findViewById(R.id.iv_addEvent).performClick();
        CreatePlanActivity create = next(CreatePlanActivity.class);
        tapText(create, "完成");
        assertEquals("标题还未填写~", ShadowToast.getTextOfLatestToast());
        describe(create, "期末复习", "复习第一到第三单元");
        assertEquals("复习第一到第三单元", text(create, R.id.et_PlanContent));
        // Both times fall on today, at 10:00 and at 11:30.
        pickTime(create, R.id.lPlanBTime, 0, 10, 0);
        pickTime(create, R.id.lPlanETime, 0, 11, 30);
        create.findViewById(R.id.lPlaySetRepeat).performClick();
        tapText(create, "每周");
        RepeatPlanActivity repeat = next(RepeatPlanActivity.class);
        // Chooses to end after a number of repeats, with 3 typed as that number.
        repeat.findViewById(R.id.ll_EndtoCountSomeDay).performClick();
        ((EditText) repeat.findViewById(R.id.et_countrepeatSomeDay)).setText("3");
        repeat.findViewById(R.id.back).performClick();
        returnResult(repeat, create);
        tapText(create, "完成");
        waitFor("the plan to be published", () -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing());
        JSONObject stored = server.store.find("calEvents", "title", "期末复习");
        assertEquals("u1001", stored.getString("userId"));
        assertEquals("复习第一到第三单元", stored.getString("content"));
        // The expected start is today at 10:00, with seconds and milliseconds zeroed.
        Calendar begin = Calendar.getInstance();
        begin.set(Calendar.HOUR_OF_DAY, 10);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        assertEquals(begin.getTimeInMillis(), stored.getLongValue("begin"));
        // 11:30 is 90 minutes after 10:00: 90 × 60000 = 5,400,000 ms.
        assertEquals(begin.getTimeInMillis() + 90 * 60000L, stored.getLongValue("end"));
        assertEquals(2, stored.getIntValue("type"));
        assertEquals(2, stored.getIntValue("lp"));
        assertEquals(1, stored.getIntValue("edt"));
        // "edv" holds the count 3 typed on the repeat screen.
        assertEquals(3, stored.getIntValue("edv"));
        // the week's list now holds it on today
        month.getView().findViewById(R.id.iv_swithfragment).performClick();
        ListTableActivity list = next(ListTableActivity.class);
        ExpandableListView days = (ExpandableListView) list.findViewById(R.id.lv_planList);
        ExpandableListAdapter rows = days.getExpandableListAdapter();
        String today = String.format("%tF", begin);
        // Every day group is scanned for today's date, and then its children for the new title,
        // because today's group index varies with the weekday.
        waitFor("today in the list", () -> {
            for (int g = 0; g < rows.getGroupCount(); g++) {
                if (texts(rows.getGroupView(g, false, null, days)).startsWith(today)) {
                    for (int c = 0; c < rows.getChildrenCount(g); c++) {
                        if (texts(rows.getChildView(g, c, false, null, days)).startsWith("期末复习|")) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void aPlanRepeatingUntilTheShownDateKeepsThatDateAndShowsIt() {
        MonthFragment month = month("teacher");
        month.getView().findViewById(R.id.iv_addEvent).performClick();
        CreatePlanActivity create = next(CreatePlanActivity.class);
        describe(create, "值周", "检查卫生");
        pickTime(create, R.id.lPlanBTime, 0, 10, 0);
        pickTime(create, R.id.lPlanETime, 0, 11, 30);
        create.findViewById(R.id.lPlaySetRepeat).performClick();
        tapText(create, "每周");
        RepeatPlanActivity repeat = next(RepeatPlanActivity.class);
        // Ends on a date, without changing the date shown.
        repeat.findViewById(R.id.ll_EndtoSomeDay).performClick();
        repeat.findViewById(R.id.back).performClick();
        returnResult(repeat, create);
        tapText(create, "完成");
        waitFor("the plan to be published", () -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        String today = String.format("%tF", Calendar.getInstance());
        // The end value is compared by day only and must be today, the date the repeat screen
        // showed.
        assertEquals(today, String.format("%tF", server.store.find("calEvents", "title", "值周").getLongValue("edv")));
        // today's schedule holds it (10:00 sits 130dp down, under the header, from 08:00); its detail names the end date
        flipAndBack(month);
        CalendarDayActivity day = openDay(month, Calendar.getInstance());
        WeekView view = (WeekView) day.findViewById(R.id.weekView);
        draw(view);
        waitFor("the day's events", () -> day.eventList.size() == 1);
        draw(view);
        // A point 60% across falls inside the day's single column.
        tap(view, view.getWidth() * 0.6f, 160 * view.getResources().getDisplayMetrics().density);
        ShowPlanActivity show = next(ShowPlanActivity.class);
        waitFor("the event's detail", () -> "值周".equals(text(show, R.id.title)));
        // The repeat line names the end date after " 具体日期:".
        assertTrue(text(show, R.id.repeat), text(show, R.id.repeat).contains(" 具体日期:" + today));
        tapText(show, "编辑");
        assertEquals("值周", ((EditText) next(EditPlanActivity.class).findViewById(R.id.et_Name)).getText().toString());
    }

    @Test
    public void anEventEndingBeforeItBeginsOrARepeatSpanningDaysIsRefused() {
        MonthFragment month = month("teacher");
        month.getView().findViewById(R.id.iv_addEvent).performClick();
        CreatePlanActivity create = next(CreatePlanActivity.class);
        describe(create, "听课", "三年级数学");
        pickTime(create, R.id.lPlanBTime, 0, 10, 0);
        // This event ends an hour before it begins. The server makes the check, hence the wait for
        // its toast.
        pickTime(create, R.id.lPlanETime, 0, 9, 0);
        tapText(create, "完成");
        waitFor("the server's refusal", () -> "发布失败！结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        // a daily repeat of an event over two days is refused before anything is sent
        Calendar now = Calendar.getInstance();
        // Moves the end day one forward, or one back on the last day of the year, so either way
        // the event spans two days.
        pickTime(create, R.id.lPlanETime, now.get(Calendar.DAY_OF_YEAR) == now.getActualMaximum(Calendar.DAY_OF_YEAR) ? -1 : 1, 9, 0);
        create.findViewById(R.id.lPlaySetRepeat).performClick();
        tapText(create, "每天");
        RepeatPlanActivity repeat = next(RepeatPlanActivity.class);
        repeat.findViewById(R.id.back).performClick();
        returnResult(repeat, create);
        tapText(create, "完成");
        // There is no wait here: the refusal is shown as soon as the tap returns.
        assertEquals("抱歉，跨天日历不可以重复哦~", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the store.
        assertNull(server.store.find("calEvents", "title", "听课"));
    }

    @Test
    public void editingAnEventChangesItAndKeepsItsRepeatRule() {
        MonthFragment month = month("teacher");
        ShowPlanActivity show = openMorningLesson(month, first(Calendar.TUESDAY, 0));
        tapText(show, "编辑");
        EditPlanActivity edit = next(EditPlanActivity.class);
        assertEquals("语文课", ((EditText) edit.findViewById(R.id.et_Name)).getText().toString());
        // The repeat row shows the seed lesson's daily repeat.
        assertEquals("每天", text(edit, R.id.SetRepeat));
        ((EditText) edit.findViewById(R.id.et_Name)).setText("语文公开课");
        tapText(edit, "完成");
        waitFor("the edit to be saved", () -> "编辑成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        JSONObject stored = server.store.find("calEvents", "id", "ev1");
        assertEquals("语文公开课", stored.getString("title"));
        assertEquals(1, stored.getIntValue("lp"));
        assertEquals(0, stored.getIntValue("dv"));
        // The repeat fields keep their seed values after an edit that changed only the title.
        assertEquals(0, stored.getIntValue("edt"));
    }

    @Test
    public void reopeningTheRepeatOfAPlanEndingOnADateKeepsThatDate() {
        // The lesson is set to end 60 days from now in the store before sign-in, so the app reads
        // the new end.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 60);
        JSONObject lesson = server.store.find("calEvents", "id", "ev1");
        lesson.put("edt", 2);
        lesson.put("edv", end.getTimeInMillis());
        MonthFragment month = month("teacher");
        ShowPlanActivity show = openMorningLesson(month, first(Calendar.TUESDAY, 0));
        tapText(show, "编辑");
        EditPlanActivity edit = next(EditPlanActivity.class);
        edit.findViewById(R.id.lPlaySetRepeat).performClick();
        tapText(edit, "每周");
        RepeatPlanActivity repeat = next(RepeatPlanActivity.class);
        // The repeat screen shows that end date as year/month/day without padding.
        assertEquals(String.format("%d/%d/%d", end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH)),
                text(repeat, R.id.tv_endTime));
        repeat.findViewById(R.id.back).performClick();
        returnResult(repeat, edit);
        tapText(edit, "完成");
        waitFor("the edit to be saved", () -> "编辑成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = server.store.find("calEvents", "id", "ev1");
        assertEquals(2, stored.getIntValue("edt"));
        // The dates are compared by day through %tF, so only the date must survive the round trip.
        assertEquals(String.format("%tF", end), String.format("%tF", stored.getLongValue("edv")));
    }

    @Test
    public void deletingOneOccurrenceOrAllOfARepeatingEvent() {
        MonthFragment month = month("teacher");
        Calendar monday = first(Calendar.MONDAY, 0);
        ShowPlanActivity show = openMorningLesson(month, monday);
        tapText(show, "编辑");
        EditPlanActivity edit = next(EditPlanActivity.class);
        edit.findViewById(R.id.lDeletePlan).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The first item deletes only this occurrence.
        assertEquals("仅删除此次事件", shadowOf(choice).getItems()[0].toString());
        shadowOf(choice).clickOnItem(0);
        waitFor("the deletion", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        // The server records the skipped day as a JSON array of dates under "skip".
        assertEquals("[\"" + String.format("%tF", monday) + "\"]", server.store.find("calEvents", "id", "ev1").getString("skip"));
        // the month, fetched again, has no mark on that Monday; the Tuesday keeps its lesson
        Calendar tuesday = first(Calendar.TUESDAY, 0);
        // Refetches the current month so the deletion shows in its marks.
        flipAndBack(month);
        waitFor("the month's marks again", () -> cell(month, tuesday).contains("●"));
        assertFalse(cell(month, monday).contains("●"));
        // deleting all of it leaves only the Wednesday meetings
        ShowPlanActivity again = openMorningLesson(month, tuesday);
        tapText(again, "编辑");
        EditPlanActivity edit2 = next(EditPlanActivity.class);
        edit2.findViewById(R.id.lDeletePlan).performClick();
        // The second item deletes the whole series.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("the whole event to go", () -> server.store.find("calEvents", "id", "ev1") == null);
        flipAndBack(month);
        // Wednesdays keep their marks from the meeting, while the deleted lesson leaves Tuesday
        // bare.
        waitFor("the month's marks again", () -> cell(month, first(Calendar.WEDNESDAY, 0)).contains("●"));
        assertFalse(cell(month, tuesday).contains("●"));
    }
}
