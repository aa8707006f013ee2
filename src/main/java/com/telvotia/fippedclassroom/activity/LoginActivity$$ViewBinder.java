/*
 * Wires LoginActivity's fields to its views for ButterKnife. bind looks up six views by id, casts
 * each to its field's type and stores it on the target, and routes clicks on the find-password
 * text to onClickFindPwd. unbind nulls the same six fields.
 */
package com.telvotia.fippedclassroom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.fl_login, "field 'fl_login'");
    target.fl_login = finder.castView(view, R.id.fl_login, "field 'fl_login'");
    view = finder.findRequiredView(source, R.id.tv_loginface, "field 'mTvFaceLogin'");
    target.mTvFaceLogin = finder.castView(view, R.id.tv_loginface, "field 'mTvFaceLogin'");
    view = finder.findRequiredView(source, R.id.mTvRegister, "field 'mTvRegister'");
    target.mTvRegister = finder.castView(view, R.id.mTvRegister, "field 'mTvRegister'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.mTvfindPwd, "method 'onClickFindPwd'");
    // The debouncing wrapper ignores further clicks until the current one has been handled, so a
    // quick double tap opens the find-password screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFindPwd(p0);
      }
    });
  }

  /**
   * The click listener set in bind stays on the view; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.et_username = null;
    target.et_password = null;
    target.fl_login = null;
    target.mTvFaceLogin = null;
    target.mTvRegister = null;
    target.pb = null;
  }
}
