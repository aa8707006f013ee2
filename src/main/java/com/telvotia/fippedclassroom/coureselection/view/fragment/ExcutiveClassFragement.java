/*
 * Shows the published timetable for one class and week, chosen through a grade/class drop-down and
 * a week drop-down. In onActivityCreated it wires both menus, creates the presenter, loads grades
 * through initMenuData and loads the term weeks; the first grade's first class becomes the default
 * selection. Each choice writes into the shared request body, and the timetable is then requested
 * through getClassTimeTable. The results return through showTableInfo and showError. Tapping a
 * course of type 1 or 7 opens ZoubanDeailAct with the course and the current selection.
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
import com.telvotia.fippedclassroom.coureselection.model.ClassDto;
import com.telvotia.fippedclassroom.coureselection.model.Course;
import com.telvotia.fippedclassroom.coureselection.model.CourseRequestBody;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.TermWeekModel;
import com.telvotia.fippedclassroom.coureselection.presenter.MasterTablePresenter;
import com.telvotia.fippedclassroom.coureselection.view.ClassTimeTableView;
import com.telvotia.fippedclassroom.coureselection.view.MenuClassView;
import com.telvotia.fippedclassroom.coureselection.view.MenuGradeView;
import com.telvotia.fippedclassroom.coureselection.view.MenuWeekView;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.coureselection.view.activity.ZoubanDeailAct;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropCoustomMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropCoustomSubMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.DropCustomMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class ExcutiveClassFragement extends Fragment implements ClassTimeTableView {
    private static final String TAG = "ExcutiveClass";
    @Bind(R.id.tv_term)
    TextView tvTerm;
    @Bind(R.id.scheduleView)
    public ScheduleView scheduleView;
    @Bind(R.id.highschool)
    public DropCustomMenu highschoolMenu;
    @Bind(R.id.weekSequence)
    public DropCleanDownMenu weekSequence;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    /**
     * Holds the request parameters for every timetable call; each callback updates its own fields,
     * so a change of week keeps the chosen grade and class.
     */
    public CourseRequestBody body = new CourseRequestBody();

    public DropCoustomSubMenuAdapter subMenuadapter;
    public DropCoustomMenuAdapter mainMenuadapter;
    public DropMenuAdapter dropMenuAdapter;

    /**
     * The current grade and class entries; their names joined form the menu title and the
     * classFullName handed to the detail screen.
     */
    public MenuDTO curentMemuMain = new MenuDTO();
    public MenuDTO curentMemuSub = new MenuDTO();
    public AbActivity abActivity;


    private MasterTablePresenter presenter;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excutive, null);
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
        // This cast requires the host to be an AbActivity; the fragment uses it only to open the
        // detail screen.
        abActivity = (AbActivity) getActivity();
        mainMenuadapter = new DropCoustomMenuAdapter(getActivity());
        subMenuadapter = new DropCoustomSubMenuAdapter(getActivity());
        // These callbacks read presenter, which is assigned a few lines below, so none of them may
        // run before that assignment.
        highschoolMenu.setMenuSelectedListener(new DropCustomMenu.MenuSelectedListener() {
            @Override
            public void onMainSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                final MenuDTO curentMain = mainMenuadapter.getItem(position);
                mainMenuadapter.setSelectorPositon(position);
                curentMemuMain = curentMain;
                // Only the grade is recorded here; body.classId keeps the previous class until a
                // class is picked, so no timetable is requested yet.
                body.gradeId = curentMain.id;
                presenter.getGradeClassList(curentMain.id, new MenuClassView() {
                    @Override
                    public void showList(List<ClassDto> gradeClassDTOs) {
                        // Classes become menu entries (class id and className); a null or empty
                        // list shows the empty sub-menu instead.
                        if (gradeClassDTOs != null && gradeClassDTOs.size() > 0) {
                            List<ClassDto> rows = gradeClassDTOs;
                            List<MenuDTO> menuDTOs = new ArrayList<>();
                            for (ClassDto mClassDto : rows) {
                                MenuDTO menuDTO = new MenuDTO();
                                menuDTO.id = mClassDto.id;
                                menuDTO.name = mClassDto.className;
                                menuDTOs.add(menuDTO);
                            }
                            subMenuadapter.reFreshItem(menuDTOs);
                            highschoolMenu.showSubMenu();
                        } else {
                            highschoolMenu.showSubEmpty();
                        }
                    }

                    @Override
                    public Context getContext() {
                        return getActivity();
                    }

                    @Override
                    public void showError(String error) {
                        highschoolMenu.showSubEmpty();
                    }
                });
            }

            @Override
            public void onSubSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO menuDTO = subMenuadapter.getItem(position);
                body.classId = menuDTO.id;
                presenter.getClassTimeTable(body, ExcutiveClassFragement.this);
                curentMemuSub = menuDTO;
                // The title is the grade name followed by the class name with no separator, so
                // grade "G1" and class "2" give "G12".
                menu_title.setText(curentMemuMain.name + curentMemuSub.name);
            }

            @Override
            public void BindData(ListView lv_mainmemu, ListView lv_submemu) {
                lv_mainmemu.setAdapter(mainMenuadapter);
                lv_submemu.setAdapter(subMenuadapter);
            }
        });
        highschoolMenu.build();
        // The presenter must exist before initMenuData and getWeeks below, because both use it at
        // once.
        presenter = new MasterTablePresenter();
        initMenuData();
        dropMenuAdapter = new DropMenuAdapter(getActivity());
        weekSequence.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO menuDTO = dropMenuAdapter.getItem(position);
                // The menu id must be a decimal integer string; the same week goes into the
                // request and is saved under the key selectWeek.
                body.week = Integer.parseInt(menuDTO.id);
                FLApplication.dbsp.putInteger("selectWeek", Integer.parseInt(menuDTO.id));
                menu_title.setText(menuDTO.name);
                presenter.getClassTimeTable(body, ExcutiveClassFragement.this);
            }
        });
        weekSequence.bindAdapter(dropMenuAdapter);
        weekSequence.build();
        // Fills the week menu and, when the term data arrives, makes the current week the default.
        presenter.getWeeks(new MenuWeekView() {
            @Override
            public void showList(List<MenuDTO> menuDTOs) {
                dropMenuAdapter.reFreshItem(menuDTOs);
            }

            @Override
            public void showWeekDTO(TermWeekModel weekDTO) {
                body.week = weekDTO.currWeek;
                FLApplication.dbsp.putInteger("selectWeek", weekDTO.currWeek);
                tvTerm.setText("" + weekDTO.message);
                // The title shows the week number inside a fixed pattern: week 3 gives "第3周".
                weekSequence.setTv_menu_title("第" + body.week + "周");
                // The row index is currWeek - 1, so the week list must begin at week 1 and run in
                // order: current week 5 highlights row 4.
                dropMenuAdapter.changeSelectPosition(weekDTO.currWeek - 1);
                // Until a class is chosen the current week is only recorded; initMenuData asks for
                // the timetable once the classes arrive.
                if (!TextUtils.isEmpty(body.classId)) {
                    presenter.getClassTimeTable(body, ExcutiveClassFragement.this);
                }
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });
        scheduleView.setOnItemClassClickListener(new ScheduleView.OnItemClassClickListener() {
            @Override
            public void onClick(Course classInfo) {
                // Only course types 1 and 7 open the detail screen; taps on any other type do
                // nothing.
                if (classInfo.type == 7 || classInfo.type == 1) {
                    Bundle bundle = new Bundle();
                    // courseId is overwritten with the selected class id, and classFullName with
                    // the joined menu title, before the course is passed on.
                    classInfo.courseId = body.classId;
                    classInfo.classFullName = curentMemuMain.name + curentMemuSub.name;
                    bundle.putSerializable("zouban", classInfo);
                    bundle.putInt("currentweek", body.week);
                    bundle.putString("gradeId", body.gradeId);
                    if (abActivity != null)
                        abActivity.openActivity(ZoubanDeailAct.class, bundle);
                }

            }
        });

    }


    /**
     * Loads the grades, then the classes of the first grade, and picks the first class as the
     * default selection. It then requests that class's timetable with type 2.
     */
    public void initMenuData() {
        presenter.getGradeList(new MenuGradeView() {
            @Override
            public void showList(final List<MenuDTO> menuDTOs) {
                mainMenuadapter.reFreshItem(menuDTOs);
                // Uses index 0, so the grade list must contain at least one entry.
                presenter.getGradeClassList(menuDTOs.get(0).id, new MenuClassView() {
                    @Override
                    public void showList(List<ClassDto> gradeClassDTOs) {
                        if (gradeClassDTOs != null && gradeClassDTOs.size() > 0) {
                            List<ClassDto> rows = gradeClassDTOs;
                            List<MenuDTO> menuDTOs1 = new ArrayList<>();
                            for (ClassDto mClassDto : rows) {
                                MenuDTO menuDTO = new MenuDTO();
                                menuDTO.id = mClassDto.id;
                                menuDTO.name = mClassDto.className;
                                menuDTOs1.add(menuDTO);
                            }
                            subMenuadapter.reFreshItem(menuDTOs1);
                            curentMemuMain = menuDTOs.get(0);
                            curentMemuSub = menuDTOs1.get(0);
                            highschoolMenu.setTv_menu_title(curentMemuMain.name + curentMemuSub.name);
                            body.classId = menuDTOs1.get(0).id;
                            // Type 2 is set only here and stays in body for every later request.
                            body.type = 2;
                            body.gradeId = menuDTOs.get(0).id;
                            presenter.getClassTimeTable(body, ExcutiveClassFragement.this);
                            highschoolMenu.showSubMenu();
                        } else {
                            highschoolMenu.showSubEmpty();
                        }
                    }

                    @Override
                    public Context getContext() {
                        return getActivity();
                    }

                    @Override
                    public void showError(String error) {
                        highschoolMenu.showSubEmpty();
                    }
                });
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });
    }

    @Override
    public void showTableInfo(CourseTableEntity courseTableEntity) {
        // ButterKnife.unbind in onDestroyView sets the bound views to null, so a response arriving
        // after the view is gone stops here.
        if (progressLayout == null) return;
        // A null entity means no timetable was found; a fixed empty-state message replaces the
        // grid.
        if (courseTableEntity == null) {
            progressLayout.showEmpty("未找到已经发布课表");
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
        if (progressLayout == null) return;
        // The retry button sends the request again with the current body, repeating the last
        // grade, class and week.
        progressLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getClassTimeTable(body, ExcutiveClassFragement.this);
            }
        });
        // The grid is cleared so courses from an earlier selection don't stay visible under the
        // error.
        if (scheduleView != null) scheduleView.clearTables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the bound views, which is why showTableInfo and showError check
        // progressLayout for null.
        ButterKnife.unbind(this);
    }
}
