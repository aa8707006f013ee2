/*
 * Builds a bottom sheet of buttons in code and shows it through a fragment that has no view of its
 * own. Builder packs the titles and the outside-tap flag into the arguments and calls show, which
 * adds the fragment. onCreateView then builds the sheet and attaches it to the activity's decor
 * view. A tap records whether a non-cancel button was chosen, reports that choice and calls
 * dismiss, which removes the fragment; onDestroyView then detaches the sheet and reports
 * onDismiss. The dismissed flag stops show and dismiss from adding or removing the fragment twice.
 */
package com.telvotia.fippedclassroom.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A sheet of buttons rising from the bottom of the screen over a dimmed background: the other
 * buttons (index 0, 1...) and a cancel button. A tap on a button (or, when allowed, outside)
 * closes it and tells the listener.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {
    private static final String ARG_CANCEL_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    /**
     * Id of the cancel button. The dimmed background uses CANCEL_BUTTON_ID + 1 (101), and the
     * other buttons use their index 0, 1, ... as id, which onClick passes on as the index.
     */
    private static final int CANCEL_BUTTON_ID = 100;

    private ActionSheetListener mListener;
    private View mView;
    private ViewGroup mGroup;
    /**
     * Stays true unless a non-cancel button is tapped, and is passed to onDismiss so the listener
     * can tell a cancel from a choice.
     */
    private boolean isCancel = true;
    /**
     * True while the sheet is not shown; it starts true so that the first show goes ahead.
     */
    private boolean dismissed = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    private void show(FragmentManager manager, String tag) {
        // A second show before the sheet is dismissed does nothing.
        if (!dismissed) {
            return;
        }
        dismissed = false;
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state; the added fragment is then not part of the saved state.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // Pixels per dp, used to scale the 10 dp padding; for example, at a density of 2.0 the
        // padding becomes 20 px.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        FrameLayout root = new FrameLayout(context);
        View bg = new View(context);
        bg.setBackgroundColor(0x88000000);
        // The background gets its own id so onClick can tell a tap outside the buttons from a
        // button tap.
        bg.setId(CANCEL_BUTTON_ID + 1);
        bg.setOnClickListener(this);
        root.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (10 * dp);
        panel.setPadding(pad, pad, pad, pad);
        // With null titles the sheet shows only the cancel button.
        String[] titles = getArguments().getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                panel.addView(button(context, titles[i], i));
            }
        }
        Button cancel = button(context, getArguments().getString(ARG_CANCEL_TITLE), CANCEL_BUTTON_ID);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        panel.addView(cancel, lp);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mView = root;
        // The sheet goes on top of the decor view, so it covers the whole window rather than the
        // fragment's container; onDestroyView takes it off again.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(mView);
        dismissed = false;
        // Returns the default Fragment view, so the fragment places nothing in a container; what
        // the user sees is the view added to the decor view above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private Button button(Context context, String title, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(title);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onDestroyView() {
        // The sheet is removed from the window before onDismiss runs, so the listener sees it
        // already gone.
        mGroup.removeView(mView);
        super.onDestroyView();
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the background is ignored unless cancel-on-touch-outside was enabled in the
        // Builder.
        if (v.getId() == CANCEL_BUTTON_ID + 1 && !getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
            return;
        }
        // Only a button that is neither cancel nor the background counts as a choice; for example,
        // the second of the other buttons has id 1, so the listener gets index 1.
        if (v.getId() != CANCEL_BUTTON_ID && v.getId() != CANCEL_BUTTON_ID + 1) {
            isCancel = false;
            if (mListener != null) {
                mListener.onOtherButtonClick(this, v.getId());
            }
        }
        dismiss();
    }

    /**
     * Set by Builder.show before the fragment is added, so the listener is in place before any tap
     * can happen.
     */
    private void setActionSheetListener(ActionSheetListener listener) {
        mListener = listener;
    }

    public static class Builder {
        private FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private String mTag = "actionSheet";
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        /**
         * The context is not kept; the sheet builds its views with its activity.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new ActionSheet, so calling show twice on one builder
         * gives two sheets.
         */
        public ActionSheet show() {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            bundle.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(bundle);
            actionSheet.setActionSheetListener(mListener);
            actionSheet.show(mFragmentManager, mTag);
            return actionSheet;
        }
    }
}
