/*
 * Shows users in a RecyclerView with their avatar, reply nickname and praise count. reFreshItem
 * and appendList copy entries into the adapter's own list and call notifyDataSetChanged.
 * onCreateViewHolder and onBindViewHolder then read that list by position.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.UserStarEntity;
import com.telvotia.fippedclassroom.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FourmUserStarAdapter extends RecyclerView.Adapter<FourmUserStarAdapter.ViewHolder> {
    private static final String TAG = "ForumlistAdapter";
    public final List<UserStarEntity> lists = new ArrayList<>();
    private int gridWidth;
    private OnItemClickListener mOnItemClickLisenter;
    public interface OnItemClickListener{
        void onForumDirItem(UserInfo userInfo);
    }
    /**
     * A null list leaves the current rows as they are. Otherwise the passed contents replace the
     * held entries, so later additions or removals on the passed list do not reach the adapter.
     */
    public void reFreshItem(List<UserStarEntity> list) {

        if(list!=null){
            lists.clear();
            lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Adds to the end without checking for duplicates; a null list is ignored.
     */
    public void appendList(List<UserStarEntity> list) {

        if (list != null) {
            lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
     */
    public UserStarEntity getItem(int dataPosition) {
        return lists.get(dataPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params declared on the row's root element are not
        // applied.
        View inflate = View.inflate(parent.getContext(), R.layout.userstar_listitem, null);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserStarEntity item=lists.get(position);
        ImageLoader.getInstance().displayImage(item.imageSrc, holder.avatar, FLApplication.imageOptions);
        holder.tvUsername.setText(item.replyNickName);
        // Concatenating with "" passes text; a bare int would be read as a string resource id.
        holder.tv_headstarcount.setText(""+item.praiseCount);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_headstarcount)
        TextView tv_headstarcount;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
