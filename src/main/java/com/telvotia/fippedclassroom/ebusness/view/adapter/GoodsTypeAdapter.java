/*
 * Lists product categories, each row an icon and the category name, recycling rows through a
 * ButterKnife-bound ViewHolder stored in the view tag. Categories whose name contains the
 * all-points-redemption label take their icon from the local drawable resource in mobileImagetemp.
 * All others load mobileCategoryImg asynchronously through ImageLoader.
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
import com.telvotia.fippedclassroom.ebusness.model.GoodsTypeEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsTypeAdapter extends FLBaseAdapter<GoodsTypeEntity> {
    private static final String TAG = "CartListAdapter";
    public GoodsTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.goodstype_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        GoodsTypeEntity item = getItem(position);
        // contains matches the label anywhere in the name, so longer names that include it also
        // use the local icon; a null name throws NullPointerException.
        if(item.name.contains("全积分兑换")){
            holder.typeImg.setImageResource(item.mobileImagetemp);
        }else{
            ImageLoader.getInstance().displayImage(item.mobileCategoryImg, holder.typeImg);
        }

        holder.tvTypename.setText(item.name);
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.type_img)
        ImageView typeImg;
        @Bind(R.id.tv_typename)
        TextView tvTypename;
        /**
         * ButterKnife.bind fills typeImg and tvTypename from the row view.
         */
        ViewHolder(View v){
            ButterKnife.bind(this,v);

        }
    }

}
