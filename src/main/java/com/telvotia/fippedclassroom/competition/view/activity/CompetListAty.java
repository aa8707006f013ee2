/*
 * Shows a ranking table of class scores for a competition, filtered by term, by competition type
 * with batch, and by grade. At startup the terms are fetched, and the first term loads the type
 * and batch menus. Their first entries fill the shared request body and start both a grade-menu
 * load and a list request. Every later menu selection rewrites fields of that same body and
 * requests page 1 with size 100 again. Results come back through showCompeList, which rebuilds the
 * table headers and rows.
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
import com.telvotia.fippedclassroom.competition.view.TableFixHeaders;
import com.telvotia.fippedclassroom.competition.view.adapter.TableCountAdapter;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropCoustomMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropCoustomSubMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.view.DropCustomMenu;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompetListAty extends AbActivity implements CompeititionView {
    private static final String TAG = CompetListAty.class.getSimpleName();
    @Bind(R.id.term)
    DropDownMenu termMenu;
    @Bind(R.id.competType)
    DropCustomMenu competTypeMenu;
    @Bind(R.id.grade)
    DropDownMenu gradeMenu;
    private TableCountAdapter tableAdapter;
    @Bind(R.id.tableHeaders)
    TableFixHeaders tableHeaders;
    public  DropMenuAdapter dropTermMenuAdapter, dropGradeMenuAdapter;
    public DropCoustomMenuAdapter mainMenuadapter;
    public  DropCoustomSubMenuAdapter subMenuadapter;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    private CompetSectionPrestenter mCompetSectionPrestenter;
    private CompetitionPresenter competitionPresenter;
    private Context context;
    /**
     * Sections from the last competition response, read by main-menu position. The list is
     * therefore treated as parallel to the main type list.
     */
    private List<CompetitionsSection> mGradeIdsStr;
    /**
     * Batch lists keyed by type id, from the same response. Selecting a type swaps the sub menu to
     * the entry for its id.
     */
    private Map<String,List<MenuDTO>> msubBatchMapData;
    /**
     * The current type and batch start as empty DTOs, so their name and id can be null until a
     * response arrives.
     */
    public MenuDTO curentMemuMain=new MenuDTO();
    public MenuDTO curentMemuSub=new MenuDTO();
    /**
     * Reset to an entry with id "ALL" at startup and on each batch selection; initComplist puts
     * the same value into body.gradeId.
     */
    private MenuDTO currentGrade = new MenuDTO();
    /**
     * A single body is shared by every list request. Each handler overwrites only the fields it
     * sets, so the other fields keep earlier selections.
     */
    private CompetRequestBody body=new CompetRequestBody();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.compet_list);
        // Binding must come before the init calls, because they use the bound menus and table.
        ButterKnife.bind(this);
        context=this;
        currentGrade.id="ALL";
        competitionPresenter=new CompetitionPresenter();
        mCompetSectionPrestenter=new CompetSectionPrestenter();
        initTermMenu();
        initGradeMenu();
        // Installs the table adapter that getTableData later refreshes, so tableAdapter must exist
        // before showCompeList is reached.
        initData();
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("综合评比");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        View btnAddView = mInflater.inflate(R.layout.right_title_tv, null);
        mAbTitleBar.clearRightView();
        mAbTitleBar.addRightView(btnAddView);
        TextView textView=(TextView)btnAddView.findViewById(R.id.tv_action);
        textView.setText("汇总");
        // Tapping the right-hand title view opens CompetDetailAty.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CompetDetailAty.class);
            }
        });
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private void initTermMenu() {
        dropTermMenuAdapter = new DropMenuAdapter(this);
        // Picking a term shows its name and reloads the type and batch menus for its id. An entry
        // with an empty id only changes the title.
        termMenu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item=dropTermMenuAdapter.getItem(position);
               menu_title.setText(item.name);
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
        // Filling the term adapter happens after build, in fetchTermdata's callback.
        fetchTermdata();
    }
    private void initGradeMenu(){
        dropGradeMenuAdapter = new DropMenuAdapter(this);
        // Picking a grade stores it in currentGrade and body.gradeId. It then re-requests the list
        // with the other body fields unchanged.
        gradeMenu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position,TextView menu_title) {
                MenuDTO item = dropGradeMenuAdapter.getItem(position);
                menu_title.setText(item.name);
                currentGrade = item;
                body.gradeId=currentGrade.id;
                fetchCompListdata();
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(dropGradeMenuAdapter);
            }
        });
        gradeMenu.build();
    }
    private void initCompetMenu(String termid) {
        // Fresh adapters are created on every call, so the menu always binds to the adapters that
        // fetchCompetMenuData later refills.
        mainMenuadapter=new DropCoustomMenuAdapter(this);
        subMenuadapter=new DropCoustomSubMenuAdapter(this);
        competTypeMenu.setType("类别");
        competTypeMenu.setSubject("批次");
        competTypeMenu.setMenuSelectedListener(new DropCustomMenu.MenuSelectedListener() {
            @Override
            public void onMainSelected(AdapterView<?> parent, View v, int position,TextView menu_title) {
                MenuDTO item = mainMenuadapter.getItem(position);
                mainMenuadapter.setSelectorPositon(position);
                curentMemuMain=item;
                subMenuadapter.reFreshItem(msubBatchMapData.get(item.id));
                fetchGradeData(mGradeIdsStr.get(position).competitionRange);
            }

            @Override
            public void onSubSelected(AdapterView<?> parent, View v, int position,TextView menu_title) {
                MenuDTO item = subMenuadapter.getItem(position);
                 curentMemuSub=item;
                menu_title.setText(curentMemuMain.name+curentMemuSub.name);
                body.competitionId=curentMemuMain.id;
                currentGrade=new MenuDTO();
                currentGrade.id="ALL";
                body.gradeId=currentGrade.id;
                body.batchIds=item.id;
                fetchCompListdata();
            }

            @Override
            public void BindData(ListView lv_mainmemu, ListView lv_submemu) {
                lv_mainmemu.setAdapter(mainMenuadapter);
                lv_submemu.setAdapter(subMenuadapter);
            }
        });
        competTypeMenu.build();
        // An empty term id skips loading, which leaves both competition menus empty.
        if (!TextUtils.isEmpty(termid)) {
            fetchCompetMenuData(termid);
        }
    }

    /**
     * 获取当前学期
     */
    private void fetchTermdata(){
        // The first term in the response becomes the default. Its name is shown and its id goes to
        // initCompetMenu, so the competition menus follow that first entry.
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
        // A new presenter replaces the stored one before each request; fetchGradeData later uses
        // whichever instance is stored.
        mCompetSectionPrestenter =new CompetSectionPrestenter();
        mCompetSectionPrestenter.getCompetition(termtype, new CompetSectionView() {
            @Override
            public void showCompetDir(List<MenuDTO> mainCompeTypeData, Map<String,List<MenuDTO>> subBatchMapData,
                                      List<CompetitionsSection> gradeIdsStr) {
                // On success the first type and its first batch are the defaults. Their ids go
                // into body.competitionId and body.batchIds, grades load for the first section's
                // range, and initComplist sends the list request. initComplist also replaces the
                // title set here with the first type's name alone.
                msubBatchMapData = subBatchMapData;
                mGradeIdsStr=gradeIdsStr;
                    mainMenuadapter.reFreshItem(mainCompeTypeData);
                    subMenuadapter.reFreshItem(msubBatchMapData.get(mainCompeTypeData.get(0).id));
                    curentMemuSub=subMenuadapter.getItem(0);
                    competTypeMenu.setTv_menu_title(curentMemuMain.name + curentMemuSub.name);
                body.competitionId=mainCompeTypeData.get(0).id;
                body.batchIds=curentMemuSub.id;
                fetchGradeData(gradeIdsStr.get(0).competitionRange);
                initComplist(mainCompeTypeData);
            }

            @Override
            public void showError(String error) {
                // On failure an empty state is shown with the error prefixed. Both competition
                // lists and the menu title are cleared, so stale entries from the previous term
                // disappear.
                super.showError(error);
                progressLayout.showEmpty("该学期"+error);
                mainMenuadapter.reFreshItem(new ArrayList<MenuDTO>());
                subMenuadapter.reFreshItem(new ArrayList<MenuDTO>());
                competTypeMenu.setTv_menu_title("");

            }

            @Override
            public Context getContext() {
                return context;
            }
        });
    }

    public void fetchGradeData(String ids) {
        // The grade menu is refilled for one competition's range string, and the first grade
        // becomes currentGrade and the title. body.gradeId is not changed here, so the next
        // request keeps whatever grade id the body already holds.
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
     * The first type is recorded as the current main selection and the grade filter is set to
     * "ALL". Page 1 with size 100 is requested, with this activity as the view, so results reach
     * showCompeList.
     */
    private void initComplist(List<MenuDTO> mainCompeTypeData){
        competTypeMenu.setTv_menu_title(mainCompeTypeData.get(0).name);
        curentMemuMain=mainCompeTypeData.get(0);
        body.gradeId="ALL";
        competitionPresenter.getCompetitionList(body,1,100,this);
    }

    private void fetchCompListdata(){
        competitionPresenter.getCompetitionList(body,1,100,this);
    }

    private void initData() {
        // Placeholder table with three headers and one row of three empty strings, shown until
        // real data arrives.
        String titles[] = new String[]{"排名", "班级", "总分"};
        List<String[]> datas = new ArrayList<>();
        datas.add(new String[]{"","",""});
        tableAdapter = new TableCountAdapter(this, titles, datas);
        tableHeaders.setAdapter(tableAdapter);
    }

    @Override
    public void showCompeList(CompetitionListResp competitionListResp) {
        // A null response, null datas or an empty list all show the same empty message. Otherwise
        // the table is built using the current batch.
        if(competitionListResp==null||competitionListResp.datas==null||competitionListResp.datas.size()==0){
            progressLayout.showEmpty("暂无数据!");
        }else {
            progressLayout.showContent();
            getTableData(competitionListResp, curentMemuSub);
        }
    }


    /**
     * The table is rebuilt only when batches is non-null, otherwise it is left as it was. The
     * first three columns are fixed, followed by one column per response item. For example, two
     * items give five columns, with the item names at indexes 3 and 4.
     */
    private void getTableData(CompetitionListResp competitionListResp,MenuDTO currentmenuSub){

        if(competitionListResp.batches!=null){
            String titles[] = new String[competitionListResp.items.size()+3];
            titles[0]="排名";
            titles[1]="班级";
            // The total-score header gets the batch name on a second line only when the batch has
            // a name.
            if(currentmenuSub.name!=null){
                titles[2]="   总分"+"\n"+currentmenuSub.name;
            }else{
                titles[2]="   总分";
            }

            for(int itemp=0;itemp<competitionListResp.items.size();itemp++){
                titles[itemp+3]= competitionListResp.items.get(itemp).itemName;
            }
            List<String[]> datas = new ArrayList<>();
            // With rows present and a batch id set, each class becomes one row. Otherwise a single
            // row of nulls sized to the header keeps the table shape.
            if(competitionListResp.datas!=null&&competitionListResp.datas.size()>0&&currentmenuSub.id!=null){
                int   batcheLength= competitionListResp.datas.size();
                for(int k=0;k<batcheLength;k++){
                    String[] data=new String[competitionListResp.items.size()+3];
                    data[0]= competitionListResp.datas.get(k).ranking;
                    data[1]= competitionListResp.datas.get(k).className;
                    data[2]=competitionListResp.datas.get(k).averageScore+"";
                    // Only the first batch of each row is read. Its items array must be no longer
                    // than the response's item count, because data has items.size()+3 slots.
                    for(int j=0;j< competitionListResp.datas.get(k).batches.get(0).items.length;j++){
                        data[j+3]= competitionListResp.datas.get(k).batches.get(0).items[j];
                    }
                    datas.add(data);
                }
            }else{
                String[] data=new String[competitionListResp.items.size()+3];
                datas.add(data);
            }
            tableAdapter.refreshList(titles, datas);

        }

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    /**
     * Left empty because the loading view is replaced by showContent or showEmpty in showCompeList
     * and showError.
     */
    @Override
    public void hiddenProgress() {

    }

    /**
     * Any list-request error shows the same empty-state message as an empty result.
     */
    @Override
    public void showError(String error) {
        progressLayout.showEmpty("暂无数据!");
    }
}
