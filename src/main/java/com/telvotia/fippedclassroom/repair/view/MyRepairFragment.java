/*
 * Shows a filterable, paged list of repair records and opens a record's detail screen when a row
 * is tapped. Two drop-down menus set the term and state filters held in currentTerm and
 * currentState, and each full reload goes through get(), which shows the loading view and queries
 * MyRepairPresenter with those filters. The presenter answers through the MyRepairView callbacks:
 * term lists fill the term menu, refresh results replace the adapter's rows, load-more results
 * append to them, and errors show a retry view. View fields are bound in onCreateView and cleared
 * in onDestroyView, so callbacks test them for null first.
 */
package com.telvotia.fippedclassroom.repair.view;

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

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;
import com.telvotia.fippedclassroom.repair.presenter.MyRepairPresenter;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRepairFragment extends Fragment implements MyRepairView {

    private static final String TAG = "TeacherLeaveFragment";

    @Bind(R.id.menuDay)
    DropCleanDownMenu menuTerm;
    @Bind(R.id.menuType)
    DropCleanDownMenu menuState;
    @Bind(R.id.mListView)
    AbPullListView mListView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    /**
     * Request code for the detail screen; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    public static final int REPAIR_UPDATE = 1414;
    /**
     * Bundle key under which the tapped RepairEntiy is passed to RepairDetailActy.
     */
    public static final String REPAIR_DETAIL = "repairdetail";

    private DropMenuAdapter menuTermAdapter;
    private DropMenuAdapter menuStateAdapter;
    private MyRepairPresenter presenter;
    private MyRepairdapter myRepairdapter;
    /**
     * Starts as "ALL", the id getMenuStateModels gives the first state entry, so the first load
     * and picking the first state send the same filter.
     */
    private String currentState = "ALL";
    /**
     * Has no value until a term is chosen or setTermMenuTitle copies the first loaded term.
     */
    private String currentTerm ;

    private List<MenuDTO> mTermList;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the four @Bind fields from this view.
        View view = inflater.inflate(R.layout.teacher_fragment_leave, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created first because the listeners and the term request below all call the presenter.
        presenter = new MyRepairPresenter(this);

        myRepairdapter = new MyRepairdapter(getActivity());
        mListView.setAdapter(myRepairdapter);
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                get();
            }

            @Override
            public void onLoadMore() {

                // Passes true where get() passes false, and skips showProgress so the current rows
                // stay visible; results come back through showLoadMoreList.
                presenter.queryRepairsForView(currentTerm,currentState,true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the pull-to-refresh header
                if (position != 0 && position <= myRepairdapter.getCount()) {
                    // Subtract one to skip the header, so list position 1 maps to adapter item 0;
                    // the bound check above also ignores positions past the last item.
                    RepairEntiy repairEntiy = myRepairdapter.getItem(position - 1);
                    Bundle b = new Bundle();
                    b.putSerializable(REPAIR_DETAIL, repairEntiy);
                    Intent intent = new Intent(getContext(), RepairDetailActy.class);
                    if (b != null) {
                        intent.putExtras(b);
                    }
                    // Started with REPAIR_UPDATE, the code onActivityResult checks before
                    // reloading.
                    getActivity().startActivityForResult(intent, REPAIR_UPDATE);
                }
            }
        });
        menuTerm.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String title = menuTermAdapter.getItem(position).name;
                // The chosen entry's id becomes the term filter and its name the menu title, then
                // get() reloads with the new filter.
                currentTerm = menuTermAdapter.getItem(position).id;
                menu_title.setText(title);
                get();
            }
        });
        menuTermAdapter = new DropMenuAdapter(getActivity());
        // Requests the term list from the presenter; showMyRepairTerms and setTermMenuTitle are
        // the callbacks that fill this adapter and choose a default term.
        presenter.getAllTerm();
        menuTerm.bindAdapter(menuTermAdapter);

        menuState.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String title = menuStateAdapter.getItem(position).name;
                currentState = menuStateAdapter.getItem(position).id;
                menu_title.setText(title);
                get();
            }
        });
        menuStateAdapter = new DropMenuAdapter(getActivity());
        // State entries come from a string resource rather than the presenter, so this menu is
        // filled right away.
        menuStateAdapter.reFreshItem(getMenuStateModels());
        menuState.bindAdapter(menuStateAdapter);
        menuState.setTv_menu_title("全部状态");
        get();
    }

    /**
     * The loading view covers the list before the query, and showRefreshList, showError or
     * loadCancel then replaces or ends it.
     */
    void get() {
        showProgress();
        presenter.queryRepairsForView(currentTerm,currentState, false);
    }

    public List<MenuDTO> getMenuTermModels() {
        List<MenuDTO> models = new ArrayList<>();
        String[] typeArrays = getActivity().getResources().getStringArray(R.array.termlist);
        for (String term : typeArrays) {
            MenuDTO model = new MenuDTO();
            model.id = term;
            model.name = term;
            models.add(model);
        }
        return models;
    }

    public List<MenuDTO> getMenuStateModels() {
        List<MenuDTO> models = new ArrayList<>();
        String[] typeArrays = getActivity().getResources().getStringArray(R.array.repair_statelist);
        for (int i = 0; i < typeArrays.length; i++) {
            MenuDTO model = new MenuDTO();
            // The first resource entry is the catch-all choice and gets id "ALL"; later entries
            // use their label as id.
            if (i == 0) {
                model.id = "ALL";
            } else model.id = typeArrays[i];
            model.name = typeArrays[i];
            models.add(model);
        }
        return models;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so late presenter callbacks skip their view calls.
        ButterKnife.unbind(this);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showProgress() {
        if (progressLayout!=null) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showError(String msg) {
        if (progressLayout != null) {
            // The retry button reruns get(), which shows loading again and repeats the query with
            // the current filters.
            progressLayout.showError( msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get();
                }
            });
        }


    }

    public void checkListEmpty() {
        // Called after a refresh: zero rows shows the empty view, otherwise the list content.
        if (myRepairdapter.getCount() == 0) {
            if (progressLayout != null) {
                progressLayout.showEmpty();
            }
        } else {
            if (progressLayout != null) {
                progressLayout.showContent();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen reports RESULT_OK for REPAIR_UPDATE; other returns
        // keep the current rows.
        if (getActivity().RESULT_OK == resultCode) {
            if (requestCode == REPAIR_UPDATE) {
                get();
            }
        }
    }

    @Override
    public void showRefreshList(List<RepairEntiy> object) {
        if (mListView != null) {
            mListView.stopRefresh();
        }
        // Replaces all rows, then checkListEmpty chooses between empty view and content.
        myRepairdapter.reFreshItem(object);
        checkListEmpty();
    }

    @Override
    public void showLoadMoreList(List<RepairEntiy> object) {
        // Appends without checkListEmpty, so the visible state stays as the last refresh left it.
        myRepairdapter.appendList(object);
        if (mListView != null) {
            mListView.stopLoadMore();
        }
    }

    @Override
    public void loadCancel() {
        // Stops both indicators since either kind of request may be pending.
        if (mListView != null) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }

    @Override
    public void showMyRepairTerms(List<String> entities) {
        this.mTermList = new ArrayList<>();
        for (String term : entities) {
            MenuDTO model = new MenuDTO();
            model.id = term;
            model.name = term;
            this.mTermList.add(model);
        }
        menuTermAdapter.reFreshItem(this.mTermList);
    }

    @Override
    public void setTermMenuTitle() {
        if(this.mTermList!=null && !this.mTermList.isEmpty()){
            this.menuTerm.setTv_menu_title(this.mTermList.get(0).name);
            // Uses name as the filter, which equals id because showMyRepairTerms sets both to the
            // term string; get() below runs even when no terms arrived.
            currentTerm = this.mTermList.get(0).name;
        }
        get();
    }
}
