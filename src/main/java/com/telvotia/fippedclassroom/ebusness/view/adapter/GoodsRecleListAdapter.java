/*
 * Shows products in a RecyclerView with the same square-image row as the list adapter, backed by
 * the public lists field. reFreshItem replaces the contents and appendList adds to the end, each
 * followed by a full notifyDataSetChanged, and both ignore null arguments. The click listener
 * registered with setmOnItemClickLisenter is handed to each holder as it is created, so it must be
 * set before the RecyclerView creates rows; holders built earlier keep whatever listener they got.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EGoodsDTO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecleListAdapter extends RecyclerView.Adapter<GoodsRecleListAdapter.GoodsViewHolder>{
    private static final String TAG = "GoodsRecleListAdapter";
    private GoodsRecleListAdapter.GoodsViewHolder.OnItemClickLisenter mOnItemClickLisenter;

    public GoodsRecleListAdapter( int gridWidth) {
        this.gridWidth=gridWidth;
    }

    /**
     * Backing data; the reference is final and only its contents change, and getItemCount reads
     * its size.
     */
    public final List<EGoodsDTO> lists = new ArrayList<>();
   private int gridWidth;

    /**
     * A null list leaves the current data untouched, while an empty list clears it.
     */
    public void reFreshItem(List<EGoodsDTO> list) {
        if (list != null) {
            lists.clear();
            lists.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void setmOnItemClickLisenter(GoodsViewHolder.OnItemClickLisenter onItemClickLisenter){
        this.mOnItemClickLisenter = onItemClickLisenter;
    }


    public void appendList(final List<EGoodsDTO> list) {
        if (null != list) {
        lists.addAll(list);
        GoodsRecleListAdapter.this.notifyDataSetChanged();
         }
    }


    /**
     * Indexes lists directly, so a position outside 0 to size - 1 throws
     * IndexOutOfBoundsException.
     */
    public EGoodsDTO getItem(int dataPosition){
        return lists.get(dataPosition);
    }


    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's root layout attributes from XML are not resolved against the
        // RecyclerView parent.
        View inflate = View.inflate(parent.getContext(), R.layout.goods_listitem, null);
        GoodsRecleListAdapter.GoodsViewHolder holder = new GoodsRecleListAdapter.GoodsViewHolder(inflate,mOnItemClickLisenter);
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        EGoodsDTO item=lists.get(position);
        // Square image of gridWidth on each bind, as in GoodsListAdapter.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(gridWidth,gridWidth);
        holder.iv_goodspic.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(item.suggestImage, holder.iv_goodspic);
        ImageLoader.getInstance().displayImage(item.suggestImage, holder.iv_goodspic);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_price.setText("￥"+item.getPrice());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Caches the row's three child views and the click listener captured at creation.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_goodspic;
        TextView tv_goodsName;
        TextView tv_price;
        OnItemClickLisenter mOnItemClickLisenter;

        public GoodsViewHolder(View itemView, OnItemClickLisenter onItemClickLisenter) {
            super(itemView);
            mOnItemClickLisenter=onItemClickLisenter;
            iv_goodspic= (ImageView) itemView.findViewById(R.id.iv_goodspic);
            tv_goodsName= (TextView) itemView.findViewById(R.id.tv_goodsName);
            tv_price= (TextView) itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click does nothing when no listener was given at creation.
                    if(mOnItemClickLisenter!=null) {
                        if (getLayoutPosition() < 2) {
                            mOnItemClickLisenter.onitemclick(0);
                        }
                        mOnItemClickLisenter.onitemclick(getLayoutPosition() - 2);
                    }
                }
            });
        }

        /**
         * Callback receiving the index computed from the clicked row's layout position in onClick.
         */
        public static interface OnItemClickLisenter{
            void  onitemclick(int position);
        }
    }
}
