/*
 * Renders one row per FReplyDTO in a reply list: avatar, name, floor number, text, age in days, an
 * image/video grid, a nested list of sub-replies, and comment and like counters. Rows are recycled
 * through a ViewHolder kept as the row view's tag, so each branch that hides or changes a widget
 * has a branch that restores it. User actions are passed to the single CommentReplyLisenter set
 * through setCommentReplyLisenter, and every call site skips silently when none is set. A like
 * updates the FReplyDTO and the row in place before the listener is told.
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

public class FRelyMainAdatper extends FLBaseAdapter<FReplyDTO> {

    public static final String REPLY = "reply_detail";
    private CommentReplyLisenter commentReplyLisenter;
    /**
     * Replaced on every getXView call, so it only refers to the sub-reply adapter of the row bound
     * most recently.
     */
    public FrelySubAdapter frelySubAdapter;
    private static final String TAG = "FRelyMainAdatper";
    public static final int UNDELETED_VIEW_TYPE = 0;
    public static final int DELETED_VIEW_TYPE = 1;

    public FRelyMainAdatper(Context context) {
        super(context);
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.freply_listitem, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final FReplyDTO mFReplyDTO = getItem(position);

        // A floor of 0 hides the label with INVISIBLE rather than GONE, so the row keeps its
        // layout space; a floor of 3 shows "3楼".
        if (mFReplyDTO.floor != 0) {
            mViewHolder.tv_postPosition.setText(mFReplyDTO.floor + "楼");
            mViewHolder.tv_postPosition.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tv_postPosition.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(mFReplyDTO.imageSrc, mViewHolder.ivAvatar, FLApplication.imageOptions);
        mViewHolder.tvName.setText(mFReplyDTO.replyNickName);
        // Concatenating with "" turns a null plainText into the text "null", but the check below
        // hides the view in that case.
        mViewHolder.tvContent.setText("" + mFReplyDTO.plainText);
        if (TextUtils.isEmpty(mFReplyDTO.plainText)) {
            mViewHolder.tvContent.setVisibility(View.GONE);
        } else {
            mViewHolder.tvContent.setVisibility(View.VISIBLE);
        }

        // time is shown as a count of days: a value of 2 becomes "发表于2天前".
        mViewHolder.tvTime.setText("发表于" + mFReplyDTO.time + "天前");
        List<WeiboFileEntity> fileList = mFReplyDTO.getFileList();
        // Only a non-null empty list hides the grid; a null file list leaves the grid visible and
        // is still handed to the grid adapter below.
        if (fileList != null && fileList.size() == 0) {
            mViewHolder.lvGridView.setVisibility(View.GONE);
        } else {
            mViewHolder.lvGridView.setVisibility(View.VISIBLE);
        }

        final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(getContext(), mFReplyDTO.getFileList());
        mViewHolder.lvGridView.setAdapter(adapter);
        // type selects the action: 0 opens the image browser over all of the reply's images at the
        // tapped position, 1 starts VideoCloudPortPlayActivity with the tapped entry's sourceUrl
        // as "videoUrl", and any other value does nothing.
        mViewHolder.lvGridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position, int type) {
                switch (type) {
                    case 0:
                        ImageUtils.imageBrower(getContext(), position, mFReplyDTO.getAllImageList());
                        break;
                    case 1:
                        WeiboFileEntity item = adapter.getItem(position);
                        Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                        intent.putExtra("videoUrl", item.sourceUrl);
                        getContext().startActivity(intent);
                        break;
                    default:
                }
            }
        });


        frelySubAdapter = new FrelySubAdapter(getContext());

        // Sub-replies are only wired when there is at least one; otherwise the nested list is
        // hidden but keeps whatever adapter and click listener a recycled row last gave it.
        if (mFReplyDTO.repliesList != null && mFReplyDTO.repliesList.size() > 0) {
            frelySubAdapter.reFreshItem(mFReplyDTO.repliesList);
            mViewHolder.innerListview.setAdapter(frelySubAdapter);
            mViewHolder.innerListview.setVisibility(View.VISIBLE);
            mViewHolder.innerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Log.d(TAG, "frelySubAdapter: nickName:" + mFReplyDTO.repliesList.get(i));

                    // For example a sub-reply nickName "Tom回复@Amy" contains "@" and has "回复" at
                    // index 3, so it is cut to "Tom", and the listener receives the current user's
                    // name followed by "回复@Tom". A name without "@" is used whole.
                    String nickName = mFReplyDTO.repliesList.get(i).nickName;
                    // Keep only the part before "回复" when the name is a reply chain
                    int replyIndex = nickName.indexOf("回复");
                    if (nickName.contains("@") && replyIndex >= 0) {
                        nickName = nickName.substring(0, replyIndex);
                    }
                    Log.d(TAG, "onItemClick: nickName:" + nickName);
                    if (commentReplyLisenter != null) {
                        commentReplyLisenter.commentInnerReply((UserInfoDetail.getOwnUserName() + "回复@" + nickName), mFReplyDTO);
                    }

                }
            });
        } else {
            mViewHolder.innerListview.setVisibility(View.GONE);
        }

        // These run on every bind so the counters and their click listeners point at the current
        // item rather than one from a recycled row.
        setCommentView(mViewHolder, mFReplyDTO);
        setStar(mViewHolder, mFReplyDTO);
        return convertView;
    }


    /**
     * isZan == 1 marks the reply as already liked and picks the filled icon; a praiseCount of 0 or
     * less shows no count instead of "(0)".
     */
    private void setStar(final ViewHolder holder, final FReplyDTO item) {
        if (item.isZan == 1) {
            holder.iv_star.setImageResource(R.drawable.zaned_small);
        } else {
            holder.iv_star.setImageResource(R.drawable.small_zan);
        }
        if (item.praiseCount > 0) {
            holder.tv_replystar.setText("(" + item.praiseCount + ")");
        } else {
            holder.tv_replystar.setText("");
        }

        // A tap does nothing unless the user is logged in and the item is not yet liked, so each
        // item object can be liked once; the count goes up by one, the row is redrawn at once, and
        // only then is starReply called with the updated item.
        holder.ll_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountCore.getInstance(getContext()).islogin()) {
                    Log.d(TAG, "onClick:isZan " + item.isZan);
                    if (item.isZan != 1) {
                        item.isZan = 1;
                        item.praiseCount += 1;
                        holder.tv_replystar.setText("(" + item.praiseCount + ")");
                        holder.iv_star.setImageResource(R.drawable.zaned_small);
                        Log.d(TAG, "onClick:isZanitem.praiseCount++;" + item.isZan);

                        if (commentReplyLisenter != null) {
                            commentReplyLisenter.starReply(item);
                        }
                    }
                }
            }
        });


    }

    /**
     * Shows the number of sub-replies in brackets, or nothing when there are none, and routes a
     * tap on that count to commentReply for this item.
     */
    private void setCommentView(final ViewHolder holder, final FReplyDTO item) {
        if (item.repliesList != null && item.repliesList.size() > 0) {
            holder.tvCommentmain.setText("(" + item.repliesList.size() + ")");
        } else {
            holder.tvCommentmain.setText("");
        }

        holder.tvCommentmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentReplyLisenter != null) {
                    commentReplyLisenter.commentReply(item);
                }
            }
        });
    }

    public void setCommentReplyLisenter(CommentReplyLisenter commentReplyLisenter) {
        this.commentReplyLisenter = commentReplyLisenter;
    }

    /**
     * Implemented by the hosting screen: commentReply answers the row's reply, commentInnerReply
     * gets a prepared name prefix for answering a sub-reply, and starReply follows a like already
     * applied locally.
     */
    public interface CommentReplyLisenter {
        void commentReply(FReplyDTO fReplyDTO);

        void commentInnerReply(String nickName, FReplyDTO fReplyDTO);

        void starReply(FReplyDTO fReplyDTO);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching ViewBinder,
     * which requires every id to exist in freply_listitem.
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
            ButterKnife.bind(this,
                    view);
        }
    }


}
