/*
 * Binds the repair-upload screen's views to the activity's fields and clears them again. bind
 * looks up each view by resource id in the given source, requires it to exist, casts it to the
 * field's widget type and stores it on the target. unbind nulls the same eight fields. The quoted
 * description passed with each lookup names the field, so a missing or mistyped view can be
 * reported by that name. The activity's ButterKnife.bind(this) call is what drives this binder.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class UploadtoEduRepairActy$$ViewBinder<T extends com.telvotia.fippedclassroom.repair.view.UploadtoEduRepairActy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id et_repair_solvedeclareRepairPersonName is stored in a TextView field.
    // Casting to TextView also accepts an EditText, because EditText extends TextView.
    view = (View) finder.findRequiredView(source, R.id.et_repair_solvedeclareRepairPersonName, "field 'tvRepairSolvedeclareRepairPersonName'");
    target.tvRepairSolvedeclareRepairPersonName = (TextView) finder.castView(view, R.id.et_repair_solvedeclareRepairPersonName, "field 'tvRepairSolvedeclareRepairPersonName'");
    view = (View) finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = (TextView) finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view = (View) finder.findRequiredView(source, R.id.tv_repair_departmento, "field 'tv_repair_departmento'");
    target.tv_repair_departmento = (TextView) finder.castView(view, R.id.tv_repair_departmento, "field 'tv_repair_departmento'");
    view = (View) finder.findRequiredView(source, R.id.et_contact_repair_phone, "field 'etContactRepairPhone'");
    target.etContactRepairPhone = (EditText) finder.castView(view, R.id.et_contact_repair_phone, "field 'etContactRepairPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_repairtype, "field 'tv_repairtype'");
    target.tv_repairtype = (TextView) finder.castView(view, R.id.tv_repairtype, "field 'tv_repairtype'");
    // The field et_content is bound to R.id.content, so its name and id differ. Renaming that
    // layout id needs a change both here and in the activity's @Bind annotation.
    view = (View) finder.findRequiredView(source, R.id.content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.content, "field 'et_content'");
    view = (View) finder.findRequiredView(source, R.id.upto_content, "field 'uptoContent'");
    target.uptoContent = (EditText) finder.castView(view, R.id.upto_content, "field 'uptoContent'");
    view = (View) finder.findRequiredView(source, R.id.upto_edu, "field 'uptoEdu'");
    target.uptoEdu = (LinearLayout) finder.castView(view, R.id.upto_edu, "field 'uptoEdu'");
  }

  /**
   * After unbind the activity no longer holds its views, and every bound field is null from then
   * on.
   */
  @Override
  public void unbind(T target) {
    target.tvRepairSolvedeclareRepairPersonName = null;
    target.tvPlace = null;
    target.tv_repair_departmento = null;
    target.etContactRepairPhone = null;
    target.tv_repairtype = null;
    target.et_content = null;
    target.uptoContent = null;
    target.uptoEdu = null;
  }
}
