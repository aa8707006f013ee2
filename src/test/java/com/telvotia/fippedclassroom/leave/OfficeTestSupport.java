package com.telvotia.fippedclassroom.leave;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.R;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the office tests (docflow, salary, leave, repair) share: the home-grid start and reading what a screen shows. */
public abstract class OfficeTestSupport extends AppTestSupport {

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
