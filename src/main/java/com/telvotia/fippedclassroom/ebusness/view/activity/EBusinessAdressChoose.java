/*
 * Lists the user's saved addresses and returns the tapped one to the caller. The presenter loads
 * the list and reports through showProgress, showAdresses or showError. The add button opens the
 * create screen and the title bar's edit text opens the edit screen, both for result. When either
 * returns RESULT_OK, the list is reloaded from the presenter.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.presenter.OrdersPresenter;
import com.telvotia.fippedclassroom.ebusness.view.AdressEbusiVIew;
import com.telvotia.fippedclassroom.ebusness.view.adapter.AdressAdatper;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

public class EBusinessAdressChoose extends AbActivity implements AdressEbusiVIew {
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private OrdersPresenter presenter;
    private AdressAdatper adressAdatper;
    /**
     * Request codes that tell onActivityResult which screen returned; both lead to the same
     * reload.
     */
    private static final int REQUEST_EDIT_ADRESS_CODE = 1023;
    private static final int REQUEST_CREATE_temp_CODE = 1024;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_adressbusilist);
        inittitle();
        ButterKnife.bind(this);
        presenter = new OrdersPresenter();
        presenter.getAllAdaress(this);
        adressAdatper = new AdressAdatper(this);
        mListView.setAdapter(adressAdatper);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen entity goes back under the key address_data with RESULT_OK, and the
                // screen closes at once.
                AdressEntity item = adressAdatper.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("address_data",item);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    @OnClick(R.id.bt_addnewaddress)
    public void addNewAdress(View view) {
        // The create screen is started for result so that its RESULT_OK triggers a reload in
        // onActivityResult.
        Intent intent_creat = new Intent(this, EBusinessAdressCreate.class);
        startActivityForResult(intent_creat,REQUEST_CREATE_temp_CODE);

    }

    private void inittitle() {
        WindowsUtil.initDisplayDefaultTitle(this, R.string.choose_address);

        WindowsUtil.setDefeultTextRightView(this, R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent_edit = new Intent(EBusinessAdressChoose.this, EBusinessAdressEdit.class);
                startActivityForResult(intent_edit, REQUEST_EDIT_ADRESS_CODE);
            }
        });

    }


    @Override
    public void showAdresses(List<AdressEntity> adressEntityList) {
        adressAdatper.reFreshItem(adressEntityList);
        // These null checks make presenter callbacks skip the layout when the bound field is null,
        // instead of throwing.
        if (progressLayout != null){
            progressLayout.showContent();
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        if (progressLayout != null){
            progressLayout.showLoading();
        }
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        if (progressLayout != null){
            // The message is shown with a retry handler that repeats the full address load.
            progressLayout.showError(error, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    presenter.getAllAdaress(EBusinessAdressChoose.this);
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, including a back press from the child screen, leave the
        // list unchanged; unknown request codes are ignored.
        if(resultCode == RESULT_OK)
        {
            switch (requestCode){
                case REQUEST_EDIT_ADRESS_CODE :
                    //刷新地址列表
                    presenter.getAllAdaress(EBusinessAdressChoose.this);
                    break;
                case REQUEST_CREATE_temp_CODE :
                    presenter.getAllAdaress(EBusinessAdressChoose.this);
                    break;
            }
        }
    }
}
