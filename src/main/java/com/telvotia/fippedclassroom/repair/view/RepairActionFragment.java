/*
 * Shows a pull-to-refresh list of repair requests for management, driven by a
 * ManageRepairPresenter that reports back through the view methods below. Three drop-down menus
 * pick term, state and department. Each selection stores an id in currentTerm, currentState or
 * currentDepartment and calls get(), which shows loading and runs a non-append query with those
 * three filters. Results come back through showRefreshList, which replaces the list, or
 * showLoadMoreList, which appends to it. Term and department choices arrive through
 * showRepairTerms and showRepairDepartmentsS. Tapping a row opens ManagerRepairDetailActy, and an
 * OK result for that request reloads the list.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;
import com.telvotia.fippedclassroom.repair.presenter.ManageRepairPresenter;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class RepairActionFragment extends Fragment implements MangeRepairView{
    private static final String TAG = "TeacherLeaveFragment";
    /**
     * Request code for the detail screen. onActivityResult reloads only on RESULT_OK paired with
     * this code.
     */
    public static final int REPAIR_UPDATE_ACTION =1313;
    /**
     * Extra key under which the tapped RepairEntiy is passed, as a Serializable, to the detail
     * screen.
     */
    public static final String REPAIR_DETAIL ="repairdetail";

    @Bind(R.id.menuTerm)
    DropCleanDownMenu menuTerm;
    @Bind(R.id.menuType)
    DropCleanDownMenu menuState;
    @Bind(R.id.menuDepartment)
    DropCleanDownMenu menuDepartment;

    @Bind(R.id.mListView)
    AbPullListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    private ManageRepairPresenter presenter;
    private MyRepairdapter myRepairdapter;
    private DropMenuAdapter menuTermAdater;
    private DropMenuAdapter menuStateAdater;
    private DropMenuAdapter menuDepartmentAdater;

    private List<MenuDTO> mTermList;//学年学期 item;
    private String currentTerm;//当前  学年学期;
    /**
     * Starts as "ALL", the same id given to the first state menu entry, so the first query matches
     * the unfiltered choice.
     */
    private String currentState = "ALL";//当前  状态;
    /**
     * Starts as "ALL", matching the id of the entry that showRepairDepartmentsS inserts at the top
     * of the department menu.
     */
    private String currentDepartment = "ALL";//当前  部门;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.repair_fragment_action, null);
        // Fills the @Bind fields. They stay null before this call and after onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only once the view is bound, because the presenter's callbacks touch the bound
        // views.
        presenter = new ManageRepairPresenter(RepairActionFragment.this);

        myRepairdapter = new MyRepairdapter(getActivity());
        mListView.setAdapter(myRepairdapter);

        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                get();
            }

            @Override
            public void onLoadMore() {
                // Passes true so results arrive through showLoadMoreList and are appended. Unlike
                // get(), it shows no loading overlay.
                presenter.queryRepairsForManage(currentTerm,currentDepartment,currentState,true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a header row, so list position n maps to adapter item
                // n-1. With 3 items, positions 1 to 3 open items 0 to 2, and anything else is
                // ignored.
                if(position != 0 && position <= myRepairdapter.getCount()) {
                    RepairEntiy tempMode = myRepairdapter.getItem(position - 1);
                    Bundle bunle = new Bundle();
                    bunle.putSerializable(REPAIR_DETAIL, tempMode);
                    Intent intent = new Intent(getContext(), ManagerRepairDetailActy.class);
                    if (bunle != null) {
                        intent.putExtras(bunle);
                    }
                    // Started from the host activity with REPAIR_UPDATE_ACTION, the code that
                    // onActivityResult checks before reloading.
                    getActivity().startActivityForResult(intent,REPAIR_UPDATE_ACTION);
                }
            }
        });
        //学年学期
        menuTerm.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String subject = menuTermAdater.getItem(position).name;
                // The id, not the label, becomes the filter sent to the presenter.
                currentTerm = menuTermAdater.getItem(position).id;
                menu_title.setText(subject);
                get();
            }
        });
        // Created before getAllTerm so that showRepairTerms has an adapter to fill when the
        // presenter answers.
        menuTermAdater =new DropMenuAdapter(getActivity());
        presenter.getAllTerm();
        menuTerm.bindAdapter(menuTermAdater);

        //状态
        menuState.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String subject = menuStateAdater.getItem(position).name;
                currentState = menuStateAdater.getItem(position).id;
                menu_title.setText(subject);
                get();
            }
        });
        menuStateAdater =new DropMenuAdapter(getActivity());
        // The state menu is filled locally from resources. Only terms and departments come from
        // the presenter.
        menuStateAdater.reFreshItem(getMenuStateModels());
        menuState.bindAdapter(menuStateAdater);
        menuState.setTv_menu_title("全部状态");

        //部门
        menuDepartment.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String subject = menuDepartmentAdater.getItem(position).name;
                currentDepartment = menuDepartmentAdater.getItem(position).id;
                menu_title.setText(subject);
                get();
            }
        });
        menuDepartmentAdater =new DropMenuAdapter(getActivity());
        // The department list arrives later through showRepairDepartmentsS, which adds the "ALL"
        // entry.
        presenter.getdepartments();
        menuDepartment.bindAdapter(menuDepartmentAdater);
        menuDepartment.setTv_menu_title("全部部门");

    }

    /**
     * Shared reload path used by the menus, pull-to-refresh, error retry and a successful detail
     * result. It always queries with the current three filters and replaces the list.
     */
    void get() {
        showProgress();
        presenter.queryRepairsForManage(currentTerm,currentDepartment,currentState,false);
    }

    /*
     * 找到学年学期  默认选中第一个为当前节点
     * */
    @Override
    public void setTermMenuTitle(){
        // Defaults to the first term. Because showRepairTerms sets each term's id equal to its
        // name, storing the name here gives the same value as a menu pick would.
        if(mTermList !=null && !mTermList.isEmpty()){
        menuTerm.setTv_menu_title(mTermList.get(0).name);
        currentTerm = mTermList.get(0).name;
        }
        get();
    }

    /*
     * 状态 筛选项
     * */
    public List<MenuDTO> getMenuStateModels() {
        List<MenuDTO> models = new ArrayList<MenuDTO>();
        String[] repairstate = getActivity().getResources().getStringArray(R.array.repair_statelist);

        for (int i = 0; i < repairstate.length; i++) {
            MenuDTO modelt = new MenuDTO();
            // Only the first entry gets the id "ALL"; the rest use their label as the id. For an
            // array A, B, C, the ids are "ALL", "B", "C".
            if(i == 0){
                modelt.id="ALL";
            }else{
                modelt.id=repairstate[i];
            }

            modelt.name = repairstate[i];
            models.add(modelt);
        }
        return models;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the views are null, which is why the progress and list callbacks check
        // for null before use.
        ButterKnife.unbind(this);
    }
    @Override
    public Context getContext() {
        return  getActivity();
    }

    @Override
    public void showProgress() {
        if(progressLayout !=null){
            progressLayout.showLoading();
        }
    }

    @Override
    public void showError(String error) {
        if(progressLayout != null){
            progressLayout.showError(error, new View.OnClickListener() {
  				@Override  public void onClick(View v) {
                      get();
  				}
  			});
        }

    }

    public void checkListEmty() {
        // An empty adapter shows the empty state, and any items show the content. It is called
        // after each refresh, not after load-more.
        if(myRepairdapter.getCount() == 0) {
            if(progressLayout !=null) {
                progressLayout.showEmpty();
            }
        } else {
            if(progressLayout !=null) {
                progressLayout.showContent();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first; the request code matters only for RESULT_OK.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REPAIR_UPDATE_ACTION:
                        get();
                        break;
                    default:
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
        }
    }
    //显示loading数据
    @Override
    public void showRefreshList(List<RepairEntiy> repairForTeacherDTOList) {
        // Stops the pull-refresh indicator before the data is swapped in.
        if(mListView !=null) { mListView.stopRefresh(); }
        myRepairdapter.reFreshItem(repairForTeacherDTOList);
        checkListEmty();
    }

    //显示loadmore 数据
    @Override
    public void showLoadMoreList(List<RepairEntiy> repairForTeacherDTOList) {
        myRepairdapter.appendList(repairForTeacherDTOList);
        if(mListView !=null) { mListView.stopLoadMore(); }
    }

    @Override
    public void loadCancel(){
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void showRepairDepartmentsProgress() {
        // The host activity must be an AbActivity, or this cast throws ClassCastException.
        AbActivity anchs = (AbActivity) getActivity();
        if (anchs != null) {
            anchs.showProgressDialog(AbStrUtil.getString(getActivity(), R.string.wait));
        }
    }

    @Override
    public void hiddenRepairDepartmentsProgress() {
        AbActivity anchs = (AbActivity) getActivity();
        if (anchs != null) {
            anchs.removeProgressDialog();
        }
    }

    @Override
    public void showRepairDepartmentsS(List<MenuDTO> menuDepartments) {
        MenuDTO menufirstall = new MenuDTO();
        menufirstall.id="ALL";
        menufirstall.name = "全部部门";
        // Inserts into the caller's list, so that list must be mutable. The "all departments"
        // entry with id "ALL" becomes the first menu item.
        menuDepartments.add(0,menufirstall);
        menuDepartmentAdater.reFreshItem(menuDepartments);
    }

    @Override
    public void showRepairTerms(List<String> termval) {
        mTermList = new ArrayList<>();
        for(String t: termval){
            MenuDTO ti = new MenuDTO();//学期
            // Term strings serve as both id and label, so the selected term value is the string
            // itself.
            ti.id=t;
            ti.name = t;
            mTermList.add(ti);
        }
        menuTermAdater.reFreshItem(mTermList);
    }

}
