/*
 * Screen for creating a new repair request, or for editing one passed in as a serialized
 * RepairEntiy under the "repairdetail" extra. onCreate binds the views, picks add or edit mode
 * from that extra, wires the OK title button and the department and type pickers, and asks
 * RepairAddPresenter for the department list. On OK, the form and picker choices are copied into
 * mRepairEntiy, checked field by field, and sent to the presenter's add or update call. The
 * presenter answers through the RepairAddView methods, which show or remove the progress dialog
 * and, on success, set the result and close the screen.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.ebusness.model.CheckMsgUtill;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;
import com.telvotia.fippedclassroom.repair.presenter.RepairAddPresenter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 :repair add acrorc
 * <p>
 */
public class AddRepairActyRactor extends AbActivity implements RepairAddView {
    private static final String TAG = AddRepairActyRactor.class.getSimpleName();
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

    @Bind(R.id.myGrid)
    UploadPicGridVIew mGridView;


    /*图片上传地址*/
    String picUrl = Constant.SERVER_ADDRESS + "homeschool/addBlogPic.do?";

    /**
     * Holds the record being edited or built. After onCreate it is never null, because a missing
     * extra is replaced by an empty entity.
     */
    RepairEntiy mRepairEntiy;
    /*编辑或者添加保修*/
    public boolean isUpate = false;
    /**
     * Filled only when showRepairDepartmentsS delivers the presenter's department list.
     */
    DropMenuAdapter mDepartmentMenuAdapter;

    /**
     * Filled once in onCreate from the repair_type string array.
     */
    DropMenuAdapter repairTypeMenuAdapter;

    /**
     * Distinguishes the address screen's result from the picture results that the grid handles in
     * onActivityResult.
     */
    private static final int REQUEST_ADD_ADRESS_REPAIR = 1034;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.addrepair_layout_ractor);
        // Binding must come before initView, which configures mGridView.
        ButterKnife.bind(AddRepairActyRactor.this);
        context = this;
        initView();
        // The presenter must exist before getdepartments is called below and before OK can be
        // tapped.
        presenter = new RepairAddPresenter(this);
        // If the extra is present, the screen switches to edit mode with the update title and
        // fills the form. Otherwise a fresh entity is used with the add title.
        mRepairEntiy = (RepairEntiy) getIntent().getSerializableExtra("repairdetail");
        if (mRepairEntiy != null) {
            isUpate = true;
            WindowsUtil.initDisplayDefaultTitle(AddRepairActyRactor.this, R.string.update_repair);
            filldata();
        } else {
            mRepairEntiy = new RepairEntiy();
            WindowsUtil.initDisplayDefaultTitle(AddRepairActyRactor.this, R.string.add_repair);
        }
        // In edit mode an existing image path is preloaded into the grid, which initView limits to
        // one file.
        if (!TextUtils.isEmpty(mRepairEntiy.imagePath)) {
            String imgPath = mRepairEntiy.imagePath;
            mGridView.addFile(imgPath);
        }
        WindowsUtil.setDefeultTextRightView(AddRepairActyRactor.this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The department id is not read from any view. Only the department picker sets it,
                // so in edit mode the original id is kept until another department is chosen.
                mRepairEntiy.repairPlace = tvPlace.getText().toString();
                mRepairEntiy.phone = etContactRepairPhone.getText().toString();
                mRepairEntiy.repairType = tv_repairtype.getText().toString();
                mRepairEntiy.repairContent = et_content.getText().toString();
                // Only the first grid file name is kept. An empty or null list stores "".
                if (mGridView.getFilenamelist() == null || mGridView.getFilenamelist().size() == 0) {
                    mRepairEntiy.imagePath = "";
                } else {
                    mRepairEntiy.imagePath = mGridView.getFilenamelist().get(0);
                }

                // Checks run in this order: department, place, phone, type, content. The first one
                // that fails shows its toast and stops the submission.
                if (TextUtils.isEmpty(mRepairEntiy.repairDepartmentId)) {
                    showToast(getString(R.string.unchose_department));
                } else if (TextUtils.isEmpty(mRepairEntiy.repairPlace)) {
                    showToast(getString(R.string.unchose_repairPlace));
                } else if (CheckMsgUtill.checknotPhoneNumber(getContext(), mRepairEntiy.phone)) {
                    if (TextUtils.isEmpty(mRepairEntiy.repairType)) {
                        showToast(getString(R.string.unchoserepairType));
                    } else if (TextUtils.isEmpty(mRepairEntiy.repairContent)) {
                        showToast(getString(R.string.unchose_repairContent));
                    } else {
                        // Edit mode sends the record id. Add mode sends the current user's id and
                        // name instead.
                        if (isUpate) {

                            presenter.updateOneRepair(mRepairEntiy.id,
                                    mRepairEntiy.repairDepartmentId,
                                    mRepairEntiy.repairPlace,
                                    mRepairEntiy.phone,
                                    mRepairEntiy.repairType,
                                    mRepairEntiy.repairContent,
                                    mRepairEntiy.imagePath
                            );
                        } else {

                            presenter.addOneRepair(UserInfoDetail.getOwnUserId(),
                                    UserInfoDetail.getOwnUserName(),
                                    mRepairEntiy.repairDepartmentId,
                                    mRepairEntiy.repairPlace,
                                    mRepairEntiy.phone,
                                    mRepairEntiy.repairType,
                                    mRepairEntiy.repairContent,
                                    mRepairEntiy.imagePath
                            );
                        }
                    }
                }

            }
        });
        // The reporter name always shows the logged-in user, in both modes.
        tvRepairSolvedeclareRepairPersonName.setText(UserInfoDetail.getOwnUserName());
        mDepartmentMenuAdapter = new DropMenuAdapter(this);
        repairTypeMenuAdapter = new DropMenuAdapter(this);
        // Repair types come from local resources and are ready at once. Departments arrive later
        // from the presenter.
        repairTypeMenuAdapter.reFreshItem(getRepariMenuData());
        presenter.getdepartments();
        tv_repair_departmento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a new list and creates a new dialog. The field is overwritten,
                // so the item click always dismisses the latest dialog.
                View menuViewL = View.inflate(getContext(), R.layout.center_diagloglistview, null);

                ListView listvew = (ListView) menuViewL.findViewById(R.id.lv_menu);
                listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        tv_repair_departmento.setText(mDepartmentMenuAdapter.getItem(i).name);
                        // The id is kept for submission and the name for display, so filldata can
                        // show the department again when the record is edited.
                        mRepairEntiy.repairDepartmentId = mDepartmentMenuAdapter.getItem(i).id;
                        mRepairEntiy.repairDepartmentName = mDepartmentMenuAdapter.getItem(i).name;
                        departmentAlertDialog.dismiss();
                    }
                });

                listvew.setAdapter(mDepartmentMenuAdapter);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                builder.setView(menuViewL);
                departmentAlertDialog = builder.create();
                departmentAlertDialog.show();

            }
        });
        tv_repairtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View menuViewL = View.inflate(getContext(), R.layout.center_diagloglistview, null);

                ListView listvew = (ListView) menuViewL.findViewById(R.id.lv_menu);
                listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        tv_repairtype.setText(repairTypeMenuAdapter.getItem(i).name);
                        mRepairEntiy.repairType = repairTypeMenuAdapter.getItem(i).name;
                        repairTypeAlertDialog.dismiss();
                    }
                });
                listvew.setAdapter(repairTypeMenuAdapter);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                builder.setView(menuViewL);
                repairTypeAlertDialog = builder.create();
                repairTypeAlertDialog.show();
            }
        });

    }

    RepairAddPresenter presenter;


    /**
     * The grid accepts at most one picture and uploads it to picUrl.
     */
    private void initView() {
        mGridView.setMaxCount(1);
        mGridView.initUploadPicManager(AddRepairActyRactor.this, picUrl);

    }


    @OnClick(R.id.lPlace)
    public void addAdress(View v) {
        Intent intent = new Intent(this, CreateAdressRepairAcity.class);
        // Passes the current place so the address screen can prefill its field. The "" + always
        // yields a string.
        intent.putExtra(CreateAdressRepairAcity.ADDRESS_REPAIR, "" + tvPlace.getText().toString());
        startActivityForResult(intent, REQUEST_ADD_ADRESS_REPAIR);
    }

    AlertDialog repairTypeAlertDialog;
    AlertDialog departmentAlertDialog;


    /**
     * Each entry of the repair_type array becomes a MenuDTO whose id equals its name, so the
     * chosen type is stored as the shown text.
     */
    private List<MenuDTO> getRepariMenuData() {
        List<MenuDTO> list = new ArrayList<>();
        String[] ses = getContext().getResources().getStringArray(R.array.repair_type);
        for (int i = 0; i < ses.length; i++) {
            MenuDTO menuDTO = new MenuDTO();
            menuDTO.id = ses[i];
            menuDTO.name = ses[i];
            list.add(menuDTO);
        }
        return list;
    }

    /**
     * Fills the form for edit mode. The department id is not displayed but stays in mRepairEntiy.
     */
    private void filldata() {
        tvPlace.setText(mRepairEntiy.repairPlace);
        etContactRepairPhone.setText(mRepairEntiy.phone);
        tv_repairtype.setText(mRepairEntiy.repairType);
        et_content.setText(mRepairEntiy.repairContent);
        tv_repair_departmento.setText(mRepairEntiy.repairDepartmentName);
        tv_repairtype.setText(mRepairEntiy.repairType);
    }

    @Override
    public void showRepairAddProgress() {
        showProgress();
    }

    @Override
    public void hiddenRepairAddProgress() {
        removeProgressDialog();
    }

    /**
     * Add success returns RESULT_OK with no data before closing.
     */
    @Override
    public void showRepairAddSuccess(String string) {
        showToast(string);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showRepairEditProgress() {
        showProgress();
    }

    @Override
    public void hiddenRepairEditProgress() {
        removeProgressDialog();
    }

    /**
     * Edit success returns the updated entity under the same "repairdetail" key, so the caller can
     * refresh its copy.
     */
    @Override
    public void showRepairEditSuccess(String string) {
        showToast(string);
        Intent data = new Intent();
        data.putExtra("repairdetail", mRepairEntiy);
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    public void showRepairDepartmentsProgress() {
        showProgress();
    }

    @Override
    public void hiddenRepairDepartmentsProgress() {
        removeProgressDialog();
    }

    @Override
    public void showRepairDepartmentsS(List<MenuDTO> list) {
        // Replaces the picker's items with the fetched departments.
        mDepartmentMenuAdapter.reFreshItem(list);
    }

    /**
     * Assigned in onCreate, but getContext returns the activity itself rather than this field.
     */
    private Context context = null;//内容的引用

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void showError(String error) {
        // Removes any open progress dialog before showing the error toast.
        removeProgressDialog();
        showToast(error);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Every result is passed to the grid first, whatever its request code, and only then
        // checked for the address request.
        mGridView.onAcivityResultForPic(resultCode, requestCode, mIntent);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_ADRESS_REPAIR) {
            // The address is read only on RESULT_OK, which CreateAdressRepairAcity always sends
            // together with this extra.
            String repairAdre = mIntent.getStringExtra(CreateAdressRepairAcity.ADDRESS_REPAIR);
            tvPlace.setText("" + repairAdre);

        }
    }

}
