/*
 * Drives the first stage of password recovery. The user enters a username and a picture code,
 * which are sent to FindPwdPresenter. The presenter reports back through the PwdView callbacks,
 * which reveal either the student/family name fields or the worker name field. The visibility of
 * llStudentFamily then decides which name check nextPage sends, and a successful check opens
 * FindPwdNextAcy with the username packed into a RegisterEntry. requsetUserBody holds the typed
 * values and carries the username from the first step to the later ones.
 */
package com.telvotia.fippedclassroom.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.HttpStateModel;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class FindPwdActy extends AbActivity implements PwdView {

    private static final String TAG = FindPwdActy.class.getSimpleName();


    @Bind(R.id.et_findUsername)
    EditText etFindUsername;
    @Bind(R.id.et_vCode)
    EditText etVCode;
    @Bind(R.id.iv_verifyImage)
    ImageView ivVerifyImage;
    @Bind(R.id.et_findTeachername)
    EditText etFindTeachername;
    @Bind(R.id.et_findStudentName)
    EditText etFindStudentName;
    @Bind(R.id.bottom_bar)
    LinearLayout bottom_bar;
    @Bind(R.id.ll_student_family)
    LinearLayout llStudentFamily;
    @Bind(R.id.et_worker)
    EditText etWorker;
    @Bind(R.id.ll_worker)
    LinearLayout llWorker;

    /**
     * Shared between steps: usename is written only in onClickUserNameNext, so the later checks
     * and the next screen use the username as it was when verification was last requested.
     */
    private RequsetUserBody requsetUserBody=new RequsetUserBody();

    private FindPwdPresenter pwdPresenter;

    /**
     * Extra key that FindPwdNextAcy reads to get the RegisterEntry.
     */
    public static final String RESPWD_INFO="pwd_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_findusername);
        // Binding must follow setAbContentView so that the views already exist.
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this,R.string.title_findpwd);
        pwdPresenter=FindPwdPresenter.getInstance(this);
        // The presenter's onResume is called once here, not from the activity's own onResume.
        pwdPresenter.onResume();
    }

    @OnClick(R.id.bt_username_next)
    public void onClickUserNameNext(View view){
        requsetUserBody.usename=etFindUsername.getText().toString();
        requsetUserBody.vCode=etVCode.getText().toString();
        // Both values must be non-empty. For example, a username with an empty code shows
        // not_complete and sends nothing.
        if(TextUtils.isEmpty(requsetUserBody.usename)||TextUtils.isEmpty(requsetUserBody.vCode))
        {
            showToast(R.string.not_complete);
            return;
        }
        pwdPresenter.verifyUserName(requsetUserBody.usename,requsetUserBody.vCode,this);

    }

    @OnClick(R.id.iv_verifyImage)
    public void onClickChangeVerifyImage(View view){
        pwdPresenter.getVerifyImageCode(this);
    }

    @OnClick(R.id.bt_end_next)
    public void onClickNextPage(View view){
        /* 可能的情况
        * 学生 或 家庭弹出框
        * 教师 弹出框
        * */
        nextPage();
    }

    /**
     * The branch depends on which panel is visible. showStudentEditView and showFamilyEditView
     * reveal llStudentFamily, which leads to checkOtherName. showWorkerView hides it, which leads
     * to checkOtherTeachrName. Any empty field shows not_complete and stops.
     */
    private void nextPage(){

        //这部分处理家长或者学生的名字验证
        if(llStudentFamily.getVisibility()==View.VISIBLE){

            requsetUserBody.teachername=etFindTeachername.getText().toString();
            requsetUserBody.studentName=etFindStudentName.getText().toString();
            if(TextUtils.isEmpty(requsetUserBody.teachername)||TextUtils.isEmpty(requsetUserBody.studentName))
            {
                showToast(R.string.not_complete);
                return;
            }
            else{
                pwdPresenter.checkOtherName(requsetUserBody.usename,requsetUserBody.studentName,requsetUserBody.teachername);
            }

        }
        //这部分是验证老师的名字
        else{
            String checkWorkName=etWorker.getText().toString();
            if(TextUtils.isEmpty(checkWorkName)){
                showToast(R.string.not_complete);
                return;
            }
            else{
                pwdPresenter.checkOtherTeachrName(requsetUserBody.usename,checkWorkName);
            }

        }
    }


    @Override
    public void showVerfyBitmap(Bitmap bitmap) {
        ivVerifyImage.setImageBitmap(bitmap);
    }
    @Override
    public void showVerfyBitmapError() {
        showToast(R.string.errorload_verify);
    }

    @Override
    public void showStudentView(HttpStateModel model) {
        showStudentEditView();
    }

    @Override
    public void showFamilyView(HttpStateModel model) {
        // The family view empties both name fields before showing them, while the student view
        // keeps whatever was already typed.
        etFindStudentName.setText("");
        etFindTeachername.setText("");
        showFamilyEditView();
    }

    public void showWorkerView(){
        llWorker.setVisibility(View.VISIBLE);
        llStudentFamily.setVisibility(View.GONE);
        bottom_bar.setVisibility(View.VISIBLE);
    }

    public void showStudentEditView(){
        // Student and family modes share the same two EditTexts and differ only in their hint
        // text.
        etFindStudentName.setHint(AbStrUtil.getString(this, R.string.findpwd_classmate_name));
        etFindTeachername.setHint(AbStrUtil.getString(this,R.string.findpwd_teacher_name));
        llWorker.setVisibility(View.GONE);
        llStudentFamily.setVisibility(View.VISIBLE);
        bottom_bar.setVisibility(View.VISIBLE);
    }

    public void showFamilyEditView(){
        etFindStudentName.setHint(R.string.findpwd_fclassmate_name);
        etFindTeachername.setHint(R.string.findpwd_fteacher_name);
        llWorker.setVisibility(View.GONE);
        llStudentFamily.setVisibility(View.VISIBLE);
        bottom_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessOtherNameState(HttpStateModel model) {
        closeKeyBorad(etFindStudentName);
        Bundle pBundle=new Bundle();
        // Only the username is filled into the entry here; the next screen adds the phone number
        // and the codes.
        RegisterActivity.RegisterEntry findPwdEntry=new RegisterActivity.RegisterEntry();
        findPwdEntry.username=requsetUserBody.usename;
        pBundle.putSerializable(RESPWD_INFO,findPwdEntry);
        openActivity(FindPwdNextAcy.class,pBundle);
    }

    @Override
    public void showWorkView(HttpStateModel model) {
        showWorkerView();
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }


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


    /**
     * Plain mutable holder for the values typed on this screen.
     */
    public static class RequsetUserBody{
        public String usename;
        public String teachername;
        public String studentName;
        public String vCode;//验证码

        @Override
        public String toString() {
            return "RequsetUserBody{" +
                    "usename='" + usename + '\'' +
                    ", teachername='" + teachername + '\'' +
                    ", studentName='" + studentName + '\'' +
                    ", vCode='" + vCode + '\'' +
                    '}';
        }
    }
}
