/*
 * Fills the four views of an AdressAdatper.ViewHolder from a list row and clears them on unbind.
 * The holder's constructor triggers this through ButterKnife.bind(this, view). Each view is found
 * by id with findRequiredView, which throws if the row layout lacks it. It is then cast to the
 * field's type, and the quoted text labels the field in the error.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class AdressAdatper$ViewHolder$$ViewBinder<T extends AdressAdatper.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
        target.tvUserName = (TextView) finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
        view = (View) finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'");
        target.tvPhoneNum = (TextView) finder.castView(view, R.id.tv_phoneNum, "field 'tvPhoneNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_adresscontent, "field 'tvAdresscontent'");
        target.tvAdresscontent = (TextView) finder.castView(view, R.id.tv_adresscontent, "field 'tvAdresscontent'");
        view = (View) finder.findRequiredView(source, R.id.iv_default_divier, "field 'iv_default_divier'");
        target.iv_default_divier = (ImageView) finder.castView(view, R.id.iv_default_divier, "field 'iv_default_divier'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same four fields set in bind, so both methods must change together.
        target.tvUserName = null;
        target.tvPhoneNum = null;
        target.tvAdresscontent = null;
        target.iv_default_divier = null;
    }
}
