/*
 * Shows a single course table with no filter menus, loaded by MyCLassSchedulePresenter.
 * onViewCreated creates the presenter, shows the loading view and starts the request. The
 * presenter reports back through setCouserView, hiddenProgress and showError, and it is stopped in
 * onDestroyView before the views are unbound.
 */
package com.telvotia.fippedclassroom.teachercourse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.teachercourse.model.entity.TeacherMyClassCouser;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MyCLassCouserFragment extends Fragment {

    MyCLassSchedulePresenter mMyCLassSchedulePresenter;

    @Bind(R.id.scheduleView)
    ScheduleView scheduleView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.myclassteachercourser,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mMyCLassSchedulePresenter =new MyCLassSchedulePresenter(this);
        progressLayout.showLoading();
        mMyCLassSchedulePresenter.onCreate();
        // Writes -1 under currentWeek in FLApplication.dbsp, the same key that
        // ClassScheduleFragment sets to its first week.
        FLApplication.dbsp.putInteger("currentWeek", -1);
    }

    /**
     * Converts the response into the table model. classCount and weekdays are the lengths of the
     * classCount and classDays arrays, so a response with 8 periods and 5 days gives 8 and 5.
     */
    protected void setCouserView(TeacherMyClassCouser message){
        CourseTableEntity mCourseTableEntity = new CourseTableEntity();
        mCourseTableEntity.course = message.course;
        mCourseTableEntity.classCount = message.classCount.length;
        mCourseTableEntity.classTime = message.classTime;
        mCourseTableEntity.weekdays = message.classDays.length;
        scheduleView.refreshTables(mCourseTableEntity);
    }

    public void showError() {
        progressLayout.showError("未找到课表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls onCreate again, which re-runs the presenter's first request.
                mMyCLassSchedulePresenter.onCreate();
            }
        });
    }

    public void hiddenProgress() {
        progressLayout.showContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping first keeps late results from reaching views that unbind is about to clear.
        mMyCLassSchedulePresenter.stop();
        ButterKnife.unbind(this);
    }
}
