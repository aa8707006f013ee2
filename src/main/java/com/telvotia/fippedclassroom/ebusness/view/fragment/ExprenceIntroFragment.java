/*
 * Inflates one fixed layout as the whole fragment view; the fragment holds no data or state of its
 * own.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvotia.fippedclassroom.R;

/**
 * 成长翼(积分)使用说明: a static page; subclasses show another text through getLayoutView.
 */
public class ExprenceIntroFragment extends Fragment {

    /**
     * Subclasses override this to show a different static layout; onCreateView reads it each time
     * the view is built.
     */
    public int getLayoutView() {
        return R.layout.exprenceintro;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutView(), container, false);
    }
}
