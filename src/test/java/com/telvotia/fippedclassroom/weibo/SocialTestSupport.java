package com.telvotia.fippedclassroom.weibo;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.R;


/** Base of the social tests (weibo, fri, groupchat, notice): a user signs in and taps a home-grid tile. */
public abstract class SocialTestSupport extends AppTestSupport {

    /** The data rows of a list (pull-list header and footer left out). */
    protected static android.widget.Adapter data(AdapterView<?> list) {
        android.widget.Adapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The visible texts of a list's data row (as its adapter builds it), joined with '|'. */
    protected static String row(AdapterView<?> list, int position) {
        return texts(data(list).getView(position, null, list));
    }

    /** Taps the view that shows the text (a button without an id, e.g. one with an XML onClick). */
    protected static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The title bar's right-hand button (AndBase title bar, added by WindowsUtil). */
    protected static void tapTitleAction(Activity a) {
        a.findViewById(R.id.tv_action).performClick();
    }
}
