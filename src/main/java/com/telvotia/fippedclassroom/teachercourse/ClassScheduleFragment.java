/*
 * Shows a teacher's course table filtered by four drop-down menus: term, grade, class and week.
 * The menus are filled in sequence as CLassSchedulePresenter delivers data. The term list sets the
 * current term and asks for weeks, the week count fills the week menu and asks for grades, and the
 * grade list fills the grade menu and the class menu for the first grade, which then loads the
 * table. The fragment keeps the current term, class and week ids, and any menu selection reloads
 * the table with all three.
 */
package com.telvotia.fippedclassroom.teachercourse;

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

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.teachercourse.model.entity.ClassCouserDTo;
import com.telvotia.fippedclassroom.teachercourse.model.entity.GradeClass;
import com.telvotia.fippedclassroom.teachercourse.model.entity.TeacherMyClassCouser;
import com.telvotia.fippedclassroom.teachercourse.model.entity.Termlist;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassScheduleFragment extends Fragment {

    /**
     * Created in onViewCreated and stopped in onDestroyView; the menu callbacks and the error
     * retry go through it.
     */
    CLassSchedulePresenter mCLassSchedulePresenter;

    @Bind(R.id.scheduleView)
    ScheduleView scheduleView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    @Bind(R.id.term_memnu)
    DropCleanDownMenu termMemnu;
    @Bind(R.id.grade_menu)
    DropCleanDownMenu gradeMenu;
    @Bind(R.id.class_menu)
    DropCleanDownMenu classMenu;
    @Bind(R.id.weeks)
    DropCleanDownMenu weeksMenu;

    public DropMenuAdapter termMadapter;
    public DropMenuAdapter gradeadapter;
    public DropMenuAdapter classdapter;
    public DropMenuAdapter weekadapter;

    /**
     * Maps each grade id to its classes, so choosing a grade can rebuild the class menu without
     * another request. If a grade id is repeated, the last class list is kept.
     */
    public Map<String,List<ClassCouserDTo>> gradeClassMap =new HashMap<>();
    /**
     * These three ids are sent with every loadCourseData call. Any of them may still be null if
     * its menu has not been filled yet.
     */
    private String currentTerm ;
    private String currentClassId ;
    private String currentWeek ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classteachercourser, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mCLassSchedulePresenter = new CLassSchedulePresenter(this);
        // The listeners are set before the adapters are created. They only read the adapters when
        // a user selects an item, and by then the assignments below have run.
        termMemnu.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                currentTerm = termMadapter.getItem(position).id;
                mCLassSchedulePresenter.loadCourseData(currentTerm, currentClassId,currentWeek);
            }
        });
        termMadapter =new DropMenuAdapter(getActivity());
        termMemnu.bindAdapter(termMadapter);
        termMemnu.build();
        gradeMenu.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
               MenuDTO item= gradeadapter.getItem(position);
               // Looks up the grade's classes and rebuilds the class menu, which also reloads the
               // table for the first class.
               List<ClassCouserDTo> classCouserDTos = gradeClassMap.get(item.id);
               freashCLassMenu(classCouserDTos);
            }
        });
        gradeadapter =new DropMenuAdapter(getActivity());
        gradeMenu.bindAdapter(gradeadapter);
        gradeMenu.build();

        classMenu.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item =classdapter.getItem(position);
                currentClassId = item.id;
                mCLassSchedulePresenter.loadCourseData(currentTerm, currentClassId,currentWeek);
            }
        });
        classdapter =new DropMenuAdapter(getActivity());
        classMenu.bindAdapter(classdapter);
        classMenu.build();
        weeksMenu.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item =weekadapter.getItem(position);
                currentWeek =item.id;

                // Stores the selected week number under selectWeek. Item ids are the decimal
                // strings built in setWeekView, so parseInt accepts them.
                FLApplication.dbsp.putInteger("selectWeek", Integer.parseInt(item.id));
                mCLassSchedulePresenter.loadCourseData(currentTerm, currentClassId,currentWeek);
            }
        });
        weekadapter =new DropMenuAdapter(getActivity());
        weeksMenu.bindAdapter(weekadapter);
        weeksMenu.build();

        // Loading stays visible until the first table response reaches hiddenProgress or
        // showError.
        progressLayout.showLoading();
        mCLassSchedulePresenter.onCreate();

    }

    /**
     * classCount and weekdays take the lengths of the response's arrays. For example, 8 periods
     * and 5 class days give classCount 8 and weekdays 5.
     */
    protected void setCouserView(TeacherMyClassCouser message) {
        CourseTableEntity mCourseTableEntity = new CourseTableEntity();
        mCourseTableEntity.course = message.course;
        mCourseTableEntity.classCount = message.classCount.length;
        mCourseTableEntity.classTime = message.classTime;
        mCourseTableEntity.weekdays = message.classDays.length;
        scheduleView.refreshTables(mCourseTableEntity);
    }

    public void showError() {
        // Retrying calls onCreate on the presenter, which restarts the whole chain from the term
        // list rather than only the last table request.
        progressLayout.showError("未找到课表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCLassSchedulePresenter.onCreate();
            }
        });
    }

    public void hiddenProgress() {
        progressLayout.showContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter before unbinding, so no request result reaches views that are about
        // to be set to null.
        mCLassSchedulePresenter.stop();
        ButterKnife.unbind(this);
    }

    /**
     * Each term string serves as both id and name. The menu title shows the first listed term,
     * while currentTerm and the week request use termList.currentTerm, which can be a different
     * term.
     */
    public void setTermMenu(Termlist termList) {
        List<MenuDTO> menuDTOs =new ArrayList<>();
        for (String s : termList.termList) {
            MenuDTO menuDTO =new MenuDTO();
            menuDTO.id =s;
            menuDTO.name =s;
            menuDTOs.add(menuDTO);
        }
        termMadapter.reFreshItem(menuDTOs);
        if( menuDTOs!=null&&menuDTOs.size()>0){
            termMemnu.setTv_menu_title(menuDTOs.get(0).name);
            currentTerm =termList.currentTerm;
        }
        // Runs even for an empty term list, so the chain still continues to the weeks.
        mCLassSchedulePresenter.getweekList(termList.currentTerm);
    }

    /**
     * Each grade becomes a menu item with its id and name. Its class list is cached in
     * gradeClassMap before the class menu is built from the first grade.
     */
    public void setGradeView(List<GradeClass> gradeClassse) {

        List<MenuDTO> menuDTOs =new ArrayList<>();
        for (GradeClass gradeClass : gradeClassse) {
            MenuDTO menuDTO =new MenuDTO();
            menuDTO.id =gradeClass.gradeId;
            menuDTO.name =gradeClass.gradeName;
            menuDTOs.add(menuDTO);
            gradeClassMap.put(gradeClass.gradeId,gradeClass.classDTOs);
        }
        gradeadapter.reFreshItem(menuDTOs);
        if(menuDTOs!=null&&menuDTOs.size()>0){
            gradeMenu.setTv_menu_title(menuDTOs.get(0).name);
        }
        if(gradeClassse!=null&&gradeClassse.size()>0){
            List<ClassCouserDTo> classCouserDTos =
                    gradeClassMap.get(gradeClassse.get(0).gradeId);
            freashCLassMenu(classCouserDTos);
        }


    }
    /**
     * Rebuilds the class menu, resets its selection, picks the first class and loads the table.
     * With an empty list, currentClassId is cleared.
     */
    private  void freashCLassMenu(List<ClassCouserDTo> classCouserDTos){
        List<MenuDTO> menuDTOsClassCouserDTo = new ArrayList<>();
        for (ClassCouserDTo classCouserDTo : classCouserDTos) {
            MenuDTO menuDTOlassCouser = new MenuDTO();
            menuDTOlassCouser.id = classCouserDTo.classId;
            menuDTOlassCouser.name = classCouserDTo.className;
            menuDTOsClassCouserDTo.add(menuDTOlassCouser);
        }
        // Resetting the selection before refreshing keeps a position chosen for the previous grade
        // from carrying over to the new list.
        classdapter.resetSelectPosition();
        classdapter.reFreshItem(menuDTOsClassCouserDTo);
        if (menuDTOsClassCouserDTo != null && menuDTOsClassCouserDTo.size() > 0) {
            classMenu.setTv_menu_title(menuDTOsClassCouserDTo.get(0).name);
            currentClassId = menuDTOsClassCouserDTo.get(0).id;
        } else {
            classMenu.setTv_menu_title("");
            currentClassId = null;
        }
        // Runs with a null class id too, so an empty grade still sends a table request.
        mCLassSchedulePresenter.loadCourseData(currentTerm, currentClassId, currentWeek);

    }
    /**
     * week is the total number of weeks. For example, 3 yields ids "1", "2" and "3" with labels
     * built from the same numbers, and week 1 becomes current. The method then asks for grades,
     * which continues the chain.
     */
    public void setWeekView(Integer week) {
        List<MenuDTO> weeks =new ArrayList<>();
        int allweek =week;
        MenuDTO menuDTO;
        for(int i=0 ; i<allweek;i++){
            menuDTO =new MenuDTO();
            menuDTO.name ="第"+(i+1)+"周";
            menuDTO.id= String.valueOf(i+1);
            weeks.add(menuDTO);
        }

        weekadapter.reFreshItem(weeks);
        if(weeks!=null&&weeks.size()>0){
            weeksMenu.setTv_menu_title(weeks.get(0).name);
            currentWeek =weeks.get(0).id;
            // Stores the first week under currentWeek.
            try {
                FLApplication.dbsp.putInteger("currentWeek", Integer.parseInt(weeks.get(0).id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mCLassSchedulePresenter.getGradeList();
    }

    public void showProgress() {
        progressLayout.showLoading();
    }
}
