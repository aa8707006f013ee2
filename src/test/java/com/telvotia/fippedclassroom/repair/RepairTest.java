/*
 * Drives the repair module end to end for the accounts the tests name, against the stub server
 * whose store the assertions read back. Each test opens the module and gets a tab's list through
 * tab(), which also waits out the term reply and the first page it reloads. The tests then tap
 * rows, dialog entries and title-bar buttons, and wait for the reply toast. Results are checked on
 * screen, after returnResult hands an activity's result back to the screen that started it, and in
 * the store's officeRepairs records. The helpers are static and keep no state between tests.
 */
package com.telvotia.fippedclassroom.repair;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;
import com.telvotia.fippedclassroom.repair.view.AddRepairActyRactor;
import com.telvotia.fippedclassroom.repair.view.CreateAdressRepairAcity;
import com.telvotia.fippedclassroom.repair.view.ManageRepairActy;
import com.telvotia.fippedclassroom.repair.view.ManagerRepairDetailActy;
import com.telvotia.fippedclassroom.repair.view.MyRepairFragment;
import com.telvotia.fippedclassroom.repair.view.RepairActionFragment;
import com.telvotia.fippedclassroom.repair.view.RepairDetailActy;
import com.telvotia.fippedclassroom.repair.view.UploadtoEduRepairActy;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Repair: one's own repair reports, and handling the school's repairs. */
public class RepairTest extends OfficeTestSupport {

    /** The list of a tab of the repair screen, once its terms and first page have loaded. */
    private static ListView tab(ManageRepairActy screen, Class<? extends Fragment> tab, int rows) {
        // Looks for the tab's fragment by class, not by index, because both tabs can be live in
        // the manager at once; the first instance found wins.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                ListView list = (ListView) f.getView().findViewById(R.id.mListView);
                // Waits for the exact seeded row count, for example 3 for the teacher's own
                // repairs, so the list is filled before it is returned.
                waitRows(tab.getSimpleName() + " rows", list, rows);
                // the terms come later and load the first page again: a late page would undo what follows
                settle(tab.getSimpleName() + " terms and first page");
                return list;
            }
        }
        // Fails the test instead of returning null when no fragment of that class exists, so
        // callers never get a null list.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Returns the index of the first row whose joined text contains the fragment; with two matches
     * the earlier one wins, and no match fails the test.
     */
    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Picks a row of a list the screen shows in a dialog. */
    private static void pickInDialog(int row) {
        // The dialog is looked up once, before the wait, so only its rows, not the dialog itself,
        // may arrive late.
        ListView menu = (ListView) dialog().findViewById(R.id.lv_menu);
        waitFor("the dialog's rows", () -> menu.getAdapter().getCount() > row);
        // Clicks through the list with a freshly built view for that position, passing the row as
        // both position and id.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
    }

    /**
     * The id must name a TextView on that activity, or the cast fails.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row found by its text and returns the activity that tap starts, typed by the class
     * given.
     */
    private static <T extends android.app.Activity> T openRow(ManageRepairActy screen, ListView list, String text, Class<T> detail) {
        tapRow(list, rowWith(list, text));
        return next(detail);
    }

    /**
     * Fills the whole add form: department and repair type come from dialogs, the place comes back
     * from its own screen as a result, and a seven-digit phone is refused before the eleven-digit
     * one is sent.
     */
    @Test
    public void aTeacherReportsARepairWithPlaceTypeAndPhone() {
        ManageRepairActy screen = openModule("teacher", "9-5", ManageRepairActy.class);
        ListView mine = tab(screen, MyRepairFragment.class, 3);
        titleRight(screen, 0).performClick();
        AddRepairActyRactor add = next(AddRepairActyRactor.class);
        add.findViewById(R.id.tv_repair_departmento).performClick();
        // The second department row; its name shows on the form, and the store keeps it below as
        // department rd2.
        pickInDialog(1);
        assertEquals("信息中心", text(add, R.id.tv_repair_departmento));
        add.findViewById(R.id.lPlace).performClick();
        CreateAdressRepairAcity place = next(CreateAdressRepairAcity.class);
        ((EditText) place.findViewById(R.id.et_repair_adress)).setText("图书馆二楼");
        // The title bar's first child confirms the place; returnResult then delivers that screen's
        // result to the form.
        place.getTitleBar().getChildAt(0).performClick();
        returnResult(place, add);
        assertEquals("图书馆二楼", text(add, R.id.tv_place));
        add.findViewById(R.id.tv_repairtype).performClick();
        pickInDialog(1);
        ((EditText) add.findViewById(R.id.et_contact_repair_phone)).setText("1380000");
        ((EditText) add.findViewById(R.id.content)).setText("投影仪不亮");
        titleRight(add, 0).performClick();
        // With the seven-digit number the form stays open and only this toast appears.
        assertEquals("手机号码格式不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_contact_repair_phone)).setText("13800000009");
        titleRight(add, 0).performClick();
        waitFor("the reply", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        returnResult(add, screen);
        // The list grows from the 3 seeded rows to 4, with the new report as the first row.
        waitRows("the new report in my repairs", mine, 4);
        String row = rowText(mine, 0);
        // Row text joins the row's texts with '|', so the checks end on the separator to match a
        // whole field.
        assertTrue(row, row.contains("报修地点: 图书馆二楼|") && row.contains("待处理|") && row.contains("信息中心"));
        // The record is found by its content and holds the ids behind the names shown: user u1001
        // and department rd2.
        JSONObject stored = server.store.find("officeRepairs", "repairContent", "投影仪不亮");
        assertEquals("u1001", stored.getString("declareRepairPersonId"));
        assertEquals("rd2", stored.getString("repairDepartmentId"));
        assertEquals("电脑维修", stored.getString("repairType"));
        assertEquals("13800000009", stored.getString("phone"));
    }

    /**
     * The state menu's fourth entry narrows the teacher's 3 repairs to the single finished one,
     * and its detail opens without the edit bar.
     */
    @Test
    public void aTeacherFiltersHisRepairsByStateAndOpensOne() {
        ManageRepairActy screen = openModule("teacher", "9-5", ManageRepairActy.class);
        ListView mine = tab(screen, MyRepairFragment.class, 3);
        assertTrue(rowText(mine, 0), rowText(mine, 0).contains("报修内容: 教室灯管坏了|"));
        DropCleanDownMenu state = null;
        // Takes the state menu from the teacher's tab and waits for the term label before
        // filtering, so the term's reload cannot undo the filter.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyRepairFragment) {
                state = (DropCleanDownMenu) f.getView().findViewById(R.id.menuType);
                // the terms come in their own reply, not with the rows
                TextView term = (TextView) ((ViewGroup) f.getView().findViewById(R.id.menuDay)).getChildAt(0);
                waitFor("the current term", () -> "2026-2027学年第一学期".equals(term.getText().toString()));
            }
        }
        state.performClick();
        // performClick opens the menu first; onItemClick then picks position 3, the fourth state,
        // as a tap on that row would.
        state.onItemClick(null, null, 3, 3);
        waitRows("the finished ones", mine, 1);
        RepairDetailActy detail = openRow(screen, mine, "门锁损坏", RepairDetailActy.class);
        assertEquals("已完毕", text(detail, R.id.tv_repair_replymessage));
        assertEquals("维修结果: 已更换门锁 ", text(detail, R.id.tv_repair_repairResult));
        assertEquals("报修部门: 后勤处", text(detail, R.id.tv_repair_repairDepartmentName));
        // A finished repair offers no edit or delete bar.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom_edit).getVisibility());
    }

    /**
     * Editing reopens the add form filled from the pending report rp1; saving updates both the
     * detail screen and the store.
     */
    @Test
    public void aTeacherEditsHisPendingRepairAndItsDepartment() {
        ManageRepairActy screen = openModule("teacher", "9-5", ManageRepairActy.class);
        ListView mine = tab(screen, MyRepairFragment.class, 3);
        RepairDetailActy detail = openRow(screen, mine, "教室灯管坏了", RepairDetailActy.class);
        // Unlike the finished report above, the pending one shows its edit bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_edit).getVisibility());
        detail.findViewById(R.id.tv_update_repair).performClick();
        AddRepairActyRactor edit = next(AddRepairActyRactor.class);
        assertEquals("教学楼三楼301", text(edit, R.id.tv_place));
        ((EditText) edit.findViewById(R.id.content)).setText("教室两根灯管坏了");
        edit.findViewById(R.id.tv_repair_departmento).performClick();
        pickInDialog(1);
        titleRight(edit, 0).performClick();
        waitFor("the reply", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // returnResult hands the edit form's result to the detail screen, which then shows the new
        // content and department.
        returnResult(edit, detail);
        assertEquals("报修内容: 教室两根灯管坏了", text(detail, R.id.tv_repair_repairContent));
        assertEquals("报修部门: 信息中心", text(detail, R.id.tv_repair_repairDepartmentName));
        assertEquals("教室两根灯管坏了", server.store.find("officeRepairs", "id", "rp1").getString("repairContent"));
    }

    /**
     * Deleting rp1 after its confirmation drops it from both tabs, 3 rows to 2 each, since the
     * teacher's own report is also listed among the repairs to handle.
     */
    @Test
    public void aTeacherDeletesHisPendingRepairAndBothListsReload() {
        ManageRepairActy screen = openModule("teacher", "9-5", ManageRepairActy.class);
        ListView mine = tab(screen, MyRepairFragment.class, 3);
        // The second tab is fetched before leaving the screen so its list can be watched for the
        // reload.
        ListView handle = tab(screen, RepairActionFragment.class, 3);
        RepairDetailActy detail = openRow(screen, mine, "教室灯管坏了", RepairDetailActy.class);
        detail.findViewById(R.id.tv_delete_repair).performClick();
        confirm("确定删除该报修吗?");
        waitFor("the reply", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        returnResult(detail, screen);
        waitRows("my repairs without it", mine, 2);
        waitRows("the repairs to handle without it", handle, 2);
        assertNull(server.store.find("officeRepairs", "id", "rp1"));
    }

    /**
     * Rating rp3 taps the fourth star; the store keeps the string 4 in repariEvaluation, and the
     * detail screen finishes.
     */
    @Test
    public void aTeacherRatesAFinishedRepair() {
        ManageRepairActy screen = openModule("teacher", "9-5", ManageRepairActy.class);
        ListView mine = tab(screen, MyRepairFragment.class, 3);
        RepairDetailActy detail = openRow(screen, mine, "门锁损坏", RepairDetailActy.class);
        detail.findViewById(R.id.tv_rating_comment).performClick();
        Dialog rating = dialog();
        ViewGroup stars = (ViewGroup) rating.findViewById(R.id.ratingbar);
        // Children count from 0, so child 3 is the fourth star and the stored rating is 4.
        stars.getChildAt(3).performClick();
        confirm(null);
        waitFor("the reply", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        assertEquals("4", server.store.find("officeRepairs", "id", "rp3").getString("repariEvaluation"));
    }

    /**
     * The department menu fills with 3 entries; position 2 narrows the school's 4 repairs to the
     * one of that department.
     */
    @Test
    public void theMasterBrowsesTheSchoolsRepairsByDepartment() {
        ManageRepairActy screen = openModule("xiaozhang", "9-5", ManageRepairActy.class);
        ListView handle = tab(screen, RepairActionFragment.class, 4);
        assertTrue(rowText(handle, 0), rowText(handle, 0).contains("报修人: 李老师|"));
        DropCleanDownMenu department = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RepairActionFragment) {
                department = (DropCleanDownMenu) f.getView().findViewById(R.id.menuDepartment);
            }
        }
        // The lambda below needs an effectively final copy, because department is assigned inside
        // the loop.
        DropCleanDownMenu menu = department;
        department.performClick();
        // The menu fills from its own reply after it opens, so the wait reads its list by
        // reflection until 3 departments show.
        waitFor("the departments", () -> rows((ListView) menuList(menu)).getCount() == 3);
        department.onItemClick(null, null, 2, 2);
        waitRows("the repairs of 信息中心", handle, 1);
        assertTrue(rowText(handle, 0).contains("电脑无法开机"));
    }

    /**
     * With every term removed from the store before the screen opens, the handling tab still loads
     * all 4 school repairs.
     */
    @Test
    public void theMasterSeesTheSchoolsRepairsBeforeAnyTermIsSetUp() {
        server.store.list("officeTerms").clear();
        ManageRepairActy screen = openModule("xiaozhang", "9-5", ManageRepairActy.class);
        ListView handle = tab(screen, RepairActionFragment.class, 4);
        assertTrue(rowText(handle, 0), rowText(handle, 0).contains("报修人: 李老师|"));
    }

    /**
     * Reads the menu's private lv_menu field by reflection; a renamed or absent field fails the
     * test with the reflection error as its cause.
     */
    private static View menuList(DropCleanDownMenu menu) {
        try {
            java.lang.reflect.Field f = DropCleanDownMenu.class.getDeclaredField("lv_menu");
            f.setAccessible(true);
            return (View) f.get(menu);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Dispatching rp1 picks the first worker in the dialog and confirms; the row then shows as in
     * progress, and the store names u1004 as the solver.
     */
    @Test
    public void theMasterDispatchesAPendingRepairToAWorker() {
        ManageRepairActy screen = openModule("xiaozhang", "9-5", ManageRepairActy.class);
        ListView handle = tab(screen, RepairActionFragment.class, 4);
        ManagerRepairDetailActy detail = openRow(screen, handle, "教室灯管坏了", ManagerRepairDetailActy.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_deliverRepairMission).getVisibility());
        detail.findViewById(R.id.tv_deliverRepairMission).performClick();
        pickInDialog(0);
        confirm(null);
        waitFor("the reply", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        returnResult(detail, screen);
        // rowWith runs on each poll, so the row is found again after the reload instead of being
        // read at its old index.
        waitFor("the row in progress", () -> rowText(handle, rowWith(handle, "教室灯管坏了")).contains("维修中|"));
        JSONObject stored = server.store.find("officeRepairs", "id", "rp1");
        assertEquals("u1004", stored.getString("solveRepairPersonId"));
    }

    /**
     * The banzhuren account sees just 1 repair to handle; registering a result marks rp2 as
     * finished and stores the text entered.
     */
    @Test
    public void theWorkerRegistersTheResultOfHisRepair() {
        ManageRepairActy screen = openModule("banzhuren", "9-5", ManageRepairActy.class);
        ListView handle = tab(screen, RepairActionFragment.class, 1);
        ManagerRepairDetailActy detail = openRow(screen, handle, "电脑无法开机", ManagerRepairDetailActy.class);
        assertEquals("维修人: 李老师", text(detail, R.id.tv_repair_solveRepairPersonName));
        detail.findViewById(R.id.tv_commitRepairResult).performClick();
        ((EditText) dialog().findViewById(R.id.et_commitRepairResult)).setText("更换了电源");
        confirm(null);
        waitFor("the reply", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = server.store.find("officeRepairs", "id", "rp2");
        assertEquals("已完毕", stored.getString("repairProcedure"));
        assertEquals("更换了电源", stored.getString("repairResult"));
    }

    /**
     * Escalating rp4 from the title bar opens a form prefilled with the report's place; afterwards
     * the detail screen hides the dispatch button and empties the title bar's third child.
     */
    @Test
    public void theMasterEscalatesAPendingRepairToTheEducationOffice() {
        ManageRepairActy screen = openModule("xiaozhang", "9-5", ManageRepairActy.class);
        ListView handle = tab(screen, RepairActionFragment.class, 4);
        ManagerRepairDetailActy detail = openRow(screen, handle, "饮水机漏水", ManagerRepairDetailActy.class);
        titleRight(detail, 0).performClick();
        UploadtoEduRepairActy up = next(UploadtoEduRepairActy.class);
        assertEquals("教师办公室", text(up, R.id.tv_place));
        ((EditText) up.findViewById(R.id.upto_content)).setText("学校无法维修");
        titleRight(up, 0).performClick();
        // No toast is awaited here; the upload screen finishing marks the reply.
        waitFor("the reply", up::isFinishing);
        returnResult(up, detail);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_deliverRepairMission).getVisibility());
        assertEquals(0, ((ViewGroup) detail.getTitleBar().getChildAt(2)).getChildCount());
        JSONObject stored = server.store.find("officeRepairs", "id", "rp4");
        // The store flags the report with isReport 1 and keeps the reason typed, plus the phone
        // 13800000002, which the test never entered.
        assertEquals(1, stored.getIntValue("isReport"));
        assertEquals("学校无法维修", stored.getString("reportReason"));
        assertEquals("13800000002", stored.getString("reportPhone"));
    }
}
