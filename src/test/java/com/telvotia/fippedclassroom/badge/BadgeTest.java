/*
 * Tests badges through the CampusTestSupport helpers. A teacher walks from BadgeChooseActivity's
 * tabbed grid to ChooseStudentActivity and then to BadgeDescriptionActivity. The award screen's
 * result is handed back with returnResult, and the new "badgeRecords" entry is checked. The
 * headmaster picks a grade from a drop-down menu instead of a class. MyBadgeActivity shows a
 * parent or student the day's, week's and month's counts, opens a badge's detail and leads to
 * BadgeHistoryActivity, which moves between weeks.
 */
package com.telvotia.fippedclassroom.badge;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.activity.BadgeChooseActivity;
import com.telvotia.fippedclassroom.badge.activity.BadgeDescriptionActivity;
import com.telvotia.fippedclassroom.badge.activity.BadgeDetailActivity;
import com.telvotia.fippedclassroom.badge.activity.BadgeHistoryActivity;
import com.telvotia.fippedclassroom.badge.activity.ChooseStudentActivity;
import com.telvotia.fippedclassroom.badge.activity.MyBadgeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Badges: a teacher awards a badge; a student or parent sees the badges got, week by week. */
public class BadgeTest extends CampusTestSupport {

    @Test
    public void aTeacherAwardsADeductionBadgeWithACommentToAStudentOfHisClass() {
        BadgeChooseActivity choose = openModule("teacher", "26-1", BadgeChooseActivity.class);
        ViewPager pager = (ViewPager) choose.findViewById(R.id.viewpager);
        // The tabs arrive with the server's badge list, so the adapter may be absent or short at
        // first; three tabs are expected.
        waitFor("the badge tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("全部徽章", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("品德", pager.getAdapter().getPageTitle(1).toString());
        // Lays the screen out so the grid on the first page makes its children before child()
        // searches them.
        layout(choose);
        RecyclerView grid = (RecyclerView) pager.findViewById(R.id.rv_badge_grid);
        child(choose, grid, "乐于助人");
        child(choose, grid, "上课讲话").performClick();

        ChooseStudentActivity students = next(ChooseStudentActivity.class);
        RecyclerView picker = (RecyclerView) students.findViewById(R.id.rv_choose_student);
        // This only checks that another student is listed. Nobody is selected yet, so the next
        // confirm must be refused.
        child(students, picker, "林小红");
        students.findViewById(R.id.btn_confirm).performClick();
        waitToast("请选择学生!");
        child(students, picker, "陈小明").performClick();
        students.findViewById(R.id.btn_confirm).performClick();

        BadgeDescriptionActivity award = next(BadgeDescriptionActivity.class);
        assertEquals("上课讲话", text(award, R.id.tv_badge_name));
        // The line names the signed-in user and the chosen student.
        assertEquals("由 teacher 老师颁发给\n陈小明同学", text(award, R.id.tv_who_award_who));
        // a deduction badge needs a comment
        award.findViewById(R.id.btn_confirm).performClick();
        // A deduction badge is refused while its comment is empty.
        waitToast("扣分徽章必须填写评语!");
        ((EditText) award.findViewById(R.id.et_desc)).setText("上课和同桌说话");
        award.findViewById(R.id.btn_confirm).performClick();
        waitToast("颁发成功!");
        // Hands the award screen's result back to the student picker, which then finishes.
        returnResult(award, students);
        assertTrue(students.isFinishing());
        // The last entry of "badgeRecords" is the one just added. Its ids tie it to the tapped
        // badge, the chosen student and the signed-in teacher.
        JSONObject stored = server.store.list("badgeRecords").getJSONObject(server.store.list("badgeRecords").size() - 1);
        assertEquals("b4", stored.getString("badgeId"));
        assertEquals("u1006", stored.getString("studentId"));
        assertEquals("u1001", stored.getString("teacherId"));
        assertEquals("上课和同桌说话", stored.getString("desc"));
    }

    @Test
    public void theHeadmasterPicksAGradeAndSeesItsStudents() {
        BadgeChooseActivity choose = openModule("xiaozhang", "26-1", BadgeChooseActivity.class);
        ViewPager pager = (ViewPager) choose.findViewById(R.id.viewpager);
        waitFor("the badge tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        layout(choose);
        child(choose, (RecyclerView) pager.findViewById(R.id.rv_badge_grid), "乐于助人").performClick();
        ChooseStudentActivity students = next(ChooseStudentActivity.class);
        settle("the grades, classes and my class");
        // the headmaster has no class of his own: the grade 一年级 (below 我的班级) holds both students
        ((com.telvotia.fippedclassroom.view.DropCleanDownMenu) students.findViewById(R.id.menu_grade)).onItemClick(null, null, 1, 1);
        settle("the grade's students and classes");
        // Both seeded students belong to that grade, so both are listed.
        assertEquals(2, ((RecyclerView) students.findViewById(R.id.rv_choose_student)).getAdapter().getItemCount());
    }

    @Test
    public void aParentSeesTheChildsBadgesOfToday() {
        MyBadgeActivity mine = openModule("parent", "26-1", MyBadgeActivity.class);
        waitFor("the child's badges", () -> text(mine, R.id.tv_self_name).equals("陈小明"));
        assertEquals("今天共获得 2 枚徽章", text(mine, R.id.tv_badge_today_number));
        // The month figure depends on today's date, through monthCount().
        assertEquals("本周共获得 2     本月共获得 " + monthCount(), text(mine, R.id.tv_badge_get_count));
        RecyclerView grid = (RecyclerView) mine.findViewById(R.id.rv_badge_grid);
        child(mine, grid, "乐于助人");
        child(mine, grid, "认真听讲");
    }

    /** The seed's badges of this month: two today and one a week ago, if that is still this month. */
    private static int monthCount() {
        // The badge from a week ago counts for this month only after the 7th. On the 20th it falls
        // on the 13th and the count is 3; on the 5th it falls in the previous month, leaving 2.
        return java.time.LocalDate.now().getDayOfMonth() > 7 ? 3 : 2;
    }

    @Test
    public void aStudentOpensABadgeOfTodayAndSeesWhoGaveItWhy() {
        MyBadgeActivity mine = openModule("student", "26-1", MyBadgeActivity.class);
        RecyclerView grid = (RecyclerView) mine.findViewById(R.id.rv_badge_grid);
        child(mine, grid, "乐于助人").performClick();
        BadgeDetailActivity detail = next(BadgeDetailActivity.class);
        assertEquals("乐于助人", text(detail, R.id.tv_badge_name));
        waitFor("the award", () -> text(detail, R.id.tv_badge_desc).length() > 0);
        assertEquals("评语:\n帮同学打扫教室", text(detail, R.id.tv_badge_desc));
        // The award time varies, so only the fixed start of the text is compared.
        assertTrue(text(detail, R.id.tv_times_who_time), text(detail, R.id.tv_times_who_time).startsWith("本周共获得此徽章1次\n颁发老师: 王老师   颁发时间: "));
        // This award has no picture, so the image view stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_badge_desc_image).getVisibility());
    }

    @Test
    public void aStudentBrowsesTheBadgeHistoryWeekByWeek() {
        MyBadgeActivity mine = openModule("student", "26-1", MyBadgeActivity.class);
        waitFor("today's badges", () -> text(mine, R.id.tv_badge_today_number).length() > 0);
        mine.findViewById(R.id.tv_action).performClick();
        BadgeHistoryActivity history = next(BadgeHistoryActivity.class);
        // The history opens on the current week, with the "this week" marker visible.
        waitFor("this week", () -> text(history, R.id.tv_period_badge_number).equals("本周共获得 2 枚徽章"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_this_week).getVisibility());
        RecyclerView days = (RecyclerView) history.findViewById(R.id.rv_badge_history);
        child(history, days, "认真听讲");
        String thisWeek = text(history, R.id.tv_week_time);
        history.findViewById(R.id.tv_last_week).performClick();
        // The week label changes once the previous week is loaded; that week holds the one older
        // badge.
        waitFor("last week", () -> !text(history, R.id.tv_week_time).equals(thisWeek));
        assertEquals("本周共获得 1 枚徽章", text(history, R.id.tv_period_badge_number));
        // The marker is hidden for any week but the current one.
        assertEquals(View.GONE, history.findViewById(R.id.tv_this_week).getVisibility());
        history.findViewById(R.id.tv_next_week).performClick();
        // Moving forward again restores the original week label and the marker.
        waitFor("this week again", () -> text(history, R.id.tv_week_time).equals(thisWeek));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_this_week).getVisibility());
    }
}
