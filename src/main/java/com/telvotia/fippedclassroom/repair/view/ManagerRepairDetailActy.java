/*
 * Shows one repair record passed in the launching intent and lets the user act on it: assign it to
 * a department member, register the repair result, or upload it onward. onCreate fills the text
 * and image views from the record. It then picks which bottom action and title-bar button to show
 * from the record's procedure text, its remote-report flag and the user's role. Button taps open
 * dialogs whose OK handlers pass the input to ManageRepairDetailPresenter, and progress and
 * outcomes come back through the ManageRepairDetailView callbacks implemented here. A successful
 * commit or assignment sets RESULT_OK and closes the screen.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildWeiboImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.repair.model.DepartmentMember;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;
import com.telvotia.fippedclassroom.repair.presenter.ManageRepairDetailPresenter;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;

import java.util.ArrayList;
import java.util.List;

public class ManagerRepairDetailActy extends AbActivity implements ManageRepairDetailView {
    /**
     * Request code for the upload screen opened from the title-bar button; onActivityResult
     * matches it to hide the edit controls after a successful upload.
     */
    private static final int REQUEST_UPLOAD_REPAIR = 1625;
    private static final String TAG = ManagerRepairDetailActy.class.getSimpleName();


    /**
     * The same object as this, kept so the anonymous listeners in showImage can reach the activity
     * as a context.
     */
    private ManagerRepairDetailActy mContext;
    /**
     * The record read from the intent extra in onCreate; nearly every other method reads it, so it
     * has to be set before they run.
     */
    RepairEntiy item;
    ManageRepairDetailPresenter presenter;
    @Bind(R.id.tv_repair_applypersion)
    TextView tvRepairApplypersion;
    @Bind(R.id.tv_repair_replymessage)
    TextView tvRepairReplymessage;
    @Bind(R.id.tv_repair_repairDepartmentName)
    TextView tvRepairRepairDepartmentName;
    @Bind(R.id.tv_repair_solveRepairPersonName)
    TextView tvRepairSolveRepairPersonName;
    @Bind(R.id.tv_repair_repairContent)
    TextView tvRepairRepairContent;
    @Bind(R.id.tv_repair_repairResult)
    TextView tvRepairRepairResult;
    @Bind(R.id.tv_evaluate)
    TextView tvEvaluate;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.ll_evalationview)
    LinearLayout llEvalationview;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_commitRepairResult)
    TextView tvCommitRepairResult;
    @Bind(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit;
    @Bind(R.id.tv_deliverRepairMission)
    TextView tvDeliverRepairMission;
    @Bind(R.id.tv_repair_declareRepairPersonName)
    TextView tvRepairDeclareRepairPersonName;
    /**
     * Created once in onCreate and shared: the loaded member list fills it, and each deliver
     * dialog displays it and marks the tapped row.
     */
    private CheckableAdapter mDepartmentMebersAdapter;
    /**
     * Each tap builds a new dialog and overwrites the matching field, so only the most recent
     * dialog of each kind stays referenced.
     */
    AlertDialog comitRepaieResultDialog, departmentMembersAlertDialog;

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
        showToast(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.managerrepairdetail_layout);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, R.string.repair_detail);
        // The intent must carry a RepairEntiy under repairdetail; without it item is null and the
        // following lines throw.
        item = (RepairEntiy) getIntent().getSerializableExtra("repairdetail");
        presenter = new ManageRepairDetailPresenter(this);

        tvTime.setText(item.repairDate);
        // fillData also calls showImage, so the image grid is built here and built again at the
        // end of onCreate.
        fillData(item);

        //有评价时显示评分,否则显示评价入口
        if (TextUtils.isEmpty(item.repariEvaluation)) {
            //没有评论;
            tvEvaluate.setVisibility(View.VISIBLE);
            llEvalationview.setVisibility(View.GONE);
        } else {
            tvEvaluate.setVisibility(View.GONE);
            llEvalationview.setVisibility(View.VISIBLE);
            ratingbar.setmClickable(false);
            // The evaluation string is parsed as the star count: for example, "4" lights four
            // stars. A value that isn't a plain integer makes Integer.valueOf throw
            // NumberFormatException.
            ratingbar.setStar(Integer.valueOf(item.repariEvaluation));
        }
        //设置  右上角显示待处理状体
        if (1 == item.isReport) {
            //远程报修,显示待处理
            tvRepairReplymessage.setText("待处理");

        } else {
            // For local reports the badge shows the procedure text itself, which the branches
            // below compare against fixed strings.
            tvRepairReplymessage.setText(item.repairProcedure);

        }

        // Colour, bottom action and title button depend on repairProcedure, even when the badge
        // text above came from isReport.
        if ("待处理".equals(item.repairProcedure)) {
            //待处理状态
            tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.shape_green));
            tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_shape_green));

            showDeliverRepairView();
            //显示右上角图标,并且添加点击事件
            setRightView();
            // Starts loading the department's members; they arrive in showMemberByDepartmentSucess
            // and fill the deliver dialog's list.
            presenter.queryMemberByDepartmentId(item.repairDepartmentId);
        } else if ("已完毕".equals(item.repairProcedure)) {
            //待评价
            tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_selector_shape));

            hiddenBottomAction();
        } else {
            //待审核
            if (TextUtils.isEmpty(item.repairResult)) {

                tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.shape_green));
                tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_shape_green));


                // Only a record with no registered result gets the result-entry bar and the upload
                // button. A record that already has a result keeps the layout's default
                // visibility.
                showLoginRepairResult();
                setRightView();
            }

        }
        // Runs after the procedure branches. The remote-report block that follows then hides the
        // bottom actions and clears the title button, overriding whatever those branches turned
        // on.
        mDepartmentMebersAdapter = new CheckableAdapter(this);

        //如果是远程维修,不可编辑
        if (item.isReport == 1) {
            //隐藏底部menu
            hiddenBottomAction();
            //移除右上角的编辑按钮
            getTitleBar().clearRightView();
        }
        // Because showImage clears its lists first, this second call rebuilds the same single
        // entry instead of duplicating it.
        showImage();

    }


    /**
     * Rebuilds the grid from item.imagePath: an empty path hides the grid, otherwise one image
     * entry of type 0 goes into both lists. mStrings holds the URLs for the full-size browser and
     * mFileList holds the entries the adapter draws, so their positions line up.
     */
    private void showImage() {
        // Clearing first means repeated calls replace the contents instead of appending the same
        // image again.
        mStrings.clear();
        mFileList.clear();
        if (TextUtils.isEmpty(item.imagePath)) {
            lv_gridView.setVisibility(View.GONE);
        } else {
            lv_gridView.setVisibility(View.VISIBLE);

            mStrings.add(item.imagePath);
            WeiboFileEntity weiboFileEntity = new WeiboFileEntity();
            weiboFileEntity.type = 0;
            weiboFileEntity.imageUrl = item.imagePath;
            mFileList.add(weiboFileEntity);
        }
        final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(mContext, mFileList);
        lv_gridView.setAdapter(adapter);
        lv_gridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {

            @Override
            public void onItemClick(View view, int position, int type) {
                // type comes from the grid's click callback. 0 opens the image browser at the
                // tapped position over mStrings, and 1 plays the adapter entry's sourceUrl in the
                // video screen.
                switch (type) {
                    case 0:
                        //跳转到原图大图显示界面
                        ImageUtils.imageBrower(mContext, position, mStrings);
                        break;
                    case 1:
                        //跳转到视频页面
                        WeiboFileEntity item = adapter.getItem(position);
                        Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                        intent.putExtra("videoUrl", item.sourceUrl);
                        mContext.startActivity(intent);
                        break;

                }
            }
        });

    }

    /**
     * Hides both bottom actions; used for finished and remote records, for non-supervisors, and
     * after a successful upload.
     */
    private void hiddenBottomAction() {
        llBottomEdit.setVisibility(View.GONE);
        tvDeliverRepairMission.setVisibility(View.GONE);
    }

    /**
     * 控制底部布局
     */
    private void showDeliverRepairView() {
        // The role is read from UserInfoDetail at call time. The result-entry bar is hidden in
        // both branches, so this path never offers result entry.
        if (!UserRole.isMaster(UserInfoDetail.getOwnRole())) {
            //不是维修主管
            hiddenBottomAction();
        } else {
            //是维修主管，显示派发维修任务
            tvDeliverRepairMission.setVisibility(View.VISIBLE);
            llBottomEdit.setVisibility(View.GONE);
        }
    }


    /**
     * 右上角编辑框
     */
    public void setRightView() {
        // Adds the upload button only for supervisors; for anyone else this method leaves the
        // title bar unchanged.
        if (UserRole.isMaster(UserInfoDetail.getOwnRole())) {
            WindowsUtil.setDefeultDrableRightView(this, R.drawable.upload_edu, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), UploadtoEduRepairActy.class);
                    intent.putExtra("repairdetail", item);
                    // The record is passed on under the same repairdetail key, and the answer
                    // comes back in onActivityResult under REQUEST_UPLOAD_REPAIR.
                    startActivityForResult(intent, REQUEST_UPLOAD_REPAIR);
                }
            });
        }
    }

    @OnClick(R.id.tv_commitRepairResult)
    public void commitRepairResult(View view) {
        //显示ADIALOG
        View view1 = View.inflate(this, R.layout.edit_repair_dialog, null);
        final EditText et_commitRepairResult = (EditText) view1.findViewById(R.id.et_commitRepairResult);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        comitRepaieResultDialog = builder.setView(view1).setTitle("登记维修结果").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Blank input sends nothing, but the dialog still closes, because AlertDialog
                // dismisses on any of its buttons.
                String string = et_commitRepairResult.getText().toString();
                if (!TextUtils.isEmpty(string)) {
                    //调用网络访问接口
                    presenter.commitRepairResult(string, item.id);
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        comitRepaieResultDialog.show();
    }


    @OnClick(R.id.tv_deliverRepairMission)
    public void deliverRepairMission(View view) {
        //显示A dialog
        View view1 = View.inflate(getContext(), R.layout.center_diagloglistview, null);
        ListView listvew = (ListView) view1.findViewById(R.id.lv_menu);
        listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped row in the shared adapter; the OK handler reads it back with
                // getCheckedPositon.
                mDepartmentMebersAdapter.setChecked(position);
                mDepartmentMebersAdapter.notifyDataSetChanged();
            }
        });
        listvew.setAdapter(mDepartmentMebersAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("派发维修任务").setView(view1).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                int checkedPositon = mDepartmentMebersAdapter.getCheckedPositon();
                // When the checked position is -1, nothing is sent and the dialog just closes.
                if (checkedPositon != -1) {

                    DepartmentMember mDepartmentMember = mDepartmentMebersAdapter.getItem(checkedPositon);

                    //调用网络访问接口
                    presenter.DeliverRepairMission(mDepartmentMember.userId, item.id);

                }

            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        departmentMembersAlertDialog = builder.create();
        departmentMembersAlertDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful upload locks the screen; a cancelled upload leaves the edit controls
        // in place.
        if (resultCode == RESULT_OK && requestCode == REQUEST_UPLOAD_REPAIR) {
            //移除编辑按钮
            getTitleBar().clearRightView();
            //隐藏底部menu
            hiddenBottomAction();
        }
    }


    /**
     * Each line fills a localized format string with one record field. Prefixing with an empty
     * string turns a null field into the text null instead of throwing.
     */
    private void fillData(RepairEntiy item) {

        tvRepairApplypersion.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairPlace), "" + item.repairPlace));
        tvRepairRepairDepartmentName.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairDepartmentName), "" + item.repairDepartmentName));
        tvRepairDeclareRepairPersonName.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_solvedeclareRepairPersonName), "" + item.declareRepairPersonName));
        // The resolver line is made visible only when a name exists; otherwise it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(item.solveRepairPersonName)) {
            tvRepairSolveRepairPersonName.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_solveRepairPersonName), "" + item.solveRepairPersonName));
            tvRepairSolveRepairPersonName.setVisibility(View.VISIBLE);
        }

        tvRepairRepairContent.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairContent), "" + item.repairContent));

        // An empty result shows 无. A present result gets a trailing space, so "replaced" is shown
        // as "replaced ".
        if (TextUtils.isEmpty(item.repairResult)) {
            tvRepairRepairResult.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairResult), "无"));
        } else {
            tvRepairRepairResult.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairResult), item.repairResult + " "));
        }
        showImage();
    }


    @Override
    public void showCommitRepairResultProgress() {
        showProgress();
    }

    @Override
    public void hiddenCommitRepairResultProgress() {
        removeProgressDialog();
    }

    /**
     * Sets RESULT_OK before finishing so the starting activity's onActivityResult receives it.
     */
    @Override
    public void showCommitRepairResultSucess(String string) {
        showToast(string);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDeliverRepairMissionProgress() {
        showProgress();
    }

    @Override
    public void hiddenDeliverRepairMissionProgress() {
        removeProgressDialog();
    }

    /**
     * Closes the screen with RESULT_OK, the same way a committed result does.
     */
    @Override
    public void showDeliverRepairMissionSucueess(String msg) {
        showToast(msg);
        setResult(RESULT_OK);
        finish();
    }


    /**
     * The opposite of showDeliverRepairView's supervisor case: the result-entry bar is shown and
     * the assign button hidden.
     */
    private void showLoginRepairResult() {
        llBottomEdit.setVisibility(View.VISIBLE);
        tvDeliverRepairMission.setVisibility(View.GONE);
    }

    @Override
    public void showMemberByDepartmentProgress() {
        showProgress();
    }

    @Override
    public void hiddenMemberByDepartmentProgress() {
        removeProgressDialog();
    }

    @Override
    public void showMemberByDepartmentSucess(List<DepartmentMember> list) {
        // Replaces the adapter's rows, so any deliver dialog opened afterwards lists these
        // members.
        mDepartmentMebersAdapter.reFreshItem(list);
    }

    /**
     * Declared here, but bound by ButterKnife.bind in onCreate like the fields above.
     */
    @Bind(R.id.lv_gridView)
    BoxGridWeiboLayout lv_gridView;

    /**
     * Both lists are initialized with the object, so they exist before onCreate calls showImage.
     */
    List<WeiboFileEntity> mFileList = new ArrayList<>();
    List<String> mStrings = new ArrayList<>();

}
