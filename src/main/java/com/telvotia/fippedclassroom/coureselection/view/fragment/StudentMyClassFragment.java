/*
 * Shows the student's weekly timetable, with a drop-down menu for picking the week.
 * onActivityCreated creates the presenter, puts the user's id in the request body and builds the
 * week menu. The presenter's week lookup fills the menu and sets the current week; picking another
 * week does the same. Either path calls getTables, which sends body to the presenter, and the
 * presenter answers through showProgress, showTableInfo or showError. A one-time hint overlay is
 * shown until the student closes it, and that choice is stored in FLApplication.dbsp.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.model.CourseTeacherBody;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.TermWeekModel;
import com.telvotia.fippedclassroom.coureselection.presenter.TeacherTablePresenter;
import com.telvotia.fippedclassroom.coureselection.view.ClassTimeTableView;
import com.telvotia.fippedclassroom.coureselection.view.MenuWeekView;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

/**
 * 我的课表页面
 */
public class StudentMyClassFragment extends Fragment implements ClassTimeTableView {

    private static  final String TAG = "StudentMyClassFragment";

    @Bind(R.id.tv_term)
    public TextView tv_term;
    @Bind(R.id.weeeks)
    public DropCleanDownMenu weekSequence;
    @Bind(R.id.scheduleView)
    public ScheduleView scheduleView;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    @Bind(R.id.select_hint_btn)
    ImageView     selectHintBtn;
    @Bind(R.id.rl_select_hint)
    RelativeLayout rlSelectHint;
    /**
     * Must be created before initWeeksMenu runs, since that method calls presenter.getWeeks right
     * away.
     */
    public TeacherTablePresenter presenter;
    private AbActivity abActivity;
    public DropMenuAdapter dropWeeksMenuAdapter;
    /**
     * The one request object for every timetable load: studentId is set once, and week is
     * overwritten by the current-week answer and by each menu pick.
     */
    public CourseTeacherBody body = new CourseTeacherBody();
    private String gradeId;
    private String term;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_st_myclass, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        abActivity = (AbActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new TeacherTablePresenter();
        body.studentId = UserInfoDetail.getOwnUserId();
        initWeeksMenu();

        // The overlay is shown only while the stored flag is not true; closing it saves true, so
        // it stays hidden on later visits.
        rlSelectHint.setVisibility(FLApplication.dbsp.getBoolean("hint_selection") ? View.GONE : View.VISIBLE);
        selectHintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSelectHint.setVisibility(View.GONE);
                FLApplication.dbsp.putBoolean("hint_selection", true);

            }
        });
    }


    private void initWeeksMenu() {
        dropWeeksMenuAdapter = new DropMenuAdapter(getActivity());
        weekSequence.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int pos, TextView menu_title) {
                MenuDTO dto = dropWeeksMenuAdapter.getItem(pos);
                // dto.id must be a numeric string, because it is parsed into the week number both
                // for the request and for the stored "selectWeek" value.
                body.week = Integer.parseInt(dto.id);
                menu_title.setText(dto.name);
                FLApplication.dbsp.putInteger("selectWeek", Integer.parseInt(dto.id));
                getTables();
            }
        });
        weekSequence.bindAdapter(dropWeeksMenuAdapter);
        weekSequence.build();
        // The menu starts empty; showList fills it, and showWeekDTO sets the current week and
        // triggers the first timetable load.
        presenter.getWeeks(new MenuWeekView() {
            @Override
            public void showList(List<MenuDTO> menuDTOS) {
                dropWeeksMenuAdapter.reFreshItem(menuDTOS);
            }

            @Override
            public void showWeekDTO(TermWeekModel  dto) {
                body.week = dto.currWeek;
                FLApplication.dbsp.putInteger("selectWeek", dto.currWeek);
                // Menu positions are zero-based while weeks start at 1, so currWeek 3 selects
                // position 2 and the title becomes 第3周.
                dropWeeksMenuAdapter.changeSelectPosition(body.week - 1);
               StudentMyClassFragment.this.weekSequence.setTv_menu_title("第" + body.week + "周");
                StudentMyClassFragment.this.tv_term.setText("" + dto.message);
                getTables();

            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });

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
        // A failure can arrive after onDestroyView has unbound the views, so a null progressLayout
        // means there is nothing left to update.
        if (progressLayout == null) {
            return;
        }
        // The retry button repeats the load for the same body and week, and the stale grid is
        // cleared so the old week's courses are not left on screen.
        progressLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTables();
            }
        });
        if (scheduleView != null) {
            scheduleView.clearTables();
        }
    }




    /**
     * Public so other code can reload with the current body; every result comes back through this
     * fragment's view callbacks.
     */
    public void getTables() {
        presenter.getStudentTimeTable(body, this);
    }

    @Override
    public void showTableInfo(CourseTableEntity courseTableEntity) {
        // gradeId and term are saved before the emptiness check, so they reflect the latest
        // response even when that week has no courses.
        this.gradeId = courseTableEntity.conf.gradeId;
        this.term = courseTableEntity.conf.term;
        // An empty course list shows the empty state with its message, and the schedule grid keeps
        // whatever it last showed.
        if (courseTableEntity != null && courseTableEntity.course.size() == 0) {
            progressLayout.showEmpty("这一周,未找到已经发布课表");
        } else {
            progressLayout.showContent();
            Log.d(TAG, "showTableInfo: "+gradeId +"--"+term);
            scheduleView.refreshTables(courseTableEntity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields, which is why showError checks progressLayout for null.
        ButterKnife.unbind(this);
    }

    /**
     * Null until the first timetable has loaded; afterwards it holds the grade id from the most
     * recent response.
     */
    public String getGradeId() {
        return gradeId;
    }

    public String getTerm() {
        return term;
    }
}
