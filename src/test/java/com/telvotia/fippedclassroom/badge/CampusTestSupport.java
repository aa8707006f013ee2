package com.telvotia.fippedclassroom.badge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.fragment.SmartSchoolFragment;
import com.telvotia.fippedclassroom.model.SmartSchoolBean.MessageBean.NavigationDTOsBean;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the campus tests (badge, vote, questionnaire) share: the home-grid start and reading what a screen shows. */
public abstract class CampusTestSupport extends AppTestSupport {

    /** Signs the account in and taps the module's tile on the home grid; returns the screen it opens. */
    protected static <T extends Activity> T open(String user, String link, Class<T> screen) {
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

    /** Lays the screen out at a phone's size, so lists and pagers make their rows. */
    protected static void layout(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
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
