/*
 * Fetches the teacher's schedule filters and course table from CourseSeleService and passes each
 * result to ClassScheduleFragment. The requests run as a chain driven by the fragment: onCreate
 * asks for terms, setTermMenu asks for the weeks of the current term, setWeekView asks for grades,
 * and the class menu built from the grades calls loadCourseData. Every request runs on a new
 * thread and delivers on the main thread. stop() cancels them all when the fragment's views go
 * away.
 */
package com.telvotia.fippedclassroom.teachercourse;

import android.util.Log;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.coureselection.model.net.CourseSeleService;
import com.telvotia.fippedclassroom.teachercourse.model.entity.GradeClass;
import com.telvotia.fippedclassroom.teachercourse.model.entity.TeacherMyClassCouser;
import com.telvotia.fippedclassroom.teachercourse.model.entity.Termlist;
import com.telvotia.fippedclassroom.teachercourse.model.entity.WeekResponse;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public class CLassSchedulePresenter {
    private static final String TAG ="MyCLassSchedulePresente";
    private ClassScheduleFragment mCLassCouserFragment;
    /**
     * Built once per presenter from DataResource; all four requests go through it.
     */
    private CourseSeleService service;

    /**
     * Holds the most recent course table request, replaced on each loadCourseData call.
     */
    Observable<TeacherMyClassCouser> classSchedule;
    /**
     * Subscription of the course table request in flight. It is unsubscribed before a new request
     * starts, so an older, slower response cannot overwrite the table for the latest selection.
     */
    private Subscription courseSubscription;

    public CLassSchedulePresenter(ClassScheduleFragment myCLassCouserFragment) {
        mCLassCouserFragment = myCLassCouserFragment;
        service = DataResource.createService(CourseSeleService.class);
    }

    public void onCreate() {

        getTermList();
    }
    /**
     * The term, grade and week handlers are kept as fields so stop() can unsubscribe them. Each
     * request gets a fresh subscriber (a finished one takes no more results, so a retry would show
     * nothing) held by its handler.
     * Errors are printed and the fragment is told through showError.
     */
    private Subscriber termListSubject =new Subscriber<Termlist>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            mCLassCouserFragment.showError();
        }

        @Override
        public void onNext(Termlist termlist) {
            // Receives the term list; the fragment fills the term menu and then requests the
            // weeks.
            mCLassCouserFragment.setTermMenu(termlist);
        }
    };
    private Subscriber gradeSubject =new Subscriber<List<GradeClass>>(){
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            mCLassCouserFragment.showError();
        }

        @Override
        public void onNext(List<GradeClass> gradeClasses) {
            mCLassCouserFragment.setGradeView(gradeClasses);
        }
    };
    private Subscriber weekSSubscriber =new Subscriber<WeekResponse>() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            mCLassCouserFragment.showError();
        }

        @Override
        public void onNext(WeekResponse week) {
            mCLassCouserFragment.setWeekView(week.all);
        }
    };

    /**
     * The returned subscription is added to termListSubject, so unsubscribing that handler in
     * stop() also cancels this request. Subscribers.from wraps the handler so that results are
     * forwarded to it.
     */
    public void getTermList(){
        Observable<Termlist> termListObservable = service.getTermList();
        termListSubject.add(termListObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Subscribers.from(termListSubject)));
    }


    public void getGradeList(){
        Observable<List<GradeClass>> gradeClass = service.getGradeClass();
        gradeSubject.add(gradeClass.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Subscribers.from(gradeSubject)));
    }
    /**
     * term is the term the fragment reports as current. The response's all field goes to
     * setWeekView as the number of weeks.
     */
    public void getweekList(String term){
        Observable<WeekResponse> weeekListObservable = service.findWeeekList(term);
        weekSSubscriber.add(weeekListObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Subscribers.from(weekSSubscriber)));
    }

    /**
     * Cancels the term, week, grade and course requests so their results do not reach the fragment after
     * its views are unbound. The fragment calls this from onDestroyView.
     */
    public void stop() {
        termListSubject.unsubscribe();
        weekSSubscriber.unsubscribe();
        gradeSubject.unsubscribe();
        if (courseSubscription != null) {
            courseSubscription.unsubscribe();
        }
    }

    /**
     * The progress indicator is shown first. onCompleted swaps it for the content, and onError
     * swaps it for the error view, so either outcome replaces it.
     */
    public void loadCourseData(String term, String classId, String weekId) {
        mCLassCouserFragment.showProgress();
        classSchedule = service.getClassSchedule(term,classId,weekId);
        // Cancelling the previous request keeps only the latest selection's response. For example,
        // picking week 2 and then quickly week 3 drops the week 2 result.
        if (courseSubscription != null) {
            courseSubscription.unsubscribe();
        }
        courseSubscription = classSchedule.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TeacherMyClassCouser>() {
                    @Override
                    public void onCompleted() {
                        mCLassCouserFragment.hiddenProgress();
                        Log.d(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mCLassCouserFragment.showError();
                        Log.d(TAG, "onError: ");
                    }

                    @Override
                    public void onNext(TeacherMyClassCouser courseTableEntity) {
                        mCLassCouserFragment.setCouserView(courseTableEntity);
                        Log.d(TAG, "onNext: ");
                    }
                });
    }
}
