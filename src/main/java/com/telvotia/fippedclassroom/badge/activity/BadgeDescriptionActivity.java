/*
 * Screen where a teacher confirms awarding one badge to one or more students, adds a comment and
 * optionally one photo, and submits the award. onCreate reads three serializable intent extras for
 * the badge type, student list and badge info, fills the header views, builds the "who awards
 * whom" line and sets up the photo grid. It then wires the confirm button, whose handler assembles
 * a CommitBadgeBean from the extras, the typed comment and the first uploaded photo. That bean is
 * sent as Gson JSON with the stored cookie, and on a valid reply the activity returns RESULT_OK
 * and finishes. Picture picks come back through onActivityResult and are forwarded to the grid.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.model.BadgeListBean;
import com.telvotia.fippedclassroom.badge.model.BadgeStudentModule;
import com.telvotia.fippedclassroom.badge.model.BadgeTypeModule;
import com.telvotia.fippedclassroom.badge.model.CommitBadgeBean;
import com.telvotia.fippedclassroom.badge.model.StudentListBean;
import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;
import com.telvotia.fippedclassroom.utils.GlideUtils;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 颁发徽章描述
 */

public class BadgeDescriptionActivity extends AbActivity {
    /**
     * Set to this in onCreate; the HTTP callbacks check it before touching dialogs and toasts.
     */
    private AbActivity mContext;

    @Bind(R.id.tv_who_award_who)
    TextView mTvWhoAwardWho;        //由 x 老师颁发给 xxx同学等
    @Bind(R.id.iv_badge_image)
    ImageView mIvBadgeImage;        //徽章图片
    @Bind(R.id.tv_vote_count)
    TextView mTvVoteCount;          //投票人数
    @Bind(R.id.myGrid)
    UploadPicGridVIew mMyGrid;       //照片的数据
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;             //按钮
    @Bind(R.id.tv_badge_name)
    TextView mTvBadgeName;          //徽章名称

    @Bind(R.id.et_desc)
    EditText mEtDesc;               //描述信息

    private BadgeTypeModule mBadgeTypeModule;
    private StudentListBean mStudentListBean;
    private BadgeListBean.BadgeInfo mBadgeInfo;


    /**
     * Upload endpoint given to the photo grid; the grid's filename list is later read as the
     * award's imageUrl.
     */
    String picUrl = Constant.SERVER_ADDRESS + "homeschool/addBlogPic.do?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_badge_description);
        // Must run before any @Bind field is used below, or those fields are still null.
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "颁发描述");
        // All three extras are required: mBadgeInfo is dereferenced two lines below, the student
        // list in setWhoAwardWhoText, and the badge type in the click handler, so a missing extra
        // ends in a NullPointerException.
        mBadgeTypeModule = (BadgeTypeModule) getIntent().getSerializableExtra("badge_type_module");
        mStudentListBean = (StudentListBean) getIntent().getSerializableExtra("student_list_bean");
        mBadgeInfo = (BadgeListBean.BadgeInfo) getIntent().getSerializableExtra("badge_info");
        Logger.d("mBadgeTypeModule: " + mBadgeTypeModule);
        Logger.d("mStudentListBean: " + mStudentListBean);
        Logger.d("mBadgeInfo: " + mBadgeInfo);
        GlideUtils.displayImageCircle(this, mIvBadgeImage, mBadgeInfo.logo);
        mTvBadgeName.setText(mBadgeInfo.name);

        setWhoAwardWhoText();   //显示属性值
        initView();
        initAward();
    }

    /**
     * Builds "由 {teacher} 老师颁发给\n{first student}..." and colours both names. The span offsets
     * depend on the fixed text lengths: "由 " is 2 characters and " 老师颁发给\n" is 7.
     */
    private void setWhoAwardWhoText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("由 ");
        // Read from stored preferences; it must be non-null, because its length is used for the
        // span offsets below.
        String teacherName = FLApplication.dbsp.getString("userName");

        ssb.append(teacherName);
        ssb.append( " 老师颁发给\n");
        // Only the first student is named. For example, with 3 students the line ends "张三 等 3位同学",
        // and with one student it ends "张三同学".
        String student = mStudentListBean.message.get(0).userName;
        ssb.append(student);
        int studentNum = mStudentListBean.message.size();
        if (studentNum > 1) {
            String str = " 等 " + studentNum + "位同学";
            ssb.append(str);
        } else if (studentNum == 1){
            ssb.append("同学");
        } else {
            // A list with no students is rejected by throwing.
            Logger.d("studentNum is " + studentNum);
            //TODO 可以采取的有效手段: 在请求数据之前,判断studentList的大小,此时Dialog显示"个人颁发..."
            throw new RuntimeException("Student count is less than 1");
        }

        //颜色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        // The teacher name starts after "由 ", at offset 2. For a two-character name the span
        // covers 2 to 4.
        ssb.setSpan(blueSpan, 2, 2+teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The student starts after 2 + name + 7 characters. For a two-character teacher name that
        // is offset 11, and it runs for the student's name length.
        ssb.setSpan(blueSpan2, 9+teacherName.length(), 9+teacherName.length()+student.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvWhoAwardWho.setText(ssb);
    }

    private void initView() {
        // The grid is capped at one photo, which matches the single imageUrl sent with the award.
        mMyGrid.setMaxCount(1);
        mMyGrid.initUploadPicManager(this,picUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        if (resultCode == RESULT_OK) {
            // Only successful picks are forwarded, so the grid never sees cancelled results. The
            // arguments go in the order resultCode, requestCode.
            mMyGrid.onAcivityResultForPic(resultCode, requestCode, mIntent);
        }
    }

    private void initAward() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扣分徽章必须填写评语
                if ((mBadgeTypeModule.scoreType < 0) &&
                        TextUtils.isEmpty(mEtDesc.getText().toString())) {
                    showToast("扣分徽章必须填写评语!");
                    return;
                }

                // Shown only after validation passes; it is removed again in onSuccess or
                // onFailure.
                showProgressDialog("请稍候...");

                //获取学生列表
                ArrayList<BadgeStudentModule> studentIds = new ArrayList<>();
                // Each selected student becomes one entry holding its class, grade and student
                // ids.
                for(StudentListBean.StudentInfo student : mStudentListBean.message) {
                    BadgeStudentModule badge = new BadgeStudentModule();
                    badge.classId = student.classId;
                    badge.gradeId = student.gradeId;
                    badge.studentId = student.id;
                    studentIds.add(badge);
                }

                //徽章类型
                List<BadgeTypeModule> typeModules = new ArrayList<>();
                typeModules.add(mBadgeTypeModule);

                //获取图片
                String defaultImage = "";
                // Uses the first uploaded file name, or an empty string when the list is null or
                // empty.
                String imageUrl = mMyGrid.getFilenamelist() == null || mMyGrid.getFilenamelist().size() == 0 ?
                        defaultImage : mMyGrid.getFilenamelist().get(0);

                final CommitBadgeBean commitBean = new CommitBadgeBean();
                commitBean.isRecord = 0;
                commitBean.desc = mEtDesc.getText().toString();
                commitBean.time = TimeDateUtils.getYMDTime();
                commitBean.imageUrl = imageUrl;
                commitBean.studentIds = studentIds;
                commitBean.typeModules = typeModules;

                Logger.d(commitBean);
                // The Gson string is the request body; the fastjson string on the next line is
                // only logged.
                String json = new Gson().toJson(commitBean);
                String json1 = JSON.toJSONString(commitBean);
                Logger.d("json: " + json);
                Logger.d("json1: " + json1);

                String url = Constant.SERVER_ADDRESS + "badgeMge/addStuReviewScore.do?";
                AbRequestParams params = new AbRequestParams();
                String cookie = FLApplication.dbsp.getString("cookie");
                // The session cookie is attached only when one is stored.
                if (cookie != null) {
                    params.putHeader("Cookie", cookie);
                }

                Logger.d("url: " + url);
                AbHttpUtil.getInstance(mContext).post(url, params, json,
                        new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The dialog is removed before parsing, so it closes whether parsing
                        // succeeds or fails.
                        if (mContext != null) {
                            removeProgressDialog();
                        }
                        try {
                            // The reply is parsed with fastjson, and isValid decides between
                            // success and showing the server's message.
                            HttpResponse<String> response = com.alibaba.fastjson.JSON
                                    .parseObject(content, HttpResponse.class);
                            Logger.d(response);
                            if (response.isValid()) {
                                if (mContext != null) {
                                    showToast("颁发成功!");
                                }
                                // The caller receives RESULT_OK only on a valid reply, and this
                                // screen then closes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast("抱歉," + response.message);
                            }
                        } catch (Exception e) {
                            if (mContext !=null) {
                                showToast("颁发失败,请稍候重试");
                            }
                            Logger.e(e, "award response parse failed");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // On a transport failure the dialog is closed and a generic error toast is
                        // shown; the screen stays open so the user can retry.
                        if (mContext !=null) {
                            removeProgressDialog();
                            WindowsUtil.showCenterToast(mContext,mContext.getResources().getString(R.string.error_data));
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

}
