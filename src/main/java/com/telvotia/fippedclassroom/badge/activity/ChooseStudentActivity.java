/*
 * Lets the user pick students to receive the badge passed in the "badge_info" extra, then hands
 * the choice to BadgeDescriptionActivity. Start-up is a chain of Retrofit callbacks: onCreate asks
 * for grades, the grade reply fills the grade menu and asks for classes of all grades, and the
 * first class reply fills the class menu and loads the "my class" students. Afterwards the grade
 * menu, the class menu and the search dialog each call searchStudent and update the other menu's
 * title and selection. An OK result from the description screen closes this one, and bad grade or
 * class replies close it at once.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.BadgeService;
import com.telvotia.fippedclassroom.badge.adapter.ChooseStudentRvAdapter;
import com.telvotia.fippedclassroom.badge.adapter.ClassDropMenuAdapter;
import com.telvotia.fippedclassroom.badge.adapter.GradeDropMenuAdapter;
import com.telvotia.fippedclassroom.badge.model.BadgeListBean;
import com.telvotia.fippedclassroom.badge.model.BadgeTypeModule;
import com.telvotia.fippedclassroom.badge.model.ClassListBean;
import com.telvotia.fippedclassroom.badge.model.GradeListBean;
import com.telvotia.fippedclassroom.badge.model.StudentListBean;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseStudentActivity extends AbActivity {

    /**
     * Bundle keys under which the confirm button passes the badge type and the chosen students to
     * BadgeDescriptionActivity.
     */
    public static final String BADGE_TYPE_MODULE = "badge_type_module";
    public static final String STUDENT_LIST_BEAN = "student_list_bean";
    /**
     * Request code that onActivityResult matches to close this screen once the badge description
     * step reports RESULT_OK.
     */
    private static final int REQUEST_CODE_AWARD_BADGE = 27;
    /**
     * Id given to the "my class" pseudo-entry at index 0 of both menus; selecting any item with
     * this id searches with type "2" instead of filtering by id.
     */
    private static final String SEARCH_TYPE_2 = "searchType2";
    @Bind(R.id.rv_choose_student)
    RecyclerView mRvChooseStudent;
    @Bind(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @Bind(R.id.menu_grade)
    DropCleanDownMenu mMenuGrade;
    @Bind(R.id.menu_class)
    DropCleanDownMenu mMenuClass;
    @Bind(R.id.ll_menu)
    LinearLayout mLlMenu;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    private AbActivity mContext;
    private List<ClassListBean.ClassInfo> mClassInfoList;
    /**
     * Class list from the first load, made with an empty grade id, including its "my class" entry;
     * the grade menu's "my class" choice puts it back into the class menu after a grade filter
     * narrowed it.
     */
    private List<ClassListBean.ClassInfo> mAllClassInfoList;
    private ClassDropMenuAdapter mClassMenuAdapter;
    private List<GradeListBean.GradeInfo> mGradeInfoList;
    private GradeDropMenuAdapter mGradeMenuAdapter;
    private List<StudentListBean.StudentInfo> mStudentInfoList;
    private ChooseStudentRvAdapter mRvAdapter;
    private BadgeService mService;
    private BadgeListBean.BadgeInfo mBadgeInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_choose_student);
        ButterKnife.bind(this);
        mContext = this;
        mBadgeInfo = (BadgeListBean.BadgeInfo) getIntent().getSerializableExtra("badge_info");

        WindowsUtil.initDisplayDefaultTitle(this, "选择学生");
        WindowsUtil.setDefeultDrableRightView(this, R.drawable.search_flow_icon_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加搜索框
                setSearchView();
            }
        });
        // This dialog stays up through the grade request; the class or student reply removes it,
        // as does an unsuccessful grade or class reply.
        showProgressDialog("请稍候...");

        // The adapters and the service must exist before getGradeData starts, because its
        // callbacks fill the grade and class menus and the student grid through them.
        initRecycleView();
        initTabView();
        mService = DataResource.createService(BadgeService.class);
        getGradeData();

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checked rows are sent; with none the user gets a toast and stays on this
                // screen.
                ArrayList<StudentListBean.StudentInfo> data = mRvAdapter.getCheckedData();
                if (data.size()<1){
                    showToast("请选择学生!");
                }else{
                    Bundle bundle = new Bundle();
                    BadgeTypeModule bean = new BadgeTypeModule(mBadgeInfo);
                    bundle.putSerializable(BADGE_TYPE_MODULE,bean);
                    bundle.putSerializable("badge_info",mBadgeInfo);
                    Logger.d("data: "+data);
                    // The checked list is wrapped in a new StudentListBean through its message
                    // field so it travels as one serializable extra.
                    StudentListBean studentListBean = new StudentListBean();
                    studentListBean.message=data;
                    Logger.d("studentListBean: "+studentListBean);
                    bundle.putSerializable(STUDENT_LIST_BEAN,studentListBean);
                    startActivityForResult(new Intent(mContext,BadgeDescriptionActivity.class).putExtras(bundle),REQUEST_CODE_AWARD_BADGE);

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results keep this screen open so the selection can be changed; only
        // an OK from the award request closes it.
        if (resultCode!= Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_CODE_AWARD_BADGE:
                finish();
                break;

        }
    }

    //搜索
    private void setSearchView(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View view = View.inflate(mContext, R.layout.alert_dialog_search, null);
        final EditText et=(EditText)view.findViewById(R.id.et_search_student);
        builder.setTitle(R.string.search).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //searchType=1，表示根据名字或年级或班级搜索，2：搜索我的班级
                //如果搜索框没有内容，提示
                String searchName = et.getText().toString();
                if (TextUtils.isEmpty(searchName)){
                    showToast("搜索内容为空");
                }else{
                    searchStudent("1",searchName,"","");
                    // A name search ignores both filters, so the menus go back to their
                    // placeholder titles with no selected row (-1).
                    mMenuClass.setTv_menu_title("班级");
                    mClassMenuAdapter.changeSelectPosition(-1);
                    mMenuGrade.setTv_menu_title("年级");
                    mGradeMenuAdapter.changeSelectPosition(-1);
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }

    //筛选栏
    private void initTabView() {
        mGradeMenuAdapter = new GradeDropMenuAdapter(this);
        mMenuGrade.bindAdapter(mGradeMenuAdapter);
        mMenuGrade.setTv_menu_title("年级");
        mMenuGrade.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Position indexes the adapter's list, where setGradeData has put "my class" at 0
                // and the server's grades after it.
                GradeListBean.GradeInfo item = mGradeMenuAdapter.getItem(position);
                mMenuGrade.setTv_menu_title(item.name);//当用户选择完之后把title设置为当前所选name
                mGradeMenuAdapter.changeSelectPosition(position);//改变选中项的position
                if (item.id.equals(SEARCH_TYPE_2)) { //查询我的班级
                    searchStudent("2","","","");
                    //恢复全部班级列表
                    mClassMenuAdapter.reFreshItem(mAllClassInfoList);
                    mMenuClass.setTv_menu_title(mClassMenuAdapter.getItem(0).className);
                    mClassMenuAdapter.changeSelectPosition(position);
                } else {
                    // A real grade both filters the students by grade id and reloads the class
                    // menu with that grade's classes; the class title resets because no class is
                    // chosen yet.
                    searchStudent("1","", "", item.id);
                    //按照年级获取班级列表
                    getClassData(item.id);
                    mMenuClass.setTv_menu_title("班级");
                    mClassMenuAdapter.changeSelectPosition(-1);

                }
            }
        });
        //筛选栏
        mClassMenuAdapter = new ClassDropMenuAdapter(this);
        mMenuClass.bindAdapter(mClassMenuAdapter);
        mMenuClass.setTv_menu_title("班级");
        mMenuClass.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Class choices mirror the grade menu: "my class" also shows the grade menu's
                // first entry as selected, while a real class searches by class id and clears the
                // grade selection.
                ClassListBean.ClassInfo item = mClassMenuAdapter.getItem(position);
                mMenuClass.setTv_menu_title(item.className);
                mClassMenuAdapter.changeSelectPosition(position);
                if (item.id.equals(SEARCH_TYPE_2)){
                    searchStudent("2","","","");
                    mMenuGrade.setTv_menu_title(mGradeMenuAdapter.getItem(0).name);
                    mGradeMenuAdapter.changeSelectPosition(position);
                }else{
                    searchStudent("1","",item.id,"");
                    mMenuGrade.setTv_menu_title("年级");
                    mGradeMenuAdapter.changeSelectPosition(-1);
                }
            }
        });

    }

    private void initRecycleView(){
        // Five students per row; the adapter starts with an empty list that searchStudent
        // replaces.
        mRvChooseStudent.setLayoutManager(new GridLayoutManager(this,5));
        mRvAdapter= new ChooseStudentRvAdapter(new ArrayList<StudentListBean.StudentInfo>());
        mRvChooseStudent.setAdapter(mRvAdapter);
    }

    //获取年级数据
    private void getGradeData() {
        final Call<GradeListBean> call = mService.getGradeList();
        call.enqueue(new Callback<GradeListBean>() {
            @Override
            public void onResponse(Call<GradeListBean> call, Response<GradeListBean> response) {
                // A usable reply needs both an HTTP success code and a body that reports itself
                // valid; anything else removes the dialog, shows a toast and closes the screen.
                if (response.isSuccessful()&&response.body().isValid()){
                    mGradeInfoList = response.body().message;
                    setGradeData();
                    //获取所有年级的班级信息
                    getClassData("");

                } else {
                    removeProgressDialog();
                    showToast("无法获取年级信息,请稍候重试");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GradeListBean> call, Throwable t) {
                showToast("网络异常无法获取年级信息,请稍候重试\n"+t.getMessage());
                finish();
            }
        });
    }

    private void setGradeData() {
        //在年级列表首位加入“我的班级”
        GradeListBean.GradeInfo gradeInfo = new GradeListBean.GradeInfo();
        gradeInfo.name="我的班级";
        gradeInfo.id=SEARCH_TYPE_2;
        // The pseudo-entry is inserted into the list from the reply itself, so every server grade
        // shifts down one index; for three server grades the menu has four rows with "my class" at
        // 0.
        mGradeInfoList.add(0,gradeInfo);
        mGradeMenuAdapter.reFreshItem(mGradeInfoList);
    }

    //获取班级信息数据
    private void getClassData(String gradeId) {
        // On the first load the onCreate dialog is still showing and is reused; later grade
        // choices open a new one here.
        if (!mProgressDialog.isShowing()){
            showProgressDialog("请稍候...");
        }
        final Call<ClassListBean> classCall = mService.getGradeClassList(gradeId);
        classCall.enqueue(new Callback<ClassListBean>() {
            @Override
            public void onResponse(Call<ClassListBean> call, Response<ClassListBean> response) {
                if (response.isSuccessful()&&response.body().isValid()){
                    if (mContext!=null&&mProgressDialog.isShowing()){
                        removeProgressDialog();
                    }
                    mClassInfoList = response.body().message;
                    setClassData();
                } else {
                    removeProgressDialog();
                    showToast("无法获取班级信息,请稍候重试");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ClassListBean> call, Throwable t) {
                showToast("网络异常无法获取班级信息,请稍候重试\n"+t.getMessage());
                finish();
            }
        });
    }

    private void setClassData() {
        ClassListBean.ClassInfo classInfo = new ClassListBean.ClassInfo();
        classInfo.className="我的班级";
        classInfo.id=SEARCH_TYPE_2;
        // Same index-0 insertion as for grades, done on every class load so each per-grade list
        // also starts with "my class".
        mClassInfoList.add(0, classInfo);
        mClassMenuAdapter.reFreshItem(mClassInfoList);
        // Set only once. Later per-grade lists replace mClassInfoList but never this one.
        // Only the first class-list load shows "my class" students.
        if (mAllClassInfoList==null){
            mAllClassInfoList=mClassInfoList;
            searchStudent("2","","","");
        }
    }

    /**
     * Shows the loading state, sends the query and, on a valid reply, replaces the grid's rows
     * with the returned students. Calls are not cancelled, so when searches overlap the reply that
     * arrives last decides the list.
     */
    public void searchStudent(String searchType, String name, String classId, String gradeId) {
        mProgressLayout.showLoading();
        //searchType 1:按搜索框查询  2:查看我的班级
        Call<StudentListBean> searchCall = mService.getStudentList(searchType, name, classId, gradeId);
        searchCall.enqueue(new Callback<StudentListBean>() {
            @Override
            public void onResponse(Call<StudentListBean> call, Response<StudentListBean> response) {
                if (response.isSuccessful()&&response.body().isValid()){
                    if (mContext!=null){
                        // Besides the loading view, this also dismisses any progress dialog left
                        // from start-up or a class reload.
                        removeProgressDialog();
                        mProgressLayout.showContent();
                    }
                    mStudentInfoList = response.body().message;
                    mRvAdapter.refreshData(mStudentInfoList);
                } else if (mContext!=null){
                    removeProgressDialog();
                    mProgressLayout.showContent();
                    showToast("无法获取学生列表,请稍候重试");
                }
            }

            @Override
            public void onFailure(Call<StudentListBean> call, Throwable t) {
                // A network failure is handled the same way, adding the error's message to the
                // toast.
                if (mContext!=null){
                    removeProgressDialog();
                    mProgressLayout.showContent();
                    showToast("网络异常无法获取学生列表,请稍候重试\n"+t.getMessage());
                }
            }
        });
    }

}
