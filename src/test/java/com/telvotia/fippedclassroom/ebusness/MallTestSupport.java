package com.telvotia.fippedclassroom.ebusness;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMainActivity;

import java.util.ArrayDeque;

import static org.robolectric.Shadows.shadowOf;

/** The mall's tests start as the mall-only account signs in: its login opens the community/mall home. */
public abstract class MallTestSupport extends AppTestSupport {

    protected static EBusinessMainActivity mallHome() {
        return signIn("shop", "123456", EBusinessMainActivity.class);
    }

    /** The title bar's text. */
    protected static String title(AbActivity a) {
        return ((TextView) a.getTitleBar().getChildAt(1)).getText().toString();
    }

    /** Taps the title bar's right-hand button (write, OK, edit, +...). */
    protected static void tapTitleRight(AbActivity a) {
        View right = ((ViewGroup) a.getTitleBar().getChildAt(2)).getChildAt(0);
        View label = right.findViewById(R.id.tv_action);
        (label != null ? label : right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps one of the mall home's tabs. */
    protected static void tab(EBusinessMainActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first fragment of the type among the activity's fragments and their children. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        ArrayDeque<Fragment> todo = new ArrayDeque<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.poll();
            if (type.isInstance(f)) {
                return (T) f;
            }
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list once it has that many rows (headers and footers not counted). */
    protected static ListView rows(String what, View list, int atLeast) {
        ListView l = (ListView) list;
        waitFor(what, () -> l.getAdapter() != null && l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() >= atLeast);
        return l;
    }

    /** Lays a list's rows out so they can be read and tapped, then returns the row's view. */
    protected static View row(ListView l, int position) {
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        l.layout(0, 0, 1080, 20000);
        return l.getChildAt(position + l.getHeaderViewsCount() - l.getFirstVisiblePosition());
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static View page(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The view under root showing exactly this text. */
    protected static View labelled(View root, String label) {
        ArrayDeque<View> todo = new ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("nothing shows " + label);
    }

    /** Whether some screen has asked to start another activity. */
    protected static boolean started() {
        return shadowOf(app()).peekNextStartedActivity() != null;
    }
}
