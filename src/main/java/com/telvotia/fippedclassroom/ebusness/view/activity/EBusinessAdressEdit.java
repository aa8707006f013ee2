/*
 * Lists the user's saved delivery addresses and lets them add, edit, delete or mark one as
 * default. Network work goes to a presenter, which reports back through the view callbacks here.
 * onCreate binds the views, asks the presenter for all addresses, and attaches an adapter whose
 * edit, delete and checked callbacks also come back here. A successful delete, a successful
 * default change, or an OK result from the create/edit screen sets isupdate. The back key and the
 * title-bar logo turn that flag into RESULT_OK or RESULT_CANCELED for whoever started this screen.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.presenter.AdressEditPresenter;
import com.telvotia.fippedclassroom.ebusness.view.AdressEditView;
import com.telvotia.fippedclassroom.ebusness.view.adapter.AdressEditAdatper;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

public class EBusinessAdressEdit extends AbActivity implements AdressEditView, AdressEditAdatper.EditAdressLisenter {
    /**
     * Create and edit both launch for result with this one code, so onActivityResult treats them
     * alike: any OK result reloads the list.
     */
    private static final int REQUEST_Update_Adress_CODE = 1025;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private AdressEditAdatper adressAdatper;
    /**
     * Only ever switches from false to true here; leaving through the logo or back key reports
     * RESULT_OK when it is set and RESULT_CANCELED when it is not.
     */
    public boolean isupdate;

    private AdressEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_adresseditbusilist);
        inittitle();
        // Must come after setAbContentView so the ids exist in the layout; mListView and
        // progressLayout are null until this runs.
        ButterKnife.bind(this);
        presenter = AdressEditPresenter.newInstance(this);
        presenter.getAllAdaress();

        // The adapter reports row actions to this activity through setmEditAdressLisenter, which
        // is why the class implements EditAdressLisenter.
        adressAdatper = new AdressEditAdatper(this);
        adressAdatper.setmEditAdressLisenter(this);
        mListView.setAdapter(adressAdatper);
    }

    @OnClick(R.id.bt_addnewaddress)
    public void addNewAdress(View v) {
        Intent createIntent = new Intent(this, EBusinessAdressCreate.class);
        startActivityForResult(createIntent, REQUEST_Update_Adress_CODE);
    }

    private void inittitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.edit_address);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result logic as onKeyDown, so both ways out report the same result.
                if (isupdate) {
                    EBusinessAdressEdit.this.setResult(RESULT_OK);
                } else {
                    EBusinessAdressEdit.this.setResult(RESULT_CANCELED);
                }
                EBusinessAdressEdit.this.finish();
            }
        });
        this.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }


    @Override
    public void showAdresses(List<AdressEntity> adresses) {
        // The empty or content state is chosen from the adapter's count after refreshing; for
        // example, an empty list shows the empty_address message. The null checks skip the state
        // change when progressLayout is not bound.
        adressAdatper.reFreshItem(adresses);
        if (adressAdatper.getCount() != 0) {
            if (progressLayout != null) {
                progressLayout.showContent();
            }
        } else {
            if (progressLayout != null) {
                progressLayout.showEmpty(AbStrUtil.getString(this, R.string.empty_address));
            }
        }
    }


    @Override
    public void showDeleteProgress() {
        showProgressDialog(AbStrUtil.getString(getContext(), R.string.wait));
    }

    @Override
    public void hiddenDeleteProgress() {
        removeProgressDialog();
    }

    /**
     * The row was already removed from the adapter in delete, so success only needs to mark the
     * list as changed.
     */
    @Override
    public void showDelelteSucess() {
        this.showToast(R.string.delete_sucess);
        changeArdressListState();

    }

    /**
     * Idempotent: calling it again after the first change has no further effect.
     */
    public void changeArdressListState() {
        if (!isupdate) {
            isupdate = true;
        }
    }


    /**
     * Reloads the whole list, which brings back the row that delete removed before the server
     * answered.
     */
    @Override
    public void showDeleteError(String errror) {
        this.showToast(errror);
        presenter.getAllAdaress();
    }

    @Override
    public void showSetDefultProgress() {
        showProgressDialog(AbStrUtil.getString(getContext(), R.string.wait));
    }

    @Override
    public void hiddenSetDefultProgress() {
        removeProgressDialog();
    }

    @Override
    public void showSetDefultSucess() {
        changeArdressListState();
        this.showToast(R.string.setdefult_success);
    }

    /**
     * Unlike a delete failure, this only shows the message and does not reload the list.
     */
    @Override
    public void showSetDefultError(String errror) {
        this.showToast(errror);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    /**
     * The error view's retry click runs the same full reload as onCreate.
     */
    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getAllAdaress();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled create or edit leaves both the list and isupdate untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_Update_Adress_CODE) {
            changeArdressListState();
            presenter.getAllAdaress();
        }
    }

    @Override
    public void edit(int position) {
        Intent udpateIntent = new Intent(this, EBusinessAdressCreate.class);
        // The entity goes in as an intent extra, so AdressEntity has to be Serializable or
        // Parcelable for putExtra to accept it.
        udpateIntent.putExtra("address_entity", adressAdatper.getItem(position));
        startActivityForResult(udpateIntent, REQUEST_Update_Adress_CODE);
    }

    @Override
    public void delete(final int position) {
        // The cancel button's listener does nothing; the dialog just closes.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.is_deleteadress)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is read before removeList so that the id comes from the tapped row, not
                // from the row that shifts into its position.
                AdressEntity item = adressAdatper.getItem(position);
                presenter.setDeleteAdress(item.id);
                // The row is removed at once, without waiting for the presenter; showDeleteError
                // reloads the list if the delete fails.
                adressAdatper.removeList(position);
            }
        }).show();
    }

    @Override
    public void checked(int position) {
        AdressEntity item = adressAdatper.getItem(position);
        // Only the id is sent; the list itself is not reloaded here.
        presenter.setDefaultAdress(item.id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isupdate) {
                EBusinessAdressEdit.this.setResult(RESULT_OK);
            } else {
                EBusinessAdressEdit.this.setResult(RESULT_CANCELED);
            }
            EBusinessAdressEdit.this.finish();
        }
        // After finishing, the event still goes to super, so the base class also sees the back
        // key.
        return super.onKeyDown(keyCode, event);
    }
}
