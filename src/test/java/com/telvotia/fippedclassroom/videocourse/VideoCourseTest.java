/*
 * Robolectric tests of the video course module, opened from home grid cell 4-1 as
 * VideoMainReActivity, which check both the screens and the fake server's store after each action.
 * tabList switches the main screen's tab and returns its list, and longPressRow fires a row's
 * long-click with the pull header skipped. pushCloudVideo and backupFolders each chain sign-in,
 * list load, long press and a dialog choice; popupList and backupLessons read a popup's list and
 * the stored backup lessons. The tests cover filtering and playing a cloud video with its view
 * report, opening and closing a backup lesson, school resources, a homework lesson's watch
 * statistics, pushing a cloud video into a folder or a lesson, and copying a school lesson into a
 * backup folder.
 */
package com.telvotia.fippedclassroom.videocourse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingTabView;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.HomeworkTest;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkDetailActivity;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;
import com.telvotia.fippedclassroom.service.VideoStatsIntentService;
import com.telvotia.fippedclassroom.videocourse.view.activity.CloudPushActy;
import com.telvotia.fippedclassroom.videocourse.view.activity.CloudPushCourseW;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPlayActivity;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoMainReActivity;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoPreparePlayActivity;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoStatsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video courses: cloud videos, lesson spaces, playing and watch statistics. */
public class VideoCourseTest extends OfficeTestSupport {

    /** The list of the popup menu on top (a popup is a window of its own). */
    @SuppressWarnings("unchecked")
    static ListView popupList() {
        // A popup is a window of its own that the activity's views cannot reach, so
        // WindowManagerGlobal's list of all root views is read through reflection.
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field f = global.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> views = (List<View>) f.get(global.getMethod("getInstance").invoke(null));
            // The last root added is taken as the newest popup; if that window has no lv_pupup the
            // result is null.
            return (ListView) views.get(views.size() - 1).findViewById(R.id.lv_pupup);
        } catch (Exception e) {
            // Any reflection failure ends the test as an assertion error carrying the cause.
            throw new AssertionError(e);
        }
    }

    static ListView tabList(VideoMainReActivity main, int tab) {
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The tab switch commits its fragment through the main looper, and idling it runs that
        // commit before findFragmentById looks up the new tab.
        host.setCurrentTab(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ListView) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView().findViewById(R.id.mListView);
    }

    /** Long-presses the i-th row (after the pull header), as a user holding a finger on it. */
    static void longPressRow(ListView list, int i) {
        // The pull-to-refresh header takes the first adapter positions: with one header, row 0 is
        // position 1.
        int pos = i + list.getHeaderViewsCount();
        // The listener is called directly with a row view, the position and its id, as a long
        // touch on that row would.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
    }

    /** Signs the teacher in, opens the cloud videos and picks the push menu's item for the video in that row. */
    static void pushCloudVideo(int row, int item) {
        ListView videos = tabList(openModule("teacher", "4-1", VideoMainReActivity.class), 0);
        waitRows("the primary-school videos", videos, 3);
        longPressRow(videos, row);
        // Item 0 of the push dialog leads to CloudPushActy (into a folder) and item 1 to
        // CloudPushCourseW (into a lesson), as the push tests show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The lessons of the user's backup space with that name. */
    static List<JSONObject> backupLessons(String name) {
        List<JSONObject> r = new java.util.ArrayList<>();
        // If no lesson matches, the list is empty, and the callers' get(0) fails with an index
        // error.
        for (Object o : server.store.list("lessons")) {
            if ("BACK_UP".equals(((JSONObject) o).getString("type")) && name.equals(((JSONObject) o).getString("name"))) {
                r.add((JSONObject) o);
            }
        }
        return r;
    }

    @Test
    public void aStudentFiltersCloudVideosAndWatchesOne() {
        VideoMainReActivity main = openModule("student", "4-1", VideoMainReActivity.class);
        ListView videos = tabList(main, 0);
        waitRows("the primary-school videos", videos, 3);
        main.findViewById(R.id.tv_suject).performClick();
        ListView subjects = popupList();
        // texts joins the row's texts with "|", which is stripped so only the subject name is
        // compared.
        assertEquals("数学", texts(subjects.getAdapter().getView(1, null, subjects)).replace("|", ""));
        subjects.performItemClick(null, 1, 1);
        waitFor("the maths videos", () -> rows(videos).getCount() == 1 && rowText(videos, 0).contains("十以内加法"));

        tapRow(videos, 0);
        VideoCloudPlayActivity play = next(VideoCloudPlayActivity.class);
        assertEquals("http://www.flipclass.example/upload/cloud/cv3.mp4", play.getIntent().getStringExtra("videoUrl"));
        play.findViewById(R.id.back_finish).performClick();
        assertTrue(play.isFinishing());
        // Playing can start other services too, so the queue is drained up to the stats service;
        // if none is queued, report turns null and the loop throws.
        Intent report = shadowOf(app()).getNextStartedService();
        while (!VideoStatsIntentService.class.getName().equals(report.getComponent().getClassName())) {
            report = shadowOf(app()).getNextStartedService();
        }
        // Robolectric does not run a started IntentService by itself, so it is built and given the
        // recorded intent, which makes it post the view record.
        Robolectric.buildIntentService(VideoStatsIntentService.class, report).create().startCommand(0, 1);
        waitFor("the view record", () -> server.store.find("videoViews", "videoId", "cv3") != null);
        JSONObject view = server.store.find("videoViews", "videoId", "cv3");
        assertEquals("u1006", view.getString("userId"));
        // The student's view of this cloud video is stored with viewType 0.
        assertEquals(0, view.getIntValue("viewType"));
    }

    @Test
    public void aTeacherOpensALessonOfHisBackupSpace() {
        VideoMainReActivity main = openModule("teacher", "4-1", VideoMainReActivity.class);
        ListView lessons = tabList(main, 1);
        waitRows("the teacher's own lessons", lessons, 1);
        assertTrue(rowText(lessons, 0), rowText(lessons, 0).contains("第一课 春天"));
        tapRow(lessons, 0);
        VideoPreparePlayActivity lesson = next(VideoPreparePlayActivity.class);
        AbSlidingTabView tabs = (AbSlidingTabView) lesson.findViewById(R.id.mAbSlidingTabView);
        // The chapter list sits inside the sliding tabs' pager pages, so it is looked up through
        // the ViewPager.
        ListView chapters = (ListView) tabs.getViewPager().findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitRows("the chapters", chapters, 2);
        assertTrue(rowText(chapters, 1), rowText(chapters, 1).contains("春天（下）"));
        // The courseware and the discussion arrive by separate requests, so both are awaited
        // together.
        waitFor("the courseware and the discussion", () -> texts(tabs).contains("|春天.pdf|") && texts(tabs).contains("|李老师|"));
        assertTrue(texts(tabs).contains("|讲得很清楚|"));
    }

    @Test
    public void aClosedLessonStopsWatchingTheSystemBars() {
        VideoMainReActivity main = openModule("teacher", "4-1", VideoMainReActivity.class);
        ListView lessons = tabList(main, 1);
        waitRows("the teacher's own lessons", lessons, 1);
        tapRow(lessons, 0);
        VideoPreparePlayActivity lesson = next(VideoPreparePlayActivity.class);
        settle("the lesson");
        lesson.onBackPressed();
        // One second of simulated time lets any delayed work left by the closed lesson come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ZERO means no task remains queued on the main looper, so nothing keeps polling after the
        // lesson is gone.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aStudentBrowsesTheSchoolResources() {
        VideoMainReActivity main = openModule("student", "4-1", VideoMainReActivity.class);
        ListView lessons = tabList(main, 1);
        waitRows("the school's lessons", lessons, 2);
        assertTrue(rowText(lessons, 0), rowText(lessons, 0).contains("古诗两首"));
        assertTrue(rowText(lessons, 1), rowText(lessons, 1).contains("认识钟表"));
    }

    @Test
    public void aTeacherSeesWhoWatchedTheVideosOfAHomeworkLesson() {
        // A view of v2 by u2001 is stored before the homework opens, so the statistics screen has
        // one watch to count.
        server.store.list("videoViews").add(JSONObject.parseObject("{\"videoId\":\"v2\",\"userId\":\"u2001\",\"viewType\":0,\"time\":"
                + System.currentTimeMillis() + "}"));
        HomeWorkDetailActivity detail = HomeworkTest.openHomeworkOf("teacher", "一年级1班", "朗读课文");
        detail.findViewById(R.id.IvAdd).performClick();
        VideoStatsActivity stats = next(VideoStatsActivity.class);
        waitFor("the counters", () -> !((TextView) stats.findViewById(R.id.tv_click_count)).getText().toString().isEmpty());
        ListView rows = (ListView) stats.findViewById(R.id.mListView);
        waitRows("the class's students", rows, 3);
        String shown = texts(stats.getWindow().getDecorView());
        // The student with a stored view shows as watched to the end, with one view.
        assertTrue(shown, shown.contains("视频-春天（上）|") && shown.contains("|陈小明||看完|观看1次|"));
    }

    @Test
    public void aTeacherPushesACloudVideoIntoAFolderOfHisBackupSpace() {
        pushCloudVideo(0, 0);
        CloudPushActy push = next(CloudPushActy.class);
        ListView dirs = (ListView) push.findViewById(R.id.mListView);
        waitRows("the top folders", dirs, 1);
        // The first tap enters the top folder, after which row 0 is its subfolder 第一单元.
        tapRow(dirs, 0);
        assertEquals("第一单元|", rowText(dirs, 0));
        // Entering 第一单元 too makes it the target, which the confirm text gives as "/语文备课/第一单元" and
        // the store as folder d12.
        tapRow(dirs, 0);
        push.findViewById(R.id.complete).performClick();
        // confirm checks the dialog carries this message.
        confirm("推送成功，已推送至\"/语文备课/第一单元\"");
        assertTrue(push.isFinishing());
        JSONObject lesson = backupLessons("拼音入门").get(0);
        assertEquals("d12", lesson.getString("dirId"));
        assertEquals("u1001", lesson.getString("owner"));
        assertEquals("cv1", lesson.getJSONArray("videoList").getJSONObject(0).getString("id"));
    }

    @Test
    public void aTeacherPushesACloudVideoIntoALessonOfHisBackupSpace() {
        pushCloudVideo(1, 1);
        CloudPushCourseW push = next(CloudPushCourseW.class);
        ListView dirs = (ListView) push.findViewById(R.id.lv_dir);
        waitRows("the top folders", dirs, 1);
        tapRow(dirs, 0);
        ListView lessons = (ListView) push.findViewById(R.id.mListView);
        waitRows("the folder's lessons", lessons, 1);
        tapRow(lessons, 0);
        push.findViewById(R.id.complete).performClick();
        confirm("推送成功，已推送至\"第一课 春天\"");
        assertTrue(push.isFinishing());
        JSONObject lesson = server.store.find("lessons", "id", "501");
        // The lesson already holds two videos, so the pushed cv2 is appended at index 2.
        assertEquals("cv2", lesson.getJSONArray("videoList").getJSONObject(2).getString("id"));
    }

    @Test
    public void aTeacherTapsTheFolderHeaderOfTheLessonPushScreen() {
        pushCloudVideo(1, 1);
        CloudPushCourseW push = next(CloudPushCourseW.class);
        waitRows("the top folders", (ListView) push.findViewById(R.id.lv_dir), 1);
        ListView lessons = (ListView) push.findViewById(R.id.mListView);
        // Position 0 of the lesson list is the folder header; tapping it chooses no lesson, so
        // completing only shows a toast.
        lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, lessons.getAdapter().getItemId(0));
        push.findViewById(R.id.complete).performClick();
        assertEquals("请选择课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeacherCopiesASchoolLessonIntoHisBackupSpace() {
        Dialog d = backupFolders();
        ListView dirs = (ListView) d.findViewById(R.id.lv_pupup);
        tapRow(dirs, 0);
        // Entering a folder shows its path in the dialog's title line.
        assertEquals("/语文备课", ((TextView) d.findViewById(R.id.tv_dirname)).getText().toString());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pushed toast", () -> "推送成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject copy = backupLessons("认识钟表").get(0);
        assertEquals("d11", copy.getString("dirId"));
        assertEquals("v3", copy.getJSONArray("videoList").getJSONObject(0).getString("id"));
    }

    @Test
    public void aTeacherGoesBackAFolderAndCopiesASchoolLessonIntoTheFolderShown() {
        Dialog d = backupFolders();
        ListView dirs = (ListView) d.findViewById(R.id.lv_pupup);
        tapRow(dirs, 0);
        // Going down two levels and back one leaves the dialog on /语文备课, so the copy lands in d11
        // and not in the deeper folder.
        tapRow(dirs, 0);
        d.findViewById(R.id.tv_backDir).performClick();
        assertEquals("/语文备课", ((TextView) d.findViewById(R.id.tv_dirname)).getText().toString());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pushed toast", () -> "推送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("d11", backupLessons("认识钟表").get(0).getString("dirId"));
    }

    /** The school's second lesson long-pressed: the dialog that copies it into a backup folder. */
    private Dialog backupFolders() {
        // On the teacher's screen tab 2 lists the school's lessons; tab 1 is his own.
        ListView lessons = tabList(openModule("teacher", "4-1", VideoMainReActivity.class), 2);
        waitRows("the school's lessons", lessons, 2);
        longPressRow(lessons, 1);
        Dialog d = dialog();
        // The backup folders fill the dialog's list asynchronously, so the helper returns only
        // once one row has come.
        waitRows("the backup folders", (ListView) d.findViewById(R.id.lv_pupup), 1);
        return d;
    }
}
