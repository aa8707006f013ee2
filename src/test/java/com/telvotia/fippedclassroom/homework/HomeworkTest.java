/*
 * Robolectric tests for the homework module as teacher, student and headmaster. They cover class
 * sections, homework lists, publishing, reading and discussing, handing in text and a picture,
 * reviewing and replying, reminders, exercise statistics and a voice clip. openList, openHomework
 * and openHomeworkOf chain from the home grid to a homework's detail screen, and tab switches that
 * screen's pager and returns the list on one page. Each test checks both the shown rows or toasts
 * and the records the test server's store holds afterwards.
 */
package com.telvotia.fippedclassroom.homework;

import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.CoreTestSupport;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkDetailActivity;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkExercisesDetailActivity;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkExercisesListActivity;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkFeedBack;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkStudy;
import com.telvotia.fippedclassroom.homework.view.activity.MyClassListActy;
import com.telvotia.fippedclassroom.homework.view.activity.PubHomeWorkActy;
import com.telvotia.fippedclassroom.homework.view.activity.ShowBigImage;
import com.telvotia.fippedclassroom.homework.view.activity.StudyHomeWorkCheckDetailNewActivity;
import com.telvotia.fippedclassroom.homework.view.activity.StudyHomeWorkListActivity;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework: the sections, lists, publishing, handing in and reviewing homework. */
public class HomeworkTest extends OfficeTestSupport {

    /** Signs in, opens 作业 from the home grid and the row of the class or subject; returns the homework list. */
    static StudyHomeWorkListActivity openList(String user, String row) {
        // Opens the module with home-grid key "2-1", then taps the first section row whose text
        // contains row.
        HomeWorkStudy study = openModule(user, "2-1", HomeWorkStudy.class);
        ListView sections = (ListView) study.findViewById(R.id.gv_class);
        waitFor("the sections", () -> sections.getAdapter() != null && sections.getAdapter().getCount() > 0);
        tapRow(sections, rowWith(sections, row));
        return next(StudyHomeWorkListActivity.class);
    }

    /**
     * Returns the first row whose text contains text, scanning up to the adapter's count. If no
     * row matches it throws an AssertionError, so a missing row fails the test instead of tapping
     * a wrong one.
     */
    static int rowWith(ListView list, String text) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Opens the homework of that title from the list. */
    static HomeWorkDetailActivity openHomework(StudyHomeWorkListActivity list, String title) {
        ListView hws = (ListView) list.findViewById(R.id.mListView);
        waitFor("the homework", () -> hws.getAdapter() != null && rows(hws).getCount() > 0);
        tapRow(hws, rowWith(hws, title));
        return next(HomeWorkDetailActivity.class);
    }

    /** Signs in and opens the homework from the grid, the class's row and the list. */
    public static HomeWorkDetailActivity openHomeworkOf(String user, String section, String title) {
        return openHomework(openList(user, section), title);
    }

    static ListView tab(HomeWorkDetailActivity detail, int i) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager);
        // Idling after the page switch lets the pager attach that page's fragment before its view
        // is read.
        pager.setCurrentItem(i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // instantiateItem is used here to get the fragment for position i, whose view holds the
        // inner list.
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
        return (ListView) page.findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    @Test
    public void aTeacherSeesHisClassesAndPublishesHomeworkToOne() {
        HomeWorkStudy study = openModule("teacher", "2-1", HomeWorkStudy.class);
        ListView sections = (ListView) study.findViewById(R.id.gv_class);
        waitRows("the teacher's classes", sections, 2);
        // Row 0 is the teacher's first class, listed with its student and homework counts.
        assertEquals("一年级1班(语文)|3个学生|共有2份作业|1|", rowText(sections, 0));
        tapRow(sections, 1);
        StudyHomeWorkListActivity list = next(StudyHomeWorkListActivity.class);
        ListView hws = (ListView) list.findViewById(R.id.mListView);
        waitRows("the homework of 2班", hws, 1);
        assertTrue(rowText(hws, 0), rowText(hws, 0).startsWith("生字抄写|王老师 2026-12-08 08:00|"));

        // The first title-bar action opens the publish screen, which reserves a draft homework on
        // the server when it opens.
        titleRight(list, 0).performClick();
        PubHomeWorkActy pub = next(PubHomeWorkActy.class);
        waitFor("the reserved homework", () -> server.store.find("homeworks", "draft", true) != null);
        ((EditText) pub.findViewById(R.id.et_title)).setText("观察日记");
        ((EditText) pub.findViewById(R.id.et_content)).setText("观察一种植物并写日记");
        titleRight(pub, 0).performClick();
        // Publishing with no class chosen is refused with a toast and sends nothing.
        assertEquals("未选择班级", ShadowToast.getTextOfLatestToast());
        pub.findViewById(R.id.rl_choseClass).performClick();
        MyClassListActy choose = next(MyClassListActy.class);
        ListView classes = (ListView) choose.findViewById(R.id.mListView);
        waitRows("the classes to choose", classes, 2);
        tapRow(classes, rowWith(classes, "一年级2班(语文)"));
        // The chooser's first title-bar child closes it; returnResult then passes its result to
        // the publish screen, which shows one class chosen.
        choose.getTitleBar().getChildAt(0).performClick();
        returnResult(choose, pub);
        assertEquals("已选择1个班级", ((TextView) pub.findViewById(R.id.tv_choseCount)).getText().toString());
        titleRight(pub, 0).performClick();
        waitFor("the publish toast", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Handing the publish screen's result to the list reloads it, with the new homework at the
        // top.
        returnResult(pub, list);
        waitRows("the new homework in the list", hws, 2);
        assertTrue(rowText(hws, 0), rowText(hws, 0).startsWith("观察日记|王老师 "));
        JSONObject stored = server.store.find("homeworks", "title", "观察日记");
        // Only class c2 was ticked, so it is the one class id stored; the subject comes from the
        // section the list was opened from.
        assertEquals("[\"c2\"]", stored.getJSONArray("classIds").toJSONString());
        assertEquals("sub1", stored.getString("subjectId"));
        assertEquals("观察一种植物并写日记", stored.getString("content"));
    }

    @Test
    public void aStudentReadsHomeworkDiscussesItAndHandsItIn() {
        HomeWorkDetailActivity detail = openHomeworkOf("student", "语文", "朗读课文");
        assertEquals("朗读课文", ((TextView) detail.findViewById(R.id.homework_title)).getText().toString());
        // Opening the detail marks hw1 read for the student on the server.
        waitFor("the homework marked read", () -> server.store.find("hwReads", "hwid", "hw1") != null);
        ListView discussion = tab(detail, 0);
        waitRows("the discussion", discussion, 1);
        ((EditText) detail.findViewById(R.id.sub_content)).setText("我有一个问题");
        detail.findViewById(R.id.sub_reply).performClick();
        // The new comment is shown at the top of the discussion, and the store records the student
        // as its author.
        waitRows("the new comment", discussion, 2);
        assertTrue(rowText(discussion, 0), rowText(discussion, 0).contains("我有一个问题"));
        assertEquals("u1006", server.store.find("lessonComments", "comment", "我有一个问题").getString("userId"));

        detail.findViewById(R.id.bt_dowork).performClick();
        HomeWorkFeedBack feedBack = next(HomeWorkFeedBack.class);
        feedBack.findViewById(R.id.complete).performClick();
        // Handing in with empty text is refused with a toast before anything is sent.
        assertEquals("文字内容不能为空!", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        ((EditText) feedBack.findViewById(R.id.et_text)).setText("我读了三遍");
        feedBack.findViewById(R.id.complete).performClick();
        waitFor("the submit toast", () -> "作业提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The feedback screen closes itself after a successful hand-in.
        assertTrue(feedBack.isFinishing());
        JSONObject stored = server.store.find("hwSubmits", "userId", "u1006");
        assertEquals("hw1", stored.getString("hwid"));
        assertEquals("我读了三遍", stored.getString("content"));
    }

    @Test
    public void aStudentHandsInAPictureThatOpensBigAsUploaded() throws Exception {
        HomeWorkDetailActivity detail = openHomeworkOf("student", "语文", "朗读课文");
        // Page 1 is the student's own submissions, read after the hand-in below.
        ListView mine = tab(detail, 1);
        detail.findViewById(R.id.bt_dowork).performClick();
        HomeWorkFeedBack feedBack = next(HomeWorkFeedBack.class);
        feedBack.findViewById(R.id.takePic).performClick();
        ((android.app.AlertDialog) dialog()).getListView().performItemClick(null, 1, 1); // 图库
        File photo = CoreTestSupport.picture(0x3366cc);
        // A generated picture file is returned to the feedback screen as if picked from the
        // gallery.
        CoreTestSupport.pickFromGallery(feedBack, photo);
        ((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        // The upload is stored under the picture's file name; settle then lets the app take in the
        // server's reply before the text is sent.
        waitFor("the upload", () -> server.store.find("studyUploads", "name", photo.getName()) != null);
        settle("the upload's reply");
        ((EditText) feedBack.findViewById(R.id.et_text)).setText("我的书写");
        feedBack.findViewById(R.id.complete).performClick();
        waitRows("my submission", mine, 1);
        ((android.view.ViewGroup) rows(mine).getView(0, null, mine).findViewById(R.id.lv_gridView)).getChildAt(0).performClick();
        ShowBigImage big = next(ShowBigImage.class);
        waitFor("the big picture", () -> ((ImageView) big.findViewById(R.id.iv_image)).getDrawable() != null);
        String path = server.store.find("studyUploads", "name", photo.getName()).getString("path");
        // The shown file is expected in the download folder under the last part of the stored
        // path; for example "upload/a/b.jpg" gives "b.jpg". Comparing its bytes with the original
        // picture shows that what was downloaded is what was uploaded.
        File shown = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), path.substring(path.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(shown.toPath()));
    }

    @Test
    public void aTeacherReviewsASubmissionAndReplies() {
        HomeWorkDetailActivity detail = openHomeworkOf("teacher", "一年级1班", "朗读课文");
        ListView submits = tab(detail, 1);
        waitRows("the submissions", submits, 1);
        // The one submission is shown with the student's name and the text that was handed in.
        assertTrue(rowText(submits, 0), rowText(submits, 0).contains("王小刚|") && rowText(submits, 0).contains("我读了三遍，春天真美"));
        tapRow(submits, 0);
        HomeWorkFeedBack reply = next(HomeWorkFeedBack.class);
        ((EditText) reply.findViewById(R.id.et_text)).setText("读得很好");
        reply.findViewById(R.id.sendMsg).performClick();
        ListView thread = (ListView) reply.findViewById(R.id.listview);
        waitFor("the reply in the thread", () -> thread.getAdapter() != null && texts(thread).contains("读得很好"));
        // The teacher's reply is the first entry in the hf array of submission hs1.
        JSONObject hf = server.store.find("hwSubmits", "id", "hs1").getJSONArray("hf").getJSONObject(0);
        assertEquals("u1001", hf.getString("userId"));
        assertEquals("读得很好", hf.getString("content"));
    }

    @Test
    public void aTeacherSeesWhoHasNotHandedInAndRemindsThem() {
        HomeWorkDetailActivity detail = openHomeworkOf("teacher", "一年级1班", "朗读课文");
        tab(detail, 1);
        // "1/3" means one of the class's three students has handed in.
        waitFor("the counter", () -> ((TextView) detail.findViewById(R.id.tv_doneCount)).getText().toString().equals("1/3"));
        detail.findViewById(R.id.teacher_donecount).performClick();
        StudyHomeWorkCheckDetailNewActivity check = next(StudyHomeWorkCheckDetailNewActivity.class);
        // each tab's count comes with its own list
        waitFor("the tab counts", () -> texts(check.findViewById(R.id.mAbSlidingTabView)).contains("未交(2)")
                && texts(check.findViewById(R.id.mAbSlidingTabView)).contains("已交(1)"));
        check.findViewById(R.id.iv_send).performClick();
        // Confirming the dialog sends the reminder; the one stored reminder goes to the two
        // students who have not handed in.
        dialog().findViewById(R.id.bt_yes).performClick();
        waitFor("the sent toast", () -> "私信发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.list("hwReminders").getJSONObject(0).getJSONArray("to").size());
    }

    @Test
    public void aTeacherSeesTheExerciseStatistics() {
        HomeWorkDetailActivity detail = openHomeworkOf("teacher", "一年级1班", "朗读课文");
        detail.findViewById(R.id.view_afterwork).performClick();
        HomeWorkExercisesListActivity ex = next(HomeWorkExercisesListActivity.class);
        ListView items = (ListView) ex.findViewById(R.id.mListView);
        waitRows("the questions", items, 3);
        // Question 1's row shows its type, its score, the share of students who answered and the
        // share who got it right.
        assertEquals("题号 1|选择题|5分|2/3|正确率|33.33%|", rowText(items, 0));
        // Row 2, the third question, opens a screen that lists each answer's text.
        tapRow(items, 2);
        HomeWorkExercisesDetailActivity essay = next(HomeWorkExercisesDetailActivity.class);
        ListView answers = (ListView) essay.findViewById(R.id.mListView);
        waitFor("the answers", () -> answers.getAdapter() != null && rows(answers).getCount() == 1);
        assertTrue(rowText(answers, 0), rowText(answers, 0).contains("春天来了，小草绿了"));
    }

    /** A headmaster gets every class's subjects (teacher/section.do) and reads them as such (slip 1). */
    @Test
    public void aHeadmasterBrowsesTheHomeworkOfEveryClass() {
        HomeWorkStudy study = openModule("xiaozhang", "2-1", HomeWorkStudy.class);
        ListView sections = (ListView) study.findViewById(R.id.gv_class);
        // The headmaster sees three rows, one for each class and subject; row 2 is maths for
        // 一年级1班.
        waitRows("every class's subjects", sections, 3);
        assertTrue(rowText(sections, 2), rowText(sections, 2).startsWith("一年级1班(数学)|3个学生|共有1份作业|"));
        tapRow(sections, 2);
        ListView hws = (ListView) next(StudyHomeWorkListActivity.class).findViewById(R.id.mListView);
        waitRows("the maths homework of 1班", hws, 1);
        assertTrue(rowText(hws, 0), rowText(hws, 0).startsWith("口算练习|李老师 2026-12-09 08:00|"));
    }

    @Test
    public void aStudentPlaysTheTeachersVoiceClip() {
        // Each clip is reported as 3000 ms long with no delay before it is ready.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the phone plays any clip
        HomeWorkDetailActivity detail = openHomeworkOf("student", "语文", "朗读课文");
        ImageView voice = (ImageView) detail.findViewById(R.id.iv_voice);
        voice.performClick();
        // The loading toast shows at once on the tap, before any download finishes.
        assertEquals("录音文件正在加载...", ShadowToast.getTextOfLatestToast());
        // A running AnimationDrawable on the button is the sign that playback has started.
        waitFor("the clip playing", () -> voice.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) voice.getDrawable()).isRunning());
        File clip = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), "hw1.mp3");
        try {
            // The clip is saved as hw1.mp3 in the download folder, and its bytes must equal the
            // stored upload. An IOException is rethrown as an AssertionError because this method
            // declares no checked exceptions.
            assertArrayEquals(server.store.find("studyUploads", "path", "upload/voice/hw1.mp3").getBytes("data"), Files.readAllBytes(clip.toPath()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        voice.performClick(); // a tap while it plays stops it
        // After a tap while playing, the drawable is no longer the animation.
        assertFalse(voice.getDrawable() instanceof AnimationDrawable);
    }
}
