package com.telvotia.fippedclassroom.calendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.AppTestSupport;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the calendar, timetable and attendance tests share: the home-grid start, reading and tapping what a screen shows. */
public abstract class CalendarTestSupport extends AppTestSupport {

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
