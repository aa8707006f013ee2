/*
 * Shows a teacher the weekly timetable of their class, or of one chosen student, with dropdowns
 * for week, student and course type. The student list supplies gradeId and classId, and the week
 * callback supplies the current week, both from TeacherTablePresenter. getTables then asks
 * MasterTablePresenter for the class table or TeacherTablePresenter for one student's table, and
 * both reply through the ClassTimeTableView methods. showTableInfo caches the full table in
 * allTables, and the type menu filters clones of it locally without a new request. Clicking a
 * course of type 0 or 4 opens ZoubanDeailAct with that course, the current week and the grade.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.telvotia.fippedclassroom.coureselection.model.Course;
import com.telvotia.fippedclassroom.coureselection.model.CourseRequestBody;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.CourseTeacherBody;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.StudentListResponse;
import com.telvotia.fippedclassroom.coureselection.model.TermWeekModel;
import com.telvotia.fippedclassroom.coureselection.presenter.MasterTablePresenter;
import com.telvotia.fippedclassroom.coureselection.presenter.TeacherTablePresenter;
import com.telvotia.fippedclassroom.coureselection.view.ClassTimeTableView;
import com.telvotia.fippedclassroom.coureselection.view.MenuWeekView;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.coureselection.view.StudentMenuView;
import com.telvotia.fippedclassroom.coureselection.view.activity.ZoubanDeailAct;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *教师课表 走班情况
 */
public class TeacherClassFragement extends Fragment implements ClassTimeTableView {
    private final static String TAG = "TeacherClassFragement";
    private TeacherTablePresenter presenter;
    MasterTablePresenter masterTablePresenter;
    public AbActivity abActivity;

    /**
     * Request for the whole-class table: gradeId and classId come from the student-list response,
     * and week comes from the week callback or menu.
     */
    public CourseRequestBody courseRequestBody = new CourseRequestBody();
    /**
     * Request for a single student's table. Its week is kept equal to courseRequestBody.week and
     * is also passed to the detail screen.
     */
    public CourseTeacherBody body = new CourseTeacherBody();
    public DropMenuAdapter dropWeeksMenuAdapter;
    public DropMenuAdapter dropTypesMenuAdapter;
    public DropMenuAdapter dropStudentsMenuAdapter;
    /**
     * Last non-empty table received. The type menu filters clones of it, and while it is null each
     * filter shows a toast instead.
     */
    private CourseTableEntity allTables;
    /**
     * These two flags are only ever set to true, so once both callbacks have run, any later
     * callback calls getTables directly.
     */
    private boolean studentListLoaded;
    private boolean currentWeekLoaded;
    @Bind(R.id.scheduleView)
    public ScheduleView scheduleView;
    @Bind(R.id.weeks)
    public DropDownMenu weekSequence;
    @Bind(R.id.students)
    public DropDownMenu studentsMenu;
    @Bind(R.id.types)
    public DropDownMenu typesMenu;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout attributes from the XML are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_teachclass, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @Bind fields through the view binder; the menus and schedule are first used in
        // onActivityCreated, after this has run.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be an AbActivity; any other host throws
        // ClassCastException here.
        abActivity = (AbActivity) getActivity();
        presenter = new TeacherTablePresenter();
        masterTablePresenter = new MasterTablePresenter();
        // The presenters must exist before the menus are built. The type items come straight from
        // presenter.getTypes, while the other two menus are filled later through callbacks.
        initTypesMenu();
        // The student-list and week callbacks each mark their data as loaded; the table is first
        // requested only once both have arrived.
        initStudentsMenu();
        initWeeksMenu();
        scheduleView.setOnItemClassClickListener(new ScheduleView.OnItemClassClickListener() {
            @Override
            public void onClick(Course classInfo) {
                // Only types 0 and 4 open the detail screen; the type-0 filter below shows these
                // two types plus type 6.
                if (classInfo.type == 0
                        || classInfo.type == 4
                        ) {
                    Bundle bundle = new Bundle();
                    // Writes into the clicked Course object itself, so the instance held by the
                    // schedule keeps classId as courseId and the fixed title afterwards.
                    classInfo.courseId = courseRequestBody.classId;
                    classInfo.classFullName = "走班详情";
                    bundle.putSerializable("zouban", classInfo);
                    bundle.putInt("currentweek", body.week);
                    bundle.putString("gradeId", courseRequestBody.gradeId);
                    if (abActivity != null)
                        abActivity.openActivity(ZoubanDeailAct.class, bundle);
                }
            }
        });


    }

    public void initTypesMenu() {
        dropTypesMenuAdapter = new DropMenuAdapter(getActivity());
        dropTypesMenuAdapter.reFreshItem(presenter.getTypes());
        typesMenu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> adapter, View view, int position, TextView menuText) {
                MenuDTO MenuDTO = dropTypesMenuAdapter.getItem(position);
                menuText.setText(MenuDTO.name);
                CourseTableEntity tablesEntitys;
                // Ids outside 3, 0 and 2 match no case and only change the menu text.
                switch (MenuDTO.id) {
                    case "3": {//全部课程
                        if (allTables == null) {
                            abActivity.showCenterToast("网络出现异常");
                            break;
                        }
                        // Works on a clone so that reassigning course on the copy leaves
                        // allTables.course intact for later switches between filters.
                        tablesEntitys = (CourseTableEntity) allTables.clone();
                        scheduleView.refreshTables(tablesEntitys);
                        break;
                    }
                    case "0": {//走班课程
                        if (allTables == null) {
                            abActivity.showCenterToast("网络出现异常");
                            break;
                        }
                        tablesEntitys = (CourseTableEntity) allTables.clone();
                        List<Course> courseTables = tablesEntitys.course;
                        List<Course> newCousers = new ArrayList<>();
                        for (Course item : courseTables) {
                            // Keeps only types 0, 4 and 6. For example, courses of types 1, 4 and
                            // 6 leave 4 and 6.
                            if (item.type != 0 && item.type != 4 && item.type != 6 ) continue;
                            newCousers.add(item);
                        }
                        tablesEntitys.course = newCousers;
                        scheduleView.refreshTables(tablesEntitys);
                        break;
                    }

                    case "2": {//我的课程
                        if (allTables == null) {
                            abActivity.showCenterToast("网络出现异常");
                            break;
                        }
                        tablesEntitys = (CourseTableEntity) allTables.clone();
                        List<Course> courseTables = tablesEntitys.course;
                        List<Course> newCousers = new ArrayList<>();
                        for (Course item : courseTables) {
                            // Drops types 0, 4, 5 and 6. For example, types 1, 5 and 6 leave only
                            // 1, so type 5 appears in neither filtered view.
                            if (item.type != 0  && item.type != 4 && item.type != 6 && item.type != 5) {
                                newCousers.add(item);
                            }
                        }
                        tablesEntitys.course = newCousers;
                        scheduleView.refreshTables(tablesEntitys);
                        break;
                    }
                }
            }

            @Override
            public void BindData(ListView typesMenu) {
                typesMenu.setAdapter(dropTypesMenuAdapter);
            }
        });
        // The initial title matches the unfiltered table that showTableInfo draws.
        typesMenu.setTv_menu_title("全部类型");
        typesMenu.build();
    }

    private void initStudentsMenu() {
        dropStudentsMenuAdapter = new DropMenuAdapter(getActivity());
        presenter.getStudentList(new StudentMenuView() {
            @Override
            public void showStudentList(StudentListResponse list) {
                List<MenuDTO> menuDTOs = list.toMenuDTOs();
                // A catch-all entry with an empty id goes in at index 0. Choosing it clears
                // studentId, so getTables switches to the class table.
                MenuDTO firstall = new MenuDTO();
                firstall.id = "";
                firstall.name = "全部学生";
                menuDTOs.add(0, firstall);
                dropStudentsMenuAdapter.reFreshItem(menuDTOs);
                // The class request needs these ids, which is why the first table load waits for
                // this response.
                courseRequestBody.gradeId = list.gradeId;
                courseRequestBody.classId = list.classId;
                studentsMenu.setTv_menu_title("全部学生");
                studentListLoaded = true;
                if (currentWeekLoaded)
                    getTables();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });

        studentsMenu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> adapter, View view, int position, TextView menuText) {
                MenuDTO MenuDTO = dropStudentsMenuAdapter.getItem(position);
                // Sets studentId from the chosen entry's id, so an empty id sends the next
                // getTables call to the class table.
                body.studentId = MenuDTO.id;
                menuText.setText(MenuDTO.name);
                getTables();
                // A fresh table is drawn unfiltered, so the type title returns to the all-types
                // label.
                typesMenu.setTv_menu_title("全部类型");
            }

            @Override
            public void BindData(ListView typesMenu) {
                typesMenu.setAdapter(dropStudentsMenuAdapter);

            }
        });
        studentsMenu.build();
    }

    private void initWeeksMenu() {
        dropWeeksMenuAdapter = new DropMenuAdapter(getActivity());
        weekSequence.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> adapter, View view, int position, TextView menuText) {
                MenuDTO MenuDTO = dropWeeksMenuAdapter.getItem(position);
                // Menu ids must be numeric week numbers, or Integer.parseInt throws
                // NumberFormatException. Both request bodies are updated because getTables may
                // send either one.
                body.week = Integer.parseInt(MenuDTO.id);
                courseRequestBody.week = Integer.parseInt(MenuDTO.id);
                // Also stores the chosen week in FLApplication.dbsp under selectWeek.
                FLApplication.dbsp.putInteger("selectWeek", Integer.parseInt(MenuDTO.id));
                menuText.setText(MenuDTO.name);
                getTables();
                typesMenu.setTv_menu_title("全部类型");
            }

            @Override
            public void BindData(ListView typesMenu) {
                typesMenu.setAdapter(dropWeeksMenuAdapter);

            }
        });
        weekSequence.build();
        presenter.getWeeks(new MenuWeekView() {

            @Override
            public void showList(List<MenuDTO> list) {
                // Only fills the menu items; the starting selection comes from showWeekDTO.
                dropWeeksMenuAdapter.reFreshItem(list);
            }

            @Override
            public void showWeekDTO(TermWeekModel weekDTO) {
                FLApplication.dbsp.putInteger("selectWeek", weekDTO.currWeek);
                body.week = weekDTO.currWeek;
                courseRequestBody.week = weekDTO.currWeek;
                // The title is built from the week number; for example, week 5 gives 第5周.
                weekSequence.setTv_menu_title("第" + body.week + "周");
                currentWeekLoaded = true;
                if (studentListLoaded)
                    getTables();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });
    }


    /**
     * Non-null data with no courses shows the empty state and leaves allTables unchanged. Anything
     * else, including null, takes the else branch; null sets allTables to null, after which the
     * type filters show the toast.
     */
    @Override
    public void showTableInfo(CourseTableEntity courseTableEntity) {
        //当前周无可用课表
        if (courseTableEntity != null && courseTableEntity.course.size() == 0) {
            progressLayout.showEmpty("这一周,未找到已经发布课表");
        } else {
            progressLayout.showContent();
            allTables = courseTableEntity;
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
        // The retry button reruns getTables with whatever student and week are currently selected.
        progressLayout.showError(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTables();
            }
        });
        // Clears the schedule so courses from an earlier table stay hidden under the error.
        if (scheduleView != null)
            scheduleView.clearTables();
    }

    public void getTables() {
        // TextUtils.isEmpty is true for both null and "", so either the initial state or the
        // catch-all entry routes to the class table.
        if (TextUtils.isEmpty(body.studentId))
            masterTablePresenter.getClassTimeTable(courseRequestBody, this);

        else
            presenter.getStudentTimeTable(body, this);
    }

}
