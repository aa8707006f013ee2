/*
 * Fills the eight views of an AdressEditAdatper.ViewHolder from an editable address row and clears
 * them on unbind. The holder's constructor runs this through ButterKnife.bind(this, view). Each
 * view is looked up by id with findRequiredView, which throws if the row layout lacks it. castView
 * then checks it against the field's declared type, so each layout view must be that type or a
 * subclass. The quoted field text only labels the field in those error messages. The adapter
 * relies on every one of these fields being non-null, since it writes to all of them for each row.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class AdressEditAdatper$ViewHolder$$ViewBinder<T extends AdressEditAdatper.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
        target.tvUserName = (TextView) finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
        view = (View) finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'");
        target.tvPhoneNum = (TextView) finder.castView(view, R.id.tv_phoneNum, "field 'tvPhoneNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_adresscontent, "field 'tvAdresscontent'");
        target.tvAdresscontent = (TextView) finder.castView(view, R.id.tv_adresscontent, "field 'tvAdresscontent'");
        view = (View) finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
        target.tv_edit = (TextView) finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
        target.tv_delete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
        // cb_isDefault is cast to TextView, so the layout view must be a TextView or a subclass of
        // one.
        view = (View) finder.findRequiredView(source, R.id.cb_isDefault, "field 'cb_isDefault'");
        target.cb_isDefault = (TextView) finder.castView(view, R.id.cb_isDefault, "field 'cb_isDefault'");
        view = (View) finder.findRequiredView(source, R.id.ll_changeDefault, "field 'll_changeDefault'");
        target.ll_changeDefault = (LinearLayout) finder.castView(view, R.id.ll_changeDefault, "field 'll_changeDefault'");
        view = (View) finder.findRequiredView(source, R.id.left_drawble, "field 'left_drawble'");
        target.left_drawble = (ImageView) finder.castView(view, R.id.left_drawble, "field 'left_drawble'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind; adding a bound view needs a line in both methods.
        target.tvUserName = null;
        target.tvPhoneNum = null;
        target.tvAdresscontent = null;
        target.tv_edit = null;
        target.tv_delete = null;
        target.cb_isDefault = null;
        target.ll_changeDefault = null;
        target.left_drawble = null;
    }
}
