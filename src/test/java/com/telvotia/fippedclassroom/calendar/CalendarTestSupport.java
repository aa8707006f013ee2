package com.telvotia.fippedclassroom.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.fragment.SmartSchoolFragment;
import com.telvotia.fippedclassroom.model.SmartSchoolBean.MessageBean.NavigationDTOsBean;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the calendar, timetable and attendance tests share: the home-grid start, reading and tapping what a screen shows. */
public abstract class CalendarTestSupport extends AppTestSupport {

    /** Signs the account in and taps the tile of the module, as a user does; returns the screen it opens. */
    protected static <T extends Activity> T openModule(String user, String link, Class<T> screen) {
        MainActivity home = signIn(user, "123456", MainActivity.class);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SmartSchoolFragment smart = (SmartSchoolFragment) home.getSupportFragmentManager().findFragmentByTag(MainActivity.SMART);
        GridView all = (GridView) smart.getView().findViewById(R.id.gv_all);
        waitFor("the module grid", () -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            if (link.equals(((NavigationDTOsBean) all.getAdapter().getItem(i)).getLink())) {
                all.performItemClick(null, i, i);
                return next(screen);
            }
        }
        throw new AssertionError("no tile " + link);
    }

    /** All texts a view tree shows (visible views only), joined by "|". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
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

    /** The shown view with exactly this text under the root. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text on the screen (its window, dialogs and sheets included). */
    protected static void tapText(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView v = withText(screen.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text + " in " + texts(screen.getWindow().getDecorView()));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the view as the screen would (a phone-size frame when it has no size yet). */
    protected static void draw(View v) {
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 320, 400);
        }
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger taps the view at (x, y) and lifts; the single tap is confirmed once the double-tap time has passed. */
    protected static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits for the screen to finish with a result, and hands the result to the screen that asked for it. */
    protected static void returnResult(Activity from, Activity to) {
        waitFor(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        Intent started = from.getIntent();
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
