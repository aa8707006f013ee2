/*
 * Shows a forum directory of eight tappable images inside a scroll view and opens the section
 * behind the tapped image. After onCreateView binds the views, onActivityCreated starts loading
 * the section list off the main thread and wires the clicks. The result is delivered on the main
 * thread, where it is stored and isConnected is raised. onClick reads that flag and the stored
 * list, so a tap before a successful load only shows an error toast. onDestroyView cancels the
 * pending load and then clears the bound views.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EBusinessServiceRx;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionEntity;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 乐论界面对应的Fragment
 */

public class ForumDirNewFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ForumDirNewFragment";

    /**
     * Host activity, cast in onCreateView. The fragment must be attached to an AbActivity or that
     * cast throws, and both the error text lookup and opening the next screen go through it.
     */
    private AbActivity mContext;
    @Bind(R.id.iv_forum_dir_new_1)
    ImageView mIvForumDirNew1;
    @Bind(R.id.iv_forum_dir_new_2)
    ImageView mIvForumDirNew2;
    @Bind(R.id.iv_forum_dir_new_3)
    ImageView mIvForumDirNew3;
    @Bind(R.id.iv_forum_dir_new_4)
    ImageView mIvForumDirNew4;
    @Bind(R.id.iv_forum_dir_new_5)
    ImageView mIvForumDirNew5;
    @Bind(R.id.iv_forum_dir_new_6)
    ImageView mIvForumDirNew6;
    @Bind(R.id.iv_forum_dir_new_7)
    ImageView mIvForumDirNew7;
    @Bind(R.id.iv_forum_dir_new_8)
    ImageView mIvForumDirNew8;
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    ScrollView mScrollView;

    /**
     * Section list from the last successful load; onClick picks an entry from it by a fixed index
     * for each image.
     */
    private List<ForumSectionEntity> mForumSectionEntityList;

    /**
     * False until onNext delivers a list, and set back to false by onError; it decides whether a
     * tap navigates or shows an error.
     */
    private boolean isConnected;

    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = ((AbActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_forum_dir_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // The load is asynchronous, so the click listeners attached next can fire before any data
        // exists; isConnected covers that window.
        getSectionData();
        initOnClick();
    }

    private void getSectionData() {
        EBusinessServiceRx service = DataResource.createServiceWithEndPoint(EBusinessServiceRx.class);
        // The request runs on the io scheduler and its callbacks arrive on the main thread, which
        // lets onNext touch views directly. onCompleted does nothing because all state is set in
        // onNext and onError.
        mSubscription = service.getSectionData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ForumSectionEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        isConnected = false;
                    }

                    @Override
                    public void onNext(List<ForumSectionEntity> forumSectionEntityList) {
                        mForumSectionEntityList = forumSectionEntityList;
                        isConnected = true;
                        initView();
                    }
                });
    }

    private void initView() {
        Log.d("===== scrollview", "the height is :" + mScrollView.getChildAt(0).getHeight());
    }

    private void showError(int error_data) {
        Toast.makeText(getActivity(), AbStrUtil.getString(mContext, error_data), Toast.LENGTH_SHORT).show();
    }


    private void initOnClick() {
        mIvForumDirNew1.setOnClickListener(this);
        mIvForumDirNew2.setOnClickListener(this);
        mIvForumDirNew3.setOnClickListener(this);
        mIvForumDirNew4.setOnClickListener(this);
        mIvForumDirNew5.setOnClickListener(this);
        mIvForumDirNew6.setOnClickListener(this);
        mIvForumDirNew7.setOnClickListener(this);
        mIvForumDirNew8.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops a late onNext from reaching initView, which reads mScrollView,
        // after unbind has set it to null.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Each image id maps to a fixed position in the section list, so the section that opens
        // depends on the order the server returns. Ids not listed here are ignored.
        if (isConnected) {
            switch (v.getId()) {
                case R.id.iv_forum_dir_new_1:
                    toForumListActivity(2);
                    break;
                case R.id.iv_forum_dir_new_2:
                    toForumListActivity(6);
                    break;
                case R.id.iv_forum_dir_new_3:
                    toForumListActivity(5);
                    break;
                case R.id.iv_forum_dir_new_4:
                    toForumListActivity(7);
                    break;
                case R.id.iv_forum_dir_new_5:
                    toForumListActivity(0);
                    break;
                case R.id.iv_forum_dir_new_6:
                    toForumListActivity(1);
                    break;
                case R.id.iv_forum_dir_new_7:
                    toForumListActivity(4);
                    break;
                case R.id.iv_forum_dir_new_8:
                    toForumListActivity(3);
                    break;
                default:
                    break;
            }
        } else {
            showError(R.string.error_data);
        }
    }

    private void toForumListActivity(int position) {
        // Throws if the list has no entry at position, so the list needs at least eight sections
        // for every image to work. The entry is passed to ForumListAciy serialized under the key
        // "section", which matches its FOURM_SECTION constant.
        ForumSectionEntity item = mForumSectionEntityList.get(position);
        Bundle pBundle = new Bundle();
        pBundle.putSerializable("section", item);
        mContext.openActivity(ForumListAciy.class, pBundle);
    }
}
