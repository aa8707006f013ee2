package com.telvotia.fippedclassroom.leave;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.fragment.SmartSchoolFragment;
import com.telvotia.fippedclassroom.model.SmartSchoolBean.MessageBean.NavigationDTOsBean;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the office tests (docflow, salary, leave, repair) share: the home-grid start and reading what a screen shows. */
public abstract class OfficeTestSupport extends AppTestSupport {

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

    /** The i-th view the screen put at the right of its title bar. */
    protected static View titleRight(AbActivity screen, int i) {
        ViewGroup right = (ViewGroup) screen.getTitleBar().getChildAt(2);
        View v = right.getChildAt(i);
        View action = v.findViewById(R.id.tv_action);
        return action != null ? action : v;
    }

    /** The rows of a list without its pull header or footer. */
    protected static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** All texts a row shows, joined by "|". */
    protected static String rowText(ListView list, int i) {
        return texts(rows(list).getView(i, null, list));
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

    /** Taps the i-th row (a row view is made so the listeners can read it). */
    protected static void tapRow(ListView list, int i) {
        int pos = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
    }

    /** Waits until the list has that many rows. */
    protected static void waitRows(String what, ListView list, int count) {
        waitFor(what, () -> list.getAdapter() != null && rows(list).getCount() == count);
    }

    /** The dialog on top, once one shows. */
    protected static Dialog dialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps OK (the positive button) of the dialog on top, after checking its message. */
    protected static void confirm(String message) {
        Dialog d = dialog();
        if (message != null) {
            TextView m = (TextView) d.findViewById(android.R.id.message);
            org.junit.Assert.assertEquals(message, m.getText().toString());
        }
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to finish with a result, and hands the result to the screen that asked for it. */
    protected static void returnResult(Activity from, Activity to) {
        waitFor(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        Intent started = from.getIntent();
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
