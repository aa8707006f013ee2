/*
 * Drives the vote module through its screens and checks both what the rows show and what the stub
 * server's store holds afterwards. Each test opens the vote list for a user in module "5-2". The
 * helpers wait for a given number of rows, tap one, and wait until the detail screen has
 * candidates before any assertion runs. Tests that change data (publish, vote, stand, withdraw)
 * finish by reading the stored vote or candidate back through server.store, so each action is
 * checked on screen and in the stored record. The ids seen in the store tie users to records:
 * u1001 is the teacher, u1006 is "student" and u1008 is "student2".
 */
package com.telvotia.fippedclassroom.vote;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.CropImageActivity;
import com.telvotia.fippedclassroom.badge.CampusTestSupport;
import com.telvotia.fippedclassroom.vote.view.activity.PubVoteActivity;
import com.telvotia.fippedclassroom.vote.view.activity.VoteApplyActivity;
import com.telvotia.fippedclassroom.vote.view.activity.VoteDetailActivity;
import com.telvotia.fippedclassroom.vote.view.activity.VoteListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Votes: browse, publish, view, vote, stand as a candidate and withdraw. */
public class VoteTest extends CampusTestSupport {

    /**
     * Finds the list view and passes the expected row count to waitRows before returning it, so
     * every caller reads rows only after that wait.
     */
    private static ListView list(VoteListActivity votes, int rows) {
        ListView list = (ListView) votes.findViewById(R.id.mListView);
        waitRows("the votes", list, rows);
        return list;
    }

    /** Opens the vote of the list's row; returns the detail screen once it shows the vote. */
    private static VoteDetailActivity detail(String user, int row, int rows) {
        VoteListActivity votes = openModule(user, "5-2", VoteListActivity.class);
        tapRow(list(votes, rows), row);
        VoteDetailActivity detail = next(VoteDetailActivity.class);
        // The detail screen is returned only after its candidate list has at least one row, so a
        // vote with no candidates never meets this condition; the tests open only the vote at row
        // 2, which has one candidate.
        waitFor("the vote's detail", () -> rows(candidates(detail)).getCount() > 0);
        return detail;
    }

    private static ListView candidates(VoteDetailActivity detail) {
        return (ListView) detail.findViewById(R.id.mListView);
    }

    /**
     * Scans the stored vote's candidates array for the entry whose "id" equals the user id and
     * returns that JSON object, or null when none matches; the withdraw test relies on the null
     * result. The vote must exist, since find returns null for a missing record and the chained
     * getJSONArray would then fail.
     */
    private static JSONObject candidate(String vote, String user) {
        for (Object c : server.store.find("votes", "id", vote).getJSONArray("candidates")) {
            if (((JSONObject) c).getString("id").equals(user)) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    @Test
    public void aStudentBrowsesTheVotesOfHisClassWithTheirState() {
        VoteListActivity votes = openModule("student", "5-2", VoteListActivity.class);
        ListView list = list(votes, 3);
        // Each row's text begins with title, state, end date and candidate total joined by '|';
        // the third row also carries its one candidate's name.
        assertTrue(rowText(list, 0), rowText(list, 0).startsWith("最美教师评选|未开始|2099-12-31|共0人|"));
        assertTrue(rowText(list, 1), rowText(list, 1).startsWith("班长竞选|已结束|2020-02-01|共1人|"));
        assertTrue(rowText(list, 2), rowText(list, 2).startsWith("三好学生评选|进行中|2099-12-31|共1人|"));
        assertTrue(rowText(list, 2).contains("林小红"));
        // The add button is GONE for a student, while the teacher tests find it and click it.
        assertEquals(View.GONE, votes.findViewById(R.id.IvAdd).getVisibility());
    }

    /**
     * Opens the date dialog behind the given row, sets it to the calendar's day and confirms.
     * Calendar.MONTH is zero-based, as is the month that DatePickerDialog.updateDate takes, so the
     * value passes through unchanged. The final wait keeps the next step from running while the
     * dialog is still open.
     */
    private static void pickDate(PubVoteActivity pub, int row, Calendar day) {
        pub.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the date", () -> !picker.isShowing());
    }

    @Test
    public void aTeacherPublishesAVoteAndFindsItAtTheTopOfTheList() {
        VoteListActivity votes = openModule("teacher", "5-2", VoteListActivity.class);
        ListView list = list(votes, 3);
        votes.findViewById(R.id.IvAdd).performClick();
        PubVoteActivity pub = next(PubVoteActivity.class);
        // With every field still empty, publishing stops at the title toast, so the title is
        // checked before the other fields.
        pub.findViewById(R.id.tv_action).performClick();
        waitToast("标题还未填写~");
        ((EditText) pub.findViewById(R.id.et_Name)).setText("优秀班干部");
        // the classes: the teacher's two, from the home page
        pub.findViewById(R.id.lPlanOrange).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ListView classes = (ListView) range.findViewById(R.id.lv_classname);
        // The class dialog lists the teacher's two classes; picking position 1 and confirming
        // writes that class's name with a trailing space, and the store checks below show that it
        // is class "c2".
        assertEquals(2, classes.getAdapter().getCount());
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        range.findViewById(R.id.bt_yes).performClick();
        assertEquals("一年级2班 ", text(pub, R.id.tv_PlanorangeClass));
        pub.findViewById(R.id.lPlaJoinRole).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        ((CheckBox) join.findViewById(R.id.ck_joinStudent)).setChecked(true);
        join.findViewById(R.id.bt_maketure).performClick();
        pub.findViewById(R.id.lPlanvoteRole).performClick();
        Dialog voters = ShadowDialog.getLatestDialog();
        ((CheckBox) voters.findViewById(R.id.ck_votStudent)).setChecked(true);
        ((CheckBox) voters.findViewById(R.id.ck_votParent)).setChecked(true);
        voters.findViewById(R.id.bt_vot_maketure).performClick();
        // Each chosen voter role is written followed by a space, so two roles give "学生 家长 ",
        // trailing space included.
        assertEquals("学生 家长 ", text(pub, R.id.tv_voteRole));
        ((EditText) pub.findViewById(R.id.et_VoteCount)).setText("1");
        ((EditText) pub.findViewById(R.id.et_voteRule)).setText("每人一票\n选出最负责的同学");
        // The start is today and the end ten days later; day is left at the end date, so the row
        // asserted below must show that end date in %tF form (year-month-day).
        Calendar day = Calendar.getInstance();
        pickDate(pub, R.id.lPlanBTime, day);
        day.add(Calendar.DAY_OF_MONTH, 10);
        pickDate(pub, R.id.lPlanETime, day);
        pub.findViewById(R.id.tv_action).performClick();
        waitToast("发布成功！");
        waitFor("the publish screen to close", pub::isFinishing);
        // Four rows rather than three means the list reloaded with the new vote, and index 0 shows
        // it sits first, running, with zero candidates.
        waitFor("the new vote in the list", () -> rows(list).getCount() == 4);
        assertTrue(rowText(list, 0), rowText(list, 0).startsWith("优秀班干部|进行中|" + String.format("%tF", day) + "|共0人|"));
        JSONObject stored = server.store.find("votes", "name", "优秀班干部");
        assertEquals("u1001", stored.getString("publisher"));
        assertEquals("[\"c2\"]", stored.getJSONArray("classIds").toJSONString());
        // The rule's newline is stored as <br>, and one more <br> is appended at the end, so two
        // lines give two <br> markers.
        assertEquals("每人一票<br>选出最负责的同学<br>", stored.getString("description"));
        // Checking the student join box and the parent voter box shows up as studentEligible and
        // parentVotable, while teacherVotable stays false because no teacher box was checked.
        assertTrue(stored.getBooleanValue("studentEligible") && stored.getBooleanValue("parentVotable") && !stored.getBooleanValue("teacherVotable"));
    }

    /**
     * Opens the class-range dialog, picks a row only when row is zero or more, then presses the
     * given button; a negative row lets a test reopen the dialog and press cancel without touching
     * the list.
     */
    private static void pickClass(PubVoteActivity pub, int row, int button) {
        pub.findViewById(R.id.lPlanOrange).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        if (row >= 0) {
            ListView classes = (ListView) range.findViewById(R.id.lv_classname);
            classes.performItemClick(classes.getAdapter().getView(row, null, classes), row, row);
        }
        range.findViewById(button).performClick();
    }

    @Test
    public void aVoteIsNotPublishedWhenItsClassesWereCancelledOrItHasNoBallots() {
        VoteListActivity votes = openModule("teacher", "5-2", VoteListActivity.class);
        list(votes, 3);
        votes.findViewById(R.id.IvAdd).performClick();
        PubVoteActivity pub = next(PubVoteActivity.class);
        ((EditText) pub.findViewById(R.id.et_Name)).setText("优秀班干部");
        ((EditText) pub.findViewById(R.id.et_VoteCount)).setText("1");
        // a class confirmed, then the dialog opened again and cancelled
        pickClass(pub, 1, R.id.bt_yes);
        // Cancelling a reopened dialog clears the class confirmed earlier, so the label is empty
        // and the publish below fails on the range check.
        pickClass(pub, -1, R.id.bt_no);
        assertEquals("", text(pub, R.id.tv_PlanorangeClass));
        pub.findViewById(R.id.tv_action).performClick();
        waitToast("请选择范围~");
        pickClass(pub, 1, R.id.bt_yes);
        ((EditText) pub.findViewById(R.id.et_VoteCount)).setText("0");
        pub.findViewById(R.id.tv_action).performClick();
        waitToast("票数不能为空或为0~");
        settle("nothing sent");
        // The store is read after settle and must hold no vote of this name, so neither refused
        // attempt created one.
        assertNull(server.store.find("votes", "name", "优秀班干部"));
    }

    @Test
    public void theTeacherWhoPublishedAVoteSeesItsRulesCandidatesAndBallots() {
        // Row 2 of three is the running vote with one candidate. Its detail shows the rules with a
        // real newline, voter and candidate roles each followed by a space, and a count of 2.
        VoteDetailActivity detail = detail("teacher", 2, 3);
        assertEquals("三好学生评选", text(detail, R.id.tv_vote_title));
        assertEquals("公布", text(detail, R.id.tv_ispublish));
        assertEquals("每人可投两票\n请公正投票", text(detail, R.id.tv_voteRules));
        assertEquals("学生 ", text(detail, R.id.tv_PlanRole));
        assertEquals("家长 学生 老师 ", text(detail, R.id.tv_Candidate));
        assertEquals("2", text(detail, R.id.tv_Count));
        assertEquals("王老师", text(detail, R.id.votenCreater));
        assertEquals("进行中", text(detail, R.id.tv_state));
        String row = rowText(candidates(detail), 0);
        // A candidate row joins name, ballot count, ballot state, time and manifesto with '|', in
        // that order.
        assertTrue(row, row.startsWith("林小红|1票|已投|2026-12-01 09:00:00|我会努力学习，帮助同学|"));
        // a teacher may not stand in this vote
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void aStudentVotesForACandidate() {
        VoteDetailActivity detail = detail("student", 2, 3);
        // The row view is built from the adapter directly, so its vote button can be clicked
        // without scrolling the list.
        View row = rows(candidates(detail)).getView(0, null, candidates(detail));
        assertTrue(texts(row), texts(row).startsWith("林小红|1票|投他|"));
        row.findViewById(R.id.tv_voteAction).performClick();
        waitToast("投票成功");
        // The count goes from 1 to 2 and the row's action text changes; in vote v1 the store then
        // lists the student's id u1006 among the ballots of candidate u1008.
        waitFor("the new count", () -> rowText(candidates(detail), 0).startsWith("林小红|2票|已投|"));
        assertTrue(candidate("v1", "u1008").getJSONArray("ballots").contains("u1006"));
    }

    @Test
    public void aStudentStandsAsACandidateWithAManifestoAndAPhoto() {
        // Storage is reported as mounted before the flow starts, because the photo step below goes
        // through the camera branch of the picture sheet.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VoteDetailActivity detail = detail("student", 2, 3);
        // For a student the stand bar is visible, unlike for the teacher; clicking apply with no
        // text gives the missing-content toast.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        detail.findViewById(R.id.ll_bottom).performClick();
        VoteApplyActivity apply = next(VoteApplyActivity.class);
        apply.findViewById(R.id.btnApply).performClick();
        waitToast("请输入作品相关信息！");
        // a photo: the camera (the host's part) writes it, the crop screen cuts it, and it is uploaded
        ((GridView) apply.findViewById(R.id.myGrid_Vote)).performItemClick(null, 0, 0);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_cam).performClick();
        // The camera never runs. The test takes the intent the screen started for a result, writes
        // the PNG bytes to its EXTRA_OUTPUT path, and returns RESULT_OK with no data intent, so
        // the app has to read the photo from that path.
        Intent camera = shadowOf(apply).getNextStartedActivityForResult().intent;
        writePhoto((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop screen is confirmed and its result is handed back to the apply screen; the wait
        // for the latest dialog to close covers the upload that follows.
        CropImageActivity crop = next(CropImageActivity.class);
        crop.findViewById(R.id.tv_action).performClick();
        returnResult(crop, apply);
        waitFor("the photo's upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) apply.findViewById(R.id.etContent)).setText("我会认真负责\n为大家服务");
        apply.findViewById(R.id.btnApply).performClick();
        waitToast("报名成功");
        // Handing the apply screen's result to the detail makes the detail reload, after which the
        // new candidate is row 1 with zero ballots.
        returnResult(apply, detail);
        waitFor("the new candidate", () -> rows(candidates(detail)).getCount() == 2);
        assertTrue(rowText(candidates(detail), 1), rowText(candidates(detail), 1).contains("陈小明|0票|投他|"));
        // The manifesto's newline is dropped rather than turned into <br>, both in the row and in
        // the stored "manifesto".
        assertTrue(rowText(candidates(detail), 1).contains("|我会认真负责为大家服务|"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        // Once the student stands, the stand bar hides and the withdraw bar shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_cancel).getVisibility());
        assertEquals("我会认真负责为大家服务", candidate("v1", "u1006").getString("manifesto"));
        // The stored picture path must be upload/elect/ followed by digits and ".jpg".
        assertTrue(candidate("v1", "u1006").getJSONArray("picUrls").getString(0).matches("upload/elect/\\d+\\.jpg"));
    }

    /**
     * Writes Store.PNG to the file behind the Uri's path; an IOException becomes an AssertionError
     * carrying it, so the test fails at this step rather than later at the crop screen.
     */
    private static void writePhoto(Uri file) {
        try (FileOutputStream out = new FileOutputStream(file.getPath())) {
            out.write(Store.PNG);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aCandidateWithdrawsAndTheListShowsTheVoteWithoutHim() {
        // student2 sees two votes; the running vote is row 1 here, and this user is its candidate
        // u1008, so the withdraw bar appears once the detail loads.
        VoteListActivity votes = openModule("student2", "5-2", VoteListActivity.class);
        ListView list = list(votes, 2);
        tapRow(list, 1);
        VoteDetailActivity detail = next(VoteDetailActivity.class);
        waitFor("the withdraw button", () -> detail.findViewById(R.id.ll_bottom_cancel).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_bottom_cancel).performClick();
        waitToast("已成功退选");
        // The detail finishes itself, and the list it returns to shows the vote with zero
        // candidates without the test opening it again.
        waitFor("the detail to close", detail::isFinishing);
        waitFor("the list without him", () -> rowText(list, 1).startsWith("三好学生评选|进行中|2099-12-31|共0人|"));
        assertNull(candidate("v1", "u1008"));
    }
}
