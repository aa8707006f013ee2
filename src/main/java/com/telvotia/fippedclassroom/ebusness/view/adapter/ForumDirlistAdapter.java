/*
 * Fills forum section rows of a list. getXView inflates forumlist_item only when no row view is
 * passed in for reuse, keeps a ForumListViewHolder in the view's tag, and writes the section at
 * that position into it. The holder's fields are filled through ButterKnife and its ViewBinder,
 * and the data comes from the inherited lists. The left bar's color cycles with the position.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ForumDirlistAdapter extends FLBaseAdapter<ForumSectionEntity>{
    private static final String TAG = "ForumDirlistAdapter";


    public ForumDirlistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView,ViewGroup parent) {
        ForumListViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder stored as the tag. A reused row gets its holder back from the tag without looking
        // up its child views again.
        if(convertView==null)
        {
            // With a null parent, the layout params declared on the item's root element are not
            // applied.
            convertView=mInflater.inflate(R.layout.forumlist_item,null);
            holder=new ForumListViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ForumListViewHolder)convertView.getTag();
        }


        ForumSectionEntity item=lists.get(position);
        holder.tvForumname.setText(item.name);
        holder.tvMemo.setText(item.memo);

        ImageLoader.getInstance().displayImage(item.image, holder.tvImage, FLApplication.imageOptions);

        // Appending to "" makes a String, so setText takes the characters. An int passed alone
        // would select the overload that reads it as a string resource id.
        holder.totalCommentCount.setText(item.totalCommentCount+"");
        holder.tvThemeCount.setText(item.themeCount+"");
        holder.tvPostCount.setText(item.postCount + "");
        holder.tvTotalScanCount.setText(item.totalScanCount+"");

        // String concatenation writes a null name as the text "null".
        holder.tvSectionName.setText(""+item.sectionName);
        holder.tvMemoName.setText(""+item.memoName);

        ImageLoader.getInstance().displayImage(item.imageAppSrc, holder.tvImage, FLApplication.imageOptions);


        // Positions repeat the five colors: for example, position 7 gives 7 % 5 = 2 and the pink
        // resource. Positions are never negative, so every row hits one case and a reused row
        // always gets its bar color replaced.
        int colorindex=position%5;
        Context context=holder.tvForumname.getContext();
        switch (colorindex)
        {
            case 0:
                holder.ll_bar.setBackgroundColor(context.getResources().getColor(R.color.red));
                break;
            case 1:
                holder.ll_bar.setBackgroundColor(context.getResources().getColor(R.color.orange_txt));
                break;
            case 2:
                holder.ll_bar.setBackgroundColor(context.getResources().getColor(R.color.pink));
                break;
            case 3:
                holder.ll_bar.setBackgroundColor(context.getResources().getColor(R.color.btn_register_normal));
                break;
            case 4:
                holder.ll_bar.setBackgroundColor(context.getResources().getColor(R.color.zise));
                break;
        }





        return convertView;
    }

    /**
     * Holds a row's child views so they are looked up once per inflated row, not on each getXView
     * call.
     */
    static class ForumListViewHolder{

        @Bind(R.id.tv_forumname)
        TextView tvForumname;
        @Bind(R.id.tv_memo)
        TextView tvMemo;
        @Bind(R.id.tv_image)
        ImageView tvImage;
        @Bind(R.id.tv_themeCount)
        TextView tvThemeCount;
        @Bind(R.id.tv_postCount)
        TextView tvPostCount;
        @Bind(R.id.tv_totalScanCount)
        TextView tvTotalScanCount;
        @Bind(R.id.totalCommentCount)
        TextView totalCommentCount;
        @Bind(R.id.tv_sectionName)
        TextView tvSectionName;
        @Bind(R.id.tv_memoName)
        TextView tvMemoName;
        @Bind(R.id.ll_bar)
        LinearLayout ll_bar;

        ForumListViewHolder(View view){
            ButterKnife.bind(this, view);    }
    }



}
