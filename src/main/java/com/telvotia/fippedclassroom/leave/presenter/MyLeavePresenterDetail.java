/*
 * Drives a leave-detail screen. Each public method puts a progress state on the view, calls one
 * LeaveService request on an IO thread, and hands the result or an error back to the view on the
 * Android main thread. Most failures show the text from R.string.error_data. The only state is the
 * view given to the constructor. The requests don't depend on one another, and each call creates
 * its own service and subscription. The lifecycle hooks are empty.
 */
package com.telvotia.fippedclassroom.leave.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.leave.model.CalLeaveInfo;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.model.LeaveService;
import com.telvotia.fippedclassroom.leave.model.RomoveLeaveState;
import com.telvotia.fippedclassroom.leave.model.WeekTime;
import com.telvotia.fippedclassroom.leave.view.LeaveDeailView;
import com.telvotia.fippedclassroom.model.HttpStateModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyLeavePresenterDetail implements IPresenter {
    /**
     * Receives every callback. It is set once in the constructor and never checked for null, so it
     * must be non-null before any request method runs.
     */
    private LeaveDeailView view;
    
    private static final String TAG = "MyLeavePresenter";
    
    public MyLeavePresenterDetail(LeaveDeailView view) {
        this.view = view;
    }
    
    @Override public void onResume() {
        
    }
    
    @Override public void onPause() {
        
    }
    
    @Override public void onDestroy() {
        
    }
    
    /**
     * Fetches one leave by id. onNext passes the LeaveDTO to showLeaveDetail, onError shows the
     * error_data message, and onCompleted does nothing.
     */
    public void getLeaveDetail(String leaveid) {
        view.showProgress();
        LeaveService service = DataResource.INSTANCE.createService(LeaveService.class);
        // subscribeOn runs the network call on the IO scheduler, and observeOn delivers the
        // callbacks on the main thread, where they touch the view.
        service.getLeaveDetail(leaveid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LeaveDTO>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override public void onError(Throwable e) {
                        view.showError(AbStrUtil.getString(view.getContext(),R.string.error_data));
                    }
                    
                    @Override public void onNext(LeaveDTO leaveDTO) {
                        view.showLeaveDetail(leaveDTO);
                    }
                });
    }
    
    /**
     * Deletes one leave by id. The result is judged from the HttpStateModel code, not only from
     * whether the request failed.
     */
    public void removeMyLeave(String leaveid) {
        view.showRemoveLeaveProgress();
        LeaveService service = DataResource.INSTANCE.createService(LeaveService.class);
        service.removeMyLeave(leaveid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpStateModel>() {
                    @Override
                    public void onCompleted() {
                        view.hiddenLeaveProgress();
                    }
                    
                    @Override public void onError(Throwable e) {
                        view.showRemoveLeaveError();
                        view.hiddenLeaveProgress();
                    }
                    
                    @Override public void onNext(HttpStateModel mHttpStateModel) {
                        // Progress is hidden before the code is checked, so it goes away on both
                        // branches. onCompleted or onError hides it again.
                        view.hiddenLeaveProgress();
                        // Only the exact string "200" counts as success. Comparing from the
                        // constant means a null code goes to the error branch, as does any other
                        // code such as "500".
                        if("200".equals(mHttpStateModel.code)){
                            view.showRemoveLeaveSucess();
                        }else{
                            view.showRemoveLeaveError();
                        }
                    }
                });
        
    }
    
    
    /**
     * Loads the course schedule for the id and sorts its course list before the view sees it.
     */
    public void getLeaveCourseDetail(String id){
        LeaveService service = DataResource.INSTANCE.createService(LeaveService.class);
        view.showlassPreviewLeaveProgress();
        service.getLeaveCourseDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CalLeaveInfo, CalLeaveInfo>() {
                    @Override public CalLeaveInfo call(CalLeaveInfo calLeaveInfo) {
                        // Order the courses by ascending week
                        List<WeekTime> course = calLeaveInfo.course;
                        // A null or empty course list is passed through untouched.
                        if(course!=null && course.size()>0){
                            Collections.sort(course, new Comparator<WeekTime>() {
                                @Override public int compare(WeekTime lhs, WeekTime rhs) {
                                    // Sorts by week in ascending order, in place, inside
                                    // calLeaveInfo.course. For example, weeks 3, 1, 2 become 1, 2,
                                    // 3. Collections.sort is stable, so courses with the same week
                                    // keep the order they arrived in.
                                    return lhs.week>rhs.week?1:lhs.week<rhs.week?-1:0;
                                }
                            });
                        }
                        return calLeaveInfo;
                    }
                })
                .subscribe(new Observer<CalLeaveInfo>() {
                    @Override public void onCompleted() {
                        view.hiddenlassPreviewLeaveProgress();
                    }
                    
                    @Override public void onError(Throwable e) {
                        view.showlassPreviewLeaveError(AbStrUtil.getString(view.getContext(),R.string.error_data));
                    }
                    
                    @Override public void onNext(CalLeaveInfo calLeaveInfo) {
                        view.showclassPreviewLeaveSucess(calLeaveInfo);
                    }
                });
    }
    
    /**
     * Rejects the leave with this id and passes the returned RomoveLeaveState to
     * showRejectLeaveSucess. Progress is hidden in onCompleted.
     */
    public void rejectLeave(String id){
        LeaveService service = DataResource.INSTANCE.createService(LeaveService.class);
        view.showRejectLeaveProgress();
        service.rejectLeave(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RomoveLeaveState>() {
                    @Override public void onCompleted() {
                        view.hiddenRejectLeaveProgress();
                    }
                    
                    @Override public void onError(Throwable e) {
                        view.showRejectLeaveError(AbStrUtil.getString(view.getContext(),R.string.error_data));
                    }
                    
                    @Override public void onNext(RomoveLeaveState leaveDtoResponse) {
                        view.showRejectLeaveSucess(leaveDtoResponse);
                    }
                });
    }
    
    /**
     * Approves the leave with this id. The id goes as the second argument of agreeLeave, with a
     * constant first argument. Callbacks mirror rejectLeave, using the agree variants of the view
     * methods.
     */
    public void agreeLeave(String id){
        LeaveService service = DataResource.INSTANCE.createService(LeaveService.class);
        view.showAgreeLeaveProgress();
        service.agreeLeave("",id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RomoveLeaveState>() {
                    @Override public void onCompleted() {
                        view.hiddenAgreeLeaveProgress();
                    }
                    
                    @Override public void onError(Throwable e) {
                        view.showAgreeLeaveError(AbStrUtil.getString(view.getContext(),R.string.error_data));
                    }
                    
                    @Override public void onNext(RomoveLeaveState leaveDtoResponse) {
                        view.showAgreeLeaveSucess(leaveDtoResponse);
                    }
                });
    }
    
    
    
}
