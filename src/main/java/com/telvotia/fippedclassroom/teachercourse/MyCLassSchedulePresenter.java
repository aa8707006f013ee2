/*
 * Loads the teacher's own timetable into MyCLassCouserFragment through two chained requests: the
 * term list first, then the schedule for its current term and the stored week. A valid reply with
 * a message fills the view and hides progress, and anything else shows the error view. onCreate
 * cancels any earlier request first, so it can be called again to reload; stop cancels without
 * starting a new one.
 */
package com.telvotia.fippedclassroom.teachercourse;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.coureselection.model.net.CourseSeleService;
import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;
import com.telvotia.fippedclassroom.teachercourse.model.entity.TeacherMyClassCouser;
import com.telvotia.fippedclassroom.teachercourse.model.entity.Termlist;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the teacher's own schedule: loads the term list, then the schedule of the current
 * term for the week stored under "currentWeek" (-1 = the current week).
 */
public class MyCLassSchedulePresenter {
    private MyCLassCouserFragment mMyCLassCouserFragment;
    private CourseSeleService service;
    private Subscription subscription;

    public MyCLassSchedulePresenter(MyCLassCouserFragment myCLassCouserFragment) {
        mMyCLassCouserFragment = myCLassCouserFragment;
        service = DataResource.createService(CourseSeleService.class);
    }

    public void onCreate() {
        // Without this, a reload would leave the earlier request running, and both could update
        // the fragment.
        stop();
        // The chain subscribes on a new thread and delivers onNext and onError on the main thread,
        // because both touch the fragment's views.
        subscription = service.getTermList()
                .flatMap(new Func1<Termlist, Observable<HttpResponse<TeacherMyClassCouser>>>() {
                    @Override
                    public Observable<HttpResponse<TeacherMyClassCouser>> call(Termlist termlist) {
                        // The week is read from dbsp when the term list arrives, not when onCreate
                        // is called.
                        return service.getMyClassSchedule(termlist.currentTerm, FLApplication.dbsp.getInteger("currentWeek"));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResponse<TeacherMyClassCouser>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either the term request or the schedule request ends up
                        // here.
                        e.printStackTrace();
                        mMyCLassCouserFragment.showError();
                    }

                    @Override
                    public void onNext(HttpResponse<TeacherMyClassCouser> response) {
                        if (response.isValid() && response.message != null) {
                            mMyCLassCouserFragment.setCouserView(response.message);
                            mMyCLassCouserFragment.hiddenProgress();
                        } else {
                            mMyCLassCouserFragment.showError();
                        }
                    }
                });
    }

    /**
     * Cancels the running request, so no result reaches the fragment after its views are unbound.
     */
    public void stop() {
        if (subscription != null) {
            // The field is not reset, so a later call just unsubscribes the same finished or
            // cancelled subscription again.
            subscription.unsubscribe();
        }
    }
}
