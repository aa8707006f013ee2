/*
 * Connects the views of the add-repair screen to the fields of AddRepairActyRactor and detaches
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * type and assigns it, then attaches a click handler to the place row. unbind nulls the same seven
 * fields. The description strings name the target field or method, so a missing or wrongly typed
 * view is reported against that name.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;

public class AddRepairActyRactor$$ViewBinder<T extends com.telvotia.fippedclassroom.repair.view.AddRepairActyRactor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails instead of returning null when
    // the id is absent from the layout.
    View view;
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
    view = (View) finder.findRequiredView(source, R.id.content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.content, "field 'et_content'");
    view = (View) finder.findRequiredView(source, R.id.myGrid, "field 'mGridView'");
    target.mGridView = (UploadPicGridVIew) finder.castView(view, R.id.myGrid, "field 'mGridView'");
    // The place row is looked up only to receive a listener and is not stored, so unbind has
    // nothing to clear for it. The debouncing listener drops rapid repeat clicks, so a double tap
    // opens the address screen once.
    view = (View) finder.findRequiredView(source, R.id.lPlace, "method 'addAdress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAdress(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls all seven bound fields so the activity no longer references views from the unbound
    // layout.
    target.tvRepairSolvedeclareRepairPersonName = null;
    target.tvPlace = null;
    target.tv_repair_departmento = null;
    target.etContactRepairPhone = null;
    target.tv_repairtype = null;
    target.et_content = null;
    target.mGridView = null;
  }
}
