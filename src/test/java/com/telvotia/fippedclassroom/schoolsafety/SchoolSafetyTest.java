/*
 * Tests the school safety reports screen for the teacher and student accounts, started by intent
 * after sign-in. tab() taps a sliding tab, takes that page's fragment from the pager's adapter and
 * waits for its pull list to reach a row count. The tests then act on rows, the camera button and
 * the add screen. They check the stub server's safetyReports records and the files uploaded to it.
 * Pictures are written into the app's files directory from Store.PNG and handed back as a gallery
 * result. The last test seeds ten extra reports so the list gets a second page.
 */
package com.telvotia.fippedclassroom.schoolsafety;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullListView;
import com.ab.view.sliding.AbSlidingTabView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.leave.OfficeTestSupport;
import com.telvotia.fippedclassroom.schoolsafety.view.activity.SchoolSafetyaddActivity;
import com.telvotia.fippedclassroom.schoolsafety.view.activity.SchoolsafetyActivity;
import com.telvotia.fippedclassroom.schoolsafety.view.fragment.SafetyBaseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * School safety: nothing in the app opens the screen (only HomePageIndexFragment, which
 * nothing shows), so the host starts it by intent once the user is signed in.
 */
public class SchoolSafetyTest extends OfficeTestSupport {

    /**
     * Signing in ends on the main screen; the safety screen is then started directly and returned.
     */
    private static SchoolsafetyActivity open(String user) {
        signIn(user, "123456", MainActivity.class);
        return start(new Intent(app(), SchoolsafetyActivity.class));
    }

    /** Taps the tab and waits for its list to hold that many rows. */
    private static ListView tab(SchoolsafetyActivity screen, int index, int rows) {
        AbSlidingTabView tabs = (AbSlidingTabView) screen.findViewById(R.id.mAbSlidingTabView);
        tabs.getTextView(index).performClick();
        SafetyBaseFragment f = (SafetyBaseFragment) ((FragmentPagerAdapter) tabs.getViewPager().getAdapter()).getItem(index);
        // The fragment's list field stays null until its view is built, so the wait checks it
        // before counting rows.
        waitFor("tab " + index, () -> f.mAbPullListView != null && rows(f.mAbPullListView).getCount() == rows);
        // Lets the other tabs' first pages finish too, so a late reply cannot change a list once
        // the test starts acting.
        settle("the tabs' first pages");
        return f.mAbPullListView;
    }

    /**
     * Builds the view of row i from the adapter, so rows outside the visible area can be inspected
     * as well.
     */
    private static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    /**
     * The tab strip is the sliding view's first child; its joined texts give the tab titles in
     * order.
     */
    private static String tabs(SchoolsafetyActivity screen) {
        return texts(((ViewGroup) screen.findViewById(R.id.mAbSlidingTabView)).getChildAt(0));
    }

    /** 从相册中选 on the action sheet the screen shows, and the gallery hands back the file. */
    private static void pickFromAlbum(FragmentActivity screen, File picture) {
        // Idles so the action sheet is attached before the decor view is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // Takes the newest child of the decor view as the action sheet and its view with id 1 as
        // the album entry.
        decor.getChildAt(decor.getChildCount() - 1).findViewById(1).performClick();
        // The album request is answered with the file's URI and RESULT_OK, as a gallery would
        // answer it.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * try-with-resources closes the stream even when the write fails.
     */
    private static File picture(String name) throws Exception {
        File f = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Store.PNG);
        }
        return f;
    }

    /**
     * The teacher gets four tabs, holding 4 reports in all, 2 handled, 2 unhandled and 1 of his
     * own; the handled row shows no handle action.
     */
    @Test
    public void aTeacherSeesAllHandledUnhandledAndHisOwnReports() {
        SchoolsafetyActivity screen = open("teacher");
        assertEquals("全部信息|已处理|未处理|我发布的|", tabs(screen));
        ListView all = tab(screen, 0, 4);
        String first = texts(row(all, 0));
        assertTrue(first, first.startsWith("李老师|2026-12-15 08:30|教学楼二楼楼梯扶手松动") && first.contains("|处理|"));
        // The first report carries two pictures, so its grid has 2 children.
        assertEquals(2, ((ViewGroup) row(all, 0).findViewById(R.id.lv_gridView)).getChildCount());
        ListView handled = tab(screen, 1, 2);
        assertTrue(rowText(handled, 0), rowText(handled, 0).startsWith("陈小明|") && !rowText(handled, 0).contains("|处理|"));
        assertTrue(rowText(tab(screen, 2, 2), 1).contains("食堂门口地面湿滑"));
        assertTrue(rowText(tab(screen, 3, 1), 0).startsWith("王老师|"));
    }

    /**
     * A student gets only the all and own tabs; rows show no handle button, but his own row offers
     * delete.
     */
    @Test
    public void aStudentSeesAllReportsAndHisOwnWithoutTheHandleButton() {
        SchoolsafetyActivity screen = open("student");
        assertEquals("全部信息|我发布的|", tabs(screen));
        ListView all = tab(screen, 0, 4);
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.bt_handle).getVisibility());
        ListView mine = tab(screen, 1, 1);
        assertTrue(rowText(mine, 0), rowText(mine, 0).startsWith("陈小明|2026-12-14 16:10|操场东侧围栏有个破洞|"));
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.iv_delete).getVisibility());
    }

    /**
     * The first picture comes from the list's camera button and the second from the add screen's
     * plus tile; the stored report lists 2 picture names that resolve to uploaded files.
     */
    @Test
    public void aTeacherReportsWithTwoPictures() throws Exception {
        SchoolsafetyActivity screen = open("teacher");
        ListView all = tab(screen, 0, 4);
        screen.findViewById(R.id.iv_camera).performClick();
        pickFromAlbum(screen, picture("first.png"));
        SchoolSafetyaddActivity add = next(SchoolSafetyaddActivity.class);
        GridView grid = (GridView) add.findViewById(R.id.myGrid);
        // Two tiles are one uploaded picture plus the add tile; three follow the second upload.
        waitFor("the first picture uploaded", () -> grid.getAdapter().getCount() == 2);
        // the last tile adds another picture
        View plus = ((ViewGroup) ((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0)).getChildAt(1);
        plus.performClick();
        pickFromAlbum(add, picture("second.png"));
        waitFor("the second picture uploaded", () -> grid.getAdapter().getCount() == 3);
        ((EditText) add.findViewById(R.id.etContent)).setText("实验室门锁坏了");
        add.findViewById(R.id.tv_send).performClick();
        waitFor("the report to be sent", add::isFinishing);
        JSONObject stored = server.store.find("safetyReports", "publishContent", "实验室门锁坏了");
        assertEquals("u1001", stored.getString("userId"));
        JSONArray pictures = stored.getJSONArray("pictures");
        assertEquals(2, pictures.size());
        assertNotNull(server.store.uploaded(pictures.getString(0)));
        // The second upload keeps exactly the bytes picture() wrote.
        assertArrayEquals(Store.PNG, server.store.uploaded(pictures.getString(1)));
        waitRows("the new report on top", all, 5);
        assertTrue(rowText(all, 0), rowText(all, 0).startsWith("王老师|") && rowText(all, 0).contains("实验室门锁坏了"));
        assertEquals(2, ((ViewGroup) row(all, 0).findViewById(R.id.lv_gridView)).getChildCount());
    }

    /**
     * Handling ss1 moves it out of the unhandled tab, 2 rows to 1, and the handled tab grows from
     * 2 to 3.
     */
    @Test
    public void aTeacherMarksAReportHandled() {
        SchoolsafetyActivity screen = open("teacher");
        ListView unhandled = tab(screen, 2, 2);
        row(unhandled, 0).findViewById(R.id.bt_handle).performClick();
        waitFor("the reply", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        waitRows("the report leaves the unhandled ones", unhandled, 1);
        assertEquals(1, server.store.find("safetyReports", "id", "ss1").getIntValue("isHandle"));
        assertTrue(rowText(tab(screen, 1, 3), 0).contains("教学楼二楼楼梯扶手松动"));
    }

    /**
     * Deleting ss3, the teacher's only own report, empties that tab and leaves 3 rows in the all
     * tab.
     */
    @Test
    public void aTeacherDeletesHisOwnReport() {
        SchoolsafetyActivity screen = open("teacher");
        ListView mine = tab(screen, 3, 1);
        row(mine, 0).findViewById(R.id.iv_delete).performClick();
        confirm("确定要删除吗？");
        waitFor("the reply", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitRows("no own report left", mine, 0);
        assertNull(server.store.find("safetyReports", "id", "ss3"));
        tab(screen, 0, 3);
    }

    /**
     * The first page shows 10 of the 14 reports; after the extras are removed the second page
     * comes back empty, and the list must still hold 10.
     */
    @Test
    public void aSecondPageThatCameBackEmptyKeepsTheReportsShown() {
        // ten more reports give the list a second page; they are deleted again before it is loaded
        JSONObject ss3 = server.store.find("safetyReports", "id", "ss3");
        for (int i = 0; i < 10; i++) {
            // Each copy goes through JSON text, so changing its id leaves ss3 unchanged.
            JSONObject more = JSONObject.parseObject(ss3.toJSONString());
            more.put("id", "more" + i);
            server.store.list("safetyReports").add(more);
        }
        SchoolsafetyActivity screen = open("teacher");
        ListView all = tab(screen, 0, 10);
        AbSlidingTabView tabs = (AbSlidingTabView) screen.findViewById(R.id.mAbSlidingTabView);
        SafetyBaseFragment f = (SafetyBaseFragment) ((FragmentPagerAdapter) tabs.getViewPager().getAdapter()).getItem(0);
        server.store.list("safetyReports").removeIf(r -> ((JSONObject) r).getString("id").startsWith("more"));
        ((AbPullListView) all).getFooterView().performClick();
        // page reaching 2 shows the second page was requested; its empty reply must not clear the
        // rows shown.
        waitFor("the second page", () -> f.pojo.page == 2);
        assertEquals(10, rows(all).getCount());
    }
}
