package com.telvotia.fippedclassroom.weibo;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.fragment.SmartSchoolFragment;
import com.telvotia.fippedclassroom.model.SmartSchoolBean.MessageBean.NavigationDTOsBean;

import static org.robolectric.Shadows.shadowOf;

/** Base of the social tests (weibo, fri, groupchat, notice): a user signs in and taps a home-grid tile. */
public abstract class SocialTestSupport extends AppTestSupport {

    /** Signs in and taps the tile with the link; returns the module's first screen. */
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

    /** The data rows of a list (pull-list header and footer left out). */
    protected static android.widget.Adapter data(AdapterView<?> list) {
        android.widget.Adapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The visible texts of a list's data row (as its adapter builds it), joined with '|'. */
    protected static String row(AdapterView<?> list, int position) {
        View v = data(list).getView(position, null, list);
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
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
