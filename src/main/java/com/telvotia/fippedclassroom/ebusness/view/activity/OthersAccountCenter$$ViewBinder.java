/*
 * Binds the ten views of the OthersAccountCenter screen onto the activity's package-private
 * fields, and clears them again. The activity's ButterKnife.bind(this) call runs bind, so the
 * fields are usable only after that call returns. bind looks up each view by resource id and casts
 * it to the field's declared type. unbind sets the same ten fields to null, so the activity no
 * longer references its views.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class OthersAccountCenter$$ViewBinder<T extends OthersAccountCenter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines does the same two steps. findRequiredView throws when the layout
        // lacks the id, and castView throws when the view is not the field's type. The quoted text
        // only names the field in those error messages.
        view = (View) finder.findRequiredView(source, R.id.user_image, "field 'mUserImage'");
        target.mUserImage = (ImageView) finder.castView(view, R.id.user_image, "field 'mUserImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
        target.mTvUsername = (TextView) finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
        view = (View) finder.findRequiredView(source, R.id.iv_others_card, "field 'mIvOthersCard'");
        target.mIvOthersCard = (ImageView) finder.castView(view, R.id.iv_others_card, "field 'mIvOthersCard'");
        view = (View) finder.findRequiredView(source, R.id.tv_others_card, "field 'mTvOthersCard'");
        target.mTvOthersCard = (TextView) finder.castView(view, R.id.tv_others_card, "field 'mTvOthersCard'");
        view = (View) finder.findRequiredView(source, R.id.updateFlag, "field 'mUpdateFlag'");
        target.mUpdateFlag = (ImageView) finder.castView(view, R.id.updateFlag, "field 'mUpdateFlag'");
        view = (View) finder.findRequiredView(source, R.id.iv_u_arrow, "field 'mIvUArrow'");
        target.mIvUArrow = (ImageView) finder.castView(view, R.id.iv_u_arrow, "field 'mIvUArrow'");
        // The two RelativeLayout rows are the views the activity later registers as click targets,
        // so they must be bound before initView runs.
        view = (View) finder.findRequiredView(source, R.id.rl_others_card, "field 'mRlOthersCard'");
        target.mRlOthersCard = (RelativeLayout) finder.castView(view, R.id.rl_others_card, "field 'mRlOthersCard'");
        view = (View) finder.findRequiredView(source, R.id.iv_others_collection, "field 'mIvOthersCollection'");
        target.mIvOthersCollection = (ImageView) finder.castView(view, R.id.iv_others_collection, "field 'mIvOthersCollection'");
        view = (View) finder.findRequiredView(source, R.id.tv_others_collection, "field 'mTvOthersCollection'");
        target.mTvOthersCollection = (TextView) finder.castView(view, R.id.tv_others_collection, "field 'mTvOthersCollection'");
        view = (View) finder.findRequiredView(source, R.id.rl_others_collection, "field 'mRlOthersCollection'");
        target.mRlOthersCollection = (RelativeLayout) finder.castView(view, R.id.rl_others_collection, "field 'mRlOthersCollection'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here; a new bound field needs a matching line in both
        // methods.
        target.mUserImage = null;
        target.mTvUsername = null;
        target.mIvOthersCard = null;
        target.mTvOthersCard = null;
        target.mUpdateFlag = null;
        target.mIvUArrow = null;
        target.mRlOthersCard = null;
        target.mIvOthersCollection = null;
        target.mTvOthersCollection = null;
        target.mRlOthersCollection = null;
    }
}
