/*
 * Attaches the address form's views: bind finds the name, phone and address inputs and the
 * province/area label by id under source, casts each one and stores it on the target, and makes
 * the label clickable; unbind clears all four fields.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class EBusinessAdressCreate$$ViewBinder<T extends EBusinessAdressCreate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'");
    target.editUsername = (EditText) finder.castView(view, R.id.edit_username, "field 'editUsername'");
    view = finder.findRequiredView(source, R.id.et_phoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = (EditText) finder.castView(view, R.id.et_phoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edit_adress, "field 'editAdress'");
    target.editAdress = (EditText) finder.castView(view, R.id.edit_adress, "field 'editAdress'");
    // One lookup serves both bindings: the label is stored as a field and also gets a debouncing
    // listener that forwards taps to OnClickChooseProvince.
    view = finder.findRequiredView(source, R.id.tv_address_province_area, "field 'tvAddressProvinceArea' and method 'OnClickChooseProvince'");
    target.tvAddressProvinceArea = (TextView) finder.castView(view, R.id.tv_address_province_area, "field 'tvAddressProvinceArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickChooseProvince(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the label's click listener stays set.
   */
  @Override public void unbind(T target) {
    target.editUsername = null;
    target.etPhoneNumber = null;
    target.editAdress = null;
    target.tvAddressProvinceArea = null;
  }
}
