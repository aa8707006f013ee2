/*
 * Drives a query screen for competition summaries. Five drop-down menus (term, competition, grade,
 * begin batch and end batch) build up a shared CompetRequestBody, and the matching list is shown
 * through progressLayout and CompDetaillistAdapter. onCreate starts a chain of presenter
 * callbacks: the term list selects its first term, which loads that term's competitions. That load
 * fills the grade and batch menus and sends the first list query. Later menu picks update body and
 * batchIdMap, and the grade menu, the competition menu or the search button send a new query whose
 * result lands in showCompeList.
 */
package com.telvotia.fippedclassroom.competition.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.competition.model.CompetRequestBody;
import com.telvotia.fippedclassroom.competition.model.CompetitionListResp;
import com.telvotia.fippedclassroom.competition.model.CompetitionsSection;
import com.telvotia.fippedclassroom.competition.presenter.CompetSectionPrestenter;
import com.telvotia.fippedclassroom.competition.presenter.CompetitionPresenter;
import com.telvotia.fippedclassroom.competition.view.CompeititionView;
import com.telvotia.fippedclassroom.competition.view.CompetMenuView;
import com.telvotia.fippedclassroom.competition.view.CompetSectionView;
import com.telvotia.fippedclassroom.competition.view.adapter.CompDetaillistAdapter;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompetDetailAty extends AbActivity implements CompeititionView {
    private static final String TAG = "CompetDetailAty";
    @Bind(R.id.listview)
    ListView listview;
    public CompDetaillistAdapter adapter;
    @Bind(R.id.batch_begian)
    DropDownMenu batchBegian;
    @Bind(R.id.batch_end)
    DropDownMenu batchEnd;
    @Bind(R.id.term)
    DropDownMenu termMenu;
    @Bind(R.id.competType)
    DropDownMenu competTypeMenu;
    @Bind(R.id.grade)
    DropDownMenu gradeMenu;

    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private Context context;
    public DropMenuAdapter dropBatchBaginMenuAdapter;
    public DropMenuAdapter dropBatchEndMenuAdapter;
    public  DropMenuAdapter dropTermMenuAdapter;
    public DropMenuAdapter mainMenuadapter;
    public DropMenuAdapter dropGradeMenuAdapter;


    /**
     * Competition currently picked; it is set from the first competition of each loaded term and
     * again on every competition pick.
     */
    public MenuDTO curentMemuMain = new MenuDTO();
    /**
     * Batch lists keyed by competition id, kept from the last competition load so that a
     * competition pick can refill both batch menus without a new request.
     */
    private Map<String, List<MenuDTO>> msubBatchMapData;
    /**
     * Per-competition entries in the same order as the competition menu; a pick at position n
     * reads entry n for its grade range.
     */
    private List<CompetitionsSection> mGradeIdsStr;
    /**
     * Grade currently picked; its id is "ALL" until a grade list arrives or the user picks a
     * grade.
     */
    private MenuDTO currentGrade=new MenuDTO();
    private CompetitionPresenter competitionPresenter;
    private CompetSectionPrestenter mCompetSectionPrestenter;
    /**
     * Request sent by every list query; the menu handlers write competitionId, gradeId and
     * batchIds into it before each send.
     */
    private CompetRequestBody body = new CompetRequestBody();
    /**
     * Holds at most two entries, under the keys "batchBegian" and "batchEnd", which findBatchIds
     * turns into body.batchIds.
     */
    private final Map<String, String> batchIdMap = new HashMap<>();
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.compet_detaillist);
         ButterKnife.bind(this);
         adapter = new CompDetaillistAdapter(this);
         listview.setAdapter(adapter);
        context = this;

         currentGrade.id="ALL";

        competitionPresenter = new CompetitionPresenter();
        mCompetSectionPrestenter = new CompetSectionPrestenter();
        // initTermMenu starts the term fetch whose callback leads to refeshBatchsMenu, which uses
        // the batch adapters that initBeignMenu and initEndMenu create next; the chain relies on
        // that callback arriving after those calls have run.
        initTermMenu();
        initGradeMenu();
        initBeignMenu();
        initEndMenu();

        AbTitleBar mAbTitleBar = this.getTitleBar();

        mAbTitleBar.setTitleText("综合评比汇总查询");

        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }


    @OnClick(R.id.button)
    public void searchList(View view) {
        fetchCompListdata();
    }

    /**
     * A pick in the end-batch menu only records its id under "batchEnd"; the list is not
     * re-queried until the search button or the grade or competition menu sends a query.
     */
    private void initEndMenu() {
        dropBatchEndMenuAdapter = new DropMenuAdapter(this);
        batchEnd.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = dropBatchEndMenuAdapter.getItem(position);
                menu_title.setText(item.name);
                batchIdMap.put("batchEnd", item.id);
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropBatchEndMenuAdapter);

            }
        });
        batchEnd.build();
    }

    /**
     * Same as the end-batch menu, but the id is recorded under "batchBegian".
     */
    private void initBeignMenu() {
        dropBatchBaginMenuAdapter = new DropMenuAdapter(this);
        batchBegian.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = dropBatchBaginMenuAdapter.getItem(position);
                menu_title.setText(item.name);
                batchIdMap.put("batchBegian", item.id);

            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropBatchBaginMenuAdapter);

            }
        });
        batchBegian.build();
    }

    private void initTermMenu() {
        dropTermMenuAdapter = new DropMenuAdapter(this);
        termMenu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = dropTermMenuAdapter.getItem(position);
                menu_title.setText(item.name);
                // A term with an empty id is shown in the title but loads no competitions.
                if(!TextUtils.isEmpty(item.id)){
                    fetchCompetMenuData(item.id);
                }
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropTermMenuAdapter);

            }
        });
        termMenu.build();
        fetchTermdata();
    }

    /**
     * A grade pick writes its id into body and queries at once, keeping the current competition
     * and batch picks.
     */
    private void initGradeMenu() {
        dropGradeMenuAdapter = new DropMenuAdapter(this);
        this.gradeMenu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = dropGradeMenuAdapter.getItem(position);
                menu_title.setText(item.name);
                currentGrade = item;
                body.gradeId = currentGrade.id;
                fetchCompListdata();
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropGradeMenuAdapter);
            }
        });
        gradeMenu.build();
    }



    /**
     * Built once the term list arrives, so its listener reads mainMenuadapter and mGradeIdsStr as
     * fetchCompetMenuData later refills them.
     */
    private void initCompetMenu(String termid) {
        mainMenuadapter = new DropMenuAdapter(this);
        competTypeMenu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = mainMenuadapter.getItem(position);
                curentMemuMain = item;
                // Indexes mGradeIdsStr by the menu position, so the two lists must have the same
                // length and order.
                fetchGradeData(mGradeIdsStr.get(position).competitionRange);
                menu_title.setText(item.name);
                refeshBatchsMenu(msubBatchMapData, curentMemuMain);
                body.competitionId = curentMemuMain.id;

                // A new competition resets the filter to all grades before querying, so the grade
                // picked for the previous competition is not carried over.
                currentGrade = new MenuDTO();
                currentGrade.id="ALL";
                body.gradeId = currentGrade.id;
                fetchCompListdata();

            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(mainMenuadapter);

            }
        });
        competTypeMenu.build();
        if(!TextUtils.isEmpty(termid)){
            fetchCompetMenuData(termid);
        }
    }

    /**
     * Needs at least one term: the first term is selected automatically, and its id builds the
     * competition menu and starts the competition load.
     */
    private void fetchTermdata(){
        mCompetSectionPrestenter.getTermType(new CompetMenuView() {
            @Override
            public void showCompetMenus(List<MenuDTO> termTypes) {
                dropTermMenuAdapter.reFreshItem(termTypes);
                MenuDTO iterm = dropTermMenuAdapter.getItem(0);
                termMenu.setTv_menu_title(iterm.name);
                initCompetMenu(iterm.id);
            }

            @Override
            public Context getContext() {
                return context;
            }
        });
    }

    private void fetchCompetMenuData(String termtype) {
        // Each call replaces mCompetSectionPrestenter, so later fetchGradeData calls go through
        // the newest instance.
        mCompetSectionPrestenter = new CompetSectionPrestenter();
        mCompetSectionPrestenter.getCompetition(termtype,
                new CompetSectionView() {
                    @Override
                    public void showCompetDir(List<MenuDTO> mainCompeTypeData, Map<String, List<MenuDTO>> subBatchMapData, List<CompetitionsSection> gradeIdsStr) {
                       // Assumes non-empty competition and section lists: the first competition
                       // becomes body.competitionId, and its grade range and batch list fill the
                       // grade and batch menus before initComplist sends the query.
                       mGradeIdsStr=  gradeIdsStr;
                        mainMenuadapter.reFreshItem(mainCompeTypeData);
                        MenuDTO menuDTO = mainCompeTypeData.get(0);
                        body.competitionId = menuDTO.id;
                        fetchGradeData(gradeIdsStr.get(0).competitionRange);
                        msubBatchMapData = subBatchMapData;
                        refeshBatchsMenu(subBatchMapData, menuDTO);
                        //选中第一个
                        initComplist(mainCompeTypeData);

                    }

                    @Override
                    public void showError(String error) {
                        super.showError(error);
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }
                });
    }

    /**
     * Takes the batch list for menuDTO's id and preselects its first batch as both begin and end,
     * so a fresh competition queries a single batch; the map must hold a non-empty list for that
     * id.
     */
    private void refeshBatchsMenu(Map<String, List<MenuDTO>> subBatchMapData, MenuDTO menuDTO) {
        List<MenuDTO> menuDTOs = subBatchMapData.get(menuDTO.id);
        batchIdMap.put("batchBegian", menuDTOs.get(0).id);
        batchIdMap.put("batchEnd", menuDTOs.get(0).id);
        String name = menuDTOs.get(0).name;
        dropBatchBaginMenuAdapter.reFreshItem(menuDTOs);
        dropBatchEndMenuAdapter.reFreshItem(menuDTOs);
        batchEnd.setTv_menu_title(name);
        batchBegian.setTv_menu_title(name);
    }


    public void fetchGradeData(String ids) {

        // The callback shows the first grade in the title and stores it in currentGrade but leaves
        // body.gradeId unchanged, so the query keeps the gradeId body already held, which is "ALL"
        // after a competition load.
        mCompetSectionPrestenter.getCompetitionGrade(ids, new CompetMenuView() {
            @Override
            public void showCompetMenus(List<MenuDTO> termTypes) {
                dropGradeMenuAdapter.reFreshItem(termTypes);
                MenuDTO menuDTO = termTypes.get(0);
                currentGrade = menuDTO;
                gradeMenu.setTv_menu_title(currentGrade.name);
            }

            @Override
            public Context getContext() {
                return context;
            }
        });
    }

    /**
     * Sends the first query for a newly loaded term, with all grades and the preselected batches.
     */
    private void initComplist(List<MenuDTO> mainCompeTypeData) {
        competTypeMenu.setTv_menu_title(mainCompeTypeData.get(0).name);
        curentMemuMain = mainCompeTypeData.get(0);
        body.gradeId = "ALL";
        findBatchIds();
        competitionPresenter.getCompetitionList(body,1,100,this);
    }

    private void findBatchIds() {

        Collection<String> values = batchIdMap.values();
        String batchEnd = batchIdMap.get("batchEnd");
        String batchBegian = batchIdMap.get("batchBegian");
        StringBuffer sb = new StringBuffer();
        // Equal begin and end ids give a single id, so "7" and "7" give "7,". Otherwise every
        // stored value is appended, so "3" and "5" give "3,5," or "5,3," because HashMap order is
        // not fixed, and an empty map gives "". Each id keeps a trailing comma.
        if(!TextUtils.isEmpty(batchBegian)  && !TextUtils.isEmpty(batchEnd) && batchBegian.equals(batchEnd)){
            sb.append(batchBegian + ",");
        }else{
            for (String v : values) {
                sb.append(v + ",");
            }
        }
        body.batchIds=sb.toString();
    }

    /**
     * Used by the search button and by the grade and competition menus; batchIds is recomputed
     * from the current batch picks before body is sent.
     */
    private void fetchCompListdata() {
        findBatchIds();
        competitionPresenter.getCompetitionList(body, 1,100,this);
    }

    @Override
    public void showCompeList(CompetitionListResp competitionListResp) {
        // A null response, a null datas list or empty datas shows the placeholder.
        if(competitionListResp == null || competitionListResp.datas == null || competitionListResp.datas.size() == 0){
            progressLayout.showEmpty("暂无数据!");
        }else{
            // The list is made visible before it is filled; the adapter receives both the datas
            // rows and the whole response.
            progressLayout.showContent();
            adapter.reFreshItem(competitionListResp.datas);
            adapter.setCompetitionListResp(competitionListResp);
        }

    }


    /**
     * Returns the activity stored in onCreate; a caller that asks before onCreate gets null.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        // Any error shows the same empty placeholder as an empty result, and the error text itself
        // is not displayed.
        progressLayout.showEmpty("暂无数据!");
    }
}
