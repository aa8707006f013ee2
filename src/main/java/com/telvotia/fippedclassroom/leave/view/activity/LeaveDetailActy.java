/*
 * Shows one leave request, and lets its owner delete it or an examiner reject or approve it.
 * onCreate picks the mode: an empty "exmine_leave" extra means the owner's view, built from a
 * serialized LeaveDTO, and a non-empty one means examiner mode keyed by that id. Both modes set
 * leaveId and then ask the presenter for the details. The presenter answers through the
 * LeaveDeailView callbacks. In examiner mode, showLeaveDetail then asks for the affected classes,
 * and showclassPreviewLeaveSucess fills that list. Each successful delete, reject or approve shows
 * a dialog whose OK button returns RESULT_OK and closes the screen.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildWeiboImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.leave.model.CalLeaveInfo;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.model.RomoveLeaveState;
import com.telvotia.fippedclassroom.leave.presenter.MyLeavePresenterDetail;
import com.telvotia.fippedclassroom.leave.view.LeaveDeailView;
import com.telvotia.fippedclassroom.leave.view.adapter.ClassPreviewAdapter;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.ShowSuccessDialog;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  请假的详细信息
 *
 */
public class LeaveDetailActy extends AbActivity implements LeaveDeailView {

    /**
     * Intent extra key under which the caller passes the LeaveDTO in owner mode.
     */
    public final static String LEAVE_DETAIL = "leave_detail";
    private final static String TAG = "LeaveDetailActy";



    @Bind(R.id.tv_leave_applypersion)
    TextView tvLeaveApplypersion;
    @Bind(R.id.tv_leave_applybtime)
    TextView tvLeaveApplybtime;
    @Bind(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @Bind(R.id.tv_leave_replymessage)
    TextView tvLeaveReplymessage;
    @Bind(R.id.tv_leave_title)
    TextView tvLeaveTitle;
    @Bind(R.id.tv_leave_content)
    TextView tvLeaveContent;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.listview_classpreview)
    NoScrollListView listviewClasspreview;
    @Bind(R.id.ll_exminclass_preview)
    LinearLayout llExminclassPreview;
    @Bind(R.id.tv_reject_leave)
    TextView tvRejectLeave;
    @Bind(R.id.tv_agree_leave)
    TextView tv_agree_leave;
    @Bind(R.id.ll_reject_todo)
    LinearLayout llRejectTodo;
    @Bind(R.id.tv_classpreview_count)
    TextView tvClasspreviewCount;
    @Bind(R.id.lv_gridView)
    BoxGridWeiboLayout lv_gridView;
          @Bind(R.id.top)
          ScrollView top;


    /**
     * Id sent with the detail request, the delete request, the course preview request and the
     * retry from the error state. onCreate assigns it in both modes before the first fetch.
     */
    private String leaveId = "";

    MyLeavePresenterDetail myLeavePresenterDetail;
    /**
     * A non-empty value selects examiner mode, both in onCreate and again in showLeaveDetail,
     * where it decides whether the course preview is requested.
     */
    String examineLeaveid;

    /**
     * Created only in examiner mode, so it stays null when the screen shows the owner's own leave.
     */
    private ClassPreviewAdapter classPreviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_leavedetail);
        // Must follow setAbContentView, because the views are looked up in the inflated layout,
        // and must precede the visibility and listener calls below that use the bound fields.
        ButterKnife.bind(this);
        myLeavePresenterDetail = new MyLeavePresenterDetail(this);
        examineLeaveid = getIntent().getStringExtra("exmine_leave");
        if (TextUtils.isEmpty(examineLeaveid)) {
            WindowsUtil.initDisplayDefaultTitle(this, R.string.leave_detail);
            // In owner mode, the id comes from the passed LeaveDTO rather than from a plain string
            // extra.
            final LeaveDTO leaveDTO = (LeaveDTO) getIntent().getSerializableExtra(LEAVE_DETAIL);
            leaveId = leaveDTO.id;
            // The delete icon is added to the title bar only when the DTO's reply value differs
            // from 1. Otherwise the owner gets no delete action.
            if (leaveDTO.reply != 1) {
                WindowsUtil.setDefeultDrableRightView(this, R.drawable.delete_white, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(LeaveDetailActy.this).setMessage(R.string.leave_detail_delelte_ornot).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The outcome comes back through showRemoveLeaveProgress,
                                // hiddenLeaveProgress, and showRemoveLeaveSucess or
                                // showRemoveLeaveError.
                                myLeavePresenterDetail.removeMyLeave(leaveId);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                });
            }
            // The owner gets neither the reject and approve bar nor the affected classes section.
            llRejectTodo.setVisibility(View.GONE);
            llExminclassPreview.setVisibility(View.GONE);
        } else {
           WindowsUtil.initDisplayDefaultTitle(this, R.string.leave_examin);
            // Copied into leaveId so that the shared detail fetch and its retry use the examiner's
            // id.
            leaveId = examineLeaveid;
            llRejectTodo.setVisibility(View.VISIBLE);
            // The adapter is attached while empty. showclassPreviewLeaveSucess later refills it
            // with the affected courses.
            classPreviewAdapter = new ClassPreviewAdapter(this);
            listviewClasspreview.setAdapter(classPreviewAdapter);
            tvRejectLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getContext()).setMessage(R.string.isreject_leave)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The presenter reports back through showRejectLeaveProgress,
                            // hiddenRejectLeaveProgress, and showRejectLeaveSucess or
                            // showRejectLeaveError.
                            myLeavePresenterDetail.rejectLeave(examineLeaveid);
                        }
                    }).show();

                }
            });
            tv_agree_leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getContext()).setMessage(R.string.isagree_leave)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Mirrors reject, using the agree callbacks, so approving and
                            // rejecting share the same confirm-then-call pattern.
                            myLeavePresenterDetail.agreeLeave(examineLeaveid);
                        }
                    }).show();

                }
            });

        }
        // Runs in both modes. The presenter is expected to drive showProgress, then
        // showLeaveDetail or showError.
        myLeavePresenterDetail.getLeaveDetail(leaveId);
    }

    @Override
    public void showLeaveDetail(LeaveDTO s) {
        // Swaps the full-screen loading state for the content before the text fields are filled.
        progressLayout.showContent();
        tvLeaveApplypersion.setText(s.userName);
        tvLeaveApplybtime.setText(String.format(AbStrUtil.getString(this, R.string.leave_applybtime), s.applyDateStr));


        // Both dates are joined with "至" into one string that fills the format's single
        // placeholder. For example, dateFrom "X" and dateEnd "Y" give "X至Y".
        tvLeaveTime.setText(String.format(AbStrUtil.getString(this, R.string.leave_time), s.dateFrom + "至" + s.dateEnd));
        tvLeaveReplymessage.setText(String.format(AbStrUtil.getString(this, R.string.leave_replymessage), s.replyMessage));
        tvLeaveTitle.setText(s.title);
        tvLeaveContent.setText(s.content);
        if (!TextUtils.isEmpty(examineLeaveid)) {
            Date fromdate = TimeDateUtils.strToDateYear(s.dateFrom);
            TimeDateUtils.dateToStr(fromdate);
            Date enddate = TimeDateUtils.strToDateYear(s.dateEnd);
            TimeDateUtils.dateToStr(enddate);
                // The course preview is requested only after the detail has arrived, and only for
                // an examiner. Here leaveId equals examineLeaveid.
                myLeavePresenterDetail.getLeaveCourseDetail(leaveId);
        }
        // A null image path skips showImage and leaves the grid's visibility as the layout sets
        // it. An empty path reaches showImage, which hides the grid.
        if(s.imagepath!=null){
            showImage(s);
        }
    }

    /**
     * These fields are rebuilt on each showImage call and read later by the grid's click listener.
     * mStrings holds the image URLs for the browser, and adapter supplies entries for video
     * clicks.
     */
    List<String> mStrings;
    List<WeiboFileEntity> mFileList;
    ChildWeiboImageNineGridViewAdapter adapter;
    /**
     * Builds at most one entry from the DTO's single imagepath and prefixes it with
     * Constant.SERVER_ADDRESS. For example, imagepath "/p.jpg" becomes SERVER_ADDRESS + "/p.jpg"
     * in both lists.
     */
    private void showImage(LeaveDTO item) {
        mFileList = new ArrayList<>();
        mStrings = new ArrayList<>();
        mStrings.clear();
        mFileList.clear();
        if (TextUtils.isEmpty(item.imagepath)) {
            lv_gridView.setVisibility(View.GONE);
        } else {
            lv_gridView.setVisibility(View.VISIBLE);
            mStrings.add(Constant.SERVER_ADDRESS+item.imagepath);
            WeiboFileEntity weiboFileEntity = new WeiboFileEntity();
            // Type 0 marks the entry as an image, which sends clicks to case 0 of the listener
            // below.
            weiboFileEntity.type = 0;
            weiboFileEntity.imageUrl = Constant.SERVER_ADDRESS+item.imagepath;
            mFileList.add(weiboFileEntity);
        }
        // The adapter is set even when the list is empty, which replaces any grid content from an
        // earlier call.
        adapter = new ChildWeiboImageNineGridViewAdapter(getContext(), mFileList);
        lv_gridView.setAdapter(adapter);
        lv_gridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // The click type selects the viewer. 0 opens the image browser at the clicked
                // position over mStrings, and 1 starts VideoCloudPortPlayActivity with the entry's
                // sourceUrl. showImage itself only creates type 0 entries.
                switch (type) {
                    case 0:
                        ImageUtils.imageBrower(getContext(), position, mStrings);
                        break;
                    case 1:
                        WeiboFileEntity weiboFileEntity = adapter.getItem(position);
                        Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                        intent.putExtra("videoUrl", weiboFileEntity.sourceUrl);
                        startActivity(intent);

                        break;
                   default:
                         break;
                }
            }
        });
    }

    /**
     * Returning RESULT_OK after the user confirms the dialog tells the launching screen that the
     * leave was removed.
     */
    @Override
    public void showRemoveLeaveSucess() {
        ShowSuccessDialog.show(this, AbStrUtil.getString(this, R.string.leave_detail_delelte), new ShowSuccessDialog.OkListener() {
            @Override
            public void okListenr() {
                LeaveDetailActy.this.setResult(RESULT_OK);
                LeaveDetailActy.this.finish();
            }
        });

    }

    @Override
    public void showRemoveLeaveProgress() {
        // Delete, reject, approve and the course preview all share this single blocking progress
        // dialog. Each matching hidden callback removes it.
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenLeaveProgress() {
        removeProgressDialog();
    }

    @Override
    public void showRemoveLeaveError() {
        showToast(R.string.leave_detail_delelte_error);
    }

    /**
     * Only a result string of exactly "200" counts as success. Any other value leaves the screen
     * open and shows no message.
     */
    @Override
    public void showRejectLeaveSucess(RomoveLeaveState leaveDtoResponse) {
        if ("200".equals(leaveDtoResponse.result)) {
            ShowSuccessDialog.show(this, AbStrUtil.getString(this, R.string.leave_reject), new ShowSuccessDialog.OkListener() {
                @Override
                public void okListenr() {
                    LeaveDetailActy.this.setResult(RESULT_OK);
                    LeaveDetailActy.this.finish();
                }
            });
        }

    }

    @Override
    public void showRejectLeaveProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenRejectLeaveProgress() {
        removeProgressDialog();
    }

    @Override
    public void showRejectLeaveError(String error) {
        showToast(error);
    }

    @Override
    public void showAgreeLeaveSucess(RomoveLeaveState leaveDtoResponse) {
        if ("200".equals(leaveDtoResponse.result)) {
            ShowSuccessDialog.show(this, AbStrUtil.getString(this, R.string.leave_agree), new ShowSuccessDialog.OkListener() {
                @Override
                public void okListenr() {
                    LeaveDetailActy.this.setResult(RESULT_OK);
                    LeaveDetailActy.this.finish();
                }
            });
        }
    }

    @Override
    public void showAgreeLeaveProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenAgreeLeaveProgress() {
        removeProgressDialog();
    }

    @Override
    public void showAgreeLeaveError(String error) {
        showToast(error);
    }

    /**
     * A null or empty course list hides the section. Otherwise the adapter is refilled and the
     * count is formatted as text, so three courses fill the placeholder with "3".
     */
    @Override
    public void showclassPreviewLeaveSucess(CalLeaveInfo info) {
        if (info.course != null && info.course.size() > 0) {
            llExminclassPreview.setVisibility(View.VISIBLE);
            classPreviewAdapter.reFreshItem(info.course);
            tvClasspreviewCount.setText(String.format(AbStrUtil.getString(getContext(), R.string.leave_class_preview_count), info.course.size() + ""));
        } else {
            llExminclassPreview.setVisibility(View.GONE);
        }
    }

    @Override
    public void showlassPreviewLeaveProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenlassPreviewLeaveProgress() {
        removeProgressDialog();
    }

    @Override
    public void showlassPreviewLeaveError(String error) {
        showToast(error);
    }

    /**
     * The activity itself is the context handed to the presenter and used for the dialogs and the
     * adapter.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Unlike the progress dialog used for actions, the initial detail load uses the layout's
     * full-screen loading state.
     */
    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    /**
     * The error text is not displayed. The layout's error state offers a retry that repeats the
     * detail fetch with the same leaveId.
     */
    @Override
    public void showError(String error) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLeavePresenterDetail.getLeaveDetail(leaveId);
            }
        });
    }
}
