/*
 * Presenter for applying for leave: it loads the course slots in a date range and submits a leave
 * request, reporting progress, results and errors to an ApplyLeaveView. Each call builds a
 * LeaveService from DataResource.INSTANCE, runs the request on the io scheduler and delivers
 * callbacks on the Android main thread. Course slots are sorted by week before the view receives
 * them. The lifecycle hooks are empty.
 */
package com.telvotia.fippedclassroom.leave.presenter;

import android.util.Log;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.leave.model.CalLeaveInfo;
import com.telvotia.fippedclassroom.leave.model.LeaveHttpModel;
import com.telvotia.fippedclassroom.leave.model.LeaveService;
import com.telvotia.fippedclassroom.leave.model.WeekTime;
import com.telvotia.fippedclassroom.leave.view.ApplyLeaveView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 请假和调课Presenter
 */

public class ApplyLeavePresenter implements IPresenter {

    private static final String TAG = "ApplyLeavePresenter";
    private ApplyLeaveView view;
    public ApplyLeavePresenter(ApplyLeaveView view){
        this.view=view;
    }
    //获取课程信息
    public void callLeaveInfo(String dateFrom, String dateEnd) {
        LeaveService leaveService = DataResource.INSTANCE.createService(LeaveService.class);

        // Preview progress is shown before the request is subscribed, so the view shows it even
        // when the call fails at once.
        view.showClassPreviewProgress();
         leaveService.calLeaveInfo(dateFrom, dateEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CalLeaveInfo, CalLeaveInfo>() {
                    @Override
                    public CalLeaveInfo call(CalLeaveInfo calLeaveInfo) {
                        Log.d(TAG, "call: Thread.currentThread(); map"+Thread.currentThread());
                        rafatorWeeks(calLeaveInfo);
                        return calLeaveInfo;
                    }
                })
                .subscribe(new Observer<CalLeaveInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or parsing, shows the generic error_data string
                        // through the preview error callback.
                        view.showClasssPreviewError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                    }

                    @Override
                    public void onNext(CalLeaveInfo calLeaveInfo) {
                        Log.d(TAG, "call: Thread.currentThread(); onNext"+Thread.currentThread());
                        view.showClassPreviewSuccess(calLeaveInfo);
                    }
                });
    }

    /**
     * Sorts course in place by ascending week and leaves a null or empty list untouched.
     * Collections.sort is stable, so slots of the same week keep their server order; for example,
     * weeks 3a, 1, 3b become 1, 3a, 3b.
     */
    private void rafatorWeeks(CalLeaveInfo calLeaveInfo) {
        List<WeekTime> course = calLeaveInfo.course;
        if(course!=null&&course.size()>0){
            // 按照周递增
            Collections.sort(course, new Comparator<WeekTime>() {
                @Override
                public int compare(WeekTime lhs, WeekTime rhs) {
                    return lhs.week>rhs.week?1:lhs.week<rhs.week?-1:0;
                }
            });
        }
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    public void addLeave(final String dateFrom, final String dateEnd, final String title, final String content) {

        LeaveService leaveService = DataResource.INSTANCE.createService(LeaveService.class);
        view.showProgress();
        // classCount is always sent as 0 here; dates, title and content are passed through
        // unchanged as query parameters.
        leaveService.addLeave(dateFrom, dateEnd, 0, title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LeaveHttpModel>() {
                    @Override
                    public void onCompleted() {
                        // Progress is hidden in both onCompleted and onError, because an RxJava
                        // stream ends with exactly one of the two.
                        view.hiddenAddLeaveProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                        view.hiddenAddLeaveProgress();
                    }

                    @Override
                    public void onNext(LeaveHttpModel leaveDtoResponse) {
                        view.showAddLeaveSeccuess(leaveDtoResponse);
                    }
                });
    }

}
