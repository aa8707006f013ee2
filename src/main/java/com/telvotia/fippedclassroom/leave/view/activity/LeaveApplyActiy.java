/*
 * Runs the screen where a user applies for leave: a start and end date, a title, a detail text and
 * at most one picture. Picking both dates in a legal order asks ApplyLeavePresenter for a class
 * preview, which is shown in the list. The confirm button checks the input and calls
 * presenter.addLeave. When that succeeds, the returned leaveId either goes with the picture in a
 * multipart upload or leads to a success dialog. Either way the activity then closes with
 * RESULT_OK. The date strings and leaveId are fields shared by the click handlers, the presenter
 * callbacks and the upload.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.leave.model.CalLeaveInfo;
import com.telvotia.fippedclassroom.leave.model.LeaveHttpModel;
import com.telvotia.fippedclassroom.leave.presenter.ApplyLeavePresenter;
import com.telvotia.fippedclassroom.leave.view.ApplyLeaveView;
import com.telvotia.fippedclassroom.leave.view.adapter.ClassPreviewAdapter;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.ShowSuccessDialog;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;
import com.telvotia.fippedclassroom.view.UploadPicManager;
import com.telvotia.fippedclassroom.vote.utils.MyDatePickerDialog;

import java.io.File;
import java.util.Calendar;

/**
 * Implements ApplyLeaveView so the presenter can report progress, errors and results back through
 * the show and hide methods below.
 */
public class LeaveApplyActiy extends AbActivity implements ApplyLeaveView{
    private static final String TAG="LeaveApplyActiy";
    @Bind(R.id.tv_begin)
    TextView tvBegin;
    @Bind(R.id.rl_begintime)
    RelativeLayout rlBegintime;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.rl_tile)
    RelativeLayout rlTile;
    @Bind(R.id.et_detail)
    EditText etDetail;
    @Bind(R.id.rl_detail)
    RelativeLayout rlDetail;
    @Bind(R.id.listview_classpreview)
    NoScrollListView listviewClasspreview;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    @Bind(R.id.myGrid)
    UploadPicGridVIew uploadPicGridVIew;

    private Context context;
    /**
     * Both strings stay empty until a date is picked and then hold "yyyy-MM-dd 00:00". The
     * handlers use TextUtils.isEmpty to mean that a date has not been chosen yet.
     */
    private String fromDate="";
    private String endDate="";
    private ApplyLeavePresenter presenter;
    private ClassPreviewAdapter classPreviewAdapter;

    /**
     * Stays empty until addLeave succeeds. The upload callback reads it when it fires, not when it
     * is registered.
     */
    private String leaveId="";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_applyleave);
        ButterKnife.bind(this);
        context = this;

        WindowsUtil.initDisplayDefaultTitle(this, R.string.leave_apply_action);
        // Checks run in a fixed order: both dates are set, the dates are in a legal order, the
        // title is non-empty, the detail is non-empty. The first check that fails shows its toast,
        // and no request is sent.
        WindowsUtil.setDefeultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard tied to the title field before any toast or request.
                closeKeyBorad(etTitle);

                if (!TextUtils.isEmpty(endDate)&&!TextUtils.isEmpty(fromDate)){

                    // Passes the end date first and the start date second, the same order the date
                    // pickers use.
                    if (TimeDateUtils.isNotLegalCompare(endDate,fromDate)){
                        showToast(R.string.notlegaltime);
                        return ;
                    }

                    String stitle = etTitle.getText().toString();
                    String sDetail = etDetail.getText().toString();
                    if (!TextUtils.isEmpty(stitle)){
                        if (!TextUtils.isEmpty(sDetail)){
                            presenter.addLeave(fromDate,endDate,stitle,sDetail);
                        }else{
                            showToast(R.string.empty_detail);
                        }

                    }else{
                        showToast(R.string.empty_title);
                    }
                }else{
                    showToast(R.string.empty_time);
                }

            }
        });


        // Created inside onCreate, before any click can reach the listeners that use it.
        presenter=new ApplyLeavePresenter(this);

        rlBegintime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openBTimeMenu();
            }
        });

        rlEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openETimeMenu();
            }
        });
        classPreviewAdapter = new ClassPreviewAdapter(this);
        listviewClasspreview.setAdapter(classPreviewAdapter);

        // Limits the grid to one picture. The callback passes the grid's current local file and
        // the leaveId field as they are at the moment of the call.
        uploadPicGridVIew.setMaxCount(1);
        UploadPicManager uploadPicManager = new UploadPicManager(this, uploadPicGridVIew);
        uploadPicGridVIew.setUploadPicManager(uploadPicManager);
        uploadPicGridVIew.setUploadFileCallBack(new UploadPicManager.CallBack() {
            @Override
            public void uploadPic() {

                uploadFile(uploadPicGridVIew.getLocalCurrentFile(),leaveId);
            }
        });

    }

    @Override
    public void showAddLeaveSeccuess(LeaveHttpModel httpModel) {
        // leaveId is stored before the grid is asked to upload, so the upload callback sends the
        // new id. With no picture, the dialog's OK button sets RESULT_OK and closes the screen.
        leaveId =httpModel.leaveId;
        File localCurrentFile = uploadPicGridVIew.getLocalCurrentFile();
        if (localCurrentFile!=null){
            uploadPicGridVIew.uploadFile();
        }else{

            ShowSuccessDialog.show(this, R.string.apply_success, new ShowSuccessDialog.OkListener() {
                @Override
                public void okListenr() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public void hiddenAddLeaveProgress() {
        removeProgressDialog();

    }

    @Override
    public void showClassPreviewSuccess(CalLeaveInfo info) {
        // A null or empty course list hides the preview area. Otherwise the content is shown and
        // handed to the adapter. The wait dialog is removed in both cases.
        if (null==info.course||info.course.size()<=0){
            progressLayout.setVisibility(View.GONE);
        }else{
            progressLayout.showContent();
            progressLayout.setVisibility(View.VISIBLE);
            classPreviewAdapter.reFreshItem(info.course);
        }
        removeProgressDialog();
    }




    @Override
    public void showClassPreviewProgress() {
        showProgressDialog(AbStrUtil.getString(this,R.string.wait));

    }

    @Override
    public void showClasssPreviewError(String error) {
        // Shows the error as the empty state and forces the area visible, since an earlier empty
        // result may have hidden it.
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.showEmpty(error);
        removeProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(AbStrUtil.getString(this,R.string.wait));
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    public void openBTimeMenu() {


        // The picker opens on today's date. Only the chosen date is used, and the time part of
        // fromDate is always 00:00.
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(cal.YEAR);
        int month = cal.get(cal.MONTH);
        int day = cal.get(cal.DAY_OF_MONTH);


        MyDatePickerDialog dialog = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added, and values below 10 get a
                // leading zero. For example, monthOfYear 2 and dayOfMonth 5 give "-03-05 00:00"
                // after the year.
                int sM=monthOfYear+1;
                String strMon=sM+"";
                if (sM<=9){
                    strMon ="0"+sM;
                }
                int sD=dayOfMonth;
                String strDay = sD+"";
                if (sD<=9){
                    strDay ="0"+sD;
                }
                fromDate=year+"-"+strMon+"-"+strDay+" 00:00";
                // The label shows the same date unpadded, so the example above appears as
                // year/3/5.
                tvBegin.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
                // Either picker can be chosen second, so both listeners repeat this check. The
                // preview is requested only when both dates are set and ordered legally, and a
                // toast is shown otherwise.
                if (!TextUtils.isEmpty(endDate)&&!TextUtils.isEmpty(fromDate)){
                    if (TimeDateUtils.isNotLegalCompareLong(endDate,fromDate)){
                        showToast(R.string.notlegaltime);
                    }else{
                        presenter.callLeaveInfo(fromDate,endDate);
                    }

                }
            }
        }, year, month, day);


        dialog.show();

    }

    public void openETimeMenu() {

        final Calendar cal = Calendar.getInstance();
        int year = cal.get(cal.YEAR);
        int month = cal.get(cal.MONTH);
        int day = cal.get(cal.DAY_OF_MONTH);


        MyDatePickerDialog dialog = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same padding as in openBTimeMenu. monthOfYear 11 and dayOfMonth 31 give "-12-31
                // 00:00".
                int sM=monthOfYear+1;
                String strMon=sM+"";
                if (sM<=9){
                    strMon ="0"+sM;
                }
                int sD=dayOfMonth;
                String strDay = sD+"";
                if (sD<=9){
                    strDay ="0"+sD;
                }
                endDate=year+"-"+strMon+"-"+strDay+" 00:00";
                tvEnd.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                if (!TextUtils.isEmpty(endDate)&&!TextUtils.isEmpty(fromDate)){

                    if (TimeDateUtils.isNotLegalCompareLong(endDate,fromDate)){
                        showToast(R.string.notlegaltime);
                    }else{
                        presenter.callLeaveInfo(fromDate,endDate);
                    }
                }
            }
        }, year, month, day);


        dialog.show();
    }

    /**
     * With a null file, the activity closes without setting a result. Otherwise it posts the file
     * and the leaveId together as multipart parameters.
     */
    public void uploadFile(File file , String leaveId) {
        if (file==null){
            finish();
            return ;
        }
        File saveFile = file;
        AbRequestParams params = new AbRequestParams();
        params.put("file", saveFile);
        params.put("leaveId", leaveId);


        // The session cookie kept in DBSharedPreferences is sent as a Cookie header, but only when
        // one is stored.
        String cookie = new DBSharedPreferences(context).getString("cookie");

        if (null!=cookie){
            params.putHeader("Cookie",cookie);
        }
        AbHttpUtil.getInstance(context).post(Constant.SERVER_ADDRESS +"/leave/addLeaveImage.do?",params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG,content);
                    HttpStateModels stateModel = JSON.parseObject(content, HttpStateModels.class);
                    // The success toast appears only when the parsed code equals "200". A parse
                    // failure is caught and printed and does not stop the request's other
                    // callbacks.
                    if ("200".equals(stateModel.code)) {
                        showToast(R.string.apply_success);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            @Override
            public void onStart() {
                showProgressDialog("请稍候...");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Calls subCamIndex on the grid so that it can react to the failed upload.
                uploadPicGridVIew.subCamIndex();
            }

            @Override
            public void onFinish() {
                // Sets RESULT_OK and closes the activity once the request finishes, whatever the
                // response code.
                setResult(RESULT_OK);
                finish();
                removeProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Every activity result is forwarded to the picture grid, which receives resultCode before
        // requestCode.
        uploadPicGridVIew.onAcivityResultForPic(resultCode, requestCode, mIntent);
    }
}
