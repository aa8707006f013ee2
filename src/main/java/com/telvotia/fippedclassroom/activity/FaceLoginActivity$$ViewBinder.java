/*
 * Wires the face-login layout's views into the activity's fields and routes two of them to its
 * click handler. bind finds each required view by id in the source, casts it to the field's type
 * and stores it on the target. The back icon and the take-photo text also get a listener that
 * forwards the clicked view to onViewClicked, which tells them apart by id. unbind sets all seven
 * fields back to null so the activity no longer holds the views.
 */
package com.telvotia.fippedclassroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.MRadarView;

public class FaceLoginActivity$$ViewBinder<T extends FaceLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the inflated layout, and the quoted text
        // names the field and method in that failure's message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap on back does not open the login screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_scan, "field 'mIvScan'");
        target.mIvScan = finder.castView(view, R.id.iv_scan, "field 'mIvScan'");
        view = finder.findRequiredView(source, R.id.iv_userface, "field 'mIvUserFace'");
        target.mIvUserFace = finder.castView(view, R.id.iv_userface, "field 'mIvUserFace'");
        view = finder.findRequiredView(source, R.id.tv_takephoto, "field 'mTvTakePhoto' and method 'onViewClicked'");
        target.mTvTakePhoto = finder.castView(view, R.id.tv_takephoto, "field 'mTvTakePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
        view = finder.findRequiredView(source, R.id.tv_suggest, "field 'mTvSuggest'");
        target.mTvSuggest = finder.castView(view, R.id.tv_suggest, "field 'mTvSuggest'");
        view = finder.findRequiredView(source, R.id.radar, "field 'mMRadarView'");
        target.mMRadarView = finder.castView(view, R.id.radar, "field 'mMRadarView'");
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mIvScan = null;
        target.mIvUserFace = null;
        target.mTvTakePhoto = null;
        target.mTvState = null;
        target.mTvSuggest = null;
        target.mMRadarView = null;
    }
}
