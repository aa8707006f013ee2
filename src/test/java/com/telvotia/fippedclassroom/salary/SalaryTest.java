/*
 * Exercises the salary module through two screens. On the admin screen the xiaozhang account
 * manages salary items and browses payrolls; on the teacher screen a teacher sees his own pay
 * slips. Screen text is checked against the stub server's store. Drop-down menus are driven by
 * pick(), which opens a menu and selects a position counted from zero. Item actions go through a
 * long press and the action sheet it brings up. Several waits read a menu's private list by
 * reflection, because the menus fill from their own replies after the screen opens. The helpers
 * are static and share no state.
 */
package com.telvotia.fippedclassroom.salary;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryAdaminDetailActivity;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryAddProjectActivity;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryAdminActivity;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryTeacherActivity;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryTeacherDetailActivity;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryUpdateActivity;
import com.telvotia.fippedclassroom.salary.view.fragment.SalaryProjectFragment;
import com.telvotia.fippedclassroom.salary.view.fragment.SalaryTableFragment;
import com.telvotia.fippedclassroom.view.DropDownMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Salary: the headmaster's salary items and payroll, a teacher's own pay slips. */
public class SalaryTest extends OfficeTestSupport {

    /**
     * The items live in the public mListView of the fragment in fragment_container; the cast fails
     * if another fragment type is showing there.
     */
    private static ListView items(SalaryAdminActivity admin, int rows) {
        ListView list = ((SalaryProjectFragment) admin.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).mListView;
        waitRows("the salary items", list, rows);
        return list;
    }

    /** Opens the drop-down menu and picks the row, as a user does. */
    private static void pick(View root, int menu, int row) {
        DropDownMenu m = (DropDownMenu) root.findViewById(menu);
        m.performClick();
        // Positions count from zero, so row 10 on a month menu is the eleventh month.
        m.onItemClick(null, null, row, row);
    }

    /**
     * Gives the menu's texts as texts() joins them, so its current title can be matched with
     * contains.
     */
    private static String menuTitle(View root, int menu) {
        return texts(root.findViewById(menu));
    }

    /** Long-presses an item and taps the action sheet's button. */
    private static void itemAction(SalaryAdminActivity admin, ListView list, int i, String action) {
        // The listener's position counts header views while i counts items only; with one header,
        // item 1 would be position 2.
        int pos = i + list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, pos);
        // The action sheet shows up asynchronously, so the decor view is searched until a view
        // with exactly that text exists.
        waitFor("the action sheet", () -> withText(admin.getWindow().getDecorView(), action) != null);
        withText(admin.getWindow().getDecorView(), action).performClick();
        // Idles the main looper so the work the click posts runs before the caller goes on.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView, or subclass such as a button, whose whole text
     * equals the given text; returns null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Seeded items show as number, name and kind, in order 1 to 4.
     */
    @Test
    public void theHeadmasterSeesTheSalaryItems() {
        SalaryAdminActivity admin = openModule("xiaozhang", "9-2", SalaryAdminActivity.class);
        ListView list = items(admin, 4);
        assertEquals("1|基本工资|发款|", rowText(list, 0));
        assertEquals("4|个人所得税|扣款|", rowText(list, 3));
    }

    /**
     * Builds a second copy of the screen from the same intent and recreates it, as a rotation
     * does; the container must still hold one view and list 4 items.
     */
    @Test
    public void theHeadmasterTurnsTheScreenAndSeesTheItemsOnce() {
        SalaryAdminActivity opened = openModule("xiaozhang", "9-2", SalaryAdminActivity.class);
        items(opened, 4);
        ActivityController<SalaryAdminActivity> screen = Robolectric.buildActivity(SalaryAdminActivity.class, opened.getIntent()).setup();
        items(screen.get(), 4);
        SalaryAdminActivity turned = screen.recreate().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // One child in fragment_container shows the item fragment's view is there only once after
        // recreation.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.fragment_container)).getChildCount());
        items(turned, 4);
    }

    /**
     * A name longer than ten characters is refused with a toast; a valid name with the menu's
     * second kind is stored and appended as item 5.
     */
    @Test
    public void theHeadmasterAddsASalaryItemOfDeductions() {
        SalaryAdminActivity admin = openModule("xiaozhang", "9-2", SalaryAdminActivity.class);
        ListView list = items(admin, 4);
        admin.findViewById(R.id.iv_addProject).performClick();
        SalaryAddProjectActivity add = next(SalaryAddProjectActivity.class);
        // The add button sits inside the title bar's right-hand view; it is found once and clicked
        // twice.
        View ok = titleRight(add, 0).findViewById(R.id.btnAdd);
        ((EditText) add.findViewById(R.id.tv_department)).setText("这个名称超过了十个字符长度");
        ok.performClick();
        assertEquals("项目名称不能超过10个字符!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tv_department)).setText("医疗保险");
        // Position 1 of the kind menu gives the kind the store keeps as type below.
        pick(add.getWindow().getDecorView(), R.id.project_menu, 1);
        ok.performClick();
        waitFor("the reply", () -> "添加项目成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The add screen finishes on success, and the admin list reloads from 4 rows to 5.
        assertTrue(add.isFinishing());
        waitRows("the new item in the list", list, 5);
        assertEquals("5|医疗保险|扣款|", rowText(list, 4));
        assertEquals("扣款", server.store.find("officeSalaryItems", "itemName", "医疗保险").getString("type"));
    }

    /**
     * Renames the second item, si2, through the long-press edit action; the edit screen opens with
     * its current name.
     */
    @Test
    public void theHeadmasterRenamesASalaryItem() {
        SalaryAdminActivity admin = openModule("xiaozhang", "9-2", SalaryAdminActivity.class);
        ListView list = items(admin, 4);
        itemAction(admin, list, 1, "编辑");
        SalaryUpdateActivity edit = next(SalaryUpdateActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.et_department);
        assertEquals("绩效工资", name.getText().toString());
        name.setText("奖励性绩效");
        titleRight(edit, 0).findViewById(R.id.btnAdd).performClick();
        waitFor("the reply", () -> "编辑成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads once the edit screen closes, so the row text is polled until it
        // changes.
        waitFor("the renamed item", () -> rowText(list, 1).equals("2|奖励性绩效|发款|"));
        assertEquals("奖励性绩效", server.store.find("officeSalaryItems", "id", "si2").getString("itemName"));
    }

    /**
     * Deletes the fourth item, si4, after its confirmation, leaving 3 rows.
     */
    @Test
    public void theHeadmasterDeletesASalaryItem() {
        SalaryAdminActivity admin = openModule("xiaozhang", "9-2", SalaryAdminActivity.class);
        ListView list = items(admin, 4);
        itemAction(admin, list, 3, "删除");
        confirm(null);
        waitRows("the list without it", list, 3);
        assertNull(server.store.find("officeSalaryItems", "id", "si4"));
    }

    /**
     * Switches to the payroll fragment and narrows by year, month and issue; November's first
     * issue has 2 rows and the second has 1.
     */
    @Test
    public void theHeadmasterLooksUpAMonthsPayrollByIssue() {
        SalaryAdminActivity admin = openModule("xiaozhang", "9-2", SalaryAdminActivity.class);
        items(admin, 4);
        // The button swaps the fragment; idling runs that transaction before the fragments are
        // searched.
        admin.findViewById(R.id.tablebt).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        SalaryTableFragment table = null;
        for (Fragment f : admin.getSupportFragmentManager().getFragments()) {
            // Keeps the last SalaryTableFragment found and keeps the previous value for fragments
            // of other types.
            table = f instanceof SalaryTableFragment ? (SalaryTableFragment) f : table;
        }
        View root = table.getView();
        ListView list = (ListView) root.findViewById(R.id.mListView);
        DropDownMenu year = (DropDownMenu) root.findViewById(R.id.year_menu);
        waitFor("the years", () -> rows(menuList(year)).getCount() == 2);
        pick(root, R.id.year_menu, 0);
        // the year's issues (none in January, which the year starts at) come back before the month is picked
        long picked = System.currentTimeMillis();
        // A fixed 500 ms pause, because an empty issue list changes nothing on screen that could
        // be polled.
        waitFor("January's issues", () -> System.currentTimeMillis() - picked > 500);
        // Position 10 is November, counting January as 0.
        pick(root, R.id.month_menu, 10);
        waitRows("November's first payroll", list, 2);
        assertTrue(menuTitle(root, R.id.time_menu), menuTitle(root, R.id.time_menu).contains("发放第1次"));
        assertTrue(rowText(list, 0), rowText(list, 0).startsWith("1、|王老师|"));
        pick(root, R.id.time_menu, 1);
        waitRows("November's second payroll", list, 1);
        // Opens the single row of the second issue, a slip whose first line and net pay are both
        // 800.
        tapRow(list, 0);
        SalaryAdaminDetailActivity detail = next(SalaryAdaminDetailActivity.class);
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.userName)).getText().toString());
        ListView slip = (ListView) detail.findViewById(R.id.list_salary_person);
        assertEquals("绩效工资|800|", rowText(slip, 0));
        assertEquals("实发工资|800|", rowText(slip, rows(slip).getCount() - 1));
    }

    /**
     * Same reflective read of lv_menu as for the repair menus, with the value cast to ListView.
     */
    private static ListView menuList(DropDownMenu menu) {
        try {
            java.lang.reflect.Field f = DropDownMenu.class.getDeclaredField("lv_menu");
            f.setAccessible(true);
            return (ListView) f.get(menu);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Start year position 1 with month 11 and end year position 0 with month 10 give December 2025
     * to November 2026, as the wait describes; 4 slips then show, newest first.
     */
    @Test
    public void aTeacherQueriesHisPaySlipsOverMonthsAndOpensOne() {
        SalaryTeacherActivity mine = openModule("teacher", "9-2", SalaryTeacherActivity.class);
        View root = mine.getWindow().getDecorView();
        ListView list = (ListView) mine.findViewById(R.id.mListView);
        waitFor("the years", () -> rows(menuList((DropDownMenu) mine.findViewById(R.id.startyear_menu))).getCount() == 2);
        pick(root, R.id.startyear_menu, 1);
        pick(root, R.id.startmonth_menu, 11);
        pick(root, R.id.endyear_menu, 0);
        // With the end month not yet picked, the list is still empty.
        assertEquals(0, rows(list).getCount());
        pick(root, R.id.endmonth_menu, 10);
        waitRows("the slips from December 2025 to November 2026", list, 4);
        assertEquals("2026年11月第2次|2026-11|800.0|", rowText(list, 0));
        assertEquals("2025年12月第1次|2025-12|5020.0|", rowText(list, 3));
        tapRow(list, 1);
        SalaryTeacherDetailActivity detail = next(SalaryTeacherDetailActivity.class);
        ListView slip = (ListView) detail.findViewById(R.id.list_salary_query);
        // The slip loads inside the detail screen, so its 7 rows are awaited; 6200 gross minus 750
        // withheld gives the 5450 net checked last.
        waitRows("the slip", slip, 7);
        assertEquals("2026年11月第1次", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(rowText(slip, 2), rowText(slip, 2).contains("应发小计|6200"));
        assertTrue(rowText(slip, 5), rowText(slip, 5).contains("代扣小计|750"));
        assertTrue(rowText(slip, 6), rowText(slip, 6).contains("实发工资|5450"));
    }
}
