/*
 * Robolectric tests that drive the document-flow screens as different accounts and check both what
 * the screens show and the records the test server's store holds afterwards. Each test opens the
 * module with openModule, moves from screen to screen with next, and waits with waitFor or
 * waitRows wherever data arrives asynchronously, so an assertion never runs before its list has
 * loaded. The helpers are shared by all tests: tab switches the sliding tab and returns its
 * fragment once the rows are in, field reads private widgets by reflection, tap clicks and then
 * idles the main looper, and text reads a TextView of an activity.
 */
package com.telvotia.fippedclassroom.docflow;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingTabView;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowActivity;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowAddActivity;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowClassActivity;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowDetailActivity;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowMembersActivity;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowObjectActivity;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowRowClassActivity;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowSearchActivity;
import com.telvotia.fippedclassroom.docflow.view.activity.FlowdocReViewMainAcivity;
import com.telvotia.fippedclassroom.docflow.view.fragment.AgreeReViewFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.BaseDocFlowFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.DocFlowCheckFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.DocFlowDocumentFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.DocFlowMyFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.PublicReViewFragment;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Document flow: the published, to-review and own documents, writing one and reviewing it. */
public class DocFlowTest extends OfficeTestSupport {

    /** Taps the tab (0 公文, 1 审阅, 2 我的公文) and waits for its list. */
    private static BaseDocFlowFragment tab(DocFlowActivity screen, Class<? extends BaseDocFlowFragment> tab, int rows) {
        // Maps the fragment class to its tab position: DocFlowDocumentFragment gives 0,
        // DocFlowCheckFragment gives 1, and any other class, DocFlowMyFragment included, falls
        // through to 2.
        int index = tab == DocFlowDocumentFragment.class ? 0 : tab == DocFlowCheckFragment.class ? 1 : 2;
        ((AbSlidingTabView) screen.findViewById(R.id.mAbSlidingTabView)).getTextView(index).performClick();
        // Idling runs the fragment transaction that the tab click started, so the fragment is
        // attached before the search below looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returns the first attached fragment of the requested class, but only after its pull list
        // shows exactly the expected number of rows; a tab whose list never reaches that count
        // fails inside waitRows.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                waitRows(tab.getSimpleName() + " rows", ((BaseDocFlowFragment) f).mAbPullListView, rows);
                return (BaseDocFlowFragment) f;
            }
        }
        // Reached only when no attached fragment is an instance of the requested class, even after
        // the looper has idled.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Walks from the runtime class up through its superclasses and reads the first field with that
     * name, so a field declared in a subclass wins over one with the same name further up; if no
     * class declares it, the test fails with an AssertionError.
     */
    private static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                // Needed because fields such as listViewTerm and pupListView are not public.
                f.setAccessible(true);
                return f.get(o);
            } catch (ReflectiveOperationException e) {
                // declared further up
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** A tap, then the frame it belongs to runs (ButterKnife lets one click through per frame). */
    private static void tap(android.view.View v) {
        v.performClick();
        // Without idling, a second tap in the same frame would be dropped, and the assertion after
        // it would see the old state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        // Fails with a ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherBrowsesThePublishedDocumentsByTermAndHisOwn() {
        // The teacher sees two published documents in the current term and two of his own.
        DocFlowActivity screen = openModule("teacher", "9-1", DocFlowActivity.class);
        BaseDocFlowFragment published = tab(screen, DocFlowDocumentFragment.class, 2);
        ListView list = published.mAbPullListView;
        // The row text is passed as the message, so a failure prints the whole row rather than
        // just false.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("关于期末考试安排的通知|教务处|2026-12-02 10:00|"));
        // The term picker can only offer a second entry once termList holds both terms, so the
        // test waits for that before opening it.
        waitFor("the terms", () -> published.termList.size() == 2);
        published.rl_term.performClick();
        ListView terms = (ListView) field(published, "listViewTerm");
        // Position 1 is the second term; choosing it relabels tv_term and reloads the list, which
        // then holds one document.
        terms.performItemClick(null, 1, 1);
        waitRows("the documents of the last term", list, 1);
        assertEquals("2025-2026学年第二学期", published.tv_term.getText().toString());
        assertTrue(rowText(list, 0).contains("教师培训通知"));
        // Switching tabs goes through tab again, which waits for the two rows of the teacher's own
        // documents.
        ListView mine = tab(screen, DocFlowMyFragment.class, 2).mAbPullListView;
        assertTrue(rowText(mine, 0), rowText(mine, 0).contains("冬季运动会方案|") && rowText(mine, 0).contains("审阅中|"));
    }

    @Test
    public void aTeacherSearchesTheDocumentsByTitle() {
        DocFlowActivity screen = openModule("teacher", "9-1", DocFlowActivity.class);
        tab(screen, DocFlowDocumentFragment.class, 2);
        screen.findViewById(R.id.iv_search).performClick();
        DocFlowSearchActivity search = next(DocFlowSearchActivity.class);
        EditText key = (EditText) search.findViewById(R.id.et_searchName);
        key.setText("培训");
        // The search runs on the IME search action rather than on a button, so this call starts
        // the query.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.mListView);
        waitRows("the documents found", list, 1);
        assertTrue(rowText(list, 0).contains("教师培训通知"));
        tapRow(list, 0);
        DocFlowDetailActivity detail = next(DocFlowDetailActivity.class);
        // The detail screen loads its content after it opens, so the title is polled until it
        // matches.
        waitFor("the document", () -> text(detail, R.id.tv_title).equals("教师培训通知"));
    }

    @Test
    public void aTeacherReadsADocumentAndOpensItsAttachment() throws Exception {
        DocFlowActivity screen = openModule("teacher", "9-1", DocFlowActivity.class);
        ListView list = tab(screen, DocFlowDocumentFragment.class, 2).mAbPullListView;
        tapRow(list, 0);
        DocFlowDetailActivity detail = next(DocFlowDetailActivity.class);
        waitFor("the document", () -> text(detail, R.id.tv_title).equals("关于期末考试安排的通知"));
        assertEquals("教务处", text(detail, R.id.tv_darptment));
        assertTrue(text(detail, R.id.rich_content).contains("期末考试定于1月10日开始"));
        ListView files = (ListView) detail.findViewById(R.id.fijian_listview);
        assertEquals(1, files.getAdapter().getCount());
        // a teacher reviews nothing here and may not revoke
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.group_botton).getVisibility());
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent[] open = new Intent[1];
        // The lambda cannot assign a local variable, so the started intent is kept in a
        // one-element array; the wait ends as soon as any activity start is recorded.
        waitFor("the attachment to open", () -> (open[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        // The intent opens the attachment file as a Word document by its local path, which the
        // next assertion reads back from disk.
        assertTrue(open[0].getData().toString().endsWith("kaoshi.doc"));
        assertEquals("application/msword", open[0].getType());
        // the file that opens is the attachment as it was sent, not a picture
        assertEquals("期末考试安排：1月10日语文，1月11日数学，1月12日英语。",
                new String(Files.readAllBytes(new File(open[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aTeacherWritesADocumentForTheHeadmastersReview() {
        DocFlowActivity screen = openModule("teacher", "9-1", DocFlowActivity.class);
        BaseDocFlowFragment mine = tab(screen, DocFlowMyFragment.class, 2);
        screen.findViewById(R.id.iv_add_doc).performClick();
        DocFlowAddActivity add = next(DocFlowAddActivity.class);
        // The department spinner gets its adapter only after the departments arrive; filling in
        // the form before that would race the load.
        waitFor("the departments", () -> ((android.widget.Spinner) add.findViewById(R.id.sp_department)).getAdapter() != null);
        ((EditText) add.findViewById(R.id.et_title)).setText("期末工作安排");
        ((EditText) add.findViewById(R.id.et_content)).setText("第一条\n第二条");
        // readers: the whole 教务处
        waitFor("the members", () -> {
            // The click is repeated on each poll until an activity start is queued; peek leaves
            // that start in place so that next can take it.
            add.findViewById(R.id.readman).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        DocFlowRowClassActivity readers = next(DocFlowRowClassActivity.class);
        ListView groups = (ListView) readers.findViewById(R.id.mList);
        ((CheckBox) groups.getAdapter().getView(0, null, groups).findViewById(R.id.checkbox)).setChecked(true);
        titleRight(readers, 0).findViewById(R.id.btnAdd).performClick();
        returnResult(readers, add);
        // Checking the first group selects all three of its members, and they are shown joined by
        // commas.
        assertEquals("王老师,李老师,张校长", text(add, R.id.readman));
        // reviewer: 张校长 of 教务处, sent back to the form
        add.findViewById(R.id.tv_checkman).performClick();
        DocFlowObjectActivity object = next(DocFlowObjectActivity.class);
        object.findViewById(R.id.tv_department).performClick();
        DocFlowClassActivity group = next(DocFlowClassActivity.class);
        tapRow((ListView) group.findViewById(R.id.mList), 0);
        DocFlowMembersActivity member = next(DocFlowMembersActivity.class);
        ListView people = (ListView) member.findViewById(R.id.mList);
        // Row 2 of the members list is 张校长, whose id u1003 is the one the stored check is expected
        // to carry.
        people.performItemClick(people.getAdapter().getView(2, null, people), 2, 2);
        titleRight(member, 0).findViewById(R.id.btnAdd).performClick();
        Intent[] back = new Intent[1];
        // The members screen returns the reviewer by starting DocFlowAddActivity again rather than
        // by a result, so the test waits for that intent and hands it to the open form itself.
        waitFor("the reviewer sent back", () -> (back[0] = shadowOf(app()).getNextStartedActivity()) != null
                && back[0].getComponent().getClassName().equals(DocFlowAddActivity.class.getName()));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(add, back[0]);
        assertEquals("张校长", text(add, R.id.tv_checkman));
        // The title bar's add button submits the form.
        titleRight(add, 0).findViewById(R.id.btnAdd).performClick();
        waitFor("the reply", () -> "公文创建成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        // The own-documents tab already held two rows, so a successful save makes it three.
        waitRows("the new document among mine", mine.mAbPullListView, 3);
        JSONObject doc = server.store.find("officeDocs", "title", "期末工作安排");
        assertEquals("2026-2027学年第一学期", doc.getString("term"));
        assertEquals("d1", doc.getString("departmentId"));
        // Each line of content is stored with a trailing <br>: "第一条\n第二条" becomes
        // "第一条<br>第二条<br>".
        assertEquals("第一条<br>第二条<br>", doc.getString("content"));
        // The readers are stored by id in the same order as the names shown: 王老师, 李老师, 张校长.
        assertEquals("[\"u1001\",\"u1002\",\"u1003\"]", doc.getJSONArray("publishList").toJSONString());
        assertEquals("u1003", doc.getJSONArray("checks").getJSONObject(0).getString("userId"));
    }

    @Test
    public void theHeadmasterReviewsAPendingDocumentAndPublishesIt() {
        DocFlowActivity screen = openModule("xiaozhang", "9-1", DocFlowActivity.class);
        // The headmaster has one document waiting for review.
        ListView toReview = tab(screen, DocFlowCheckFragment.class, 1).mAbPullListView;
        assertTrue(rowText(toReview, 0).contains("教学楼维修经费申请"));
        tapRow(toReview, 0);
        DocFlowDetailActivity detail = next(DocFlowDetailActivity.class);
        waitFor("the document", () -> text(detail, R.id.tv_title).equals("教学楼维修经费申请"));
        // the review history: 李老师 agreed before
        ListView history = (ListView) detail.findViewById(R.id.mListView);
        assertTrue(rowText(history, 0), rowText(history, 0).contains("李老师|") && rowText(history, 0).contains("同意|"));
        ((RadioButton) detail.findViewById(R.id.rb_publicdoc)).setChecked(true);
        // Checking the publish option opens the review screen directly, without a separate button
        // press.
        FlowdocReViewMainAcivity review = next(FlowdocReViewMainAcivity.class);
        Fragment publish = null;
        // Keeps the last PublicReViewFragment found; if there were none, publish would stay null
        // and the next line would throw.
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            publish = f instanceof PublicReViewFragment ? f : publish;
        }
        ((EditText) publish.getView().findViewById(R.id.remark)).setText("同意发布");
        publish.getView().findViewById(R.id.bt_submit).performClick();
        waitFor("the reply", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After publishing, the app returns to the document-flow screen.
        next(DocFlowActivity.class);
        JSONObject doc = server.store.find("officeDocs", "id", "doc3");
        assertEquals("已发布", doc.getString("state"));
        // Check 1 is the headmaster's, added after 李老师's check at 0; a publish is stored with
        // opinion 2.
        JSONObject check = doc.getJSONArray("checks").getJSONObject(1);
        assertEquals("同意发布", check.getString("remark"));
        assertEquals(2, check.getIntValue("opinion"));
    }

    @Test
    public void aReviewerAgreesAndForwardsTheDocumentToTheHeadmaster() {
        // This account reviews 冬季运动会方案 and does not have the publish option.
        DocFlowActivity screen = openModule("banzhuren", "9-1", DocFlowActivity.class);
        ListView toReview = tab(screen, DocFlowCheckFragment.class, 1).mAbPullListView;
        tapRow(toReview, 0);
        DocFlowDetailActivity detail = next(DocFlowDetailActivity.class);
        waitFor("the document", () -> text(detail, R.id.tv_title).equals("冬季运动会方案"));
        // publishing is the headmaster's
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.rb_publicdoc).getVisibility());
        ((RadioButton) detail.findViewById(R.id.rb_agree)).setChecked(true);
        FlowdocReViewMainAcivity review = next(FlowdocReViewMainAcivity.class);
        Fragment agree = null;
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            agree = f instanceof AgreeReViewFragment ? f : agree;
        }
        android.view.View v = agree.getView();
        ((EditText) v.findViewById(R.id.remark)).setText("同意，请校长审阅");
        // Submitting before a forward target is chosen only shows a toast, and the document stays
        // unchanged.
        tap(v.findViewById(R.id.bt_submit));
        assertEquals("选择转寄人", ShadowToast.getTextOfLatestToast());
        // the next reviewer: 教务处, then 张校长
        tap(v.findViewById(R.id.iv_addclass));
        // The groups load asynchronously, so the department tap is repeated until the member list
        // becomes visible.
        waitFor("the groups", () -> {
            tap(v.findViewById(R.id.tv_department));
            return v.findViewById(R.id.lv_members).getVisibility() == android.view.View.VISIBLE;
        });
        ListView choices = (ListView) v.findViewById(R.id.lv_members);
        // Tapping group 0 fills the list with that group's three members; position 2 is 张校长.
        choices.performItemClick(null, 0, 0);
        assertEquals(3, choices.getAdapter().getCount());
        choices.performItemClick(null, 2, 2);
        tap(v.findViewById(R.id.bt_ok_person));
        assertEquals("张校长", ((TextView) v.findViewById(R.id.tv_choosetitle)).getText().toString());
        tap(v.findViewById(R.id.bt_submit));
        waitFor("the reply", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        next(DocFlowActivity.class);
        JSONObject doc = server.store.find("officeDocs", "id", "doc4");
        assertEquals("同意", doc.getJSONArray("checks").getJSONObject(0).getString("opinionDesc"));
        // Agreeing with a forward target adds a second check for the chosen person, which records
        // both the user and the department.
        JSONObject nextReview = doc.getJSONArray("checks").getJSONObject(1);
        assertEquals("u1003", nextReview.getString("userId"));
        assertEquals("d1", nextReview.getString("departmentId"));
    }

    @Test
    public void theHeadmasterDeletesAPublishedDocument() {
        DocFlowActivity screen = openModule("xiaozhang", "9-1", DocFlowActivity.class);
        ListView published = tab(screen, DocFlowDocumentFragment.class, 2).mAbPullListView;
        // Deleting reloads the list with the term that the label shows, so the label has to be
        // filled in before the delete.
        waitFor("the current term", () -> ((TextView) screen.findViewById(R.id.tv_term)).getText().length() > 0);
        tapRow(published, 0);
        DocFlowDetailActivity detail = next(DocFlowDetailActivity.class);
        waitFor("the document", () -> text(detail, R.id.tv_title).equals("关于期末考试安排的通知"));
        detail.findViewById(R.id.iv_more).performClick();
        ListView more = (ListView) field(detail, "pupListView");
        // Item 1 of the more menu is the delete, which asks for confirmation with the document's
        // title.
        more.performItemClick(null, 1, 1);
        confirm("公文标题:关于期末考试安排的通知");
        waitFor("the reply", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        // the list reloads with the term its label shows (the current one), which held only that document
        BaseDocFlowFragment tab = tab(screen, DocFlowDocumentFragment.class, 0);
        assertEquals(android.view.View.VISIBLE, tab.tv_nocontent.getVisibility());
        // Once removed, find returns null for the id.
        assertNull(server.store.find("officeDocs", "id", "doc1"));
    }

    @Test
    public void aReviewerLoadsASecondPageThenPicksTheReviewedDocuments() {
        // ten more documents wait for 李老师, so the to-review list has a second page
        JSONObject doc4 = server.store.find("officeDocs", "id", "doc4");
        // Each copy comes from a JSON round trip, so it is a separate object; it gets its own id
        // and title but keeps doc4's checks, which puts it in 李老师's queue.
        for (int i = 0; i < 10; i++) {
            JSONObject more = JSONObject.parseObject(doc4.toJSONString());
            more.put("id", "more" + i);
            more.put("title", "待审公文" + i);
            server.store.list("officeDocs").add(more);
        }
        DocFlowActivity screen = openModule("banzhuren", "9-1", DocFlowActivity.class);
        // The first page holds 10 rows out of 11 pending documents (doc4 plus the ten copies); the
        // footer click loads the eleventh.
        BaseDocFlowFragment toReview = tab(screen, DocFlowCheckFragment.class, 10);
        toReview.mAbPullListView.getFooterView().performClick();
        waitRows("the second page", toReview.mAbPullListView, 11);
        // Opens the review-state filter; item 1 is 已审阅, which reloads the list with only the
        // documents this user has reviewed.
        toReview.ll_check.performClick();
        ((ListView) field(toReview, "listViewCheck")).performItemClick(null, 1, 1);
        assertEquals("已审阅", toReview.tv_check.getText().toString());
        // only the document he has reviewed
        waitRows("the reviewed documents", toReview.mAbPullListView, 1);
        assertTrue(rowText(toReview.mAbPullListView, 0), rowText(toReview.mAbPullListView, 0).contains("教学楼维修经费申请"));
    }
}
