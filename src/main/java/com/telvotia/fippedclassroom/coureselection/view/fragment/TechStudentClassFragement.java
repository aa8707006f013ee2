/*
 * Shows one student's course timetable, chosen through cascading menus: grade, then class, then
 * student, plus a week menu. Every selection writes into one shared CouserStudentRequstBody, and
 * table loads pass it to MasterTablePresenter with this fragment as the ClassTimeTableView
 * receiving progress, table or error. On start, the first grade loads its classes, the first class
 * loads its students, and the first student triggers a table request. The week list separately
 * sets the current week and also requests the table. Callbacks may arrive after the views are
 * unbound, so several check for null first.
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
import com.telvotia.fippedclassroom.coureselection.model.ClassDto;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.CouserStudentRequstBody;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.TermWeekModel;
import com.telvotia.fippedclassroom.coureselection.presenter.MasterTablePresenter;
import com.telvotia.fippedclassroom.coureselection.view.ClassTimeTableView;
import com.telvotia.fippedclassroom.coureselection.view.MenuClassView;
import com.telvotia.fippedclassroom.coureselection.view.MenuGradeView;
import com.telvotia.fippedclassroom.coureselection.view.MenuStudentView;
import com.telvotia.fippedclassroom.coureselection.view.MenuWeekView;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropCoustomMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropCoustomSubMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.DropCustomMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class TechStudentClassFragement extends Fragment implements ClassTimeTableView {

    private static final String TAG = "TechStudentClassFragement";
    @Bind(R.id.tv_term)
    TextView tvTerm;//学期,开学时间和学期
    @Bind(R.id.scheduleView)
    public ScheduleView scheduleView;
    @Bind(R.id.gradeSequence)
    public DropCleanDownMenu gradeSequence;
    @Bind(R.id.weekSequence)
    public DropCleanDownMenu weekSequence;
    @Bind(R.id.tech_student)
    public DropCustomMenu tech_student;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    private MasterTablePresenter presenter;
    /**
     * This is shared request state. Each menu callback overwrites one of its fields, and every
     * table request sends whatever the body holds at that moment.
     */
    private CouserStudentRequstBody body;
    public AbActivity abActivity;
    public DropMenuAdapter gradeAdapter;
    public DropMenuAdapter weekAdapter;
    public DropCoustomMenuAdapter mainMenuadapter;
    public DropCoustomSubMenuAdapter subMenuadapter;
    /**
     * Both start as empty objects, so they are non-null placeholders before any class or student
     * is picked.
     */
    public MenuDTO curentMemuMain = new MenuDTO();
    public MenuDTO curentMemuSub = new MenuDTO();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied. Binding right away means the fields exist before onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_tech, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AbActivity or this cast throws. abActivity is assigned before
        // setUpGradeMenu because that method builds the grade adapter with it.
        abActivity = (AbActivity) getActivity();
        // The body, presenter and both custom-menu adapters must exist before the three setup
        // calls, because their listeners and first requests use them immediately.
        body = new CouserStudentRequstBody();
        presenter = new MasterTablePresenter();
        mainMenuadapter = new DropCoustomMenuAdapter(getActivity());
        subMenuadapter = new DropCoustomSubMenuAdapter(getActivity());
        setUpGradeMenu();
        setUpWeekMenu();
        setUpSubjectMenu();
    }

    private void setUpSubjectMenu() {
        tech_student.setMenuSelectedListener(new DropCustomMenu.MenuSelectedListener() {
            @Override
            public void onMainSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Picking a class marks it in the main list and loads its students. No table is
                // requested here; that only happens once a student is chosen in the sub menu.
                MenuDTO item = mainMenuadapter.getItem(position);
                mainMenuadapter.setSelectorPositon(position);
                curentMemuMain = item;
                presenter.getStudentNames(curentMemuMain.id, new MenuStudentView() {
                    @Override
                    public void showList(List<MenuDTO> menus) {
                        // Index 0 on an empty student list throws. The catch prints the error and
                        // skips the refresh, so the sub menu and studentId keep the previous
                        // class's values.
                        try {
                            body.studentId = menus.get(0).id;
                            subMenuadapter.reFreshItem(menus);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Context getContext() {
                        return getActivity();
                    }
                });
            }


            @Override
            public void onSubSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = subMenuadapter.getItem(position);
                curentMemuSub = item;
                // The chosen student id replaces the one set by the class load, and the table
                // request reuses the current grade and week from body.
                body.studentId = item.id;
                tech_student.setTv_menu_title(curentMemuSub.name);
                presenter.getCourseStudentTable(body, TechStudentClassFragement.this);

            }

            @Override
            public void BindData(ListView lv_mainmemu, ListView lv_submemu) {
                // The dropdown hands over its two lists when it builds, so both adapters must
                // already exist.
                lv_mainmemu.setAdapter(mainMenuadapter);
                lv_submemu.setAdapter(subMenuadapter);
            }
        });
        tech_student.build();
        tech_student.setType("学生");

    }

    private void setUpWeekMenu() {
        weekAdapter = new DropMenuAdapter(getActivity());
        weekSequence.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = weekAdapter.getItem(position);
                // Week ids are parsed as integers, so a non-numeric id throws
                // NumberFormatException here. The chosen week is stored under selectWeek and the
                // table is reloaded.
                body.week = Integer.parseInt(item.id);
                menu_title.setText(item.name);
                FLApplication.dbsp.putInteger("selectWeek", Integer.parseInt(item.id));
                presenter.getCourseStudentTable(body, TechStudentClassFragement.this);
            }
        });
        weekSequence.bindAdapter(weekAdapter);
        weekSequence.build();
        presenter.getWeeks(new MenuWeekView() {
            @Override
            public void showList(List<MenuDTO> menuDTOs) {
                weekAdapter.reFreshItem(menuDTOs);
            }

            @Override
            public void showWeekDTO(TermWeekModel weekDTO) {
                // The week result can arrive after onDestroyView has nulled the bound views. In
                // that case nothing is set and no table is requested.
                if (tvTerm == null || weekSequence == null) {
                    return;
                }
                FLApplication.dbsp.putInteger("selectWeek", weekDTO.currWeek);
                weekSequence.setTv_menu_title("第" + weekDTO.currWeek + "周");
                body.week = weekDTO.currWeek;
                presenter.getCourseStudentTable(body, TechStudentClassFragement.this);
                // List positions are zero-based and weeks are one-based, so current week 5 selects
                // position 4.
                weekAdapter.changeSelectPosition(weekDTO.currWeek - 1);
                // Concatenating with an empty string makes a null message appear as the text null.
                tvTerm.setText(weekDTO.message + "");
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });

    }


    private void setUpGradeMenu() {

        gradeAdapter = new DropMenuAdapter(abActivity);
        gradeSequence.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = gradeAdapter.getItem(position);
                // Unlike a week pick, a grade pick does not load a table directly. The table
                // follows from fillClassMenu once the classes and the first student arrive.
                body.gradeId = item.id;
                menu_title.setText(item.name);
                presenter.getGradeClassList(item.id, new MenuClassView() {
                    @Override
                    public void showList(List<ClassDto> rows) {
                        fillClassMenu(rows);
                    }

                    @Override
                    public Context getContext() {
                        return getActivity();
                    }
                });
            }
        });
        gradeSequence.bindAdapter(gradeAdapter);
        gradeSequence.build();
        presenter.getGradeList(new MenuGradeView() {
            @Override
            public void showList(List<MenuDTO> menuDTOs) {

                // Only a non-empty list sets a default. The first grade's name goes into the title
                // and its id into body before its classes load. The adapter is refreshed in either
                // case.
                if (menuDTOs != null && menuDTOs.size() > 0) {
                    MenuDTO menuDTO = menuDTOs.get(0);
                    gradeSequence.setTv_menu_title(menuDTO.name);
                    body.gradeId = menuDTO.id;
                    presenter.getGradeClassList(body.gradeId, new MenuClassView() {
                        @Override
                        public void showList(List<ClassDto> rows) {
                            fillClassMenu(rows);
                        }

                        @Override
                        public Context getContext() {
                            return getActivity();
                        }
                    });
                }
                gradeAdapter.reFreshItem(menuDTOs);
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });
    }

    /**
     * Turns the grade's classes into menu items keyed by class id and named by className, shows
     * them in the main menu, then loads the students of the first class.
     */
    private void fillClassMenu(List<ClassDto> groups) {
        List<MenuDTO> menuDTOs = new ArrayList<>();
        for (ClassDto group : groups) {
            MenuDTO menuDTO = new MenuDTO();
            menuDTO.id = group.id;
            menuDTO.name = group.className;
            menuDTOs.add(menuDTO);
        }
        mainMenuadapter.reFreshItem(menuDTOs);
        // a grade without classes has no first class to load students for
        if (menuDTOs.isEmpty()) {
            return;
        }
        MenuDTO menuDTO = menuDTOs.get(0);
        String id = menuDTO.id;
        presenter.getStudentNames(id, new MenuStudentView() {
            @Override
            public void showList(List<MenuDTO> menus) {
                try {
                    // studentId is set before the table request. An empty student list clears
                    // the student, the sub menu and the table, and no table is requested.
                    if (menus == null || menus.isEmpty()) {
                        body.studentId = null;
                        subMenuadapter.reFreshItem(new ArrayList<MenuDTO>());
                        if (scheduleView != null) {
                            scheduleView.clearTables();
                        }
                        return;
                    }
                    body.studentId = menus.get(0).id;
                    subMenuadapter.reFreshItem(menus);
                    presenter.getCourseStudentTable(body, TechStudentClassFragement.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });

    }

    @Override
    public void showTableInfo(CourseTableEntity courseTableEntity) {
        // Returns early if the view is gone. A non-null entity with an empty course list shows the
        // empty-state message. Any other value, including null, shows content and is passed to
        // refreshTables.
        if (progressLayout == null || scheduleView == null) {
            return;
        }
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
    public void showError(String error) {
        // Retry sends the shared body as it stands at click time, so any grade, week or student
        // chosen after the failure is what gets reloaded.
        progressLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getCourseStudentTable(body, TechStudentClassFragement.this);
            }
        });
        // Removes the previously shown table so it does not stay visible behind the error state.
        if (scheduleView != null) {
            scheduleView.clearTables();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets all six bound fields to null, which is the case the null checks in the
        // callbacks guard against.
        ButterKnife.unbind(this);
    }
}
