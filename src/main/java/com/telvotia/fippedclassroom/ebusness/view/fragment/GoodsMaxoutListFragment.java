/*
 * Shows the goods returned by the presenter's getAllMaxoutGoods listing as a two-column paged grid
 * with pull-to-refresh and load-more. onCreate reads an optional category entity, which here feeds
 * only the header. onCreateView binds the views, and onActivityCreated builds the header,
 * presenter, adapter and listeners before asking for page 1. Requests go through get, and the
 * presenter answers through showGoodsList or showError. currentPage and isLoadmore are shared by
 * refresh, load-more and retry; they choose whether an answer replaces or extends the grid, and a
 * failed load-more steps currentPage back.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbViewUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EGoodsDTO;
import com.telvotia.fippedclassroom.ebusness.model.GoodsAllEntitys;
import com.telvotia.fippedclassroom.ebusness.model.GoodsTypeEntity;
import com.telvotia.fippedclassroom.ebusness.presenter.GoodsPresenter;
import com.telvotia.fippedclassroom.ebusness.view.GoodsListView;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusniessDetailAct;
import com.telvotia.fippedclassroom.ebusness.view.activity.EbusssSearchActy;
import com.telvotia.fippedclassroom.ebusness.view.adapter.GoodsListAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.GridViewWithHeaderAndFooter;
import com.telvotia.fippedclassroom.view.LoadMoreContainer;
import com.telvotia.fippedclassroom.view.LoadMoreGridViewContainer;
import com.telvotia.fippedclassroom.view.LoadMoreHandler;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Fragment based on {@link GridView}.
 */
public class GoodsMaxoutListFragment extends Fragment implements GoodsListView {
    @Bind(R.id.load_more_grid_view_ptr_frame)
    public PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.goods_gridlist)
    public GridViewWithHeaderAndFooter mGridView;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    /**
     * True means the next showGoodsList appends to the adapter; false means it replaces the list.
     * Every request path sets it just before calling get.
     */
    public boolean isLoadmore = false;
    @Bind(R.id.load_more_grid_view_container)
    public LoadMoreGridViewContainer loadMoreContainer;
    private static final String TAG = "GoodsListFragment";
    private GoodsPresenter mGoodsPresenter;
    /**
     * One-based page of the latest request; showGoodsList and showError both read it, and
     * showError may step it back.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int total = 0;
    private GoodsListAdapter adapter;
    AbActivity mContext;
    public static final String GOOD_CATECORY = "goods_category";
    /**
     * Stays in use when no arguments are set, so the header can read mobileImage and name without
     * a prior assignment.
     */
    GoodsTypeEntity mGoodsTypeEntity = new GoodsTypeEntity();

    /**
     * The category goes into the arguments Bundle, which survives fragment re-creation; onCreate
     * reads it back under GOOD_CATECORY.
     */
    public static GoodsMaxoutListFragment getInstance(GoodsTypeEntity entity) {
        GoodsMaxoutListFragment fragment = new GoodsMaxoutListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GOOD_CATECORY, entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GoodsMaxoutListFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGoodsTypeEntity = (GoodsTypeEntity) getArguments().getSerializable(GOOD_CATECORY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AbActivity for this cast to succeed. The fragment uses it for the
        // presenter and for opening the search and detail screens.
        mContext = (AbActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_goodslist, container, false);
        // Fills the @Bind fields that onActivityCreated relies on.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: " + "currentPage" + currentPage + "isLoadmore" + isLoadmore);

        mGridView.setHorizontalSpacing(AbViewUtil.dip2px(getActivity(), (float) 6.0));
        mGridView.setNumColumns(2);
        // Set before getGridWidth so the width calculation subtracts these 8 px paddings.
        mGridView.setPadding(8, 8, 8, 8);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(AbViewUtil.dip2px(getActivity(), (float) 6.0));
        // Example: on a 720 px screen, the column width is (720 - 8 - 8 - 2) / 2 = 351.
        mGridView.setColumnWidth(getGridWidth());

        //添加headview
        LinearLayout headview = (LinearLayout) View.inflate(getActivity(), R.layout.headview_goodtype, null);
        // The search row in the header opens the search screen.
        LinearLayout ll_search = (LinearLayout) headview.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.openActivity(EbusssSearchActy.class);
            }
        });
        ImageView type_img = (ImageView) headview.findViewById(R.id.type_img);
        TextView tv_typename = (TextView) headview.findViewById(R.id.tv_typename);
        //分类图片为空时隐藏图片和名称
        if (TextUtils.isEmpty(mGoodsTypeEntity.mobileImage)) {
            // TextUtils.isEmpty treats null and "" alike. Without an image, both the image and the
            // name are hidden; with one, both are shown and the image is loaded.
            type_img.setVisibility(View.GONE);
            tv_typename.setVisibility(View.GONE);
        } else {
            type_img.setVisibility(View.VISIBLE);
            tv_typename.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mGoodsTypeEntity.mobileImage, type_img);
        }
        // The name is set in both branches, even while it is hidden; "" + null would show the text
        // "null".
        tv_typename.setText("" + mGoodsTypeEntity.name);
        mGridView.addHeaderView(headview);

        // Created before the listeners and the first get call, all of which use it.
        mGoodsPresenter = new GoodsPresenter(mContext);
        adapter = new GoodsListAdapter(getActivity(), getGridWidth());


        // header的处理
        mPtrFrameLayout.setLoadingMinTime(1000);
        // A pull only starts when the grid is scrolled to its top. It then reloads page 1 in
        // replace mode.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isLoadmore = false;
                currentPage = 1;
                get(currentPage, pageSize);
            }
        });


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped item's goodsId to the detail screen under the key "goodsid".
                EGoodsDTO dto = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("goodsid", dto.goodsId);
                mContext.openActivity(EBusniessDetailAct.class, bundle);
            }
        });
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        mGridView.setAdapter(adapter);
        // Each load-more advances to the next page in append mode; showError undoes this step if
        // the request fails.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                isLoadmore = true;
                currentPage += 1;
                get(currentPage, pageSize);
            }
        });
        // Shows loading and asks for page 1 in replace mode; showGoodsList or showError ends the
        // loading state.
        showProgress();
        isLoadmore = false;
        currentPage = 1;
        get(currentPage, pageSize);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored: ");
    }

    /**
     * Sends only the page and page size; no category id is passed to this listing.
     */
    private void get(int currentPage, int pageSize) {
        mGoodsPresenter.getAllMaxoutGoods(currentPage, pageSize, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the callbacks test progressLayout to detect this.
        ButterKnife.unbind(this);
    }

    @Override
    public void showGoodsList(GoodsAllEntitys mGoodsAllEntitys) {
        // A null progressLayout means the view is gone, so the late response is ignored.
        if (progressLayout == null) {
            return;
        }
        progressLayout.showContent();
        total = mGoodsAllEntitys.count;
        mPtrFrameLayout.refreshComplete();
        // Example: with pageSize 10 and total 35, page 3 gives 30 < 35, so more remain; page 4
        // gives 40 < 35, so load-more stops.
        boolean hasmore = (currentPage * pageSize < total) ? true : false;
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), hasmore);
        // The first load, refresh and retry replace the items, while load-more appends.
        if (isLoadmore == false) {
            adapter.reFreshItem(mGoodsAllEntitys.list);
        } else {
            adapter.appendList(mGoodsAllEntitys.list);
        }

    }

    @Override
    public void showProgress() {
        // Has no null check; in this class it is called only from onActivityCreated, after
        // binding.
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            // A failed load-more undoes the increment made in onLoadMore, so the next load-more
            // asks for the same page again. For example, if page 2 fails, currentPage returns to 1
            // and the next attempt requests 2.
            if (isLoadmore) {
                currentPage -= 1;
            }
            mPtrFrameLayout.refreshComplete();
            // Reports load-more as not empty with more to come, which keeps it available for
            // another try.
            loadMoreContainer.loadMoreFinish(false, true);
            // Clicking the error view reloads from page 1 in replace mode.
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLoadmore = false;
                    currentPage = 1;
                    get(currentPage, pageSize);
                }
            });
        }
    }


    /**
     * Splits the screen width, less the grid's side padding and a 2 px gap, between two columns.
     * It needs mGridView bound.
     */
    private int getGridWidth() {
        int space = 2;
        return (WindowsUtil.getScreenWidth(getActivity()) - mGridView.getPaddingRight() - mGridView.getPaddingLeft() - space) / 2;
    }

    public class MyPageAdater extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return false;
        }


    }
}
