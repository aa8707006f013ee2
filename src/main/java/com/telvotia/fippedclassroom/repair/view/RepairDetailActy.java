/*
 * Shows one repair request passed in the launching Intent and lets the user delete it, edit it or
 * rate the finished work. onCreate reads the RepairEntiy under the "repairdetail" extra, fills the
 * labels through fillData, and picks which controls to show from the report, resolve, procedure
 * and evaluation fields. The three user actions go to RepairDetailPresenter, which answers through
 * the RepairDetailView callbacks, and a successful delete or rating closes the screen with
 * RESULT_OK. Editing opens AddRepairActyRactor for a result and redisplays the entity it returns.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildWeiboImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;
import com.telvotia.fippedclassroom.repair.presenter.RepairDetailPresenter;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailActy extends AbActivity implements RepairDetailView {

    private static final String TAG = "RepairDetailActy";

    /**
     * Returns the activity itself, so code that only holds the view interface can still use it as
     * a Context.
     */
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
    @Bind(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit;
    @Bind(R.id.lv_gridView)
    BoxGridWeiboLayout lv_gridView;

    /**
     * Record being shown. It is set from the Intent in onCreate and replaced whenever fillData
     * runs.
     */
    RepairEntiy item;
    private RepairDetailActy mContext;
    RepairDetailPresenter presenter;
    /**
     * mFileList feeds the image grid adapter and mStrings feeds the full-screen image browser.
     * showImage leaves at most one entry in each, taken from the record's imagePath.
     */
    private List<WeiboFileEntity> mFileList = new ArrayList<>();
    private List<String> mStrings = new ArrayList<>();
    /**
     * Request code that lets onActivityResult recognise the result of the edit screen.
     */
    private static final int REQUEST_UPDATE_REPAIR = 10531;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.repairdetail_layout);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, R.string.repair_detail);
        // The launching Intent must carry a RepairEntiy under "repairdetail", because its fields
        // are read directly below.
        item = (RepairEntiy) getIntent().getSerializableExtra("repairdetail");
        tvTime.setText(item.repairDate);
        fillData(item);
        // An empty repariEvaluation means not yet rated, so the prompt text shows and the star row
        // hides. Otherwise the stored text is parsed as an integer star count, so "4" shows four
        // stars on a bar made non-clickable.
        if (TextUtils.isEmpty(item.repariEvaluation)) {//未评价
            tvEvaluate.setVisibility(View.VISIBLE);
            llEvalationview.setVisibility(View.GONE);
        } else {//已评价
            tvEvaluate.setVisibility(View.GONE);
            llEvalationview.setVisibility(View.VISIBLE);
            ratingbar.setmClickable(false);
            ratingbar.setStar(Integer.valueOf(item.repariEvaluation));
        }
        // A record that is reported but not resolved (isReport 1, isResolve 0) gets its status
        // forced to "待处理" (pending), whatever procedure text arrived, so the branch below treats
        // it as pending.
        if (1 == item.isReport && item.isResolve == 0) {//待处理
            item.repairProcedure = "待处理";
        }
        tvRepairReplymessage.setText(item.repairProcedure);
        // The status picks the controls. Pending shows the edit/delete bar in green. Completed
        // ("已完毕") and unrated shows the rate button in the primary color. Completed and rated only
        // recolors the status and leaves both controls as laid out. Any other status is green with
        // both controls hidden.
        if ("待处理".equals(item.repairProcedure)) {//绿色显示
            tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.shape_green));
            tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_shape_green));
            llBottomEdit.setVisibility(View.VISIBLE);
            tvRatingComment.setVisibility(View.GONE);
        } else if ("已完毕".equals(item.repairProcedure) && TextUtils.isEmpty(item.repariEvaluation)) {
            tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_selector_shape));
            llBottomEdit.setVisibility(View.GONE);
            tvRatingComment.setVisibility(View.VISIBLE);
        } else if ("已完毕".equals(item.repairProcedure)) {
            tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_selector_shape));
        } else {//绿色显示
            tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.shape_green));
            tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_shape_green));
            llBottomEdit.setVisibility(View.GONE);
            tvRatingComment.setVisibility(View.GONE);
        }
        // showImage has already run inside fillData. It clears its lists first, so this second
        // call rebuilds the same single-item grid instead of adding a duplicate.
        if (item.imagePath != null) {
            showImage();
        }
        // The presenter is created after the views are filled, and every action handler below
        // calls it.
        presenter = new RepairDetailPresenter(this);
    }

    /**
     * Rebuilds the image grid from item.imagePath. An empty path hides the grid and leaves both
     * lists empty; otherwise one image entry of type 0 is added. Each call sets a fresh adapter
     * and listener.
     */
    private void showImage() {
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
                // Type 0 opens the image browser at the tapped position over mStrings. Type 1
                // plays the tapped entry's sourceUrl in VideoCloudPortPlayActivity.
                switch (type) {
                    case 0:
                        ImageUtils.imageBrower(mContext, position, mStrings);
                        break;
                    case 1:
                        WeiboFileEntity fileEntity = adapter.getItem(position);
                        Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
                        intent.putExtra("videoUrl", fileEntity.sourceUrl);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation first. Only the positive button deletes, and only when the record has
     * a non-empty id; cancel just closes the dialog.
     */
    @OnClick({R.id.tv_delete_repair})
    public void deleteRepair(View v) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.isdeleterepair)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (item != null && !TextUtils.isEmpty(item.id)) {
                    presenter.deleteRepair(item.id);
                }
            }
        }).show();
    }

    /**
     * Passes the current record to AddRepairActyRactor under the same "repairdetail" key and waits
     * on REQUEST_UPDATE_REPAIR, so onActivityResult can redisplay the edited copy.
     */
    @OnClick({R.id.tv_update_repair})
    public void updateRepair(View v) {
        if (item != null) {
            Intent intent = new Intent(this, AddRepairActyRactor.class);
            intent.putExtra("repairdetail", item);
            startActivityForResult(intent, REQUEST_UPDATE_REPAIR);
        }
    }

    /**
     * Stars picked in the rating dialog. commentRating resets it to 0 each time the dialog opens,
     * so an earlier choice is not reused.
     */
    int ratingCount;

    @Bind(R.id.tv_rating_comment)
    TextView tvRatingComment;

    /**
     * Inflates a separate RatingBar into a dialog and tracks its value through the change
     * listener. When the dialog's button listener fires, 0 means no star was chosen and only shows
     * a toast; picking 3 stars sends presenter.commentRating(item.id, 3).
     */
    @OnClick({R.id.tv_rating_comment})
    public void commentRating(View view) {
        ratingCount = 0;
        View view1 = View.inflate(this, R.layout.ratingbar_layout, null);
        RatingBar mRatingBar = (RatingBar) view1.findViewById(R.id.ratingbar);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                ratingCount = RatingCount;
            }
        });
        showDialog(getString(R.string.rating_msg), view1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ratingCount == 0) {
                    showToast(R.string.comment_rating_emty);
                } else {
                    presenter.commentRating(item.id, ratingCount);
                }
            }
        });
    }

    @Override
    public void showRepairDeleteProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenRepairDeleteProgress() {
        removeProgressDialog();
    }

    /**
     * After a successful delete, RESULT_OK reports the change to whichever activity started this
     * one for a result, and then the screen closes.
     */
    @Override
    public void showRepairDeleteSucess(String msg) {
        showToast(msg);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Rating reuses the wait dialog from showProgress, and hiddenRepairCommentRatingProgress
     * removes it.
     */
    @Override
    public void showRepairCommentRatingProgress() {
        showProgress();
    }

    @Override
    public void hiddenRepairCommentRatingProgress() {
        removeProgressDialog();
    }

    @Override
    public void showRepairCommnetRatingSucueess(String msg) {
        showToast(msg);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only an OK result for the edit request is handled. The returned entity replaces item through
     * fillData, so the labels, the image grid and later actions use the edited record. The status
     * colors and control visibility set in onCreate are not recomputed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && REQUEST_UPDATE_REPAIR == requestCode) {
            RepairEntiy item = (RepairEntiy) data.getSerializableExtra("repairdetail");
            fillData(item);
        }
    }

    /**
     * Fills each label by formatting its string resource with one field. Appending "" turns the
     * field into text, so a null field shows as "null". An empty repairResult shows "无" (none)
     * instead, and a non-empty one gets a trailing space.
     */
    private void fillData(RepairEntiy item) {
        this.item = item;
        tvRepairApplypersion.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairPlace), item.repairPlace + ""));
        tvRepairRepairDepartmentName.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairDepartmentName), item.repairDepartmentName + ""));
        tvRepairSolveRepairPersonName.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_solvedeclareRepairPersonName), item.declareRepairPersonName + ""));
        tvRepairRepairContent.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairContent), item.repairContent + ""));
        if (TextUtils.isEmpty(item.repairResult)) {
            tvRepairRepairResult.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairResult), "无"));
        } else {
            tvRepairRepairResult.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairResult), item.repairResult + " "));
        }
        // The image grid is rebuilt too, so an edited imagePath appears after onActivityResult.
        showImage();
    }

}
