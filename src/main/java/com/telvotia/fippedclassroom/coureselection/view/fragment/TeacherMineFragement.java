/*
 * Shows the signed-in teacher's own timetable for a chosen grade and week. onActivityCreated puts
 * the user id into the shared MTeacherRequstBody, and then the grade and week menus fill from
 * TeacherTablePresenter callbacks. Each of those callbacks and each menu selection updates body
 * and calls getTables, which sends body to presenter.getTeacherTable. Results return through the
 * ClassTimeTableView methods, which switch progressLayout between loading, empty, error and
 * content. Nothing waits for both loads, so the first request can go out before gradeId or week
 * has been set.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.MTeacherRequstBody;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.TermWeekModel;
import com.telvotia.fippedclassroom.coureselection.presenter.MasterTablePresenter;
import com.telvotia.fippedclassroom.coureselection.presenter.TeacherTablePresenter;
import com.telvotia.fippedclassroom.coureselection.view.ClassTimeTableView;
import com.telvotia.fippedclassroom.coureselection.view.MenuCommonView;
import com.telvotia.fippedclassroom.coureselection.view.MenuWeekView;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

/**
 *教师课表 自己的情况
 */
public class TeacherMineFragement extends Fragment implements ClassTimeTableView {
    private final static String TAG = "TeacherClassFragement";
    private TeacherTablePresenter presenter;
    MasterTablePresenter masterTablePresenter;
    public AbActivity abActivity;

    /**
     * A single request shared by both menus. teacherId is set once, while gradeId and week hold
     * whatever the last callback or selection wrote.
     */
    private MTeacherRequstBody body = new MTeacherRequstBody();
    public DropMenuAdapter dropWeeksMenuAdapter;
    public DropMenuAdapter dropGradesMenuAdapter;
    @Bind(R.id.scheduleView)
    public ScheduleView scheduleView;
    @Bind(R.id.weeks)
    public DropCleanDownMenu weekSequence;
    @Bind(R.id.grades)
    public DropDownMenu gradesMenu;
    @Bind(R.id.tv_currentTerm)
    public TextView tv_currentTerm;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout attributes are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_teachmine, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // teacherId is set before the menus are built, so it is present in every getTables call
        // that the callbacks trigger.
        body.teacherId = UserInfoDetail.getOwnUserId();
        abActivity = (AbActivity) getActivity();
        presenter = new TeacherTablePresenter();
        masterTablePresenter = new MasterTablePresenter();
        initGradessMenu();
        initWeeksMenu();

    }

    private void initGradessMenu() {
        dropGradesMenuAdapter = new DropMenuAdapter(getActivity());
        presenter.getTeacherGradeList(new MenuCommonView() {


            @Override
            public void showList(List<MenuDTO> list) {
                //默认选取的是第一个,
                if(list!=null&&list.size()>0){
                    MenuDTO menuDTO=list.get(0);
                    body.gradeId = menuDTO.id;
                    gradesMenu.setTv_menu_title(menuDTO.name);
                }
                dropGradesMenuAdapter.reFreshItem(list);
                getTables();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });

        gradesMenu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> adapter, View view, int position, TextView menuText) {
                MenuDTO MenuDTO = dropGradesMenuAdapter.getItem(position);
                body.gradeId = MenuDTO.id;
                menuText.setText(MenuDTO.name);
                getTables();
            }

            @Override
            public void BindData(ListView typesMenu) {
                typesMenu.setAdapter(dropGradesMenuAdapter);

            }
        });
        gradesMenu.build();
    }

    private void initWeeksMenu() {
        dropWeeksMenuAdapter = new DropMenuAdapter(getActivity());
        // This menu type receives its adapter through bindAdapter below, so its listener
        // implements only onSelected.
        weekSequence.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> adapter, View view, int position, TextView menuText) {
                MenuDTO MenuDTO = dropWeeksMenuAdapter.getItem(position);
                // The id must parse as a week number, or NumberFormatException is thrown; the week
                // is also stored under selectWeek.
                body.week = Integer.parseInt(MenuDTO.id);
                FLApplication.dbsp.putInteger("selectWeek", Integer.parseInt(MenuDTO.id));
                menuText.setText(MenuDTO.name);
                getTables();
            }
        });
        weekSequence.bindAdapter(dropWeeksMenuAdapter);
        weekSequence.build();
        presenter.getWeeks(new MenuWeekView() {

            @Override
            public void showList(List<MenuDTO> list) {
                dropWeeksMenuAdapter.reFreshItem(list);
            }

            @Override
            public void showWeekDTO(TermWeekModel weekDTO) {
                body.week = weekDTO.currWeek;
                FLApplication.dbsp.putInteger("selectWeek", weekDTO.currWeek);
                // The string concatenation turns a null message into the text "null" rather than
                // failing.
                tv_currentTerm.setText(""+weekDTO.message);
                weekSequence.setTv_menu_title("第" + body.week + "周");
                // The position is the week minus one, which matches when position 0 holds week 1;
                // for example, week 5 selects position 4.
                dropWeeksMenuAdapter.changeSelectPosition(body.week - 1);
                // The grade callback also calls getTables, so two table requests go out at start.
                getTables();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });
    }


    @Override
    public void showTableInfo(CourseTableEntity courseTableEntity) {
        //当前周无可用课表
        if (courseTableEntity != null && courseTableEntity.course.size() == 0) {
            progressLayout.showEmpty("这一周,未找到已经发布课表");
        } else {
            progressLayout.showContent();
            scheduleView.refreshTables(courseTableEntity);
        }
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String errorMsg) {
        // The retry button reruns getTables with the current grade and week.
        progressLayout.showError(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTables();
            }
        });
        if (scheduleView != null)
            scheduleView.clearTables();
    }

    public void getTables() {
        // Always requests the teacher's own table, using body's teacherId, gradeId and week.
        presenter.getTeacherTable(body,this);
    }

}
