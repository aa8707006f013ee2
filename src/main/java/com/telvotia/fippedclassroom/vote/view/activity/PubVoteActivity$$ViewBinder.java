/*
 * Connects PubVoteActivity's view fields and its two theme click handlers to the views of an
 * already inflated layout. bind looks up each id in source through the finder, casts the view to
 * the field's declared type and stores it on the target. The two theme image views also get click
 * listeners that call the target's toggle methods. unbind sets every bound field back to null. The
 * activity must not touch these fields before bind has run, which ButterKnife.bind does in
 * onCreate.
 */
package com.telvotia.fippedclassroom.vote.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

/**
 * The type parameter accepts PubVoteActivity or any subclass, so the same binder fills the
 * inherited fields of a subclass.
 */
public class PubVoteActivity$$ViewBinder<T extends PubVoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error, so a layout missing any of these ids fails at bind time rather than on first
    // use.
    view = finder.findRequiredView(source, R.id.et_Name, "field 'et_Name'");
    // castView casts to the type of the field being assigned (EditText, LinearLayout, TextView or
    // ImageView here), and a view of another type fails with the same descriptive text.
    target.et_Name = finder.castView(view, R.id.et_Name, "field 'et_Name'");
    view = finder.findRequiredView(source, R.id.lPlanOrange, "field 'lPlanOrange'");
    target.lPlanOrange = finder.castView(view, R.id.lPlanOrange, "field 'lPlanOrange'");
    view = finder.findRequiredView(source, R.id.tv_PlanorangeClass, "field 'tv_PlanorangeClass'");
    target.tv_PlanorangeClass = finder.castView(view, R.id.tv_PlanorangeClass, "field 'tv_PlanorangeClass'");
    view = finder.findRequiredView(source, R.id.tv_PlanRole, "field 'tv_PlanRole'");
    target.tv_PlanRole = finder.castView(view, R.id.tv_PlanRole, "field 'tv_PlanRole'");
    view = finder.findRequiredView(source, R.id.lPlaJoinRole, "field 'lPlaJoinRole'");
    target.lPlaJoinRole = finder.castView(view, R.id.lPlaJoinRole, "field 'lPlaJoinRole'");
    view = finder.findRequiredView(source, R.id.lPlanCadidate, "field 'lPlanCadidate'");
    target.lPlanCadidate = finder.castView(view, R.id.lPlanCadidate, "field 'lPlanCadidate'");
    view = finder.findRequiredView(source, R.id.tv_Candidate, "field 'tv_Candidate'");
    target.tv_Candidate = finder.castView(view, R.id.tv_Candidate, "field 'tv_Candidate'");
    view = finder.findRequiredView(source, R.id.tv_voteRole, "field 'tv_voteRole'");
    target.tv_voteRole = finder.castView(view, R.id.tv_voteRole, "field 'tv_voteRole'");
    view = finder.findRequiredView(source, R.id.lPlanvoteRole, "field 'lPlanvoteRole'");
    target.lPlanvoteRole = finder.castView(view, R.id.lPlanvoteRole, "field 'lPlanvoteRole'");
    view = finder.findRequiredView(source, R.id.et_VoteCount, "field 'et_VoteCount'");
    target.et_VoteCount = finder.castView(view, R.id.et_VoteCount, "field 'et_VoteCount'");
    view = finder.findRequiredView(source, R.id.lPlanVoteCount, "field 'lPlanVoteCount'");
    target.lPlanVoteCount = finder.castView(view, R.id.lPlanVoteCount, "field 'lPlanVoteCount'");
    view = finder.findRequiredView(source, R.id.lPlanBTime, "field 'lPlanBTime'");
    target.lPlanBTime = finder.castView(view, R.id.lPlanBTime, "field 'lPlanBTime'");
    view = finder.findRequiredView(source, R.id.PlanBTime, "field 'PlanBTime'");
    target.PlanBTime = finder.castView(view, R.id.PlanBTime, "field 'PlanBTime'");
    view = finder.findRequiredView(source, R.id.planCandidate, "field 'planCandidate'");
    target.planCandidate = finder.castView(view, R.id.planCandidate, "field 'planCandidate'");
    view = finder.findRequiredView(source, R.id.lPlanETime, "field 'lPlanETime'");
    target.lPlanETime = finder.castView(view, R.id.lPlanETime, "field 'lPlanETime'");
    view = finder.findRequiredView(source, R.id.tv_PlanETime, "field 'tv_PlanETime'");
    target.tv_PlanETime = finder.castView(view, R.id.tv_PlanETime, "field 'tv_PlanETime'");
    view = finder.findRequiredView(source, R.id.PlanETime, "field 'PlanETime'");
    target.PlanETime = finder.castView(view, R.id.PlanETime, "field 'PlanETime'");
    view = finder.findRequiredView(source, R.id.planRole, "field 'planRole'");
    target.planRole = finder.castView(view, R.id.planRole, "field 'planRole'");
    view = finder.findRequiredView(source, R.id.et_voteRule, "field 'et_voteRule'");
    target.et_voteRule = finder.castView(view, R.id.et_voteRule, "field 'et_voteRule'");
    // The description names both the field and the method because this one view serves as a field
    // and as a click target.
    view = finder.findRequiredView(source, R.id.iv_publish_open_theme, "field 'iv_publish_open_theme' and method 'setIv_publish_open_theme'");
    target.iv_publish_open_theme = finder.castView(view, R.id.iv_publish_open_theme, "field 'iv_publish_open_theme'");
    // DebouncingOnClickListener drops further clicks until a runnable posted on the view
    // re-enables it, so a quick double tap runs the toggle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Switches the activity to saving without publishing: isPublish becomes false and the
        // close image replaces this one.
        target.setIv_publish_open_theme();
      }
    });
    // Mirrors the open image: its click restores publishing and shows the open image again.
    view = finder.findRequiredView(source, R.id.iv_publish_close_theme, "field 'iv_publish_close_theme' and method 'setIv_publish_close_theme'");
    target.iv_publish_close_theme = finder.castView(view, R.id.iv_publish_close_theme, "field 'iv_publish_close_theme'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIv_publish_close_theme();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_Name = null;
    target.lPlanOrange = null;
    target.tv_PlanorangeClass = null;
    target.tv_PlanRole = null;
    target.lPlaJoinRole = null;
    target.lPlanCadidate = null;
    target.tv_Candidate = null;
    target.tv_voteRole = null;
    target.lPlanvoteRole = null;
    target.et_VoteCount = null;
    target.lPlanVoteCount = null;
    target.lPlanBTime = null;
    target.PlanBTime = null;
    target.planCandidate = null;
    target.lPlanETime = null;
    target.tv_PlanETime = null;
    target.PlanETime = null;
    target.planRole = null;
    target.et_voteRule = null;
    target.iv_publish_open_theme = null;
    target.iv_publish_close_theme = null;
  }
}
