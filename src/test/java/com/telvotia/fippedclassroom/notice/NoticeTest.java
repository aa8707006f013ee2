/*
 * Exercises the notice module through the notice list, the content screen, the compose screen and
 * the recipient picker. Each test opens the module as a different user and checks what that user
 * may do. A student reads notices and gets no add button, while a teacher deletes only their own
 * notice and sends one to a whole grade. The jiaoyuju account sends to a school, and the sender
 * sees read and unread counts. Each send is checked against the stored record's recipient list.
 */
package com.telvotia.fippedclassroom.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingTabView;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.view.activity.MessageNoticeAddActivity;
import com.telvotia.fippedclassroom.notice.view.activity.MessageNoticeContentActivity;
import com.telvotia.fippedclassroom.notice.view.activity.NoticeAddUserActivity;
import com.telvotia.fippedclassroom.notice.view.activity.NotifyActivity;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeClassUserFragment;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeEducatonerUserFragment;
import com.telvotia.fippedclassroom.weibo.SocialTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 通知. */
public class NoticeTest extends SocialTestSupport {

    /**
     * Finds the notice list and waits until data(list) counts the given number of rows, so callers
     * read rows only after the load.
     */
    static ListView notices(NotifyActivity notify, int rows) {
        ListView list = (ListView) notify.findViewById(R.id.mListView);
        waitFor("the notices", () -> data(list).getCount() == rows);
        return list;
    }

    @Test
    public void aStudentReadsTheNoticesSentToThem() {
        NotifyActivity notify = openModule("student", "1-4", NotifyActivity.class);
        // The add button is not shown to a student.
        assertTrue(!notify.findViewById(R.id.IvAdd).isShown());
        ListView list = notices(notify, 2);
        assertTrue(row(list, 0), row(list, 0).contains("期末考试安排") && row(list, 0).contains("张校长 于 2026-12-15 08:00发表"));
        assertTrue(row(list, 1), row(list, 1).contains("家长会通知"));
        // Position 1 opens the notice shown as row 0, as the asserted title confirms, so click
        // positions run one ahead of row indexes.
        list.performItemClick(null, 1, 1);
        MessageNoticeContentActivity content = next(MessageNoticeContentActivity.class);
        assertEquals("期末考试安排", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("期末考试定于1月10日开始", ((TextView) content.findViewById(R.id.tv_content)).getText().toString().trim());
        // For a reader the read and unread tabs are hidden.
        assertEquals(View.GONE, content.findViewById(R.id.mAbSlidingTabView).getVisibility());
    }

    @Test
    public void onlyTheSenderDeletesANotice() {
        NotifyActivity notify = openModule("teacher", "1-4", NotifyActivity.class);
        ListView list = notices(notify, 2);
        // Long-pressing position 1 and choosing item 0 of the menu is refused with a permission
        // toast. Position 2, notice n1, is deleted after the same steps.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // The long press shows a framework AlertDialog, and item 0 is picked through its shadow.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("抱歉，您没有这个权限。", ShadowToast.getTextOfLatestToast());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor("the notice to go", () -> data(list).getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("notices", "id", "n1"));
    }

    @Test
    public void aTeacherSendsANoticeToAClass() {
        NotifyActivity notify = openModule("teacher", "1-4", NotifyActivity.class);
        notices(notify, 2);
        notify.findViewById(R.id.IvAdd).performClick();
        MessageNoticeAddActivity add = next(MessageNoticeAddActivity.class);
        // recipients: the class tab of the picker, the whole grade ticked
        add.findViewById(R.id.iv_addclass).performClick();
        // The picker was started for a result. The test takes that intent and starts the activity
        // itself, so the result is later delivered by hand with receiveResult.
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        NoticeAddUserActivity pick = start(pickIntent);
        ((AbSlidingTabView) pick.findViewById(R.id.mAbSlidingTabView)).setCurrentItem(2);
        // Switching to tab 2 attaches the class fragment, and idling the main looper lets that
        // happen before the fragments are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The loop keeps the last NoticeClassUserFragment found; if none is attached, classes
        // stays null and the next lookup fails.
        NoticeClassUserFragment classes = null;
        for (android.support.v4.app.Fragment f : pick.getSupportFragmentManager().getFragments()) {
            classes = f instanceof NoticeClassUserFragment ? (NoticeClassUserFragment) f : classes;
        }
        ExpandableListView tree = (ExpandableListView) classes.getView().findViewById(R.id.mListView);
        waitFor("the classes", () -> tree.getExpandableListAdapter().getGroupCount() == 1);
        // Ticking the checkbox on group 0's freshly made view selects the whole grade, both of its
        // classes.
        tree.getExpandableListAdapter().getGroupView(0, true, null, tree).findViewById(R.id.checkbox).performClick();
        tapTitleAction(pick);
        assertTrue(pick.isFinishing());
        // Hands the picker's result to the compose screen, whose selected text then lists both
        // classes, each followed by a space.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("一年级1班 一年级2班 ", ((TextView) add.findViewById(R.id.tv_selected_class)).getText().toString());
        // title and text, then send
        ((EditText) add.findViewById(R.id.etTitle)).setText("运动会报名");
        ((EditText) ((ViewGroup) ((ViewGroup) add.findViewById(R.id.etContent)).getChildAt(0)).getChildAt(0)).setText("请在周三前报名");
        // A successful send finishes the compose screen.
        add.findViewById(R.id.btnAdd).performClick();
        waitFor("the notice to be sent", add::isFinishing);
        assertEquals("通知发送成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = server.store.find("notices", "title", "运动会报名");
        // The content is stored as HTML, so it is parsed back to plain text before the check.
        assertTrue(sent.getString("content"), android.text.Html.fromHtml(sent.getString("content")).toString().contains("请在周三前报名"));
        // The grade yields four stored recipients, u1008 among them.
        assertEquals(4, sent.getJSONArray("to").size());
        assertTrue(sent.getJSONArray("to").contains("u1008"));
        // leaveAndReturn brings the list back, which then holds three notices with the new one
        // first.
        leaveAndReturn(notify);
        ListView list = notices(notify, 3);
        assertTrue(row(list, 0).contains("运动会报名"));
    }

    @Test
    public void theEducationOfficeSendsToWholeSchools() {
        NotifyActivity notify = openModule("jiaoyuju", "1-4", NotifyActivity.class);
        notify.findViewById(R.id.IvAdd).performClick();
        MessageNoticeAddActivity add = next(MessageNoticeAddActivity.class);
        add.findViewById(R.id.iv_addclass).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        NoticeAddUserActivity pick = start(pickIntent);
        assertEquals("全部学校", ((AbSlidingTabView) pick.findViewById(R.id.mAbSlidingTabView)).getTextView(0).getText().toString());
        // The first attached fragment is the school picker, and its first tab is labelled with all
        // schools.
        NoticeEducatonerUserFragment schools = (NoticeEducatonerUserFragment) pick.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) schools.getView().findViewById(R.id.mListView);
        waitFor("the schools", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View school = list.getAdapter().getView(0, null, list);
        assertTrue(row(list, 0), row(list, 0).contains("实验小学"));
        // The school is clicked on the view made from the adapter, not on a laid-out child.
        school.performClick();
        tapTitleAction(pick);
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        ((EditText) add.findViewById(R.id.etTitle)).setText("安全教育周");
        ((EditText) ((ViewGroup) ((ViewGroup) add.findViewById(R.id.etContent)).getChildAt(0)).getChildAt(0)).setText("各校开展安全教育");
        add.findViewById(R.id.btnAdd).performClick();
        waitFor("the notice to be sent", add::isFinishing);
        JSONObject sent = server.store.find("notices", "title", "安全教育周");
        // Picking the one school stores seven recipients.
        assertEquals(7, sent.getJSONArray("to").size());
    }

    @Test
    public void theSenderSeesWhoHasReadANotice() {
        NotifyActivity notify = openModule("teacher", "1-4", NotifyActivity.class);
        ListView list = notices(notify, 2);
        // Position 2 opens the teacher's own notice, where the read and unread tabs are shown.
        list.performItemClick(null, 2, 2);
        MessageNoticeContentActivity content = next(MessageNoticeContentActivity.class);
        AbSlidingTabView tabs = (AbSlidingTabView) content.findViewById(R.id.mAbSlidingTabView);
        // Both tab labels change only after the counts load, so the wait checks them together.
        waitFor("the counts", () -> "已读(1)".equals(tabs.getTextView(0).getText().toString()) && "未读(2)".equals(tabs.getTextView(1).getText().toString()));
        // The read list sits in the view pager's first child.
        ListView read = (ListView) tabs.getViewPager().getChildAt(0).findViewById(R.id.mListView);
        assertTrue(row(read, 0), row(read, 0).contains("陈小明"));
    }
}
