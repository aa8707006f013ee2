/*
 * Runs the leave module through its screens against the fake server. A teacher lists, applies for,
 * opens and withdraws requests, and the xiaozhang account views, filters, approves and rejects the
 * teachers' requests. Each test opens the module from the home grid as one user, waits for the
 * list to fill, and then drives taps and dialogs in the order the screens need. Each test checks
 * both the texts on screen and the stored officeLeaves record. Two local helpers pick a date
 * through the picker dialog and find a row by its text.
 */
package com.telvotia.fippedclassroom.leave;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.leave.view.activity.LeaveApplyActiy;
import com.telvotia.fippedclassroom.leave.view.activity.LeaveDetailActy;
import com.telvotia.fippedclassroom.leave.view.activity.ManageLeaveActy;
import com.telvotia.fippedclassroom.leave.view.activity.MyLeaveActy;
import com.telvotia.fippedclassroom.leave.view.activity.SearchLeaveActy;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Leave: a teacher's own requests, and the master's review of the teachers' requests. */
public class LeaveTest extends OfficeTestSupport {

    /**
     * Taps the row with the given id, which must open a DatePickerDialog as the dialog on top. The
     * picker is then set to the calendar's year, zero-based month and day, and confirmed with its
     * positive button.
     */
    private static void pickDate(LeaveApplyActiy apply, int row, Calendar day) {
        apply.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the first row, among the unwrapped rows, whose joined text contains the given text,
     * so the index suits rowText and tapRow. The test fails when no row matches, so later taps
     * never land on a wrong row.
     */
    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void aTeacherAppliesForLeaveSeesTheLessonsItTouchesAndFindsItInTheList() {
        MyLeaveActy mine = openModule("teacher", "9-4", MyLeaveActy.class);
        ListView list = (ListView) mine.findViewById(R.id.mListView);
        waitRows("the teacher's leaves", list, 2);
        titleRight(mine, 0).performClick();
        LeaveApplyActiy apply = next(LeaveApplyActiy.class);
        // an empty form is refused before anything is sent
        titleRight(apply, 0).performClick();
        assertEquals("请选择请假时间", ShadowToast.getTextOfLatestToast());
        // next Monday to Wednesday: the teacher has Chinese on Mondays and maths on Wednesdays
        Calendar day = Calendar.getInstance();
        // Moving seven days ahead and then setting DAY_OF_WEEK to MONDAY gives the Monday of that
        // later week. The date is still after today, but which Monday it is depends on the
        // locale's first day of the week.
        day.add(Calendar.DAY_OF_MONTH, 7);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // %tF formats as yyyy-MM-dd, so from reads like 2026-12-14 00:00, the form the stored
        // dateFrom is compared with.
        String from = String.format("%tF 00:00", day);
        pickDate(apply, R.id.rl_begintime, day);
        // Two days after the Monday is the Wednesday, so the range covers both lesson days.
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(apply, R.id.rl_endtime, day);
        ListView preview = (ListView) apply.findViewById(R.id.listview_classpreview);
        // The preview fills only after both dates are picked; it must show two rows, Chinese first
        // and then maths.
        waitRows("the lessons the leave touches", preview, 2);
        assertTrue(rowText(preview, 0).contains("语文"));
        assertTrue(rowText(preview, 1).contains("数学"));
        ((EditText) apply.findViewById(R.id.et_title)).setText("参加婚礼");
        ((EditText) apply.findViewById(R.id.et_detail)).setText("表妹结婚");
        titleRight(apply, 0).performClick();
        // confirm checks the success dialog's message, taps its positive button and idles the main
        // looper.
        confirm("申请成功");
        // returnResult waits for the apply screen to finish and delivers its result to the list
        // screen, which then shows the new pending request first.
        returnResult(apply, mine);
        waitRows("the new leave in the list", list, 3);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("参加婚礼|") && rowText(list, 0).contains("待审批"));
        JSONObject stored = server.store.find("officeLeaves", "title", "参加婚礼");
        assertEquals("u1001", stored.getString("userId"));
        // The stored start must equal the formatted Monday, so the picked date reaches the server
        // unchanged.
        assertEquals(from, stored.getString("dateFrom"));
        assertEquals("表妹结婚", stored.getString("content"));
    }

    @Test
    public void aTeacherOpensAnApprovedLeaveWhichCannotBeWithdrawn() {
        MyLeaveActy mine = openModule("teacher", "9-4", MyLeaveActy.class);
        ListView list = (ListView) mine.findViewById(R.id.mListView);
        waitRows("the teacher's leaves", list, 2);
        // The sick-leave row is found by its text rather than by a fixed index.
        int approved = rowWith(list, "病假");
        assertTrue(rowText(list, approved).contains("同意"));
        tapRow(list, approved);
        LeaveDetailActy detail = next(LeaveDetailActy.class);
        TextView state = (TextView) detail.findViewById(R.id.tv_leave_replymessage);
        // The detail fills only after its load, so the test waits for non-empty state text before
        // reading the other fields.
        waitFor("the detail", () -> state.getText().length() > 0);
        assertEquals("审批状态: 同意", state.getText().toString());
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.tv_leave_applypersion)).getText().toString());
        assertEquals("感冒发烧", ((TextView) detail.findViewById(R.id.tv_leave_content)).getText().toString());
        assertEquals("请假时间: 2026-12-14 00:00至2026-12-15 00:00", ((TextView) detail.findViewById(R.id.tv_leave_time)).getText().toString());
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.lv_gridView).getVisibility());
        // no delete on an approved leave
        assertEquals(0, ((android.view.ViewGroup) detail.getTitleBar().getChildAt(2)).getChildCount());
    }

    @Test
    public void aTeacherWithdrawsAPendingLeave() {
        MyLeaveActy mine = openModule("teacher", "9-4", MyLeaveActy.class);
        ListView list = (ListView) mine.findViewById(R.id.mListView);
        waitRows("the teacher's leaves", list, 2);
        tapRow(list, rowWith(list, "外出培训"));
        LeaveDetailActy detail = next(LeaveDetailActy.class);
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.tv_leave_title)).getText().length() > 0);
        // On a pending request the first title-bar action is the withdraw button. Two dialogs
        // follow, a question and then a success message, and confirm checks and accepts each one
        // in turn.
        titleRight(detail, 0).performClick();
        confirm("确定撤销该请假吗?");
        confirm("撤销成功");
        returnResult(detail, mine);
        // After the result comes back the list holds one row, and record lv3 is gone from the
        // store.
        waitRows("the list without it", list, 1);
        assertNull(server.store.find("officeLeaves", "id", "lv3"));
    }

    @Test
    public void theMasterSeesTodaysRequestsAndFiltersTheRejectedOnes() {
        ManageLeaveActy manage = openModule("xiaozhang", "9-4", ManageLeaveActy.class);
        ListView list = (ListView) manage.findViewById(R.id.mListView);
        waitRows("today's requests", list, 2);
        String row = rowText(list, rowWith(list, "李老师"));
        assertTrue(row, row.contains("家中有事|") && row.contains("驳回|") && row.contains("去审批|"));
        DropCleanDownMenu day = (DropCleanDownMenu) manage.findViewById(R.id.menuDay);
        DropCleanDownMenu type = (DropCleanDownMenu) manage.findViewById(R.id.menuType);
        // Item 3 of the type menu is chosen by calling onItemClick directly; the parent and view
        // are null, so only the position and id carry the choice. Rejected requests on the default
        // day range give zero rows.
        type.performClick();
        type.onItemClick(null, null, 3, 3);
        waitRows("no request rejected today", list, 0);
        day.performClick();
        // Item 4 of the day menu widens the range, and with the rejected-type filter still set,
        // one row remains. The type menu's first child keeps showing the chosen label.
        day.onItemClick(null, null, 4, 4);
        waitRows("every rejected request", list, 1);
        row = rowText(list, 0);
        assertTrue(row, row.contains("事假|") && row.contains("已驳回|") && row.contains("审批人: 张校长|"));
        assertEquals("已驳回", ((TextView) type.getChildAt(0)).getText().toString());
    }

    @Test
    public void theMasterReviewsARequestWithTheLessonsItTouchesAndApprovesIt() {
        ManageLeaveActy manage = openModule("xiaozhang", "9-4", ManageLeaveActy.class);
        ListView list = (ListView) manage.findViewById(R.id.mListView);
        waitRows("today's requests", list, 2);
        int i = rowWith(list, "李老师");
        // The review button is clicked on a row view freshly made from the unwrapped adapter, so
        // its listener has to work without the row being on screen.
        rows(list).getView(i, null, list).findViewById(R.id.tv_gotoreview_leave).performClick();
        LeaveDetailActy review = next(LeaveDetailActy.class);
        TextView count = (TextView) review.findViewById(R.id.tv_classpreview_count);
        waitFor("the lessons the leave touches", () -> count.getText().length() > 0);
        // The count line reports the lessons the request touches, two here.
        assertEquals("共影响2节课", count.getText().toString());
        assertEquals("家中有事", ((TextView) review.findViewById(R.id.tv_leave_title)).getText().toString());
        review.findViewById(R.id.tv_agree_leave).performClick();
        confirm("确定同意该请假吗?");
        confirm("已同意该请假");
        returnResult(review, manage);
        // The updated row is found again by name rather than by the earlier index i.
        waitFor("the approved row", () -> rowText(list, rowWith(list, "李老师")).contains("已同意|"));
        JSONObject stored = server.store.find("officeLeaves", "id", "lv1");
        // Approval stores reply 1, and replyPersonId records the reviewer, u1003.
        assertEquals(1, stored.getIntValue("reply"));
        assertEquals("u1003", stored.getString("replyPersonId"));
    }

    @Test
    public void theMasterFindsATeachersRequestsByNameAndRejectsOne() {
        ManageLeaveActy manage = openModule("xiaozhang", "9-4", ManageLeaveActy.class);
        titleRight(manage, 0).performClick();
        SearchLeaveActy search = next(SearchLeaveActy.class);
        ListView list = (ListView) search.findViewById(R.id.mListView);
        EditText name = (EditText) search.findViewById(R.id.et_searchName);
        // the teacher list comes first; a name that is no teacher's finds nothing
        waitFor("the teacher list", () -> teachersLoaded(search));
        name.setText("nobody");
        search.findViewById(R.id.tv_search).performClick();
        // A name that matches no teacher gives zero rows at once, so no wait is needed.
        assertEquals(0, rows(list).getCount());
        name.setText("banzhuren");
        search.findViewById(R.id.tv_search).performClick();
        waitRows("the head teacher's requests", list, 2);
        int i = rowWith(list, "家中有事");
        // The reject button of the matching row is tapped on a freshly made view. After the two
        // dialogs, the row shows rejected and lv1 is stored with reply 2.
        rows(list).getView(i, null, list).findViewById(R.id.tv_reject_leave).performClick();
        confirm("确定驳回该请假吗?");
        confirm("已驳回该请假");
        waitFor("the rejected row", () -> rowText(list, rowWith(list, "家中有事")).contains("已驳回|"));
        assertEquals(2, server.store.find("officeLeaves", "id", "lv1").getIntValue("reply"));
    }

    /**
     * Reads the private mTeachers field by reflection, and a non-null value means the teacher list
     * is loaded. A missing field becomes an AssertionError, so the test fails instead of waiting.
     */
    private static boolean teachersLoaded(SearchLeaveActy search) {
        try {
            java.lang.reflect.Field f = SearchLeaveActy.class.getDeclaredField("mTeachers");
            f.setAccessible(true);
            return f.get(search) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
