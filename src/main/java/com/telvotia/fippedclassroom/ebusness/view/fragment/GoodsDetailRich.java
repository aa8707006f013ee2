/*
 * Shows a product's HTML description in a CustWebView. onActivityCreated reads the goods id from
 * the arguments and asks GoodsPresenter for the detail, with this fragment as the callback.
 * showGoodsDetail puts a style block that sizes every image to full width in front of the
 * description and loads the result into the view. The progress and error callbacks do nothing.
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
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EGoodsDTO;
import com.telvotia.fippedclassroom.ebusness.presenter.GoodsPresenter;
import com.telvotia.fippedclassroom.ebusness.view.CustWebView;
import com.telvotia.fippedclassroom.ebusness.view.GoodsDetailView;

public class GoodsDetailRich extends Fragment implements GoodsDetailView {


    private AbActivity abActivity;
    @Bind(R.id.webview)
    CustWebView webview;
    private GoodsPresenter goodsPresenter;
    public static final String GOODSID = "goodsid";
    private static final String TAG = "GoodsDetailRich";

    /**
     * The id goes into the arguments under GOODSID, which onActivityCreated reads back. The key
     * has the same value as GoodsDetailFragmet.GOODSID.
     */
    public static GoodsDetailRich getInstance(String goodsid){
        GoodsDetailRich goodsDetailFragmet = new GoodsDetailRich();
        Bundle parBundle = new Bundle();
        parBundle.putString(GOODSID,goodsid);
        goodsDetailFragmet.setArguments(parBundle);
        return goodsDetailFragmet;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ebusirich_layout, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        abActivity = (AbActivity) getActivity();
        String goodsId = getArguments().getString(GOODSID);
        goodsPresenter = new GoodsPresenter(getActivity());
        // showProgress is empty, so nothing is shown here.
        showProgress();
        goodsPresenter.getGoodsDetail(goodsId,this);

    }

    @Override
    public void showGoodsDetail(EGoodsDTO mEGoodsDTO) {
        if (webview == null) {
            return;
        }
        String html = mEGoodsDTO.html;
        StringBuffer sb = new StringBuffer();
        // The style makes every img fill the view's width and sit on its own line, so each picture
        // is sized to the view rather than to its own pixel width.
        sb.append("<style type=\"text/css\">\n" +
                "img{\n" +
                " width:100%;\n" +
                " display:block;\n" +
                "}\n" +
                "</style>");
        sb.append(html);
        String s = sb.toString();
        // Loads the style and the description together as one text/html document, declared as
        // utf-8.
        webview.loadData(s, "text/html", "utf-8");


    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears webview. A detail callback arriving after this is ignored.
        ButterKnife.unbind(this);
    }


}
