/*
 * Base for alphabetical receiver pickers built on ContactSelectFragment, with a live search
 * overlay. onActivityCreated wires up the main RecyclerView with its adapter, its title decoration
 * and a touch listener that hides the keyboard, calls the subclass's fetch, and then sets up the
 * search list. fetch calls fetDataByRx with a type code, which flattens the server's groups into
 * one deduplicated list on an io thread, flags preselected members and sorts. On the main thread
 * it then hands that list to the index bar, the decoration and the adapter. Typing swaps the main
 * view for filtered results, and ticking a result marks the entry in the shared list and returns
 * to the main view.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.account.AccountService;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.model.NoticeUserDir;
import com.telvotia.fippedclassroom.notice.view.adapter.DividerItemDecoration;
import com.telvotia.fippedclassroom.notice.view.adapter.FlPickContactAdapter;
import com.telvotia.fippedclassroom.notice.view.indexlib.suspension.TitleItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 通知取选人名单界面
 */

public abstract class PickNoticeContactFragment extends ContactSelectFragment {
    private static final String TAG = PickNoticeContactFragment.class.getSimpleName();
    FlPickContactAdapter adapter2;
    /**
     * Shared by the search filter and onItemChecked; onNext replaces this reference with the
     * fetched list, so later searches and ticks work on the fetched entries.
     */
    List<NoticeCommomEntity> list = new ArrayList<>();
    /**
     * Kept so that onDestroyView can stop delivery before the views are torn down.
     */
    private Subscription subscription;

    private class ContactTask implements Runnable {

        @Override
        public void run() {

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subclasses write their set under this key in getInstance.
        checkedMembers = (Set<NoticeCommomEntity>) getArguments().getSerializable("teacher_members");
    }

    /**
     * 输出数据
     *
     * @return 选中的成员
     */
    public Set<NoticeCommomEntity> getCompleteCheckedListener() {
        // Before onActivityCreated creates the adapter, an empty set is returned.
        return adapter != null ? adapter.getNoticeReceiverMembers() : new HashSet<NoticeCommomEntity>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mManager is also handed to the index bar in onNext, so it must be set before fetch can
        // deliver.
        mManager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(mManager);
        adapter = new FlPickContactAdapter(getActivity(), list);
        mRv.setAdapter(adapter);
        // The decoration starts on the empty list and receives the fetched data through setmDatas
        // in onNext.
        mRv.addItemDecoration(mDecoration = new TitleItemDecoration(getActivity(), list));
        mRv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hiddenKeybroad();
                // Returning false leaves the touch to the list, so scrolling still works.
                return false;
            }
        });
        rvSearchResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hiddenKeybroad();
                return false;
            }
        });
        // Results from fetch arrive later on the main thread, so initSearchView has created
        // adapter2 before onNext runs.
        fetch();
        initSearchView();
        etSearch.addTextChangedListener(new NoticeUserEditLinsenter());
        ivDeleteAlll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchText();
            }
        });
        flSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRealView();
            }
        });

    }


    void hiddenKeybroad() {
        // The host activity must be an AbActivity, or this cast fails.
        AbActivity activity = (AbActivity) getActivity();
        activity.closeKeyBorad(etSearch);
    }

    void clearSearchText() {
        etSearch.getText().clear();
    }

    /**
     * Runs on every edit of the search box and switches between the full list and the filtered
     * results.
     */
    private class NoticeUserEditLinsenter implements TextWatcher {


        public NoticeUserEditLinsenter() {

        }

        List<NoticeCommomEntity> noticeCommomEntities;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box, including one emptied by clearSearchText, brings back the full list.
            if (TextUtils.isEmpty(s)) {
                showRealView();
            } else {
                hiddenRealView();
                showSearchResult(s.toString());
            }
        }

        /**
         * Uses a case-sensitive substring match on value; e.g. typing "Li" finds "Lin" but not
         * "lin". The results are the same entity objects as in list, so ticking one also changes
         * the main list.
         */
        public void showSearchResult(String hint) {
            noticeCommomEntities = new ArrayList<>();
            if (list != null) {
                for (NoticeCommomEntity noticeCommomEntity : list) {
                    if (noticeCommomEntity.value.contains(hint)) {
                        noticeCommomEntities.add(noticeCommomEntity);
                    }
                }
                // If list is null the previous results stay shown.
                refreshResultRv(noticeCommomEntities);
            }
        }
    }

    public void initSearchView() {
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        rvSearchResult.setLayoutManager(mManager);
        adapter2 = new FlPickContactAdapter(getActivity(), list, true);
        rvSearchResult.setAdapter(adapter2);
        rvSearchResult.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter2.setCallBack(new FlPickContactAdapter.CallBack() {
            @Override
            public void onItemChecked(NoticeCommomEntity item) {
                // lastIndexOf finds the entry by the entity's equals; the flag is set on the entry
                // in the main list, and then both adapters redraw.
                list.get(list.lastIndexOf(item)).isChecked = true;
                adapter2.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                // showRealView also runs at once, because clearSearchText below fires
                // afterTextChanged with empty text; this delayed call repeats it after 100 ms.
                mRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRealView();
                    }
                }, 100);
                clearSearchText();

            }
        });
    }

    private void refreshResultRv(List<NoticeCommomEntity> noticeCommomEntities) {
        adapter2.setDatas(noticeCommomEntities);
        adapter2.notifyDataSetChanged();
    }

    abstract void fetch();

    public void showRealView() {
        // Shows the full list and hides both the search results and the clear button.
        flRealView.setVisibility(View.VISIBLE);
        flSearchResult.setVisibility(View.GONE);
        ivDeleteAlll.setVisibility(View.GONE);
    }

    public void hiddenRealView() {
        flRealView.setVisibility(View.GONE);
        ivDeleteAlll.setVisibility(View.VISIBLE);
        flSearchResult.setVisibility(View.VISIBLE);
    }


    /**
     * type is the code each subclass passes to getUsers. The loading view shows until onNext swaps
     * in the content, or onError shows the error view with a retry.
     */
    public void fetDataByRx(int type) {
        // progressLayout may be null, so every use of it is guarded.
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
        AccountService service = DataResource.createService(AccountService.class);
        Observable<List<NoticeUserDir>> users = service.getUsers(type);
        // subscribeOn(io) keeps the network call off the main thread; the inner Observable also
        // runs its flattening on io.
        subscription = users.subscribeOn(Schedulers.io()).flatMap(new Func1<List<NoticeUserDir>, Observable<List<NoticeCommomEntity>>>() {
            @Override
            public Observable<List<NoticeCommomEntity>> call(final List<NoticeUserDir> noticeUserDirs) {
                Observable<List<NoticeCommomEntity>> listObservable = Observable.create(new Observable.OnSubscribe<List<NoticeCommomEntity>>() {
                    @Override
                    public void call(Subscriber<? super List<NoticeCommomEntity>> subscriber) {
                        List<NoticeCommomEntity> list = new ArrayList<NoticeCommomEntity>();
                        for (NoticeUserDir mNoticeUserDir : noticeUserDirs) {
                            List<NoticeCommomEntity> cmes = mNoticeUserDir.getList();
                            for (NoticeCommomEntity noticeCommomEntity : cmes) {
                                // contains relies on the entity's equals, so a member listed under
                                // several groups appears only once; e.g. equal entries in groups A
                                // and B give one entry.
                                if (!list.contains(noticeCommomEntity)) {
                                    list.add(noticeCommomEntity);
                                }
                            }
                        }
                        // Preselected members are flagged before sorting and delivery, so the
                        // first draw already shows their ticks.
                        filterMembers(list);
                        NoticeCommomEntity.sortFriendList(list);
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io());
                return listObservable;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NoticeCommomEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (progressLayout != null) {
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry reruns the subclass's fetch with its same type code.
                            fetch();
                        }
                    });
                }
                showRealView();
            }

            @Override
            public void onNext(List<NoticeCommomEntity> nc) {
                // The index bar, the decoration, the main adapter and later searches all use this
                // same fetched list.
                list = nc;
                indexBar.setmPressedShowTextView(tvSideBarHint)
                        .setNeedRealIndex(true)
                        .setmLayoutManager(mManager)
                        .setmSourceDatas(nc)
                        .invalidate();
                mDecoration.setmDatas(nc);
                adapter.setDatas(nc);
                adapter.notifyDataSetChanged();
                if (progressLayout != null) {
                    progressLayout.showContent();
                }
                showRealView();
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Unsubscribing stops onNext and onError from touching views after they are destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Matches by idStr. Checked members that are not in the fetched list are ignored, and flags
     * are only set, never cleared.
     */
    public void filterMembers(List<NoticeCommomEntity> list) {
        for (NoticeCommomEntity noticeCommomEntity : list) {
            if (checkedMembers != null) {
                for (NoticeCommomEntity checkedMember : checkedMembers) {
                    if (checkedMember.idStr.equals(noticeCommomEntity.idStr)) {
                        noticeCommomEntity.isChecked = true;
                    }
                }
            }
        }
    }
}
