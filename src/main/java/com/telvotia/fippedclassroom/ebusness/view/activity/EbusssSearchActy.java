/*
 * Searches goods by keyword and shows results in a two-column grid with pull-to-refresh and
 * automatic load-more. The search button and the keyboard's search action both go through
 * actionSearch, which stores the query in keywords. A presenter runs the query and reports back
 * through the GoodsSearchView callbacks. Those callbacks either replace or append the adapter's
 * items and drive the progress layout. Refresh, load-more and the error retry all reuse the stored
 * keywords, so they always repeat the last submitted query, with the boolean argument true only
 * for load-more.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.util.AbViewUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EGoodsDTO;
import com.telvotia.fippedclassroom.ebusness.model.GoodsAllEntitys;
import com.telvotia.fippedclassroom.ebusness.presenter.GoodsSearchPresenter;
import com.telvotia.fippedclassroom.ebusness.view.GoodsSearchView;
import com.telvotia.fippedclassroom.ebusness.view.adapter.GoodsListAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.GridViewWithHeaderAndFooter;
import com.telvotia.fippedclassroom.view.LoadMoreContainer;
import com.telvotia.fippedclassroom.view.LoadMoreGridViewContainer;
import com.telvotia.fippedclassroom.view.LoadMoreHandler;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 商品搜索页面
 */
public class EbusssSearchActy extends AbActivity implements GoodsSearchView {

    private static final String TAG = "EbusssSearchActy";
    /**
     * Holds the last submitted query. Only actionSearch assigns it, and refresh, load-more and
     * error retry read it.
     */
    private String keywords = "";
    @Bind(R.id.goods_gridlist)
    GridViewWithHeaderAndFooter mGridView;
    GoodsSearchPresenter presenter;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private GoodsListAdapter adapter;
    @Bind(R.id.load_more_grid_view_container)
    LoadMoreGridViewContainer loadMoreContainer;
    @Bind(R.id.load_more_grid_view_ptr_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.et_searchName)
    EditText etSearchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.goodsact_search);
        ButterKnife.bind(this);
        presenter = GoodsSearchPresenter.newInstance(this);
        // Spacing is converted from 6 dp to pixels, while the 8 padding values are raw pixels.
        mGridView.setHorizontalSpacing(AbViewUtil.dip2px(this, 6));
        mGridView.setNumColumns(2);
        mGridView.setPadding(8, 8, 8, 8);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setVerticalSpacing(AbViewUtil.dip2px(this, 6));
        // getGridWidth reads the padding set just above, so it must run after setPadding. For
        // example, a 1080 px screen gives (1080 - 8 - 8 - 2) / 2 = 531 px per column.
        mGridView.setColumnWidth(getGridWidth());
        // The adapter gets the same column width so its item views can size themselves to match
        // the grid.
        adapter = new GoodsListAdapter(this,this.getGridWidth());
        // Keeps the refresh header visible for at least 1000 ms even when the query returns
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the grid cannot scroll further up, so a
                // downward drag in the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh repeats the stored query with false, which is the same call made by a
                // new search and by error retry.
                presenter.searchGoods(keywords, false);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EGoodsDTO item = adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The chosen item's goodsId is passed under "goodsid", the key the detail activity
                // reads in its onCreate.
                bundle.putString("goodsid", item.goodsId);
                EbusssSearchActy.this.openActivity(EBusniessDetailAct.class, bundle);
            }
        });

        // 加载更多
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        mGridView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more is the only caller that passes true.
                presenter.searchGoods(keywords, true);
            }
        });
        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key hides the soft keyboard and runs the same search as
                // the button. It returns true to consume the action. Any other action returns
                // false so default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    EbusssSearchActy.this.actionSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private int getGridWidth() {
        // The 2 px gap is taken off once before halving, so each of the two columns loses 1 px.
        int gap = 2;
        return (WindowsUtil.getScreenWidth(this) - mGridView.getPaddingRight() - mGridView.getPaddingLeft() - gap) / 2;
    }

    /**
     * 取消
     */
    @OnClick(R.id.iv_back)
    public void back(View v) {
        this.finish();
    }

    /**
     * 搜索
     */
    @OnClick(R.id.tv_search)
    public void searchGoods(View v) {
        this.actionSearch();
    }

    public void actionSearch() {
        this.closeKeyBorad(etSearchName);
        // keywords is overwritten before the empty check, so after an empty submit a later refresh
        // or load-more uses the empty text.
        keywords = etSearchName.getText().toString();
        // Empty input shows a toast and sends no query.
        if (TextUtils.isEmpty(keywords)) {
            this.showToast(R.string.search_emtykey);
            return;
        }
        presenter.searchGoods(keywords, false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void showError(String error) {
        // The error text is not displayed here; the retry view's click re-runs the stored query as
        // a fresh search.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.searchGoods(keywords, false);
            }
        });
    }

    @Override
    public void showRefreshGoodsList(GoodsAllEntitys mGoodsAllEntitys) {
        // 更新数据 更新View
        if (mGoodsAllEntitys.list != null && mGoodsAllEntitys.list.size() > 0) {
            adapter.reFreshItem(mGoodsAllEntitys.list);
            progressLayout.showContent();
        } else {
            progressLayout.showEmpty(AbStrUtil.getString(this, R.string.search_emty_data));
        }
        // Both the pull-to-refresh animation and the load-more footer are finished on every
        // result, whichever gesture started it. The footer also receives the page's emptiness and
        // whether the presenter reports more pages.
        mPtrFrameLayout.refreshComplete();
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), presenter.hasMore());

    }

    @Override
    public void showMoreGoodsList(GoodsAllEntitys mGoodsAllEntitys) {
        // 更新数据 更新View
        if (mGoodsAllEntitys.list != null && mGoodsAllEntitys.list.size() > 0) {
            adapter.appendList(mGoodsAllEntitys.list);
            progressLayout.showContent();
        } else {
            progressLayout.showEmpty(AbStrUtil.getString(this, R.string.search_emty_data));
        }
        mPtrFrameLayout.refreshComplete();
        loadMoreContainer.loadMoreFinish(mGoodsAllEntitys.isEmpty(), presenter.hasMore());

    }
}
