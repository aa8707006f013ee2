/*
 * Presenter for reviewing leave requests: it pages through the leave list with filters, rejects a
 * leave and loads the teacher list, handing each result or error to an ApplyTeacherView. page and
 * total persist between getAllLeaves calls, so a refresh has to run before load more can fetch
 * anything. Each request is built from DataResource.INSTANCE, runs on the io scheduler and is
 * observed on the main thread.
 */
package com.telvotia.fippedclassroom.leave.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.leave.model.LeaveDtoResponse;
import com.telvotia.fippedclassroom.leave.model.LeaveService;
import com.telvotia.fippedclassroom.leave.model.RomoveLeaveState;
import com.telvotia.fippedclassroom.leave.model.Teachers;
import com.telvotia.fippedclassroom.leave.view.ApplyTeacherView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyTeacherPresenter implements IPresenter {
    private static final String TAG = "ApplyTeacherPresenter";
    private ApplyTeacherView view;
    /**
     * page is 1-based and holds the last page requested; total holds the last total the server
     * reported and stays 0 until the first reply.
     */
    private int page = 1;
    private int pageSize = 10;
    private int total;
    public ApplyTeacherPresenter(ApplyTeacherView view){
        this.view=view;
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


    /**
     * @param teacherId 老师id
     * @param day       时间
     * @param type      请假状态
     * @param loadMore           是否分页
     */
    public void getAllLeaves(final String teacherId, final String day, final String type, final boolean loadMore) {
        // The page moves before the request. Load more advances it only while total says more
        // leaves remain, else it is cancelled; a refresh resets it to 1.
        if (loadMore) {
            // With pageSize 10 and a refreshed total of 10, 1 * 10 >= 10 cancels; with a total of
            // 11, page moves to 2 and the request is sent.
            if (page * pageSize >= total) {
                view.loadCancel();
                return;
            }
            page++;
        } else {
            page = 1;
        }
        LeaveService leaveService = DataResource.INSTANCE.createService(LeaveService.class);

        leaveService.getAllLeaves(teacherId, day, type, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LeaveDtoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load more steps page back so the next attempt asks for the same
                        // page again; a failed refresh leaves page at 1.
                        if (loadMore) page--;
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));

                    }

                    @Override
                    public void onNext(LeaveDtoResponse leaveDtoResponse) {
                        // total is overwritten by every reply, so later load-more checks use the
                        // newest count.
                        total = leaveDtoResponse.total;
                        if (loadMore) {
                            view.showLoadMoreList(leaveDtoResponse.list);
                        } else {
                            view.showRefreshList(leaveDtoResponse.list);
                        }
                    }
                });
    }

    /**
     * 拒绝请假
     * @param id leaveId
     */
    public void rejectLeave(String id) {
        LeaveService leaveService = DataResource.INSTANCE.createService(LeaveService.class);
         // The reject progress is hidden in onCompleted; onError instead calls
         // showRejectLeaveError.
         view.showRejectLeaveProgress();
        leaveService.rejectLeave(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RomoveLeaveState>() {
                    @Override
                    public void onCompleted() {
                        view.hiddenRejectLeaveProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showRejectLeaveError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                    }

                    @Override
                    public void onNext(RomoveLeaveState leaveDtoResponse) {
                        view.showRejectLeaveSucess(leaveDtoResponse);
                    }
                });
    }

    public void getAllTeacher() {
        LeaveService leaveService = DataResource.INSTANCE.createService(LeaveService.class);
        view.showAllteacherProgress();
        // Calls the teacher-list overload of getLeaveCourseDetail and asks for page 1 with a page
        // size of 1000, so the list arrives in one request.
        leaveService.getLeaveCourseDetail(1,1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Teachers>() {
                    @Override
                    public void onCompleted() {
                        view.hiddenAllteacherProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showAllteacherError(AbStrUtil.getString(view.getContext(), R.string.error_data));
                    }

                    @Override
                    public void onNext(Teachers mTeachers) {
                        view.showAllteacherSucess(mTeachers);
                    }
                });
    }
}
