/*
 * Shows a two-column grid of goods loaded page by page through GoodsPresenter, with
 * pull-to-refresh and automatic load-more. The fragment is passed to the presenter as its
 * GoodsListView, which calls back showGoodsList or showError. currentPage and isLoadmore are
 * shared state: refresh resets to page 1 and replaces the items, while load-more advances the page
 * and appends. A header row above the grid opens the search screen.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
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

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A simple {@link Fragment} subclass.
 */
public class GoodsActyListFragment extends Fragment implements GoodsListView {


    private static final String TAG = "GoodsActyListFragment";
    @Bind(R.id.goods_gridlist)
    public GridViewWithHeaderAndFooter mGridView;

    private GoodsListAdapter adapter;
    /**
     * Decides whether showGoodsList replaces the adapter's items or appends to them.
     */
    public boolean isLoadmore = false;
    private int currentPage = 1;
    private int pageSize = 99;
    @Bind(R.id.load_more_grid_view_container)
    public LoadMoreGridViewContainer loadMoreContainer;
    /**
     * Item count reported by the last response, used to decide whether another page exists.
     */
    private int total = 0;
    @Bind(R.id.load_more_grid_view_ptr_frame)
    public PtrFrameLayout mPtrFrameLayout;

    AbActivity mContext;

    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private GoodsPresenter mGoodsPresenter;

    /**
     * Default entity, so the header text has an object to read when no arguments were supplied.
     */
    GoodsTypeEntity mGoodsTypeEntity = new GoodsTypeEntity();

    public static final String GOOD_CATECORY = "goods_category";


    public GoodsActyListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the category in the arguments so that onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static GoodsActyListFragment getInstance(GoodsTypeEntity param1) {
        GoodsActyListFragment fragment = new GoodsActyListFragment();
        Bundle args = new Bundle();
        args.putSerializable(GOOD_CATECORY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGoodsTypeEntity = (GoodsTypeEntity) getArguments().getSerializable(GOOD_CATECORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_goodslist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: " + "currentPage" + currentPage + "isLoadmore" + isLoadmore);
        // A spacing of 6 dp is used both horizontally and vertically.
        int horizontalSpacing = AbViewUtil.dip2px(getActivity(), 6);
        mGridView.setHorizontalSpacing(horizontalSpacing);
        mGridView.setNumColumns(2);
        mGridView.setPadding(8, 8, 8, 8);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(horizontalSpacing);
        // Padding is set just above, so getGridWidth subtracts the 8-pixel padding on each side.
        mGridView.setColumnWidth(getGridWidth());
        LinearLayout headview = (LinearLayout) View.inflate(getActivity(), R.layout.headview_goodtype, null);
        LinearLayout ll_search = (LinearLayout) headview.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.openActivity(EbusssSearchActy.class);
            }
        });
        TextView tv_typename = (TextView) headview.findViewById(R.id.tv_typename);
        tv_typename.setText("" + mGoodsTypeEntity.name);
        ImageView type_img = (ImageView) headview.findViewById(R.id.type_img);
        type_img.setImageResource(R.drawable.mall_banner);
        // The category name and image are filled in but hidden, so only the search row shows.
        tv_typename.setVisibility(View.GONE);
        type_img.setVisibility(View.GONE);
        mGridView.addHeaderView(headview);

        mGoodsPresenter = new GoodsPresenter(mContext);
        adapter = new GoodsListAdapter(getActivity(), getGridWidth());
        // The refresh indicator stays visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the grid is scrolled to its top.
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
                EGoodsDTO goodsDTO = adapter.getItem(position);
                Bundle bundler = new Bundle();
                bundler.putString("goodsid", goodsDTO.goodsId);
                mContext.openActivity(EBusniessDetailAct.class, bundler);

            }
        });

        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        mGridView.setAdapter(adapter);
        // Each load-more moves to the next page in append mode.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                isLoadmore = true;
                currentPage++;
                get(currentPage, pageSize);

            }
        });
        // The first load requests page 1 in replace mode behind the loading indicator.
        isLoadmore = false;
        currentPage = 1;
        showProgress();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showGoodsList(GoodsAllEntitys mGoodsAllEntitys) {
        // The views may already be unbound when a late response arrives, hence the null checks.
        if (progressLayout != null) {
            progressLayout.showContent();
        }
        total = mGoodsAllEntitys.count;
        if (mPtrFrameLayout == null || loadMoreContainer == null) {
            return;
        }
        mPtrFrameLayout.refreshComplete();
        // The second argument tells the container whether more pages remain. With a total of 150,
        // page 1 gives 99 < 150, so more pages remain; page 2 gives 198 < 150, which is false, so
        // loading stops.
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), currentPage * pageSize < total);
        if (!isLoadmore) {
            adapter.reFreshItem(mGoodsAllEntitys.list);
        } else {
            adapter.appendList(mGoodsAllEntitys.list);
        }
    }


    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        if (progressLayout != null)

        {
            // Retry requests the page that failed, in the same mode.
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get(currentPage, pageSize);
                }
            });
        }
    }

    /**
     * Reports a fixed count of two pages and never matches a view to a page object.
     */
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

    /**
     * Requests a page for the current fragment; the result arrives through showGoodsList or
     * showError.
     */
    private void get(int currentPage, int pageSize) {
        mGoodsPresenter.getAllintegrateGoods(2, currentPage, pageSize, this);
    }

    /**
     * Splits the screen width, minus the grid's side padding and a 2-pixel gap, into two columns.
     * For example, a 1080-pixel screen with 8-pixel padding on each side gives (1080 - 16 - 2) / 2
     * = 531.
     */
    private int getGridWidth() {
        int gap = 2;// 两列之间的间距
        int columnWidth = (WindowsUtil.getScreenWidth(getActivity()) - mGridView.getPaddingRight() - mGridView.getPaddingLeft() - gap) / 2;
        return columnWidth;
    }
}
