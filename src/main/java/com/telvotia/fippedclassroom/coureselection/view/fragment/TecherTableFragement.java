/*
 * Fragment that shows one teacher's weekly course timetable, chosen through three drop-down menus:
 * grade, subject/teacher and week. Each menu writes its choice into one shared request body, and
 * each change calls `getTablesInfo`, which passes that body to the presenter. The presenter
 * answers through `showProgress`, `showTableInfo` or `showError`. On start, the grade list
 * response picks the first grade and asks for its subject-teacher list. `fillsubjectmenu` then
 * picks the first subject and teacher and loads the table, while the week response sets the
 * current week and also loads the table. Asynchronous callbacks check `getView()` and do nothing
 * once the view is gone.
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

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.MTeacherRequstBody;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.SubjectTeacher;
import com.telvotia.fippedclassroom.coureselection.model.TermWeekModel;
import com.telvotia.fippedclassroom.coureselection.presenter.MasterTablePresenter;
import com.telvotia.fippedclassroom.coureselection.view.ClassTimeTableView;
import com.telvotia.fippedclassroom.coureselection.view.MenuGradeView;
import com.telvotia.fippedclassroom.coureselection.view.MenuWeekView;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.coureselection.view.SubjectCourseView;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropCoustomMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropCoustomSubMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.DropCustomMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class TecherTableFragement extends Fragment implements ClassTimeTableView {
    private static final String TAG = "TecherTableFragement";
    @Bind(R.id.tv_term)
    TextView tvTerm;
    @Bind(R.id.scheduleView)
    public ScheduleView scheduleView;

    /**
     * Last entries picked in the subject and teacher lists; they start as empty objects rather
     * than null.
     */
    public MenuDTO curentMemuMain = new MenuDTO();
    public MenuDTO curentMemuSub = new MenuDTO();

    public DropMenuAdapter gradeAdapter;
    public DropMenuAdapter weekAdapter;
    public DropCoustomMenuAdapter mainMenuadapter;
    public DropCoustomSubMenuAdapter subMenuadapter;


    @Bind(R.id.gradeSequence)
    public DropCleanDownMenu gradeSequence;
    @Bind(R.id.weekSequence)
    public DropCleanDownMenu weekSequence;

    @Bind(R.id.highschool)
    public DropCustomMenu subjectMenu;

    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;


    private MasterTablePresenter presenter;


    /**
     * Shared request state: `gradeId` comes from the grade menu, `teacherId` from the subject menu
     * and `week` from the week menu. Every table request sends whatever the three currently hold.
     */
    private MTeacherRequstBody body;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_teacher,null);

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
        // The body, presenter and both subject adapters must exist before the `setUp` methods run,
        // because their listeners and callbacks use them directly.
        body = new MTeacherRequstBody();
        presenter = new MasterTablePresenter();


        mainMenuadapter = new DropCoustomMenuAdapter(getActivity());
        subMenuadapter = new DropCoustomSubMenuAdapter(getActivity());

        setUpGradeMenu();
        setUpSubjectMenu();
        setUpWeekMenu();
    }

    /**
     * Wires the two-level subject/teacher menu and requests the subject-teacher list for whatever
     * grade `body` holds at this moment.
     */
    private void setUpSubjectMenu() {
        subjectMenu.setMenuSelectedListener(new DropCustomMenu.MenuSelectedListener() {
            @Override
            public void onMainSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Highlights the chosen subject and swaps the second list to that subject's
                // teachers. This relies on the main list and `currentLists` sharing index order,
                // as `fillsubjectmenu` builds them. No table is requested until a teacher is
                // picked.
                MenuDTO item = mainMenuadapter.getItem(position);
                mainMenuadapter.setSelectorPositon(position);
                curentMemuMain = item;
                if(currentLists !=null){
                    SubjectTeacher menuDTOs = currentLists.get(position);
                    subMenuadapter.reFreshItem(menuDTOs.toList());
                }
            }

            @Override
            public void onSubSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                // Picking a teacher is what changes `teacherId`, so the title is updated and the
                // table reloaded.
                MenuDTO item = subMenuadapter.getItem(position);
                curentMemuSub = item;
                body.teacherId = item.id;
                subjectMenu.setTv_menu_title(curentMemuSub.name);
                getTablesInfo();
            }

            @Override
            public void BindData(ListView lv_mainmemu, ListView lv_submemu) {
                lv_mainmemu.setAdapter(mainMenuadapter);
                lv_submemu.setAdapter(subMenuadapter);
            }
        });
        subjectMenu.build();


        // Snapshot of the request counter. The reply is applied only if no grade reply or grade
        // selection has incremented `subjectRequestSeq` since. For example, with 0 captured, if
        // the grade list arrives and raises the counter to 1, this older reply is dropped.
        final int seq = subjectRequestSeq;
        presenter.getSubjectTeacher(body.gradeId, new SubjectCourseView() {
            @Override
            public void showMapList(List<SubjectTeacher> lists) {
                if (seq == subjectRequestSeq) fillsubjectmenu(lists);
            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });


    }


    /**
     * Sends the current body, with this fragment as the view that receives progress, table or
     * error callbacks.
     */
    private void getTablesInfo() {

        presenter.getTeacherTable(body, this);
    }

    /**
     * Subject-teacher list behind the menus, null until the first reply is filled in.
     */
    private List<SubjectTeacher> currentLists;
    private int subjectRequestSeq;
    /**
     * Builds the subject entries from `subjectId` and `subjectName`, then selects the first
     * subject and its first teacher. The title is their two names joined, for example subject
     * "Math" plus teacher "Li" gives "MathLi". With an empty list the title becomes an empty
     * string and `teacherId` keeps its earlier value, yet the table is still requested.
     */
    private void fillsubjectmenu(List<SubjectTeacher> lists) {
        // Returns before storing anything when the view has been destroyed.
        if (getView() == null) return;
        currentLists = lists;
        StringBuffer sb = new StringBuffer();
        ArrayList<MenuDTO> mainlist = new ArrayList<>();
        for(SubjectTeacher m : lists)
        {
            MenuDTO menuDTO = new MenuDTO();
            menuDTO.id = m.subjectId;
            menuDTO.name = m.subjectName;
            mainlist.add(menuDTO);
        }


        mainMenuadapter.reFreshItem(mainlist);
        if(lists.size()>0)
        {
            SubjectTeacher subjectTeacher = lists.get(0);
            sb.append(subjectTeacher.subjectName);
            List<MenuDTO> menuDTOs = subjectTeacher.toList();
            if(menuDTOs.size()>0)
            {
                sb.append(menuDTOs.get(0).name);
                body.teacherId = menuDTOs.get(0).id;
            }
            subMenuadapter.reFreshItem(menuDTOs);
        }

        subjectMenu.setTv_menu_title(sb.toString());
        getTablesInfo();
    }

    private void setUpWeekMenu() {
        weekAdapter = new DropMenuAdapter(getActivity());
        weekSequence.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = weekAdapter.getItem(position);
                // The week id must be a decimal integer string; otherwise `parseInt` throws
                // `NumberFormatException`.
                body.week = Integer.parseInt(item.id);
                menu_title.setText(item.name);
                // Stores the chosen week in `FLApplication.dbsp` under the key "selectWeek".
                FLApplication.dbsp.putInteger("selectWeek", Integer.parseInt(item.id));
                getTablesInfo();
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
                // Persists the server's current week, sets the title and selection from it, loads
                // the table and shows the term message.
                if (getView() == null) return;
                FLApplication.dbsp.putInteger("selectWeek", weekDTO.currWeek);
                weekSequence.setTv_menu_title("第" + weekDTO.currWeek + "周");
                body.week = weekDTO.currWeek;
                // Weeks are 1-based and adapter positions 0-based, so week 5 gives a title of
                // "第5周" and a highlighted position of 4.
                weekAdapter.changeSelectPosition(weekDTO.currWeek - 1);
                getTablesInfo();
                tvTerm.setText("" + weekDTO.message);

            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });

    }

    /**
     * Wires the grade menu, then loads the grade list. Choosing a grade reloads the
     * subject-teacher menu, which in turn reloads the table.
     */
    private void setUpGradeMenu() {

        gradeAdapter = new DropMenuAdapter(getActivity());
        gradeSequence.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = gradeAdapter.getItem(position);
                body.gradeId = item.id;
                // Raising the counter makes the initial subject request in `setUpSubjectMenu`
                // discard its reply.
                subjectRequestSeq++;
                menu_title.setText(item.name);

                presenter.getSubjectTeacher(body.gradeId, new SubjectCourseView() {
                    @Override
                    public void showMapList(List<SubjectTeacher> lists) {
                        fillsubjectmenu(lists);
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
                if (getView() == null) return;
                // A null or empty list leaves the grade unset and requests no subjects; only a
                // non-empty list chooses its first grade.
                if (null != menuDTOs && menuDTOs.size() > 0) {
                    MenuDTO menuDTO = menuDTOs.get(0);
                    gradeSequence.setTv_menu_title(menuDTO.name);
                    body.gradeId = menuDTO.id;
                    subjectRequestSeq++;

                    presenter.getSubjectTeacher(body.gradeId, new SubjectCourseView() {
                        @Override
                        public void showMapList(List<SubjectTeacher> lists) {
                            fillsubjectmenu(lists);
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
     * A null entity and an entity with an empty course list both show the same empty-week message.
     * Only a non-empty table is drawn, and the content is shown after it.
     */
    @Override
    public void showTableInfo(CourseTableEntity courseTableEntity) {
        if (getView() == null) return;
        if (courseTableEntity == null)
            progressLayout.showEmpty("这一周,未找到已经发布课表");
        else if(courseTableEntity != null && courseTableEntity.course.size() ==0){
            progressLayout.showEmpty("这一周,未找到已经发布课表");
        }
        else
        {
            scheduleView.refreshTables(courseTableEntity);
            progressLayout.showContent();
        }
    }


    @Override
    public void showProgress() {
        if (getView() == null) return;
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        if (getView() == null) return;
        // Retry re-sends the body as it is now, which may differ from the failed request if a menu
        // changed meanwhile.
        progressLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTablesInfo();
            }
        });
        // Clears the tables so the schedule does not keep showing an earlier week's table behind
        // the error.
        if (null != scheduleView) {
            scheduleView.clearTables();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the callbacks above check `getView()`
        // before using them.
        ButterKnife.unbind(this);
    }
}
