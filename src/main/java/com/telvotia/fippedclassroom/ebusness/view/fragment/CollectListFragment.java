/*
 * Shows the user's collected posts in the shared forum list and cancels collections on request.
 * fetchList loads the collection once through an Rx service on an IO thread, converts each
 * collected record into a PostEntity, and passes the result to the base class's display methods on
 * the main thread. cancelCollection reuses the service field that fetchList assigns, so fetchList
 * must have run before any cancel. A successful cancel asks the hosting CollectInfoActy to toggle
 * its bottom bar. Pull-to-refresh and load-more are both turned off.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EBusinessServiceRx;
import com.telvotia.fippedclassroom.ebusness.model.pojo.CollectModelsList;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.RespCancelCollection;
import com.telvotia.fippedclassroom.ebusness.view.activity.CollectInfoActy;
import com.telvotia.fippedclassroom.ebusness.view.adapter.ForumEntityAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @ explain：帖子收藏类
 */

public class CollectListFragment extends BaseFourmListFragment {

    /**
     * Assigned only in fetchList and read by cancelCollection, so it stays null until the first
     * fetchList call.
     */
    private EBusinessServiceRx mServiceRx;
    /**
     * Cleared only after a non-empty result is shown, so an empty or failed load still lets the
     * next fetchList call retry.
     */
    private boolean isFirstRequest = true;

    @Override
    public void fetchList() {

        // The service is rebuilt on every call, even when isFirstRequest is false and no request
        // follows.
        mServiceRx = DataResource.createServiceWithEndPoint(EBusinessServiceRx.class);
        if (isFirstRequest) {
            // Once a non-empty list has been shown, later calls skip the request, so the
            // collection is loaded at most once per fragment instance.
            mServiceRx.getAppCollect(0)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<CollectModelsList, List<PostEntity>>() {
                        @Override
                        public List<PostEntity> call(CollectModelsList collectModelsList) {
                            // Runs on the IO thread because map comes after subscribeOn and before
                            // observeOn, so the copy loop stays off the main thread.
                            return collectModelsList2PostEntityList(collectModelsList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<PostEntity>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network errors and exceptions thrown by the mapping step both end
                            // here, and isFirstRequest stays true.
                            showError(R.string.error_data);
                        }

                        @Override
                        public void onNext(List<PostEntity> postEntities) {
                            // An empty collection gets the empty-state message instead of the
                            // list, and the flag is not cleared, so the request is made again next
                            // time.
                            if (postEntities.size() == 0) progressLayout.showEmpty("您的收藏夹为空");
                            else {
                                showSucess(postEntities);
                                isFirstRequest = false;
                            }
                        }
                    });
        }
    }

    public void cancelCollection(List<String> collectionIdList) {
        // Each id gets its own request. The bottom bar is toggled once, when the last id's cancel
        // succeeds.
        final String lastId = collectionIdList.isEmpty() ? null : collectionIdList.get(collectionIdList.size() - 1);
        for (final String id : collectionIdList) {
            // Throws a NullPointerException if fetchList has not yet assigned mServiceRx. Requests
            // run concurrently, so completion order need not follow list order.
            mServiceRx.cancelCollection(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespCancelCollection>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed cancel shows the error state but does not stop the other
                            // requests or the bottom-bar toggle tied to the last id.
                            showError(R.string.error_data);
                        }

                        @Override
                        public void onNext(RespCancelCollection respCancelCollection) {
                            CollectInfoActy activity = (CollectInfoActy) getActivity();
                            // Compared by value, so if the last id also appears earlier in the
                            // list, each successful response for that id toggles the bar again. A
                            // failure on the last id leaves the bar untouched even when the others
                            // succeed.
                            if (activity != null && id.equals(lastId)) activity.showHideBottomBar();
                        }
                    });
        }
    }

    /**
     * Copies every collected record field by field into a new PostEntity, in server order. The
     * nickname becomes personName and the user image becomes image.
     */
    private List<PostEntity> collectModelsList2PostEntityList(CollectModelsList collectModelsList) {
        List<CollectModelsList.CollectModel> arrIn = new ArrayList<>();
        List<PostEntity> arrOut = new ArrayList<>();

        // Throws a NullPointerException when the response has no list. That exception reaches the
        // subscriber's onError as a data error.
        arrIn.addAll(collectModelsList.list);

        for (CollectModelsList.CollectModel item : arrIn) {
            PostEntity newItem = new PostEntity();
            newItem.time = item.time;
            newItem.postTitle = item.postTitle;
            newItem.commentCount = item.commentCount;
            newItem.personName = item.nickName;
            newItem.plainText = item.plainText;
            newItem.praiseCount = item.praiseCount;
            newItem.scanCount = item.scanCount;
            newItem.videoList = item.videoList;
            newItem.image = item.userImage;
            newItem.imageList = item.imageList;
            newItem.inSet = item.inSet;
            newItem.fpostId = item.fpostId;
            newItem.postSectionId = item.postSectionId;
            newItem.personId = item.personId;
            // Set to false for every item, whatever the server record holds.
            newItem.isCollect = false;
            newItem.collectedId = item.collectedId;
            arrOut.add(newItem);
        }

        return arrOut;
    }

    @Override
    public void setListViewFreshAbale() {
        // Disables both gestures, so the list changes only through fetchList and the adapter
        // exposed below.
        forumListView.setPullLoadEnable(false);
        forumListView.setPullRefreshEnable(false);
    }

    /**
     * Gives the hosting activity the base class's adapter, so it can read or change the displayed
     * items directly.
     */
    public ForumEntityAdapter getAdapter() {
        return adapter;
    }
}
