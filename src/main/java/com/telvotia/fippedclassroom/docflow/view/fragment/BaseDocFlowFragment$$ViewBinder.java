/*
 * Looks up every view the document-flow list fragment needs by resource id and stores each one in
 * the matching public field of the target. unbind then clears those same eleven fields.
 * ButterKnife reaches this binder when BaseDocFlowFragment calls ButterKnife.bind in onCreateView,
 * after its layout has been inflated.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class BaseDocFlowFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.fragment.BaseDocFlowFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout without one of these ids throws, and the quoted
     * description names the field that was missing. castView converts the view to the field's
     * declared type and fails if the view has a different class.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mListView, "field 'mAbPullListView'");
        target.mAbPullListView = finder.castView(view, R.id.mListView, "field 'mAbPullListView'");
        view = finder.findRequiredView(source, R.id.rl_term, "field 'rl_term'");
        target.rl_term = finder.castView(view, R.id.rl_term, "field 'rl_term'");
        view = finder.findRequiredView(source, R.id.rl_checkterm, "field 'rl_checkterm'");
        target.rl_checkterm = finder.castView(view, R.id.rl_checkterm, "field 'rl_checkterm'");
        view = finder.findRequiredView(source, R.id.ll_check, "field 'll_check'");
        target.ll_check = finder.castView(view, R.id.ll_check, "field 'll_check'");
        view = finder.findRequiredView(source, R.id.tv_term, "field 'tv_term'");
        target.tv_term = finder.castView(view, R.id.tv_term, "field 'tv_term'");
        view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
        target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'");
        view = finder.findRequiredView(source, R.id.iv_termarrow, "field 'iv_termarrow'");
        target.iv_termarrow = finder.castView(view, R.id.iv_termarrow, "field 'iv_termarrow'");
        view = finder.findRequiredView(source, R.id.iv_checkarrow, "field 'iv_checkarrow'");
        target.iv_checkarrow = finder.castView(view, R.id.iv_checkarrow, "field 'iv_checkarrow'");
        // errorItem is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.rl_error_item, "field 'errorItem'");
        target.errorItem = view;
        view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
        target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
        view = finder.findRequiredView(source, R.id.ll_pb, "field 'll_pb'");
        target.ll_pb = finder.castView(view, R.id.ll_pb, "field 'll_pb'");
    }

    /**
     * Nulling every field drops the fragment's references to views of a layout that is being torn
     * down. Any use of these fields after this point and before the next bind sees null.
     */
    @Override public void unbind(T target) {
        target.mAbPullListView = null;
        target.rl_term = null;
        target.rl_checkterm = null;
        target.ll_check = null;
        target.tv_term = null;
        target.tv_check = null;
        target.iv_termarrow = null;
        target.iv_checkarrow = null;
        target.errorItem = null;
        target.tv_nocontent = null;
        target.ll_pb = null;
    }
}
