/*
 * Shows one goods category as a paged two-column grid, with a header row showing the category
 * image and name and a link to search. The category arrives through the argument bundle built by
 * getInstance and is read in onCreate. Views are bound in onCreateView and the first page is
 * requested in onActivityCreated. Pull-to-refresh, load-more and error retry all go through get to
 * the presenter. Results come back through the GoodsListView callbacks, where isLoadmore decides
 * whether the page replaces the adapter's items or is appended to them.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.xrecyclerview.XRecyclerView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EGoodsDTO;
import com.telvotia.fippedclassroom.ebusness.model.GoodsAllEntitys;
import com.telvotia.fippedclassroom.ebusness.model.GoodsTypeEntity;
import com.telvotia.fippedclassroom.ebusness.presenter.GoodsPresenter;
import com.telvotia.fippedclassroom.ebusness.view.GoodsListView;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusniessDetailAct;
import com.telvotia.fippedclassroom.ebusness.view.activity.EbusssSearchActy;
import com.telvotia.fippedclassroom.ebusness.view.adapter.GoodsRecleListAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.DividerDecoration;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsReclcyeviewListFragment extends Fragment implements GoodsListView{
	private static final String TAG = "ReclcyeviewListFragment";
    private GoodsPresenter mGoodsPresenter;

    public static final String GOOD_CATECORY="goods_category";

    @Bind(R.id.goods_RecyclerView)
    public XRecyclerView     goods_RecyclerView;
    private GoodsRecleListAdapter adapter;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    AbActivity mContext;

    //当前是否加载更多 用于控制是否清空原有数据
    public boolean    isLoadmore    = false;
    /**
     * currentPage is 1-based and is the page last requested; total holds the item count from the
     * latest response.
     */
    private int       currentPage   = 1, pageSize = 10, total = 0;
    /**
     * This empty default is kept when the fragment has no arguments, so the header and requests
     * read its fields instead of a null reference.
     */
    GoodsTypeEntity mGoodsTypeEntity=new GoodsTypeEntity();

    /**
     * Instances should come from here so that onCreate finds the category under GOOD_CATECORY.
     */
    public static GoodsReclcyeviewListFragment getInstance(GoodsTypeEntity goodsTypeEntity) {
        GoodsReclcyeviewListFragment fragment = new GoodsReclcyeviewListFragment();
        Bundle args = new Bundle();
        args.putSerializable(GOOD_CATECORY,goodsTypeEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGoodsTypeEntity= (GoodsTypeEntity) getArguments().getSerializable(GOOD_CATECORY);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast makes this fragment usable only inside an AbActivity, whose openActivity the
        // click handlers call.
        mContext=(AbActivity)getActivity();
        View view = inflater.inflate(R.layout.fragment_reclclist, container, false);
        // Binding must happen before onActivityCreated, which uses goods_RecyclerView for the
        // header, padding and adapter.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: currentPage"+currentPage+"isLoadmore"+isLoadmore);
        LinearLayout headview = (LinearLayout) View.inflate(
                getActivity(), R.layout.headview_goodtype, null);
        LinearLayout ll_search = (LinearLayout) headview.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.openActivity(EbusssSearchActy.class);
            }
        });
        ImageView type_img = (ImageView) headview.findViewById(R.id.type_img);
        ImageLoader.getInstance().displayImage(mGoodsTypeEntity.mobileImage, type_img);
        TextView tv_typename = (TextView) headview.findViewById(R.id.tv_typename);
        // Concatenating with an empty string shows the text "null" when the category has no name,
        // where passing a null name directly would not.
        tv_typename.setText(""+mGoodsTypeEntity.name);
        goods_RecyclerView.addHeaderView(headview);

        mGoodsPresenter=new GoodsPresenter(mContext);

            // getGridWidth reads the recycler view's padding, so it only works once the views are
            // bound.
            adapter = new GoodsRecleListAdapter(getGridWidth());
        goods_RecyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        // Two spans here match the divide-by-two in getGridWidth.
        goods_RecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        goods_RecyclerView.getPaddingTop();
        // Both callbacks set isLoadmore before the request is sent, so the flag is already set
        // when showGoodsList handles the response.
        goods_RecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentPage = 1;
                get(currentPage, pageSize,mGoodsTypeEntity.id);
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // The page number is advanced before the request, so after loading page 1 the next
                // load-more asks for page 2.
                currentPage++;
                get(currentPage, pageSize,mGoodsTypeEntity.id);
            }
        });
        adapter.setmOnItemClickLisenter(new GoodsRecleListAdapter.GoodsViewHolder.OnItemClickLisenter() {
            @Override
            public void onitemclick(int position) {
                // The position passed in is looked up directly in the adapter's items.
                EGoodsDTO item=   adapter.getItem(position);
                Bundle bundle= new Bundle();
                bundle.putString("goodsid",item.goodsId);
                mContext.openActivity(EBusniessDetailAct.class,bundle);
            }
        });

        goods_RecyclerView.setAdapter(adapter);
        // The loading state stays on screen until showGoodsList calls showContent or showError
        // replaces it.
        showProgress();
        isLoadmore = false;
        currentPage = 1;
        get(currentPage, pageSize,mGoodsTypeEntity.id);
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
    private void get(int currentPage, int pageSize,String goodTypeId) {
        // Passes a fixed first argument of 2, the page, the page size and the category id, with
        // this fragment as the view that receives the result or error.
        mGoodsPresenter.getAllGoodsByID(2,currentPage,pageSize,goodTypeId,this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the null checks in the callbacks depend on.
        ButterKnife.unbind(this);
    }


    @Override
    public void showGoodsList(GoodsAllEntitys mGoodsAllEntitys) {
        // The views are null once onDestroyView has unbound them.
        if (goods_RecyclerView == null) {
            return;
        }
        if (progressLayout != null) {
            progressLayout.showContent();
        }
        // The count from the latest response overwrites total on every call, including appended
        // pages.
        total = mGoodsAllEntitys.count;
        // Both indicators are stopped whichever gesture started the request, so neither keeps
        // spinning.
        goods_RecyclerView.refreshComplete();
        goods_RecyclerView.loadMoreComplete();
        if (currentPage * pageSize < total) {
        } else {
        }
        // Refreshes, retries and the first load replace the whole list; only a load-more adds to
        // the end.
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
        if (progressLayout != null) {
            // Retry restarts from page 1 in replace mode, just as pull-to-refresh does.
            progressLayout.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLoadmore = false;
                    currentPage = 1;
                    get(currentPage, pageSize,mGoodsTypeEntity.id);
                }
            });
        }
    }
    /**
     * Example: a 1080-pixel-wide screen with 16 pixels of padding on each side gives (1080 - 16 -
     * 16 - 2) / 2 = 523; the integer division drops any half pixel.
     */
    private int getGridWidth() {
        int gap = 2;
        return (WindowsUtil.getScreenWidth(getActivity())
                - goods_RecyclerView.getPaddingRight() - goods_RecyclerView.getPaddingLeft() - gap) / 2;
    }

}
