package com.telvotia.fippedclassroom;

import android.app.Activity;
import com.telvotia.fippedclassroom.model.SmartSchoolBean.MessageBean.NavigationDTOsBean;
import com.telvotia.fippedclassroom.fragment.SmartSchoolFragment;
import com.telvotia.fippedclassroom.activity.MainActivity;
import android.widget.TextView;
import android.widget.GridView;
import android.view.ViewGroup;
import android.view.View;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telvotia.fippedclassroom.activity.LoginActivity;
import com.telvotia.fippedclassroom.activity.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs in-process on a free port, with fresh data for every test,
 * and the JVM proxy setting points every host the app names at it. Activities start as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static StubServer server;

    static {
        // The host is an Android runtime: Retrofit then delivers its callbacks on the main thread, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
    }
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    @Before
    public void freshServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // every sandbox has its own server: the proxy points at this one
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        server.reset();
        CONTROLLERS.clear();
        // each test is a fresh start of the app: AccountCore's singleton must not keep the last test's screen
        java.lang.reflect.Field core = com.telvotia.fippedclassroom.utils.AccountCore.class.getDeclaredField("mAccountCore");
        core.setAccessible(true);
        core.set(null, null);
        // nor ButterKnife's one-click-per-frame latch, which a finished test may leave closed
        java.lang.reflect.Field latch = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        latch.setAccessible(true);
        latch.set(null, true);
        // nor anything else the app keeps in static fields for the life of its process (the sandbox outlives a test):
        // the singletons its getInstance methods make on first use, the shared lists and the cookies
        String app = "com.telvotia.fippedclassroom.";
        for (String f : new String[]{"utils.PreferenceUtils#mPreferenceUtils", "utils.UpdateContactUtils#mUpdateContactUtils",
                "utils.ImageCache#instance", "dao.ImageDao#instance", "manager.GroupListManager#gm", "manager.FLMsgManager#manager",
                "weibo.model.FLMsgManager#manager", "homework.presenter.Navigation#navigation",
                "homework.view.activity.HomeWorkDetailActivity#CurrentmHomeWorkEnttiy", "groupchat.activity.GroupInfoActivity#instance",
                "adapter.WorkVoicePlayClickListener#currentPlayListener", "Constant#currentHomeWorkId",
                "Constant#currentCommentWeibo", "Constant#currentCommentHomeWeibo"}) {
            staticField(app + f).set(null, null);
        }
        for (String f : new String[]{"Constant#picpaths", "Constant#myCookies", "Constant#homeworkList", "Constant#classList",
                "model.FinalBitmapContainer#tmpAdrr"}) {
            Object c = staticField(app + f).get(null);
            if (c instanceof Map) {
                ((Map<?, ?>) c).clear();
            } else {
                ((java.util.Collection<?>) c).clear();
            }
        }
        staticField(app + "Constant#tabIndex").set(null, 0);
        staticField(app + "Constant#currentShowNotice").set(null, new com.telvotia.fippedclassroom.notice.model.NoticeEntity());
        staticField("com.ab.http.AbHttpClient#cookieContiner").set(null, new HashMap<String, String>());
    }

    private static java.lang.reflect.Field staticField(String classAndName) throws Exception {
        String[] cn = classAndName.split("#");
        java.lang.reflect.Field f = Class.forName(cn[0]).getDeclaredField(cn[1]);
        f.setAccessible(true);
        return f;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper (where AndBase and Rx callbacks land) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until none of the app's requests (AbHttp or Retrofit) is on its way and what their replies posted has run. */
    protected static void settle(String what) {
        waitFor(what, () -> {
            try {
                java.util.concurrent.ThreadPoolExecutor abHttp = (java.util.concurrent.ThreadPoolExecutor) staticField("com.ab.http.AbHttpClient#EXECUTOR").get(null);
                int running = abHttp.getActiveCount() + abHttp.getQueue().size();
                for (String r : new String[]{"DataResource#retrofit", "DataResource#retrofitWithEndPoint", "MallDataResource#retrofit"}) {
                    retrofit2.Retrofit retrofit = (retrofit2.Retrofit) staticField("com.telvotia.fippedclassroom." + r).get(null);
                    running += retrofit == null ? 0 : ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
                }
                // a reply handled on the main thread may send the next request
                return running == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Starts an activity from an intent, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves the screen for another one and comes back to it. */
    protected static void leaveAndReturn(Activity screen) {
        CONTROLLERS.get(screen).pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity some screen starts, and starts it. */
    protected static <T extends Activity> T next(Class<T> expected) {
        final Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName() + " to be started", () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return start(found[0]);
    }

    /** The app's start: the launcher intent opens SplashActivity, which hands on to the next screen. */
    protected static Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (launcher == null) {
            launcher = new Intent(app(), SplashActivity.class);
        }
        return start(launcher);
    }

    /** Taps the home-grid tile with the link, the phone-state permission granted as a user tapping Allow would. */
    protected static void openModule(MainActivity home, String link) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SmartSchoolFragment smart = (SmartSchoolFragment) home.getSupportFragmentManager().findFragmentByTag(MainActivity.SMART);
        GridView all = (GridView) smart.getView().findViewById(R.id.gv_all);
        waitFor("the module grid", () -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            if (link.equals(((NavigationDTOsBean) all.getAdapter().getItem(i)).getLink())) {
                all.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + link);
    }

    /** The home grid's tile that shows the name, as the adapter draws it. */
    protected static View tile(MainActivity home, String name) {
        GridView all = (GridView) home.findViewById(R.id.gv_all);
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            View tile = all.getAdapter().getView(i, null, all);
            if (texts(tile).contains(name)) {
                return tile;
            }
        }
        throw new AssertionError("no " + name + " tile");
    }

    /** Signs the account in and taps the module's tile on the home grid; returns the screen it opens. */
    protected static <T extends Activity> T openModule(String user, String link, Class<T> screen) {
        openModule(signIn(user, "123456", MainActivity.class), link);
        return next(screen);
    }

    /** All texts a view tree shows (visible views only), joined by "|". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Signs in through the login screen, as a user does, and returns the screen it reaches. */
    protected static <T extends Activity> T signIn(String userName, String password, Class<T> home) {
        launch();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.fl_login).performClick();
        return next(home);
    }
}
