/*
 * Shows extension classes in a pull-to-refresh list, filtered by term and, for headmasters,
 * managers and education staff, also by grade and category. One MasterrequestBody holds the
 * current filters; each menu listener writes one field of it and asks the presenter to reload with
 * that same object, so earlier choices stay in force. onCreate binds the views, builds the empty
 * term menu, requests terms and runs a first load; showTerms then applies the first term and loads
 * again. The presenter answers through the ExtendTeacherMainView callbacks and the comment-check
 * methods at the end.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherMainEntity;
import com.telvotia.fippedclassroom.extendclass.model.MasterrequestBody;
import com.telvotia.fippedclassroom.extendclass.presenter.ExtendTeacherMainPresenter;
import com.telvotia.fippedclassroom.extendclass.view.ExtendTeacherMainView;
import com.telvotia.fippedclassroom.extendclass.view.GradeCatetoryView;
import com.telvotia.fippedclassroom.extendclass.view.adapter.ExtendTeacherMainAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

public class ExtendTeacherMainActivity extends AbActivity implements ExtendTeacherMainView {

    @Bind(R.id.lv_lessons)
    public AbPullListView listView;
    private ExtendTeacherMainPresenter presenter;
    private ExtendTeacherMainAdapter adapter;
    private Context mContext;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    @Bind(R.id.menuGrade)
    public DropCleanDownMenu menuGrade;
    @Bind(R.id.menuType)
    public DropCleanDownMenu menuType;
    @Bind(R.id.menuTerm)
    public DropCleanDownMenu menuTerm;
    private DropMenuAdapter mainMenuAdapter;
    private DropMenuAdapter subMenuAdapter;
    private DropMenuAdapter termsMenuAdapter;
    @Bind(R.id.menu_Container)
    public LinearLayout menu_Container;
    /**
     * Shared filter state sent with every list request. gradeId, categoryId and termType are
     * overwritten by their menus and never reset, so picking a grade keeps the chosen category and
     * term.
     */
    private MasterrequestBody body;
    private String currentTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.extend_teacher_mainactivity);
        // Must run before initMenuterms and listView.setAdapter, which use the bound fields;
        // called later, those would find null fields.
        ButterKnife.bind(this);
        mContext = this;
        body=new MasterrequestBody();
        // Created before initMenuterms because that method calls presenter.getTerms.
        presenter = ExtendTeacherMainPresenter.newInstance(this);
        initMenuterms();
        adapter = new ExtendTeacherMainAdapter(this);
        adapter.setmCallBack(new ExtendTeacherMainAdapter.CallBack() {
            @Override
            public void goToCCommentActy(ExtendTeacherMainEntity entity) {
                // Only the row's id goes to the presenter, which is handed this activity as the
                // context for the check.
                presenter.checkCommented(ExtendTeacherMainActivity.this,entity.getId());
            }
        });
        listView.setAdapter(adapter);
        // Pull-up loading is off, which is why onLoadMore in initListener is empty; only a
        // pull-down refresh reloads.
        listView.setPullLoadEnable(false);
        // The first load runs with whatever body holds now. showTerms later sets termType and
        // reloads the list, through initGradeCategorymenu for the roles that get its menus.
        presenter.getTeacherMainDate(body);
        initTitle();
        initListener();
    }
    /**
     * 只有校长、运营、教管才显示年级类型搜索条件
     */
    private void initGradeCategorymenu() {
        // This role test matches the one in showTerms, which calls this method only for the same
        // roles. Each call creates new adapters and listeners. The reload at the end runs whether
        // or not the menus are built.
        if(UserRole.isHeadmaster(UserInfoDetail.getOwnRole())||UserRole.isManager(UserInfoDetail.getOwnRole())||UserRole.isEducation(UserInfoDetail.getOwnRole())){

            mainMenuAdapter = new DropMenuAdapter(this);
            subMenuAdapter = new DropMenuAdapter(this);
            menuGrade.setTv_menu_title("全部年级");
            menuGrade.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
                @Override
                public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                    MenuDTO item = mainMenuAdapter.getItem(position);
                    // Only gradeId changes here; categoryId and termType keep their earlier
                    // values, and the reload sends all three.
                    body.gradeId=item.id;
                    presenter.getTeacherMainDate(body);

                }
            });
            menuGrade.bindAdapter(mainMenuAdapter);
            menuGrade.build();

            menuType.setTv_menu_title("全部分类");
            menuType.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
                @Override
                public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                    MenuDTO item = subMenuAdapter.getItem(position);
                    menu_title.setText(item.name);
                    body.categoryId=item.id;
                    presenter.getTeacherMainDate(body);
                    menu_title.setText(item.name);
                }
            });

            menuType.bindAdapter(subMenuAdapter);
            menuType.build();
            // The grade and category lists come back through this anonymous view. showMainList
            // fills the grade menu and showSubList the category menu, both through the adapters
            // bound above, so the menus stay empty until then.
            presenter.getGradeAndCatetory(new GradeCatetoryView() {
                @Override
                public void showSubList(List<MenuDTO> categoryList) {
                    subMenuAdapter.reFreshItem(categoryList);
                }

                @Override
                public void showMainList(List<MenuDTO> gradeList) {
                    mainMenuAdapter.reFreshItem(gradeList);
                }

                @Override
                public Context getContext() {
                    return mContext;
                }
            });

        }
        // Runs after showTerms has stored the first term in body.termType, so this load uses the
        // selected term.
        presenter.getTeacherMainDate(body);

    }

    public void initMenuterms(){

        // The adapter starts empty and showTerms fills it after presenter.getTerms answers. A
        // selected item's id becomes body.termType.
        termsMenuAdapter = new DropMenuAdapter(this);
        menuTerm.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = termsMenuAdapter.getItem(position);
                body.termType=item.id;
                presenter.getTeacherMainDate(body);

            }
        });
        menuTerm.bindAdapter(termsMenuAdapter);
        menuTerm.build();
        presenter.getTerms(this);

    }

    private void initListener() {
        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses body, so the current grade, category and term filters still
                // apply.
                presenter.getTeacherMainDate(body);
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 and positions past getCount() are ignored. A valid position p maps to
                // adapter item p - 1, so tapping position 1 opens the first class, with its id and
                // class name as extras.
                if (position < 1 || position > adapter.getCount()) {
                    return;
                }
                startActivity(new Intent(ExtendTeacherMainActivity.this, ExtendTeacherLessonActivity.class).
                        putExtra(ExtendTeacherLessonActivity.EXTEND_CLASSID,
                                adapter.getItem(position -1).getId())
                        .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE,
                                adapter.getItem(position-1).getClassName())
                        );
            }
        });
    }

    private void initTitle() {
        AbTitleBar titleBar = this.getTitleBar();
        //设置logo的样式
        titleBar.setLogo(R.drawable.button_selector_back);
        titleBar.setTitleText(R.string.extend_title);
        //设置标题的背景颜色
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        //设置标题的位置，居中
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    public void getLessonList(List<ExtendTeacherMainEntity> mList) {
        // stopRefresh ends a pull-down refresh; the null check guards against a listView that is
        // no longer bound.
        if (listView!=null){
            listView.stopRefresh();
        }
        // A null or empty result shows the empty-state message and leaves the adapter untouched.
        if (null != mList && mList.size() > 0){
            adapter.reFreshItem(mList);
            progressLayout.showContent();
        }else{
            progressLayout.showEmpty("您暂时还未开启拓展班!");
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {
        if (listView!=null){
            listView.stopRefresh();
        }
    }

    @Override
    public void showError(String error) {
        // The error text is not shown by this code; tapping retry reloads with the current body.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getTeacherMainDate(body);
            }
        });
    }
    /**
     * Receives the term list; the first term becomes the active filter and the menu title. For a
     * null or empty list, termType keeps its previous value while the list is still reloaded
     * below.
     */
    public void showTerms(List<MenuDTO> termsResponse) {
        menuTerm.setVisibility(View.VISIBLE);
        termsMenuAdapter.reFreshItem(termsResponse);
        if(termsResponse!=null&&termsResponse.size()>0){
            body.termType=termsResponse.get(0).id;
            menuTerm.setTv_menu_title(termsResponse.get(0).name);
        }
        // Headmasters, managers and education staff get the grade and category menus, and for them
        // the term arrow is hidden. Other roles keep the term arrow and see no grade or category menu.
        if(UserRole.isHeadmaster(UserInfoDetail.getOwnRole())||UserRole.isManager(UserInfoDetail.getOwnRole())||UserRole.isEducation(UserInfoDetail.getOwnRole())){

            // initGradeCategorymenu ends with its own reload, so this branch makes no separate
            // call, unlike the else branch.
            initGradeCategorymenu();
            menuTerm.setRightArrowHidden();
            menuGrade.setVisibility(View.VISIBLE);
            menuType.setVisibility(View.VISIBLE);

        }else{
            menuTerm.setRightArrowShow();
            menuGrade.setVisibility(View.GONE);
            menuType.setVisibility(View.GONE);
            presenter.getTeacherMainDate(body);
        }
    }

    public void showCanCommented(String oid) {
        // Opens the comment screen with the given oid as the "oid" extra.
        Intent intent = new Intent(getContext(), CCommentyActy.class);
        intent.putExtra("oid",oid);
        getContext().startActivity(intent);

    }
    public void showCounotComented(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * 弹窗
     */
    public void showCheckProgress() {
        // Paired with hiddenCheckProgress, which removes this dialog.
        showProgressDialog("请稍候...");
    }

    public void hiddenCheckProgress() {
        removeProgressDialog();
    }

}
