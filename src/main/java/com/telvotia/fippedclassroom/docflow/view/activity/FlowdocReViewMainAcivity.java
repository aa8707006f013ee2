/*
 * Shows the review screen for one document flow as a sliding tab view. Its pages are the agree,
 * reject, abandon and forward forms, plus a finish-and-publish page for headmaster or manager
 * roles only. onCreate reads the flow id and a preselected radio id from the launching Intent,
 * builds the pages and opens the matching tab. The listener methods at the bottom forward the
 * stored flow id to the presenter. The view methods show progress, errors and success.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView3;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.presenter.FlowOptionsPresenterImpl;
import com.telvotia.fippedclassroom.docflow.presenter.OnAbandonReviewLisenter;
import com.telvotia.fippedclassroom.docflow.view.FlowOptionsReViewView;
import com.telvotia.fippedclassroom.docflow.view.fragment.AbandonReViewFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.AgreeReViewFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.PublicReViewFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.RedirectReViewFragment;
import com.telvotia.fippedclassroom.docflow.view.fragment.RefuseReViewFragment;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;

import java.util.ArrayList;
import java.util.List;

public class FlowdocReViewMainAcivity extends AbActivity implements FlowOptionsReViewView,OnAbandonReviewLisenter{
    private static final String TAG = "FlowdocReViewMainAcivity";

    private String docid;
    @Bind(R.id.mAbSlidingTabView)
    public AbSlidingTabView3 mAbSlidingTabView;
    private FlowOptionsPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_reviewmain);
        initTitlebar();
        // Binding must come after setAbContentView, because the annotated view exists only once
        // the layout is inflated.
        ButterKnife.bind(this);
        // checkedid is a radio button id from the previous screen. When the extra is absent it is
        // 0, which matches no case in the switch below, so no tab is chosen explicitly.
        int checkedid=getIntent().getIntExtra("checkedid",0);
        // docid is kept for the whole screen and passed with every presenter call. It is null if
        // the Intent has no flowid extra.
        docid=getIntent().getStringExtra("flowid");

        presenter=FlowOptionsPresenterImpl.newAbandonInstance(this);

        //标签显示的数据 AbSlidingTabView
        List<Fragment> pagerItemList = new ArrayList<Fragment>();
        // pagerItemList and tabTexts are parallel: the title at index i labels the fragment at
        // index i. The switch below relies on this order: 0 agree, 1 reject, 2 abandon, 3 forward,
        // 4 publish.
        List<String> tabTexts = new ArrayList<String>();
        AgreeReViewFragment mAgreeReViewFragment = AgreeReViewFragment.getInstance();
        RefuseReViewFragment refuseReViewFragment = RefuseReViewFragment.getInstance(docid);

        AbandonReViewFragment mAbandonReViewFragment = AbandonReViewFragment.getInstance();
        RedirectReViewFragment mRedirectReViewFragment = RedirectReViewFragment.getInstance();

        pagerItemList.add(mAgreeReViewFragment);
        pagerItemList.add(refuseReViewFragment);
        pagerItemList.add(mAbandonReViewFragment);
        pagerItemList.add(mRedirectReViewFragment);
        /*填写修改当前状态  同意 填写备注；  转寄填写留言   审阅完毕 发布*/
        tabTexts.add("同意");
        tabTexts.add("驳回");
        tabTexts.add("废弃");
        tabTexts.add("转寄");
        //角色为校长或者文档管理员 才有审阅完毕按钮
        if(UserRole.isHeadmaster(UserInfoDetail.getOwnRole())||UserRole.isManager(UserInfoDetail.getOwnRole())) {
            PublicReViewFragment mPublicReViewFragment = PublicReViewFragment.getInstance();
            pagerItemList.add(mPublicReViewFragment);
            tabTexts.add("结束并发布");

        }
        //标签的背景图片和文字颜色

        mAbSlidingTabView.setTabTextColor(getResources().getColor(R.color.colorPrimary));
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.content_backgroud));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_docflowreview_bg);
        // A limit of 5 keeps all pages (at most five) alive, so their views are not destroyed and
        // rebuilt when switching tabs.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(5);
        //tab数据
        mAbSlidingTabView.addItemViews(tabTexts, pagerItemList);

        // The tab strip and its pager are both set to the same index so the highlighted tab and
        // the shown page match. For example, checkedid equal to R.id.rb_refuse opens index 1, the
        // reject page.
        switch (checkedid){
            case R.id.rb_agree:
                mAbSlidingTabView.setCurrentItem(0);
                mAbSlidingTabView.getViewPager().setCurrentItem(0);
                break;
            case R.id.rb_refuse:
                mAbSlidingTabView.setCurrentItem(1);
                mAbSlidingTabView.getViewPager().setCurrentItem(1);
                break;
            case R.id.rb_abandon:
                mAbSlidingTabView.setCurrentItem(2);
                mAbSlidingTabView.getViewPager().setCurrentItem(2);
                break;
            case R.id.rb_redirect:
                mAbSlidingTabView.setCurrentItem(3);
                mAbSlidingTabView.getViewPager().setCurrentItem(3);
                break;
            case R.id.rb_publicdoc:
                mAbSlidingTabView.setCurrentItem(4);
                mAbSlidingTabView.getViewPager().setCurrentItem(4);
                break;
            default:
                break;
        }

    }

    private void initTitlebar() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("审阅");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

    }

    @Override
    public void showSuccess(String msg) {
        showToast(msg);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing DocFlowActivity in the
        // task, including this one. After a successful submit the user lands on that screen
        // instead of the review form.
        Intent intent=new Intent(this,DocFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog("提交中");


    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();


    }

    @Override
    public void showError(String error) {
        showToast(error);

    }

    /**
     * Abandon and publish pass only the remark along with the docid read in onCreate.
     */
    @Override
    public void abandonDocFlow(String remark) {
        presenter.revdocWithRemark(docid,remark);
    }

    @Override
    public void publicDocFlow(String remark) {
        presenter.publicWithRemark(docid,remark);
    }
    @Override
    public void agreeDocFlow(String userid,String remark, String departmentId) {
        // The presenter takes docid, remark, userid, departmentId, so the first two callback
        // arguments swap places when forwarded. Keep this in mind when changing either signature.
        presenter.agreeWithRemark(docid,remark,userid,departmentId);
    }

    @Override
    public void refuseDocFlow(String userid,String remark, String departmentId) {
        presenter.refuseWithRemark(docid,remark,userid,departmentId);
    }

    @Override
    public void redirectDocFlow(String userid,String remark, String departmentId) {
        presenter.redirectWithRemark(docid,remark,userid,departmentId);
    }
}
