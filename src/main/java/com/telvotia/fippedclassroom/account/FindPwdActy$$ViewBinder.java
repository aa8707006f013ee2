/*
 * Wires FindPwdActy's fields to views in its layout and its three click handlers to views. bind
 * looks up each id in source, casts the view to the field's type and stores it on target. The
 * verify image and the two next buttons also get DebouncingOnClickListener instances that forward
 * to the activity's methods, so rapid repeated taps are collapsed. The activity runs this through
 * ButterKnife.bind after setting its content view. unbind later clears the fields but leaves the
 * listeners on the views.
 */
package com.telvotia.fippedclassroom.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class FindPwdActy$$ViewBinder<T extends FindPwdActy> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.et_findUsername, "field 'etFindUsername'");
        target.etFindUsername = finder.castView(view, R.id.et_findUsername, "field 'etFindUsername'");
        view = finder.findRequiredView(source, R.id.et_vCode, "field 'etVCode'");
        target.etVCode = finder.castView(view, R.id.et_vCode, "field 'etVCode'");
        // This view is both a field and a click target, so it is looked up once and used for both.
        view = finder.findRequiredView(source, R.id.iv_verifyImage, "field 'ivVerifyImage' and method 'onClickChangeVerifyImage'");
        target.ivVerifyImage = finder.castView(view, R.id.iv_verifyImage, "field 'ivVerifyImage'");
        // Taps on the verify image call the activity's handler, which asks the presenter for a new
        // picture code.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClickChangeVerifyImage(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.et_findTeachername, "field 'etFindTeachername'");
        target.etFindTeachername = finder.castView(view, R.id.et_findTeachername, "field 'etFindTeachername'");
        view = finder.findRequiredView(source, R.id.et_findStudentName, "field 'etFindStudentName'");
        target.etFindStudentName = finder.castView(view, R.id.et_findStudentName, "field 'etFindStudentName'");
        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
        target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
        view = finder.findRequiredView(source, R.id.ll_student_family, "field 'llStudentFamily'");
        target.llStudentFamily = finder.castView(view, R.id.ll_student_family, "field 'llStudentFamily'");
        view = finder.findRequiredView(source, R.id.et_worker, "field 'etWorker'");
        target.etWorker = finder.castView(view, R.id.et_worker, "field 'etWorker'");
        view = finder.findRequiredView(source, R.id.ll_worker, "field 'llWorker'");
        target.llWorker = finder.castView(view, R.id.ll_worker, "field 'llWorker'");
        // Views bound only for clicks are not stored on target, so unbind has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.bt_username_next, "method 'onClickUserNameNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClickUserNameNext(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.bt_end_next, "method 'onClickNextPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClickNextPage(p0);
          }
        });
    }

    @Override public void unbind(T target) {
      target.etFindUsername = null;
      target.etVCode = null;
      target.ivVerifyImage = null;
      target.etFindTeachername = null;
      target.etFindStudentName = null;
      target.bottom_bar = null;
      target.llStudentFamily = null;
      target.etWorker = null;
      target.llWorker = null;
    }
}
