/*
 * Binds the single address field of CreateAdressRepairAcity by resource id, failing with the field
 * name if the view is missing or is not an EditText, and clears it on unbind.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class CreateAdressRepairAcity$$ViewBinder<T extends com.telvotia.fippedclassroom.repair.view.CreateAdressRepairAcity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_repair_adress, "field 'etRepairAdress'");
    target.etRepairAdress = (EditText) finder.castView(view, R.id.et_repair_adress, "field 'etRepairAdress'");
  }

  @Override
  public void unbind(T target) {
    target.etRepairAdress = null;
  }
}
