/*
 * Loads the menus of the competition screens: the grade list, the term types, and the competitions
 * with their batches. Each is fetched by enqueuing an asynchronous CompetiService call. Each
 * callback converts the server objects into MenuDTO lists and passes them to a CompetMenuView or a
 * CompetSectionView. An HTTP failure, a network failure or any exception during processing
 * produces one fixed error message. The class keeps no state between calls, and none of its
 * methods shows progress itself, while every completion path calls hiddenProgress.
 */
package com.telvotia.fippedclassroom.competition.presenter;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.competition.model.ComBatch;
import com.telvotia.fippedclassroom.competition.model.ComSectionResponse;
import com.telvotia.fippedclassroom.competition.model.CompetiService;
import com.telvotia.fippedclassroom.competition.model.CompetitionsSection;
import com.telvotia.fippedclassroom.competition.model.Grades;
import com.telvotia.fippedclassroom.competition.model.TermType;
import com.telvotia.fippedclassroom.competition.view.CompetMenuView;
import com.telvotia.fippedclassroom.competition.view.CompetSectionView;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompetSectionPrestenter {
    private static final String TAG = CompetSectionPrestenter.class.getSimpleName();

    /**
     * Fetches grade info for the given id string and shows the grades as a menu with a leading
     * entry whose id is "ALL". The view is used from the callback, after this method has returned.
     */
    public void getCompetitionGrade(String gradeIdsStr,final CompetMenuView view){
        final DataResource dataResource = DataResource.INSTANCE;
        CompetiService systemService = DataResource.createService(CompetiService.class);
        Call<Grades> getGradeInfos = systemService.getGradeInfos(gradeIdsStr);
        getGradeInfos.enqueue(new Callback<Grades>() {

            @Override
            public void onResponse(Call<Grades> call, Response<Grades> response) {
                try {
                    // A non-2xx status makes isSuccessful false and leads to the error branch
                    // without reading the body.
                    if(response!=null&&response.isSuccessful()){
                        // A successful response without content yields a null body, and the grades
                        // access on the next lines then throws into the catch below.
                        final Grades body = response.body();
                        MenuDTO menuDTO = new MenuDTO();
                        menuDTO.id="ALL";
                        menuDTO.name="全部";
                        // The deserialized list is changed in place so that "ALL" comes first: for
                        // example, server grades [G1, G2] become [ALL, G1, G2]. This needs grades
                        // to be a mutable, non-null list; otherwise the catch path reports the
                        // error.
                        body.grades.add(0,menuDTO);
                        view.showCompetMenus(body.grades);
                    }else{
                        view.showError("服务器提交了一个错误");
                    }
                    // Runs after both the success and the non-success branch, so each completed
                    // response hides progress exactly once, unless the view itself throws.
                    view.hiddenProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            @Override
            public void onFailure(Call<Grades> call, Throwable t) {
                view.showError("服务器提交了一个错误");
                view.hiddenProgress();
            }
        });
    }

    /**
     * Loads the term types and shows them as menu entries in server order. No "ALL" entry is added
     * here, unlike in getCompetitionGrade.
     */
    public void getTermType(final CompetMenuView view){
        final DataResource dataResource = DataResource.INSTANCE;
        CompetiService systemService = DataResource.createService(CompetiService.class);
        Call<List<TermType>> listCall = systemService.queryTermTypes();
        listCall.enqueue(new Callback<List<TermType>>() {

            @Override
            public void onResponse(Call<List<TermType>> call, Response<List<TermType>> response) {
                try {
                    if(response!=null&&response.isSuccessful()){

                        final List<TermType> body = response.body();
                        List<MenuDTO> menuDTOS = new ArrayList<MenuDTO>();
                        // An empty server list produces an empty menu, not an error; a null body
                        // throws here and ends in the catch.
                        for (TermType termType:body) {
                            MenuDTO menuDTO = new MenuDTO();
                            // The int key becomes the id string; for example, key 2 gives the id
                            // "2".
                            menuDTO.id=termType.key+"";
                            menuDTO.name = termType.value;
                            menuDTOS.add(menuDTO);
                        }
                        view.showCompetMenus(menuDTOS);
                    }else{
                        view.showError("服务器提交了一个错误");
                    }
                    view.hiddenProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            @Override
            public void onFailure(Call<List<TermType>> call, Throwable t) {
                view.showError("服务器提交了一个错误");
                view.hiddenProgress();
            }
        });
    }

    /**
     * Loads the competitions of one term type and builds a two-level menu: one entry per
     * competition, plus a map from each competitionId to the MenuDTO list of that competition's
     * batches.
     */
    public void getCompetition(String termType, final CompetSectionView view){
        final DataResource dataResource = DataResource.INSTANCE;
        CompetiService systemService = DataResource.createService(CompetiService.class);
        Call<ComSectionResponse> allGoods = systemService.queryCompetitions(termType);
        allGoods.enqueue(new Callback<ComSectionResponse>() {

            @Override
            public void onResponse(Call<ComSectionResponse> call, Response<ComSectionResponse> response) {
                try {
                    if(response!=null&&response.isSuccessful()){
                        final ComSectionResponse body = response.body();
                         // Only a list that is present but empty counts as "no competitions". A
                         // null list skips this check, and the for-each below then throws, which
                         // ends in the generic error.
                         if(body.competitions!=null&&body.competitions.size()==0){
                             view.showError("没有发现评比");
                             view.hiddenProgress();
                         }else {
                             List<MenuDTO> mainCompeTypeData = new ArrayList<MenuDTO>();
                             // Because this HashMap is keyed by competitionId, two competitions
                             // that share an id keep only the later batch list, while both still
                             // appear in the main menu.
                             Map<String,List<MenuDTO>> subBatchData = new HashMap<String, List<MenuDTO>>();
                            for (CompetitionsSection comp:body.competitions){
                                MenuDTO menuDTO = new MenuDTO();
                                menuDTO.id=comp.competitionId;
                                menuDTO.name = comp.competitionName;
                                mainCompeTypeData.add(menuDTO);
                                List<MenuDTO> subBatchs = new ArrayList<MenuDTO>();
                                // A competition with an empty batch list gets an empty submenu
                                // rather than a missing map key.
                                for (ComBatch b:comp.competitionBatches){
                                    MenuDTO menubatch = new MenuDTO();
                                    menubatch.id=b.id;
                                    menubatch.name=b.batchName;
                                    subBatchs.add(menubatch);
                                }
                                subBatchData.put(comp.competitionId,subBatchs);
                            }
                             // The raw competitions list is passed along as well, so the view also
                             // receives the item, postscript and range data that was not copied
                             // into the menus.
                             view.showCompetDir(mainCompeTypeData,subBatchData,body.competitions);
                             view.hiddenProgress();
                        }
                    }else{
                        view.showError("服务器提交了一个错误");
                        view.hiddenProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError("服务器提交了一个错误");
                    view.hiddenProgress();
                }
            }

            // Unlike the two menu loaders above, this failure path also prints the throwable's
            // stack trace before reporting the error.
            @Override
            public void onFailure(Call<ComSectionResponse> call, Throwable t) {
                t.printStackTrace();
                view.showError("服务器提交了一个错误");
                view.hiddenProgress();
            }
        });
    }
}
