/*
 * Shows the goods of one order as rows of image, name, price, kind and count; OrderAdapter builds
 * one of these per order row and fills it with that order's goodsList. getXView inflates the
 * goods-row layout or reuses a recycled row whose ViewHolder sits in its tag, then copies the
 * item's fields into the views.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EBusinessOrderGoods;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrdersChildlistAdapter extends FLBaseAdapter<EBusinessOrderGoods> {

    private static final String TAG = "CartListAdapter";
    private Context context;

    public OrdersChildlistAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getXView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.temporder_listitem, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        EBusinessOrderGoods entity = getItem(position);
        // ImageLoader loads entity.image asynchronously and sets it on the ImageView; because it
        // runs on every bind, it also replaces the picture left by a recycled row.
        ImageLoader.getInstance().displayImage(entity.image, holder.ivSuggestImage);
        // Prefixing "" turns the value into a String, so a null name shows as the text null.
        holder.tv_goodsName.setText("" + entity.name);
        holder.tvPrice.setText("￥" + entity.priceStr1);
        holder.tvKindName.setText(entity.kind);
        // The empty-string prefix matters here: passing the int count directly would pick the
        // setText overload that treats it as a string resource id.
        holder.tv_count.setText("" + entity.count);
        return view;
    }


    static class ViewHolder {
        @Bind(R.id.iv_suggestImage)
        ImageView ivSuggestImage;
        @Bind(R.id.tv_goodsName)
        TextView tv_goodsName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_kindName)
        TextView tvKindName;
        @Bind(R.id.tv_count)
        TextView tv_count;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
