/*
 * Fills a list of replies in which each row is either a full reply or a removed reply, chosen by
 * the item's remove value. A full reply shows avatar, floor number, text, an image/video grid,
 * nested replies, a comment count and a like button; a removed reply shows only header details.
 * Rows reuse their views through two holder classes kept in the view tag and bound by ButterKnife.
 * Taps on the comment count, a nested reply or the like button go to an optional
 * CommentReplyLisenter. The like tap also updates the item and the row in place first.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildWeiboImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.ebusness.model.pojo.FReplyDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FRelyMainAdapter extends FLBaseAdapter<FReplyDTO> {
    private static final String TAG = "FRelyMainAdatper";

    public FRelyMainAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * These two values serve both as view type ids and as the values expected in FReplyDTO.remove.
     */
    public static final int UNDELETED_VIEW_TYPE = 0; //未删除
    public static final int DELETED_VIEW_TYPE = 1;//已删除回复

    /**
     * Returns the item's remove flag directly as the view type, so remove must be 0 or 1 to fit
     * within getViewTypeCount. Any other value matches neither case in getXView, and the view
     * comes back unfilled.
     */
    @Override
    public int getItemViewType(int position) {
        FReplyDTO replyDTO = getItem(position);

        return replyDTO.remove;
    }

    /**
     * Two types let the list recycle full and removed rows separately, so the holder cast on a
     * recycled view matches its case.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Picks the layout by view type and reuses the holder from the view tag when a recycled view
     * is passed in. It then refills the row from the item at this position.
     */
    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case UNDELETED_VIEW_TYPE:
                ViewHolder mViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.freply_listitem, null);
                    mViewHolder = new ViewHolder(convertView);
                    convertView.setTag(mViewHolder);
                } else {
                    mViewHolder = (ViewHolder) convertView.getTag();
                }
                // The floor label is the one-based position, e.g. position 0 shows "1楼".
                mViewHolder.tv_postPosition.setText((position + 1) + "楼");
                final FReplyDTO mFReplyDTO = getItem(position);
                ImageLoader.getInstance().displayImage(mFReplyDTO.imageSrc, mViewHolder.ivAvatar, FLApplication.imageOptions);
                mViewHolder.tvName.setText(mFReplyDTO.replyNickName);
                // A null plainText becomes the text "null" here, but the next check hides the view
                // in that case, since isEmpty treats null as empty.
                mViewHolder.tvContent.setText("" + mFReplyDTO.plainText);

                if (TextUtils.isEmpty(mFReplyDTO.plainText)) {
                    mViewHolder.tvContent.setVisibility(View.GONE);
                } else {
                    mViewHolder.tvContent.setVisibility(View.VISIBLE);
                }
                // time is shown as a count of days, e.g. time 3 reads "发表于3天前".
                mViewHolder.tvTime.setText("发表于" + mFReplyDTO.time + "天前");
                List<WeiboFileEntity> fileList = mFReplyDTO.getFileList();
                // Only a non-null empty list hides the grid. A null list leaves the grid visible,
                // and it still gets an adapter below.
                if (fileList != null && fileList.size() == 0) {
                    mViewHolder.lvGridView.setVisibility(View.GONE);
                } else {
                    mViewHolder.lvGridView.setVisibility(View.VISIBLE);

                }
                ChildWeiboImageNineGridViewAdapter xx = new ChildWeiboImageNineGridViewAdapter(getContext(), mFReplyDTO.getFileList());
                mViewHolder.lvGridView.setAdapter(xx);
                // This final copy lets the anonymous click listener read this row's grid adapter.
                final ChildWeiboImageNineGridViewAdapter adapter = xx;
                mViewHolder.lvGridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
                    @Override
                    public void onItemClick(View view, int postion, int mtype) {
                        // mtype 0 opens the image browser at the tapped index over all of the
                        // reply's images. mtype 1 plays the tapped file's sourceUrl in the video
                        // activity, and other values do nothing.
                        switch (mtype) {
                            case 0:
                                ImageUtils.imageBrower(getContext(), postion, mFReplyDTO.getAllImageList());
                                break;
                            case 1:
                                WeiboFileEntity mWeiboFileEntity = adapter.getItem(postion);
                                Intent mIntent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                                mIntent.putExtra("videoUrl", mWeiboFileEntity.sourceUrl);
                                getContext().startActivity(mIntent);
                                break;
                        }
                    }
                });
                //设置adpater
                frelySubAdapter = new FrelySubAdapter(getContext());
                // A new sub adapter is stored in the shared frelySubAdapter field for every full
                // row bound, so the field refers to the most recently bound row's adapter. Rows
                // without nested replies hide the inner list and get no new click listener.
                if (mFReplyDTO.repliesList == null || mFReplyDTO.repliesList.size() <= 0) {
                    mViewHolder.innerListview.setVisibility(View.GONE);
                } else {
                    frelySubAdapter.reFreshItem(mFReplyDTO.repliesList);
                    mViewHolder.innerListview.setAdapter(frelySubAdapter);
                    mViewHolder.innerListview.setVisibility(View.VISIBLE);
                    mViewHolder.innerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The tapped index i indexes repliesList directly, because the sub
                            // adapter was filled from that same list.
                            Log.d(TAG, "frelySubAdapter: nickName:" +
                                    String.valueOf(mFReplyDTO.repliesList.get(i)));
                            // When the name contains "@" and "回复", everything from "回复" onward is
                            // cut, so the prompt addresses the first name. For example "A回复@B"
                            // becomes "A".
                            String nickName = mFReplyDTO.repliesList.get(i).nickName;
                            if (nickName.contains("@") && nickName.contains("回复")) {
                                nickName = nickName.substring(0, nickName.indexOf("回复"));
                            }
                            Log.d(TAG, "onItemClick: nickName:" + nickName);
                            // The prompt joins the current user's name with the trimmed nickname,
                            // e.g. own name "Me" and nickname "A" give "Me回复@A". It is passed
                            // together with the parent reply item.
                            if (commentReplyLisenter != null) {
                                commentReplyLisenter.commentInnerReply(UserInfoDetail.getOwnUserName() + "回复@" + nickName, mFReplyDTO);
                            }
                        }
                    });
                }
                // Comment count and like state are set last. Both helpers replace the click
                // listeners, so a recycled row does not keep the previous item's handlers.
                setCommentView(mViewHolder, mFReplyDTO);
                setStar(mViewHolder, mFReplyDTO);
                break;
            // Removed rows fill only floor, avatar, name and time; clientType and tvContent keep
            // whatever the layout defines.
            case DELETED_VIEW_TYPE:
                DeleteViewHolder deleteViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.deleted_replay_listitem, null);
                    deleteViewHolder = new DeleteViewHolder(convertView);
                    convertView.setTag(deleteViewHolder);
                } else {
                    deleteViewHolder = (DeleteViewHolder) convertView.getTag();
                }
                deleteViewHolder.tvPostPosition.setText((position + 1) + "楼");
                FReplyDTO replyDTO = getItem(position);
                ImageLoader.getInstance().displayImage(replyDTO.imageSrc, deleteViewHolder.ivAvatar, FLApplication.imageOptions);
                deleteViewHolder.tvName.setText(replyDTO.replyNickName);
                deleteViewHolder.tvTime.setText("发表于" + replyDTO.time + "天前");
                break;
        }

        return convertView;
    }

    /**
     * Inflates a view type's layout without filling it. Any type other than the two constants
     * falls back to the full reply layout.
     */
    public View createViewReply(int viewtype) {
        View convertView;
        switch (viewtype) {
            case UNDELETED_VIEW_TYPE:
                convertView = mInflater.inflate(R.layout.freply_listitem, null);
                break;
            case DELETED_VIEW_TYPE:
                convertView = mInflater.inflate(R.layout.deleted_replay_listitem, null);
                break;
            default:
                convertView = mInflater.inflate(R.layout.freply_listitem, null);
                break;
        }

        return convertView;
    }

    /**
     * Holder for full reply rows, kept in the row view's tag. The constructor binds its fields
     * through ButterKnife from the given row view.
     */
    static class ViewHolder {
        @Bind(R.id.ivAvatar)
        ImageView ivAvatar;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.lv_gridView)
        BoxGridWeiboLayout lvGridView;
        @Bind(R.id.inner_listview)
        NoScrollListView innerListview;
        @Bind(R.id.tv_commentmain)
        TextView tvCommentmain;
        @Bind(R.id.tv_postPosition)
        TextView tv_postPosition;
        @Bind(R.id.iv_star)
        ImageView iv_star;
        @Bind(R.id.tv_replystar)
        TextView tv_replystar;
        @Bind(R.id.ll_star)
        LinearLayout ll_star;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for removed rows, bound the same way from the deleted_replay_listitem view, where all
     * six ids are required.
     */
    static class DeleteViewHolder {
        @Bind(R.id.ivAvatar)
        ImageView ivAvatar;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tv_postPosition)
        TextView tvPostPosition;
        @Bind(R.id.clientType)
        TextView clientType;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.tvTime)
        TextView tvTime;

        DeleteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public FrelySubAdapter frelySubAdapter;

    /**
     * Shows the filled icon when isZan is 1, and shows the count in brackets only when praiseCount
     * is above 0. For example, 0 shows nothing and 5 shows "(5)".
     */
    private void setStar(final ViewHolder mViewHolder, final FReplyDTO data) {
        if (data.isZan == 1) {
            mViewHolder.iv_star.setImageResource(R.drawable.zaned_small);

        } else {
            mViewHolder.iv_star.setImageResource(R.drawable.small_zan);

        }
        if (data.praiseCount > 0) {

            mViewHolder.tv_replystar.setText("(" + data.praiseCount + ")");
        } else {
            mViewHolder.tv_replystar.setText("");

        }
        // The tap works only for a logged-in user and only once per item. The first tap sets isZan
        // to 1, raises praiseCount (4 becomes "(5)") and updates the row before notifying
        // starReply. Because the item itself is changed, the liked state survives rebinding, and
        // later taps do nothing.
        mViewHolder.ll_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否登录

                if (AccountCore.getInstance(getContext()).islogin()) {
                    Log.d(TAG, "onClick:isZan " + data.isZan);
                    if (data.isZan != 1) {
                        data.isZan = 1;
                        data.praiseCount++;
                        mViewHolder.tv_replystar.setText("(" + data.praiseCount + ")");
                        mViewHolder.iv_star.setImageResource(R.drawable.zaned_small);
                        Log.d(TAG, "onClick:isZanitem.praiseCount++;" + data.isZan);


                        if (commentReplyLisenter != null) {
                            commentReplyLisenter.
                                    starReply(data);
                        }
                    }
                }
            }
        });


    }

    /**
     * Shows the nested reply count in brackets, or nothing when the list is null or empty. Taps on
     * it go to commentReply with this row's item.
     */
    private void setCommentView(ViewHolder mViewHolder, final FReplyDTO data) {
        if (data.repliesList == null || data.repliesList.size() <= 0) {
            mViewHolder.tvCommentmain.setText("");

        } else {
            mViewHolder.tvCommentmain.setText("(" + data.repliesList.size() + ")");

        }
        mViewHolder.tvCommentmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(commentReplyLisenter!=null){
                    commentReplyLisenter. commentReply(data);
                }
            }
        });
    }
    /**
     * Optional; while it is null, every callback in this adapter is skipped.
     */
    private CommentReplyLisenter commentReplyLisenter;

    /**
     * commentReply fires on a tap of the comment count, and commentInnerReply on a tap of a nested
     * reply, with the prompt text. starReply fires after a like has been applied locally.
     */
    public interface CommentReplyLisenter {
        void commentReply(FReplyDTO mFReplyDTO);

        void commentInnerReply(String str, FReplyDTO mFReplyDTO);

        void starReply(
                FReplyDTO mFReplyDTO
        );//给赞

    }



    /**
     * Can be set at any time, because listeners created earlier read this field when clicked and
     * so pick up the new value.
     */
    public void setCommentReplyLisenter(CommentReplyLisenter commentReplyLisenter) {
        this.commentReplyLisenter = commentReplyLisenter;
    }
}
