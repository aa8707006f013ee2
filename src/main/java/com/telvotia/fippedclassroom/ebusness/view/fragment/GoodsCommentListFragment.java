/*
 * Shows a paged list of buyer comments for one product, loading pages through a presenter and
 * displaying the results with pull-to-refresh and load-more. The product id and a comment count
 * arrive as fragment arguments. onActivityCreated sets up the title, adapter and list listener,
 * then makes the first request. The presenter reports back through showGoodsComment, showError and
 * hiddenProgress. The shared fields currentPage, total and isLoadmore decide which page is
 * requested next and whether a response replaces the list or is appended to it.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.ECommentReponse;
import com.telvotia.fippedclassroom.ebusness.presenter.CommentPresenter;
import com.telvotia.fippedclassroom.ebusness.view.GoodsCommentVIew;
import com.telvotia.fippedclassroom.ebusness.view.adapter.GoodsCommentsAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class GoodsCommentListFragment extends Fragment implements GoodsCommentVIew {

    private final static String TAG = "GoodsComListFragment";
    @Bind(R.id.mListView)
    AbPullListView mAbPullListView;
    public static final String GOODID = "goodsid";
    public static final String COMENTCOUNT = "count";
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private GoodsCommentsAdapter adapter;
    private AbActivity abActivity;
    private String goodsid;
    /**
     * One-based page number sent with each request; a refresh resets it to 1 and each accepted
     * load-more adds one.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Comment total taken from the latest response; while it is 0 before the first response, any
     * load-more is stopped at once.
     */
    private int total = 0;
    private CommentPresenter presenter;
    /**
     * Set before each request and read when the response arrives: true appends the page, false
     * replaces the list, and the first load leaves it false.
     */
    public boolean isLoadmore;

    /**
     * The count is used only for the title text; the comments themselves are fetched later using
     * the product id.
     */
    public static GoodsCommentListFragment getInstance(String goodId, int count) {
        GoodsCommentListFragment goodsCommentListFragment = new GoodsCommentListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(GOODID, goodId);
        arguments.putInt(COMENTCOUNT, count);
        goodsCommentListFragment.setArguments(arguments);
        return goodsCommentListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_commentlist, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        abActivity = (AbActivity) getActivity();
        adapter = new GoodsCommentsAdapter(getActivity());
        presenter = new CommentPresenter();
        Bundle arguments = getArguments();
        goodsid = arguments.getString(GOODID);
        // Falls back to 0 when no count was supplied, which makes the title show (0).
        int count = arguments.getInt(COMENTCOUNT, 0);
        initTitle(count);
        mAbPullListView.setAdapter(adapter);
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentPage = 1;
                get();
            }

            @Override
            public void onLoadMore() {
                // only request the next page while loaded items are fewer than the total
                if (currentPage * pageSize < total) {
                    isLoadmore = true;
                    currentPage++;
                    get();
                } else {
                    mAbPullListView.stopLoadMore();
                }
            }
        });
        // The views must already be bound here, because showProgress calls progressLayout without
        // a null check.
        showProgress();
        get();
    }

    public void get() {
        // The request uses the current page and size, and the presenter passes the result back to
        // this fragment through its view callbacks.
        presenter.getGoodsComments(goodsid, currentPage, pageSize, this);
    }

    public void fillData() {

    }

    private void initTitle(int count) {
        AbTitleBar abTitleBar = abActivity.getTitleBar();
        // The count shown is the one from the arguments; it is not updated from the fetched total.
        abTitleBar.setTitleText("买家评价(" + count + ")");
        abTitleBar.setLogo(R.drawable.button_selector_back);
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the callbacks check for null: a response
        // can arrive after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void showGoodsComment(ECommentReponse eCommentReponses) {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
        // Overwritten on every response, so later load-more checks use the newest count.
        total = eCommentReponses.count;
        if (isLoadmore) {
            adapter.appendList(eCommentReponses.list);
        } else {
            adapter.reFreshItem(eCommentReponses.list);
        }
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {
        // The guard covers a response that arrives after onDestroyView has cleared the bound
        // views.
        if (mAbPullListView == null) {
            return;
        }
        mAbPullListView.stopLoadMore();
        mAbPullListView.stopRefresh();
    }

    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            // Retry calls get again with the same page and isLoadmore flag that were in effect
            // when the request failed.
            progressLayout.showError("网络解析失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get();
                }
            });
        }
    }
}
