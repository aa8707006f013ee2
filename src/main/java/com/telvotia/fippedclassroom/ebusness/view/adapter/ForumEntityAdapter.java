/*
 * Shows posts as list rows and tracks which collected posts the user has checked. getXView fills a
 * recycled row through its ViewHolder and shows a check control only for collected posts. It hides
 * the avatar, name, text and media grid for pinned posts, and opens images or videos when grid
 * items are tapped. reFreshItem and appendList pass data to the base adapter and also keep
 * mPostEntities. getCancelIdList walks mPostEntities to turn checked posts into collected ids and
 * drop them from that list.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildWeiboImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for posts. It also keeps the refreshed list and appended pages, so that checked collected posts
 * can be gathered for cancelling.
 */
public class ForumEntityAdapter extends FLBaseAdapter<PostEntity>{

    /**
     * This holds the caller's list object, not a copy. appendList adds the appended page's posts
     * that it does not already hold.
     */
    List<PostEntity> mPostEntities=new ArrayList<PostEntity>();
    private static final String TAG = "ForumEntityAdapter";

    public ForumEntityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the row's holder from its tag when there is one; otherwise it inflates
        // postentity_listitem and binds a new holder.
        if(convertView==null)
        {
            convertView = mInflater.inflate(R.layout.postentity_listitem, null);
            holder= new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }





        final  PostEntity item=getItem(position);

        ImageLoader.getInstance().displayImage(item.image, holder.ivAvatar, FLApplication.imageOptions);

        // Concatenation with "" turns each value into text, so setText never reads an int as a
        // resource id; null fields show as "null".
        holder.tvPostTitle.setText("" + item.postTitle);
        holder.tvPostContent.setText(""+item.plainText);
        holder.tv_name.setText("" + item.personName);

        holder.tvViewCount.setText("" + item.scanCount);
        holder.tvComentcount.setText("" + item.commentCount);
        holder.tvStar.setText("" + item.praiseCount);

        holder.tv_time.setText(""+ TimeDateUtils.dateToStr(item.time));
        // Rows are recycled, so both branches set the check control's visibility and icon. The
        // listeners are set again on every bind, so a reused row toggles the post it now shows.
        if(item.isCollect){
            holder.rl_colinfo_checkbox.setVisibility(View.VISIBLE);
            if(item.isChecked){
                holder.iv_checked.setImageResource(R.drawable.radio_bt_checked);
            }else{
                holder.iv_checked.setImageResource(R.drawable.radio_bt_normal);
            }
            // The icon and the row around it both flip isChecked on the captured post.
            // notifyDataSetChanged then redraws the list so the icon matches the new state.
            holder.iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isChecked=!(item.isChecked);
                    notifyDataSetChanged();
                }
            });
            holder.rl_colinfo_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isChecked=!(item.isChecked);
                    notifyDataSetChanged();
                }
            });

        }else{
            holder.rl_colinfo_checkbox.setVisibility(View.GONE);
            // A post drawn without the check control is forced unchecked, so getCancelIdList does
            // not collect it.
            item.isChecked=false;
        }

        //是否置顶
        if(item.isTop==1)
        {
            // Pinned posts (isTop 1) keep title, time and counts but hide the avatar, name, text
            // and media grid.
            holder.tv_stick.setVisibility(View.VISIBLE);
            holder.lvGridView.setVisibility(View.GONE);

            holder.ivAvatar.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);
            holder.tvPostContent.setVisibility(View.GONE);

        }else{

            holder.tv_stick.setVisibility(View.GONE);
            holder.lvGridView.setVisibility(View.VISIBLE);

            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tvPostContent.setVisibility(View.VISIBLE);
            holder.ivAvatar.setVisibility(View.VISIBLE);
            final List<WeiboFileEntity> fileList = item.getFileList();
            // Only an empty, non-null file list hides the grid. A null list leaves the grid
            // visible and is still handed to the adapter below.
            if(fileList!=null && fileList.size()==0)
            {
                holder.lvGridView.setVisibility(View.GONE);
            }else{
                holder.lvGridView.setVisibility(View.VISIBLE);
            }


            // A new grid adapter is built on every bind, so a reused row's grid holds the current
            // post's files.
            final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(getContext(), item.getFileList());
            holder.lvGridView.setAdapter(adapter);
            holder.lvGridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // Type 0 opens the image browser at the tapped index over all of the post's
                    // images. Type 1 plays the tapped file's sourceUrl in
                    // VideoCloudPortPlayActivity under the extra "videoUrl". Any other type does
                    // nothing.
                    switch (type) {
                        case 0:// 图片

                            ImageUtils.imageBrower(getContext(), position, item.getAllImageList());
                            break;
                        case 1:
                            WeiboFileEntity fileEntity = adapter.getItem(position);
                            Intent intent= new Intent(getContext(), VideoCloudPortPlayActivity.class);
                            intent.putExtra("videoUrl",fileEntity.sourceUrl);
                            getContext().startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        return convertView;
    }







    @Override
    public void reFreshItem(List<PostEntity> list) {
        // This replaces rather than merges: posts from earlier pages are no longer in
        // mPostEntities unless the new list holds them.
        super.reFreshItem(list);
        mPostEntities=list;
    }
    @Override
    public void appendList(List<PostEntity> list) {
        // contains uses equals, so a post equal to one already held is skipped. For example,
        // appending [A, B] to [B, C] leaves [B, C, A].
        super.appendList(list);
        for (PostEntity item : list) {
            if (!mPostEntities.contains(item)) {
                mPostEntities.add(item);
            }
        }
    }

    public List<PostEntity> getPostEntities() {
        return mPostEntities;
    }

    /**
     * Every call returns this same list instance, which is emptied at the start of the next call,
     * so a caller keeping the result sees it replaced.
     */
    private ArrayList<String> mCancelIdList;
    private List<PostEntity> mCancelEntityList= new ArrayList<PostEntity>();

    /**
     * Walks mPostEntities in order, collecting the collectedId of each checked post along with the
     * post itself, then removes those posts from mPostEntities. For example, post A (checked,
     * collectedId "7") and post B (unchecked) give ["7"] and leave only B.
     */
    public List<String> getCancelIdList()
    {
        if(mCancelIdList==null)
        {
            mCancelIdList=new ArrayList<String>();
        }else{
            mCancelIdList.clear();
        }

        for (PostEntity item:mPostEntities)
        {
            if(item.isChecked)
            {
                mCancelIdList.add(item.collectedId);
                mCancelEntityList.add(item);
            }
        }

        mPostEntities.removeAll(mCancelEntityList);

        return mCancelIdList;
    }


    static class ViewHolder{
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_postTitle)
        TextView tvPostTitle;
        @Bind(R.id.tv_postContent)
        TextView tvPostContent;
        @Bind(R.id.lv_gridView)
        BoxGridWeiboLayout lvGridView;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_star)
        TextView tvStar;
        @Bind(R.id.tv_viewCount)
        TextView tvViewCount;
        @Bind(R.id.tv_comentcount)
        TextView tvComentcount;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_stick) //置顶
        TextView tv_stick;

        @Bind(R.id.colinfo_checkbox)
        ImageView iv_checked;
        @Bind(R.id.ll_post_entity_list_item)
        LinearLayout ll_post_entity_list_item;
        @Bind(R.id.rl_colinfo_checkbox)
        RelativeLayout rl_colinfo_checkbox;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
