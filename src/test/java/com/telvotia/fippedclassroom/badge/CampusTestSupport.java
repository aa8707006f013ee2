package com.telvotia.fippedclassroom.badge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.AppTestSupport;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the campus tests (badge, vote, questionnaire) share: the home-grid start and reading what a screen shows. */
public abstract class CampusTestSupport extends AppTestSupport {

    /** Lays the screen out at a phone's size, so lists and pagers make their rows. */
    protected static void layout(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text a screen's view shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows of a list without its pull header or footer. */
    protected static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The texts of the i-th row, as its adapter builds it. */
    protected static String rowText(ListView list, int i) {
        return texts(rows(list).getView(i, null, list));
    }

    protected static void waitRows(String what, ListView list, int count) {
        waitFor(what, () -> list.getAdapter() != null && rows(list).getCount() == count);
    }

    /** Taps the i-th row (below the pull header), with a row view for the listeners to read. */
    protected static void tapRow(ListView list, int i) {
        int pos = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
    }

    /** The child of a laid-out group (a grid, a recycler) whose texts contain the text. */
    protected static View child(Activity screen, ViewGroup group, String text) {
        final View[] found = new View[1];
        waitFor("an item " + text, () -> {
            layout(screen);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (texts(group.getChildAt(i)).contains(text)) {
                    found[0] = group.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void waitToast(String text) {
        try {
            waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (the last one: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /** Waits for the screen to finish and hands its result to the screen that started it. */
    protected static void returnResult(Activity from, Activity to) {
        waitFor(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        Intent started = from.getIntent();
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
