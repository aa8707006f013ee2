/*
 * Wires the fragment's layout views to its fields and click handlers once the layout exists. bind
 * looks up each id in the source through the finder and stores the cast view in the target's field
 * where there is one. Where the fragment has a handler for a view, bind attaches a debouncing
 * listener that calls that handler. Five views get both a field and a handler, two get only a
 * field, and seven get only a handler. unbind clears the seven fields but leaves the listeners on
 * the views.
 */
package com.telvotia.fippedclassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class HomePageIndexFragment$$ViewBinder<T extends HomePageIndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The fragment passes its root view as source. The last string argument of each lookup is only
   * the description used in the error raised when a required view is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each listener must be attached before the next
    // lookup reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tv_letter' and method 'letterOnClick'");
    target.tv_letter = finder.castView(view, R.id.tv_letter, "field 'tv_letter'");
    // The debouncing listener ignores clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.letterOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weiboschool, "field 'tv_weiboschool' and method 'weiboSchoolOnClick'");
    target.tv_weiboschool = finder.castView(view, R.id.tv_weiboschool, "field 'tv_weiboschool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weiboSchoolOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weibohome, "field 'tv_weibohome' and method 'weibohomeOnClick'");
    target.tv_weibohome = finder.castView(view, R.id.tv_weibohome, "field 'tv_weibohome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weibohomeOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'tv_salary' and method 'salary'");
    target.tv_salary = finder.castView(view, R.id.tv_salary, "field 'tv_salary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.salary();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_docflow, "field 'tv_docflow' and method 'docflowOnClick'");
    target.tv_docflow = finder.castView(view, R.id.tv_docflow, "field 'tv_docflow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.docflowOnClick();
      }
    });
    // The logo and the name have no handler. They are only displayed, so looking them up and
    // casting them is all the binder does.
    view = finder.findRequiredView(source, R.id.iv_schoolLogo, "field 'iv_schoolLogo'");
    target.iv_schoolLogo = (ImageView) finder.castView(view, R.id.iv_schoolLogo, "field 'iv_schoolLogo'");
    view = finder.findRequiredView(source, R.id.tv_schoolName, "field 'tv_schoolName'");
    target.tv_schoolName = (TextView) finder.castView(view, R.id.tv_schoolName, "field 'tv_schoolName'");
    // From here on, views are looked up only to attach a listener. No field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_friend, "method 'friendSchoolOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.friendSchoolOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notify, "method 'notifyOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.notifyOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_work, "method 'home_workOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.home_workOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video, "method 'videoOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.videoOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question_page, "method 'question_pageOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.question_pageOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vote, "method 'voteOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.voteOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_schoolsafety, "method 'schoolsafetyOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.schoolsafetyOnClick();
      }
    });
  }

  /**
   * Only the seven stored fields are nulled, so the fragment stops referencing its old views. Any
   * code that touches these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.tv_letter = null;
    target.tv_weiboschool = null;
    target.tv_weibohome = null;
    target.tv_salary = null;
    target.tv_docflow = null;
    target.iv_schoolLogo = null;
    target.tv_schoolName = null;
  }
}
