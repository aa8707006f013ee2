/*
 * Presenter for the current user's own leave list. getMyLeave pages through it with the same page,
 * pageSize and total bookkeeping as the review list, and passes the rows to a ListFreshLoadView
 * either as a refresh or as an appended page. The request is built from DataResource.INSTANCE,
 * runs on the io scheduler and is observed on the main thread. onResume builds RxJava pipelines
 * locally, and onPause and onDestroy are empty.
 */
package com.telvotia.fippedclassroom.leave.presenter;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.leave.model.LeaveDtoResponse;
import com.telvotia.fippedclassroom.leave.model.LeaveService;
import com.telvotia.fippedclassroom.leave.view.ListFreshLoadView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description :学生的请假
 */

public class MyLeavePresenter implements IPresenter {
    private static final String TAG = "MyLeavePresenter";
    private ListFreshLoadView view;
    /**
     * page is 1-based and holds the last page requested; total stays 0 until the first reply
     * arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    private int total;

    public MyLeavePresenter(ListFreshLoadView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        String[] word = {"a", "b", "c"};
        List<String> items = new ArrayList<>();
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext("a");
            }
        });

        Observable observable1 = Observable.from(word);
        Observable observable2 = Observable.from(items);


        Subscriber<LeaveDTO> stringSubscriber = new Subscriber<LeaveDTO>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LeaveDTO leaveDTO) {
            }
        };


        List<LeaveDTO> leaveDTOs = new ArrayList<>();
        Subscriber<String> stringSubscriber1 = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

            }
        };
        // leaveDTOs was just created empty, so neither this content mapper nor the flatMap in the
        // next chain ever runs.
        Observable.from(leaveDTOs).map(new Func1<LeaveDTO, String>() {
            @Override
            public String call(LeaveDTO leaveDTO) {
                return leaveDTO.content;
            }
        }).subscribe(stringSubscriber1);

        Observable.from(leaveDTOs).map(new Func1<LeaveDTO, String>() {
            @Override
            public String call(LeaveDTO leaveDTO) {
                return leaveDTO.content;
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return Observable.just(s);
            }
        }).subscribe(stringSubscriber1);
    }

    @Override
    public void onDestroy() {

    }


    public void getMyLeave(final boolean loadMore) {


        if (loadMore) {
            // Stops once the pages already loaded cover total. With pageSize 10 and total 25,
            // pages 2 and 3 are fetched; at page 3, 30 >= 25, so loadCancel is called. Before any
            // reply total is 0, so load more cancels at once.
            if (page * pageSize >= total) {
                view.loadCancel();
                return;
            }
            page++;
        } else {
            page = 1;
        }

        LeaveService leaveService = DataResource.INSTANCE.createService(LeaveService.class);

        // page and pageSize go out as query parameters after page has been advanced or reset
        // above.
        leaveService.getMyLeave(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LeaveDtoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load more steps page back so the same page is asked for again;
                        // a failed refresh keeps page at 1.
                        if (loadMore) page--;
                        view.showError(AbStrUtil.getString(view.getContext(), R.string.error_data));

                    }

                    @Override
                    public void onNext(LeaveDtoResponse leaveDtoResponse) {
                        // Each reply overwrites total, which the next load-more check compares
                        // with page times pageSize.
                        total = leaveDtoResponse.total;
                        if (loadMore) {
                            view.showLoadMoreList(leaveDtoResponse.list);
                        } else {
                            view.showRefreshList(leaveDtoResponse.list);
                        }
                    }
                });
    }

}
