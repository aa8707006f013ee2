/*
 * Screen for picking notice recipients across several categories, shown as swipeable tabs with one
 * fragment per category. onCreate reads the previously chosen sets from the launching intent,
 * builds fragments seeded with them, and pairs those fragments with tab labels in the sliding tab
 * view. Which categories appear depends on the current user's role: an education-role user gets a
 * single fragment and everyone else gets seven. Tapping the title bar's right button calls
 * complete, which gathers each fragment's selection and returns all eight sets to the caller under
 * the same PARAMS keys used for input.
 */
package com.telvotia.fippedclassroom.notice.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeClassUserFragment;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeEducatonerUserFragment;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeFamilyUserFragmentNew;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeGroupUserFragment;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeSchoolUserFragment;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeStudentUserFragmentNew;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeSubjectUserFragment;
import com.telvotia.fippedclassroom.notice.view.fragment.NoticeTeacherUserFragmentNew;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoticeAddUserActivity extends AbActivity {
    private final static String TAG = NoticeAddUserActivity.class.getSimpleName();

    /**
     * Intent extra keys used both for the incoming preselected sets and for the result built by
     * complete, so the caller reads its results with the same keys it sent.
     */
    public static final String PARAMS_TEA_MEMBERS = "teacher_members";
    public static final String PARAMS_STU_MEMBERS = "student_members";
    public static final String PARAMS_FAM_MEMBERS = "family_members";
    public static final String PARAMS_SCH_MEMBERS = "school_members";
    public static final String PARAMS_CLA_MEMBERS = "class_members";
    public static final String PARAMS_GRP_MEMBERS = "chatgroup_members";
    public static final String PARAMS_EDU_MEMBERS = "edu_members";
    public static final String PARAMS_SBJ_MEMBERS = "subject_members";

    /**
     * Preselected sets taken from the launching intent. Each is handed to the matching fragment's
     * getInstance in initFragments and is not read anywhere else.
     */
    private Set<NoticeCommomEntity> teacher_members;
    private Set<NoticeCommomEntity> student_members;
    private Set<NoticeCommomEntity> familly_members;
    private Set<NoticeCommomEntity> school_members;
    private Set<NoticeCommomEntity> class_members;
    private Set<NoticeCommomEntity> subject_members;
    private Set<NoticeCommomEntity> chatgroup_members;
    private Set<NoticeCommomEntity> edu_members;

    @Bind(R.id.mAbSlidingTabView)
    public AbSlidingTabView mAbSlidingTabView;

    /**
     * Result sets sent back by complete. They start empty, so for an education-role user the seven
     * categories that have no fragment are returned as empty sets rather than as missing extras.
     */
    Set<NoticeCommomEntity> teachers = new HashSet<>();
    Set<NoticeCommomEntity> students = new HashSet<>();
    Set<NoticeCommomEntity> subjects = new HashSet<>();
    Set<NoticeCommomEntity> familys = new HashSet<>();
    Set<NoticeCommomEntity> schools = new HashSet<>();
    Set<NoticeCommomEntity> classs = new HashSet<>();
    Set<NoticeCommomEntity> groups = new HashSet<>();
    Set<NoticeCommomEntity> edus = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_noticeadduser);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "添加收件人");

        WindowsUtil.setDefeultTextRightView(this, R.string.complete,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });

        // The casts are unchecked, and getSerializableExtra returns null for a key the caller left
        // out; that value goes unchanged to the fragment factory.
        teacher_members = (Set<NoticeCommomEntity>) getIntent().getSerializableExtra(PARAMS_TEA_MEMBERS);
        student_members = (Set<NoticeCommomEntity>) getIntent().getSerializableExtra(PARAMS_STU_MEMBERS);
        familly_members = (Set<NoticeCommomEntity>) getIntent().getSerializableExtra(PARAMS_FAM_MEMBERS);
        school_members = (Set<NoticeCommomEntity>) getIntent().getSerializableExtra(PARAMS_SCH_MEMBERS);
        class_members = (Set<NoticeCommomEntity>) getIntent().getSerializableExtra(PARAMS_CLA_MEMBERS);
        chatgroup_members = (Set<NoticeCommomEntity>) getIntent().getSerializableExtra(PARAMS_GRP_MEMBERS);
        edu_members = (Set<NoticeCommomEntity>) getIntent().getSerializableExtra(PARAMS_EDU_MEMBERS);
        subject_members = (Set<NoticeCommomEntity>) getIntent().getSerializableExtra(PARAMS_SBJ_MEMBERS);

        // The extras must be read before this call, because initFragments passes those sets to the
        // fragment factories.
        List<Fragment> mFragments = getFragments();
        List<String> tabTexts = getTabStrings();
        setAbSlidingTabView(mFragments, tabTexts);
    }

    @SuppressWarnings("deprecation")
    private void setAbSlidingTabView(List<Fragment> mFragments, List<String> tabTexts) {
        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        // getTabStrings and getFragments build their lists in the same order and length (one or
        // seven), so each label lines up with the fragment at the same index.
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
        // An offscreen limit of 7 covers the six neighbours any page can have among seven tabs, so
        // the ViewPager keeps every tab's page alive while the user swipes between them.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(7);
    }

    private List<String> getTabStrings() {
        List<String> tabTexts = new ArrayList<>();
        // Same role test as getFragments. The label order must match that list; for example, index
        // 3 here pairs with noticeTeacherUserFragment there.
        if (UserRole.isEducation(UserInfoDetail.getOwnRole())) {
            tabTexts.add("全部学校");
        } else {
            tabTexts.add("学校");
            tabTexts.add("学科");
            tabTexts.add("班级");
            tabTexts.add("老师");
            tabTexts.add("学生");
            tabTexts.add("家长");
            tabTexts.add("群组");
        }
        return tabTexts;
    }

    private List<Fragment> getFragments() {
        // initFragments fills only the fields for the current role's branch, and the other
        // fragment fields stay null.
        initFragments();
        List<Fragment> mFragments = new ArrayList<>();
        if (UserRole.isEducation(UserInfoDetail.getOwnRole())) {
            mFragments.add(noticeEducatonerUserFragment);
        } else {
            mFragments.add(noticeSchoolUserFragment);
            mFragments.add(noticeSubjectUserFragment);
            mFragments.add(noticeClassUserFragment);
            mFragments.add(noticeTeacherUserFragment);
            mFragments.add(noticeStudentUserFragment);
            mFragments.add(noticeFamilyUserFragment);
            mFragments.add(noticeGroupUserFragment);

        }
        return mFragments;
    }

    /**
     * Fragments created by initFragments and read back by complete; which of them are non-null
     * depends on the role at creation time.
     */
    NoticeSchoolUserFragment noticeSchoolUserFragment;
    NoticeTeacherUserFragmentNew noticeTeacherUserFragment;
    NoticeStudentUserFragmentNew noticeStudentUserFragment;
    NoticeFamilyUserFragmentNew noticeFamilyUserFragment;
    NoticeClassUserFragment noticeClassUserFragment;
    NoticeGroupUserFragment noticeGroupUserFragment;
    NoticeEducatonerUserFragment noticeEducatonerUserFragment;
    NoticeSubjectUserFragment noticeSubjectUserFragment;

    private void initFragments() {
        if (UserRole.isEducation(UserInfoDetail.getOwnRole())){
            noticeEducatonerUserFragment = NoticeEducatonerUserFragment.getInstance(edu_members);
        }else {
            noticeSchoolUserFragment = NoticeSchoolUserFragment.getInstance(school_members);
            noticeSubjectUserFragment = NoticeSubjectUserFragment.getInstance(subject_members);
            noticeTeacherUserFragment = NoticeTeacherUserFragmentNew.getInstance(teacher_members);
            noticeFamilyUserFragment = NoticeFamilyUserFragmentNew.getInstance(familly_members);
            noticeStudentUserFragment = NoticeStudentUserFragmentNew.getInstance(student_members);
            noticeClassUserFragment = NoticeClassUserFragment.getInstance(class_members);
            noticeGroupUserFragment = NoticeGroupUserFragment.getInstance(chatgroup_members);
        }



    }

    /**
     * Invoked by the title bar's right button set up in onCreate. It replaces the result fields
     * with each fragment's current selection, packs all eight into a result intent and closes the
     * screen.
     */
    public void complete() {
        // This test must give the same answer as in initFragments, because
        // getCompleteCheckedListener is called only on the fragments that branch created.
        if (UserRole.isEducation(UserInfoDetail.getOwnRole())){
            edus = noticeEducatonerUserFragment.getCompleteCheckedListener();
        }else {

            teachers = noticeTeacherUserFragment.getCompleteCheckedListener();
            subjects = noticeSubjectUserFragment.getCompleteCheckedListener();
            students = noticeStudentUserFragment.getCompleteCheckedListener();
            familys = noticeFamilyUserFragment.getCompleteCheckedListener();
            schools = noticeSchoolUserFragment.getCompleteCheckedListener();
            classs = noticeClassUserFragment.getCompleteCheckedListener();
            groups = noticeGroupUserFragment.getCompleteCheckedListener();
        }
        Intent data = new Intent();
        // All eight keys are written for every role. Each set is cast to Serializable because this
        // putExtra overload takes that type.
        data.putExtra(PARAMS_EDU_MEMBERS, (Serializable) edus);
        data.putExtra(PARAMS_TEA_MEMBERS, (Serializable) teachers);
        data.putExtra(PARAMS_STU_MEMBERS, (Serializable) students);
        data.putExtra(PARAMS_FAM_MEMBERS, (Serializable) familys);
        data.putExtra(PARAMS_SCH_MEMBERS, (Serializable) schools);
        data.putExtra(PARAMS_CLA_MEMBERS, (Serializable) classs);
        data.putExtra(PARAMS_GRP_MEMBERS, (Serializable) groups);
        data.putExtra(PARAMS_SBJ_MEMBERS, (Serializable) subjects);
        // RESULT_OK together with the data intent lets the launching activity read the selections
        // in its result callback, and finish then returns to it.
        setResult(RESULT_OK, data);
        finish();
    }
}
