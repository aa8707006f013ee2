/*
 * Shows a repair record passed in through the intent, lets the user edit it and add a reason, and
 * sends it on through a presenter. onCreate binds the views, creates the presenter, reads the
 * "repairdetail" extra, fills the form and installs an OK button in the title bar. Clicking that
 * button copies the form back into the same record, checks the phone and the reason, and then
 * calls presenter.uptoEduRepair. The view-interface methods below show or remove a wait dialog,
 * toast an error, or on success set RESULT_OK and close the screen.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.CheckMsgUtill;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;
import com.telvotia.fippedclassroom.repair.presenter.RepairUploadEduPresenter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class UploadtoEduRepairActy extends AbActivity implements RepairUploadEduView {

    @Bind(R.id.et_repair_solvedeclareRepairPersonName)
    TextView tvRepairSolvedeclareRepairPersonName;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.tv_repair_departmento)
    TextView tv_repair_departmento;
    @Bind(R.id.et_contact_repair_phone)
    EditText etContactRepairPhone;
    @Bind(R.id.tv_repairtype)
    TextView tv_repairtype;
    @Bind(R.id.content)
    EditText et_content;
    @Bind(R.id.upto_content)
    EditText uptoContent;
    @Bind(R.id.upto_edu)
    LinearLayout uptoEdu;
    private static final String TAG = "UploadtoEduRepairActy";
    private static final int REQUEST_ADD_ADRESS_REPAIR = 1034;
    RepairUploadEduPresenter presenter;
    RepairEntiy mRepairEntiy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.addrepair_layout);
        // Binding must come before filldata and the click listener, because both read the bound
        // fields.
        ButterKnife.bind(this);
        presenter = new RepairUploadEduPresenter(this);
        // The record must be read before filldata runs, since filldata reads its fields directly.
        mRepairEntiy = (RepairEntiy) getIntent().getSerializableExtra("repairdetail");
        WindowsUtil.initDisplayDefaultTitle(this, R.string.upto_edu);
        filldata();
        WindowsUtil.setDefeultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click writes the edited place, phone, type, content and reason into the same
                // record object that filldata read from. The department is not copied back.
                mRepairEntiy.repairPlace = tvPlace.getText().toString();
                mRepairEntiy.phone = etContactRepairPhone.getText().toString();
                mRepairEntiy.repairType = tv_repairtype.getText().toString();
                mRepairEntiy.repairContent = et_content.getText().toString();
                mRepairEntiy.reportReason = uptoContent.getText().toString();
                // The upload goes ahead only when checknotPhoneNumber returns true and the reason
                // is not empty. An empty reason only shows a toast, and a false phone check does
                // nothing further here.
                if (CheckMsgUtill.checknotPhoneNumber(getContext(),mRepairEntiy.phone)) {
                    if (TextUtils.isEmpty(mRepairEntiy.reportReason)) {
                        showToast(getString(R.string.unchose_reportreason));
                    } else {
                        // Only the id, phone, reason and the fixed target "教育局" (education bureau)
                        // are passed to the presenter. The edited place, type and content stay in
                        // the local record.
                        presenter.uptoEduRepair(mRepairEntiy.id,mRepairEntiy.phone,mRepairEntiy.reportReason,"教育局");
                    }
                }
            }
        });

        // The name field shows the current user's own name rather than a field of the record, and
        // it is set after filldata.
        tvRepairSolvedeclareRepairPersonName.setText(UserInfoDetail.getOwnUserName());
    }

    private void filldata() {
        uptoEdu.setVisibility(View.VISIBLE);
        tvPlace.setText(mRepairEntiy.repairPlace);
        etContactRepairPhone.setText(mRepairEntiy.phone);
        tv_repairtype.setText(mRepairEntiy.repairType);
        et_content.setText(mRepairEntiy.repairContent);
        // The content is shown read-only, yet the OK click still reads it back into the record.
        et_content.setFocusable(false);
        et_content.setClickable(false);
        tv_repair_departmento.setText(mRepairEntiy.repairDepartmentName);
        tv_repairtype.setText(mRepairEntiy.repairType);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        // showRepairUploadeduProgress delegates here, so both methods show the same wait dialog.
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void showError(String error) {
        // The dialog is removed before the toast, so an error ends the waiting state.
        removeProgressDialog();
        showToast(error);
    }

    @Override
    public void showRepairUploadeduProgress() {
        showProgress();
    }

    @Override
    public void hiddenRepairUploadeduProgress() {
        removeProgressDialog();
    }

    @Override
    public void showRepairUploadeduSucess(String string) {
        showToast(string);
        // RESULT_OK tells the screen that opened this one that the upload succeeded, and finish
        // closes this screen.
        setResult(RESULT_OK);
        finish();
    }
}
