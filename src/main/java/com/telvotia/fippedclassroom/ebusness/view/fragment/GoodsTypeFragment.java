/*
 * Shows a looping image banner above a two-column grid of goods categories; tapping a category
 * opens its list screen with the category passed as a serializable. The grid's adapter is created
 * in onActivityCreated before the presenter is asked for categories. The presenter replies through
 * the IGenertorView callbacks, which switch the progress layout between its loading, content,
 * empty and error states. A retry from the error state repeats the same request.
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
import butterknife.OnItemClick;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.GoodsCatoryResponse;
import com.telvotia.fippedclassroom.ebusness.model.GoodsTypeEntity;
import com.telvotia.fippedclassroom.ebusness.presenter.GoodsPresenter;
import com.telvotia.fippedclassroom.ebusness.view.IGenertorView;
import com.telvotia.fippedclassroom.ebusness.view.activity.CategoryListActiy;
import com.telvotia.fippedclassroom.ebusness.view.adapter.GoodsTypeAdapter;
import com.telvotia.fippedclassroom.ebusness.view.adapter.ImagePagerAdapter;
import com.telvotia.fippedclassroom.view.NewAutoScrollViewPager;
import com.telvotia.fippedclassroom.view.NoScrollGridView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;

public class GoodsTypeFragment extends Fragment implements IGenertorView<GoodsCatoryResponse> {
    NewAutoScrollViewPager viewPager;
    @Bind(R.id.gv_goodsTypes)
    NoScrollGridView gv_goodsTypes;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    private GoodsPresenter presenter;
    private GoodsTypeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means layout parameters declared on the layout's root element
        // are not applied.
        View view = inflater.inflate(R.layout.fragment_goodstype, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnItemClick(R.id.gv_goodsTypes)
    public void onItemClickGoodsTypes(View v, int postion) {
        // Position 0 is the extra full-points entry that showSuccess inserts, which has no id and
        // carries a local drawable.
        GoodsTypeEntity item = adapter.getItem(postion);
        AbActivity   abActivity=  (AbActivity)getActivity();
     Bundle bundle= new Bundle();
        bundle.putSerializable("goodtype",item);
        abActivity.openActivity(CategoryListActiy.class,bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager is looked up by hand instead of being bound, so ButterKnife.unbind does not
        // clear it.
        viewPager = (NewAutoScrollViewPager) getView().findViewById(R.id.viewpager);
        // 初始化图片资源
        ArrayList<Integer> imageIdList = new ArrayList<>();
        imageIdList.add(R.drawable.mall_banner);
        imageIdList.add(R.drawable.mall_bannert);
        viewPager.setAdapter(new ImagePagerAdapter(getActivity(), imageIdList).setInfiniteLoop(true));
        // Start index example with two images: 1073741823 % 2 = 1, so the pager starts at
        // 1073741822, a multiple of the list size, which maps to the first image.
        viewPager.setCurrentItem(1073741823 - 1073741823 % imageIdList.size());
        viewPager.setInterval(2000);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new GoodsPresenter(getActivity());
        // The adapter must be attached before getGoodsType is called, because showSuccess
        // refreshes it directly.
        adapter = new GoodsTypeAdapter(getActivity());
        gv_goodsTypes.setNumColumns(2);
        gv_goodsTypes.setAdapter(adapter);
        presenter.getGoodsType(this);
    }

    @Override
    public void showSuccess(GoodsCatoryResponse goodsCatoryResponse) {
        // A null or empty list shows the empty state without inserting the extra entry.
        if (goodsCatoryResponse.goodsCategories != null && goodsCatoryResponse.goodsCategories.size() > 0) {
            GoodsTypeEntity maxoutGoodsGategories= new GoodsTypeEntity();
            maxoutGoodsGategories.name="全积分兑换";
            maxoutGoodsGategories.mobileImagetemp=R.drawable.quanjifen;
            // Inserting at index 0 changes the response's list itself and pushes the server
            // categories one position down in the grid.
            goodsCatoryResponse.goodsCategories.add(0,maxoutGoodsGategories);
            adapter.reFreshItem(goodsCatoryResponse.goodsCategories);
            if (progressLayout != null) {
                progressLayout.showContent();
            }
        } else {
            if (progressLayout != null) {
                progressLayout.showEmpty();
            }
        }
    }

    @Override
    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying repeats the same category request with this fragment as the
                    // receiver.
                    presenter.getGoodsType(GoodsTypeFragment.this);
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
