/*
 * Covers the user tab, the version check and session renewal against the test server shared
 * through the test support. Tests change the server's stored data or its session map directly,
 * then relaunch the app and follow the chain of activities it starts. Expiry is simulated by
 * emptying the server's sessions map by reflection, so the app's saved cookie points at a session
 * the server no longer holds. The app must then either obtain a new JSESSIONID cookie or, once the
 * stored password differs, toast the expired login and drop its login flag.
 */
package com.telvotia.fippedclassroom.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.CoreTestSupport;
import com.telvotia.fippedclassroom.activity.LoginActivity;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.activity.SplashActivity;
import com.telvotia.fippedclassroom.activity.UserAboutActivity;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.ebusness.view.activity.OrdersInfoActy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab, the update check and the silent re-login of an expired session. */
public class MeTabTest extends CoreTestSupport {

    /**
     * Reads a TextView from the fragment's own view, so it only works after the fragment is
     * attached and its view created.
     */
    private static String shown(UserFragment me, int id) {
        return ((android.widget.TextView) me.getView().findViewById(id)).getText().toString();
    }

    /** The server forgets its sessions, as when they time out. */
    private static void expireSessions() throws Exception {
        // The server's private field named sessions is opened by reflection; clearing that map
        // invalidates every cookie the app has saved.
        java.lang.reflect.Field f = server.getClass().getDeclaredField("sessions");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(server)).clear();
    }

    @Test
    public void theMeTabShowsTheUserOpensItsRowsAndLogsOut() {
        UserFragment me = meTab("student");
        assertEquals("student", shown(me, R.id.tv_username));
        assertEquals("60", shown(me, R.id.tv_experence));
        // With the stored version left unchanged, the update mark stays hidden.
        assertEquals(View.GONE, me.getView().findViewById(R.id.updateFlag).getVisibility());
        me.getView().findViewById(R.id.rl_about).performClick();
        UserAboutActivity about = next(UserAboutActivity.class);
        assertEquals("版本 1.0", ((android.widget.TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        about.finish();
        me.getView().findViewById(R.id.rl_myorders).performClick();
        next(OrdersInfoActy.class).finish();
        me.getView().findViewById(R.id.btn_logout).performClick();
        // Logging out finishes the hosting activity and clears the login flag; the app then passes
        // through the splash screen to the login screen.
        assertTrue(me.getActivity().isFinishing());
        assertFalse(new DBSharedPreferences(app()).isLogin());
        next(SplashActivity.class);
        next(LoginActivity.class);
    }

    @Test
    public void aNewerVersionIsOfferedAtLoginAndMarkedInTheMeTab() throws Exception {
        JSONObject version = server.store.object("appVersion");
        // Advertises a versionCode one above the installed package's, so the app sees an update.
        // The same message text is used below to find each update dialog.
        version.put("versionCode", app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode + 1);
        version.put("updateMessage", "修复了已知问题");
        launch();
        LoginActivity login = next(LoginActivity.class);
        // The update dialog is shown on the login screen and again after reaching the main screen;
        // each one is answered with the negative button so the flow goes on.
        answer("修复了已知问题", DialogInterface.BUTTON_NEGATIVE);
        type(login, R.id.username, "teacher");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.fl_login).performClick();
        MainActivity home = next(MainActivity.class);
        answer("修复了已知问题", DialogInterface.BUTTON_NEGATIVE);
        ((android.support.v4.app.FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Idling lets the tab host attach the user fragment for tab 2 before it is looked up in
        // the tab content container.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UserFragment me = (UserFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // The mark is set only after an asynchronous check, hence the wait rather than a direct
        // assertion.
        waitFor("the update mark", () -> me.getView().findViewById(R.id.updateFlag).getVisibility() == View.VISIBLE);
        me.getView().findViewById(R.id.rl_version_update).performClick();
        // Accepting the dialog from the user tab must start a VIEW intent whose data is the url
        // the server stores with the version.
        answer("修复了已知问题", DialogInterface.BUTTON_POSITIVE);
        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(version.getString("url"), download.getDataString());
    }

    @Test
    public void anExpiredSessionIsRenewedSilentlyUnlessThePasswordChanged() throws Exception {
        signIn("teacher", "123456", MainActivity.class);
        DBSharedPreferences prefs = new DBSharedPreferences(app());
        // Keeps the first login's cookie string, so renewal shows up as a different value that
        // still carries a JSESSIONID.
        String expired = prefs.getLocCookies();
        expireSessions();
        launch();
        next(MainActivity.class);
        waitFor("a new session", () -> !prefs.getLocCookies().equals(expired) && prefs.getLocCookies().contains("JSESSIONID="));
        assertTrue(prefs.isLogin());
        expireSessions();
        // With the stored password changed, the silent re-login fails. The app then toasts the
        // expired login and clears its login flag, so the next launch lands on the login screen.
        server.store.find("users", "userName", "teacher").put("pwd", "changed");
        launch();
        next(MainActivity.class);
        waitFor("the expired login", () -> ShadowToast.showedToast("登陆已过期，请重新登陆"));
        assertFalse(prefs.isLogin());
        launch();
        next(LoginActivity.class);
    }
}
