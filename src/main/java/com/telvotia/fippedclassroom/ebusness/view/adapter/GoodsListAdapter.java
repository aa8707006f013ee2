/*
 * Renders products in a grid or list: each row shows a product image sized as a square of
 * gridWidth pixels, the product name and its price prefixed with the yuan sign. Rows are recycled
 * through a ViewHolder kept in the view tag, and images load asynchronously through the shared
 * ImageLoader without custom display options.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EGoodsDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description: 商品列表控制类
 */

public class GoodsListAdapter extends FLBaseAdapter<EGoodsDTO>{
    /**
     * Side length in pixels used for both the width and the height of every product image.
     */
    private int gridWidth;
    private Context context;
    private static final String TAG = "StudentSelectionAdapter";

    public GoodsListAdapter(Context context,int gridWidth) {
        super(context);
        this.gridWidth=gridWidth;
        this.context=context;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.goods_listitem, null);
            holder.iv_goodspic= (ImageView) convertView.findViewById(R.id.iv_goodspic);
            holder.tv_goodsName= (TextView) convertView.findViewById(R.id.tv_goodsName);
            holder.tv_price= (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        EGoodsDTO item=getItem(position);
        // Fresh square LayoutParams are applied on every bind, so a recycled row always takes the
        // current gridWidth.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(gridWidth,gridWidth);
        holder.iv_goodspic.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(item.suggestImage, holder.iv_goodspic);
        holder.tv_goodsName.setText(item.goodsName);
        // Price text comes from getPrice() rather than a field, prefixed with the full-width yuan
        // sign.
        holder.tv_price.setText("￥"+item.getPrice());
        return convertView;
    }

    static class ViewHolder{
        ImageView iv_goodspic;
        TextView tv_goodsName;
        TextView tv_price;
    }
}
