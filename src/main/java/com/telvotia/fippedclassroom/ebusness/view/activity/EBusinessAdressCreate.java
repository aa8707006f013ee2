/*
 * Form for creating a delivery address or editing an existing one, chosen by whether the start
 * intent carries an entity with a non-empty id. In edit mode the inputs are prefilled and the
 * confirm action updates the record under that id; otherwise it posts a new entry. Province, city
 * and district are kept in fields set from the prefill or the picker dialog, not read back from
 * the label. The presenter reports back through the progress, success and error callbacks: success
 * closes the screen with RESULT_OK, and errors show a toast and keep the form open.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.model.CheckMsgUtill;
import com.telvotia.fippedclassroom.ebusness.model.pickprovince.PickCityView;
import com.telvotia.fippedclassroom.ebusness.presenter.AdressCreatePresenter;
import com.telvotia.fippedclassroom.ebusness.view.AddressAddorUpdateView;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class EBusinessAdressCreate  extends AbActivity implements AddressAddorUpdateView{
    private static  final String TAG = EBusinessAdressCreate.class.getSimpleName();
      private Context mContext;
      public AdressEntity adressentity;

    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @Bind(R.id.edit_adress)
    EditText editAdress;
    @Bind(R.id.tv_address_province_area)
    TextView tvAddressProvinceArea;


    /**
     * Empty until the entity is prefilled or the picker reports a choice; these values, not the
     * label text, are what get sent.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    public static final String EDIT_AdRESS = "address_entity";
    private AdressCreatePresenter presenter;
      public int edit_type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_createadress);
        ButterKnife.bind(this);
        mContext = this;
        presenter = AdressCreatePresenter.newInstance(this);
        inittitle();
        // getSerializableExtra returns null when the caller passes no entity, which means create
        // mode.
        adressentity = (AdressEntity) getIntent().getSerializableExtra(EDIT_AdRESS);
        if (adressentity != null && !TextUtils.isEmpty(adressentity.id)) {
            fillAdress();
        }

    }

    private void fillAdress() {
        province = adressentity.province;
        city =  adressentity.city;
        district = adressentity.district;
        // The label joins the three parts with no separator, so parts A, B and C display as ABC.
        tvAddressProvinceArea.setText(province + city + district);
        editAdress.setText(adressentity.getaddress());
        editUsername.setText(adressentity.getUserName());
        etPhoneNumber.setText(adressentity.gettelephone());
    }

    private void inittitle() {
            WindowsUtil.initDisplayDefaultTitle(this, R.string.goods_address);
            WindowsUtil.setDefeultTextRightView(this, R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local entity shadows the field; the field is reached through
                    // EBusinessAdressCreate.this to decide between update and create.
                    AdressEntity adressentity = new AdressEntity();
                    String s_address =  editAdress.getText().toString();
                    String s_userName = editUsername.getText().toString();
                    String s_telphone = etPhoneNumber.getText().toString();
                    String  provinceText = tvAddressProvinceArea.getText().toString();
                    // The checks short-circuit in the order address, receiver, phone, area: the
                    // first one that returns false stops the rest and nothing is sent. The area
                    // check only tests the label text, not the stored parts.
                    if (CheckMsgUtill.alertChecknotNull(mContext, s_address, "地址不能为空") &&
                            CheckMsgUtill.alertChecknotNull(mContext, s_userName, "收货人不能为空") &&
                            CheckMsgUtill.checknotPhoneNumber(mContext, s_telphone) &&
                            CheckMsgUtill.alertChecknotNull(mContext, provinceText,  AbStrUtil.getString(mContext, R.string.address_empty_province_area))
                        ) {
                        adressentity.address = s_address;
                        adressentity.province = province;
                        adressentity.city = city;
                        adressentity.district = district;
                        adressentity.userName = s_userName;
                        adressentity.telephone = s_telphone;
                        if(EBusinessAdressCreate.this.adressentity != null && !TextUtils.isEmpty(EBusinessAdressCreate.this.adressentity.id)){
                            // Reusing the loaded id makes this an update of that record rather
                            // than a new one.
                            adressentity.id = EBusinessAdressCreate.this.adressentity.id;
                            presenter.updateOneAdress(adressentity);
                        }else{
                              addAddress(adressentity);
                        }


                    }

                }
            });
    }

    public void addAddress(AdressEntity adressentity){
        presenter.postOneAdress(adressentity);

    }
    @OnClick(R.id.tv_address_province_area)
    public void OnClickChooseProvince(View view){
        // The picker is shown inside a dialog, and its listener closes that dialog once a choice
        // is made.
        PickCityView pickCityView  = new PickCityView(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setView(pickCityView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        pickCityView.setOnSelecedResultLisenter(new PickCityView.OnSelecedResultLisenter() {
            @Override
            public void selecedResult(String provincefullName, String province, String city, String district) {
                showCenterToast(province + "-" + city + "- " + district);
                EBusinessAdressCreate.this.province = province;
                EBusinessAdressCreate.this.city = city;
                EBusinessAdressCreate.this.district = district;
                // The label uses the province full name, while the province field keeps the
                // separate province argument, so the label and the stored value can differ.
                tvAddressProvinceArea.setText(provincefullName + EBusinessAdressCreate.this.city + EBusinessAdressCreate.this.district);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void showaddProgress() {
        showProgress();
    }

    @Override
    public void showAddSussess(AdressEntity addAdressEntity) {
        // Success closes the progress dialog before finishing; the created entity returns under
        // address_created_data.
        removeProgressDialog();
        Intent intent_1  = new Intent();
        intent_1.putExtra("address_created_data",addAdressEntity);
        setResult(RESULT_OK,intent_1);
        finish();


    }

    @Override
    public void hiddenAddProgress() {
        removeProgressDialog();
    }

    @Override
    public void showUpdateProgress() {
        showProgress();
    }

    @Override
    public void showUpdateSussess(AdressEntity updateAdress) {
        removeProgressDialog();
        Intent  intent_1 = new Intent();
        // The update result carries no extras; the caller only sees RESULT_OK.
        setResult(RESULT_OK,intent_1);
        finish();
    }

    @Override
    public void hiddenUpdateProgress() {
        removeProgressDialog();
    }

    @Override
    public void showAddError(String error) {
        // Add and update errors share one path: a centered toast, with the inputs left as entered.
        showError(error);
    }

    @Override
    public void showUpdateError(String error) {
        showError(error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        // Both the add and the update progress callbacks end here, so they show the same dialog,
        // which the success or hide callbacks dismiss.
        showProgressDialog("提交中");
    }

    @Override
    public void showError(String error) {
        showCenterToast(error);
    }
}
