/*
 * Drives the app through its launcher, the login screen and the home screen the way a user would,
 * each test starting from the fresh server and static state that AppTestSupport's @Before sets up.
 * Sign-in always goes through signIn, which launches the splash, waits for LoginActivity, types
 * the name and password, taps login and waits for the screen the account leads to. The tests then
 * check stored preferences, toasts, the home tabs and the module grid against what the server's
 * store holds. Robolectric only records the activities a tap starts, so next must create each one
 * before its views can be read.
 */
package com.telvotia.fippedclassroom;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.activity.LoginActivity;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.calendar.fragment.MonthFragment;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMainActivity;
import com.telvotia.fippedclassroom.fragment.SmartSchoolFragment;
import com.telvotia.fippedclassroom.fragment.UserFragment;
import com.telvotia.fippedclassroom.leave.view.activity.ManageLeaveActy;
import com.telvotia.fippedclassroom.leave.view.activity.MyLeaveActy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launcher, log in, the home screen's tabs and grid. */
public class StartTest extends AppTestSupport {

    @Test
    public void aNewUserIsSentToTheLoginScreen() {
        // With no login stored, the splash hands on to LoginActivity; next fails after its
        // 20-second wait if that screen is never started.
        launch();
        next(LoginActivity.class);
    }

    @Test
    public void loggingInStoresTheSessionAndProfileAndOpensHome() {
        // signIn returns only once MainActivity was started, so the login reply has been handled
        // and the preferences written before they are read here.
        MainActivity home = signIn("teacher", "123456", MainActivity.class);
        DBSharedPreferences prefs = new DBSharedPreferences(home);
        assertTrue(prefs.isLogin());
        // The cookies are kept as one string, so the check only needs the JSESSIONID name to
        // appear somewhere in it.
        assertTrue(prefs.getLocCookies().contains("JSESSIONID="));
        assertEquals(2, prefs.getInteger("role").intValue());
        assertEquals("实验小学", prefs.getString("schoolName"));
        // signed in, the next start goes straight home
        launch();
        next(MainActivity.class);
    }

    @Test
    public void aWrongPasswordOrUnknownNameShowsTheServersAnswer() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        ((TextView) login.findViewById(R.id.username)).setText("teacher");
        ((TextView) login.findViewById(R.id.password)).setText("wrong");
        // The reply to the login request arrives later and shows a toast, so the test polls for it
        // instead of asserting right after the click.
        login.findViewById(R.id.fl_login).performClick();
        waitFor("the error toast", () -> "抱歉密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) login.findViewById(R.id.username)).setText("");
        login.findViewById(R.id.fl_login).performClick();
        // The empty-name case has its own message, so waiting for this exact text can't be
        // satisfied by the earlier toast.
        waitFor("the empty-name toast", () -> "用户名输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new DBSharedPreferences(login).isLogin());
    }

    @Test
    public void aMallOnlyAccountOpensTheMall() {
        // For the "shop" account, login leads to EBusinessMainActivity; signIn fails if
        // MainActivity is started instead.
        signIn("shop", "123456", EBusinessMainActivity.class);
    }

    @Test
    public void theHomeTabsAndTheModuleGridShow() {
        MainActivity home = signIn("teacher", "123456", MainActivity.class);
        FragmentTabHost tabs = (FragmentTabHost) home.findViewById(android.R.id.tabhost);
        SmartSchoolFragment smart = (SmartSchoolFragment) home.getSupportFragmentManager().findFragmentByTag(MainActivity.SMART);
        GridView all = (GridView) smart.getView().findViewById(R.id.gv_all);
        GridView common = (GridView) smart.getView().findViewById(R.id.gv_common);
        // The grid's adapter is filled from a server reply, so the counts are only checked once it
        // holds more than one entry.
        waitFor("the module grid", () -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
        // One tile per module in the store's "modules" list.
        assertEquals(server.store.list("modules").size(), all.getAdapter().getCount());
        assertTrue(common.getAdapter().getCount() > 1);
        assertEquals("实验小学", ((TextView) smart.getView().findViewById(R.id.tv_schoolName)).getText().toString());
        // Idling the looper lets the tab's fragment transaction commit before findFragmentById
        // looks for tab 1's MonthFragment and tab 2's UserFragment.
        tabs.setCurrentTab(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof MonthFragment);
        tabs.setCurrentTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof UserFragment);
    }

    @Test
    public void aModuleTheServerListsAsNewIsMarkedOnTheGrid() {
        MainActivity home = signIn("student", "123456", MainActivity.class);
        // settle waits until no AbHttp or Retrofit request is in flight and the looper is idle, so
        // later replies that mark new modules have been applied.
        settle("the home grid");
        // tile builds each row fresh from the adapter, so the unread icon reflects the adapter's
        // current data.
        assertEquals(View.VISIBLE, tile(home, "作业").findViewById(R.id.unread_icon).getVisibility());
    }

    @Test
    public void aTileOpensItsModuleForTheUsersRoleAndHomeComesBack() {
        MainActivity home = signIn("teacher", "123456", MainActivity.class);
        // openModule grants READ_PHONE_STATE first, then clicks the tile whose link is "9-4"; for
        // this teacher it starts MyLeaveActy.
        openModule(home, "9-4");
        MyLeaveActy leave = next(MyLeaveActy.class);
        leave.finish();
        // After the module is closed, home goes through pause, stop, restart and resume, and must
        // still not be finishing.
        leaveAndReturn(home);
        assertTrue(!home.isFinishing());
    }

    @Test
    public void aHeadmasterGetsTheManagersScreenOfTheSameTile() {
        MainActivity head = signIn("xiaozhang", "123456", MainActivity.class);
        // The same "9-4" link leads xiaozhang to ManageLeaveActy, so the screen a tile opens
        // depends on the account that signed in.
        openModule(head, "9-4");
        next(ManageLeaveActy.class);
    }
}
