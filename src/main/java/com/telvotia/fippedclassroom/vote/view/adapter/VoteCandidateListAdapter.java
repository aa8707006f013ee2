/*
 * Draws one row per vote candidate: avatar, name, sign-up time, manifesto, ballot count, a vote
 * button, an optional voice clip, an optional video thumbnail and a picture grid. addTtem replaces
 * the backing list and stores the per-vote flags ishasvote, canVote and vote count, which getView
 * reads for every row. The vote button passes the candidate id to the pubLisenter given to
 * setpubLisenter, so a listener must be set before rows are clicked. isShowBallots toggles the
 * ballot count for all rows.
 */
package com.telvotia.fippedclassroom.vote.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPlayActivity;
import com.telvotia.fippedclassroom.view.BoxGridLayout;
import com.telvotia.fippedclassroom.vote.model.Candidate;
import com.telvotia.fippedclassroom.vote.model.VideoFile;
import com.telvotia.fippedclassroom.vote.view.activity.VoteDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class VoteCandidateListAdapter extends BaseAdapter implements
        View.OnClickListener {

    private static String TAG = VoteCandidateListAdapter.class.getSimpleName();
    public static final String VOICE_UPLOAD = Constant.SERVER_ADDRESS + "upload/voice/";

    private AbActivity mContext;
    private List<Candidate> mData;
    private LayoutInflater mInflater;
    /**
     * ishasvote and canVote are set only by addTtem and are unboxed in getView, so addTtem must
     * have supplied them before any row is drawn.
     */
    private Boolean ishasvote;
    private VoteDetailActivity voteDetailActivity;
    private int voteCount;
    private AbHttpUtil mAbHttpUtil = null;
    pubLisenter mListener;
    /**
     * Ballot counts are shown unless isShowBallots(false) is called; the change appears on the
     * next rebind.
     */
    private boolean isShowballots = true;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    private Boolean canVote;

    WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();

    /**
     * mData keeps the caller's list object, so the clear and addAll in addTtem also change the
     * list the caller passed in.
     */
    public VoteCandidateListAdapter(AbActivity context, List<Candidate> data,
                                    AbHttpUtil mAbHttpUtil) {
        this.mContext = context;
        this.mAbHttpUtil = mAbHttpUtil;
        mData = data;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Callback the host implements to cast a vote for the candidate whose id is given.
     */
    public interface pubLisenter {
        /**
         * Description: 投票
         */
        void vote(String candidatId);
    }

    /**
     * 是否显示投票票数
     *
     * @param flag
     */
    public void isShowBallots(boolean flag) {
        this.isShowballots = flag;
    }

    public void setpubLisenter(pubLisenter mListener) {
        this.mListener = mListener;
    }

    /**
     * If the adapter was built with a null list, this call does nothing: no data is copied, no
     * flags are stored and no refresh is triggered.
     */
    public void addTtem(List<Candidate> Data, int voteCount, Boolean ishasvote, Boolean canVote) {
        if (mData != null) {
            mData.clear();
            mData.addAll(Data);
            this.ishasvote = ishasvote;
            this.voteCount = voteCount;
            this.canVote = canVote;
            this.voteDetailActivity = voteDetailActivity;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the count stored by the last addTtem call, or 0 before any call.
     */
    public int getVoteCount() {
        return this.voteCount;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates its views once and keeps them in a ViewHolder tag; a recycled row
        // reuses them, so every field below has to be set again for each position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vote_detaillist_item,
                    parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_ballots = (TextView) convertView.findViewById(R.id.tv_ballots);
            holder.tv_join_time = (TextView) convertView.findViewById(R.id.tv_join_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_voteAction = (TextView) convertView.findViewById(R.id.tv_voteAction);
            holder.lv_gridPic = (BoxGridLayout) convertView.findViewById(R.id.lv_gridPic);
            holder.iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
            holder.fl_video_play = (FrameLayout) convertView.findViewById(R.id.fl_video_play);
            holder.iv_vedio = (ImageView) convertView.findViewById(R.id.iv_vedio);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Candidate candidate = mData.get(position);
        // A candidate without a user still gets a displayImage call with an empty string, so the
        // recycled avatar view gets a fresh request for this row.
        if (candidate.getUser() != null) {
            ImageLoader.getInstance().displayImage(candidate.getUser().getImgUrl() + "",
                    holder.ivAvatar, FLApplication.imageOptions);
        } else {
            ImageLoader.getInstance().displayImage( "",
                    holder.ivAvatar, FLApplication.imageOptions);
        }
        final VideoFile videoFile =candidate.getVideo();
        // The video frame is shown only when the candidate has a video; the thumbnail's click
        // listener opens the player with that video's URL and id.
        if(videoFile!=null){
            holder.fl_video_play.setVisibility(View.VISIBLE);
            imageLoader.displayImage(videoFile.getImageUrl() + "", holder.iv_vedio);
        }else{
            holder.fl_video_play.setVisibility(View.GONE);
        }
        holder.iv_vedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, VideoCloudPlayActivity.class);
                intent.putExtra("videoUrl",videoFile.getUrl());
                intent.putExtra("videoId",videoFile.getId());
                mContext.startActivity(intent);
            }
        });
        holder.tv_username.setText(candidate.getName() + "");
        holder.tv_join_time.setText(candidate.getSignTime() + "");
        if (candidate.getManifesto() == null) {
            holder.tv_content.setText("");
        } else {
            holder.tv_content.setText(candidate.getManifesto() + "");
        }
        // Ballots are handled as a set of voter user ids, and the count is its size: 3 ids show
        // "3票", and a null set shows "0票".
        final Set<String> ballotx = candidate.getBallots();
        if (isShowballots) {
            holder.tv_ballots.setVisibility(View.VISIBLE);
            if (ballotx == null) {

                holder.tv_ballots.setText("0票");
            } else {
                holder.tv_ballots.setText(ballotx.size() + "票");
            }
        } else {
            holder.tv_ballots.setVisibility(View.INVISIBLE);
        }
        // The vote button's state is settled in three steps. If the user has already voted in this
        // vote it is hidden. It is re-shown as a non-clickable "已投" on the candidate whose ballots
        // hold the user's id. Finally canVote false hides it on every row. With ishasvote true and
        // canVote true, only the candidate the user picked shows "已投".
        if (ishasvote) {
            holder.tv_voteAction.setVisibility(View.GONE);
        }
        // The text and clickability are reset on every bind, because a recycled row may still show
        // "已投" from another candidate.
        holder.tv_voteAction.setText("投他");
        holder.tv_voteAction.setClickable(true);
        holder.tv_voteAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.vote(candidate.getId());
            }
        });
        if (ballotx != null) {
            for (String id : ballotx) {
                if (id.equals(UserInfoDetail.getOwnUserId())) {
                    holder.tv_voteAction.setVisibility(View.VISIBLE);
                    holder.tv_voteAction.setText("已投");
                    holder.tv_voteAction.setClickable(false);
                    break;
                }
            }
        }
        if (!canVote) {
            holder.tv_voteAction.setVisibility(View.GONE);
        }
        // The voice path is carried as the icon's tag. When there is no path, the tag and listener
        // are cleared, so a recycled row does not keep the previous candidate's clip.
        if (candidate.getVoiceUrl() != null) {

            final String path = candidate.getVoiceUrl();
            Log.d(TAG, "getVoiceurl:" + candidate.getVoiceUrl());
            holder.iv_voice.setTag(path);
            holder.iv_voice.setVisibility(View.VISIBLE);
            holder.iv_voice.setOnClickListener(new WorkVoicePlayClickListener(
                    holder.iv_voice, this, mContext));

        } else {
            holder.iv_voice.setTag(null);
            holder.iv_voice.setOnClickListener(null);
            holder.iv_voice.setVisibility(View.GONE);
        }
        // A new grid adapter is built on each bind. Tapping a picture opens the image browser at
        // that index over the candidate's full picture list.
        ChildImageNineGridViewAdapter adapter = new ChildImageNineGridViewAdapter(mContext, candidate.getPicUrls());
        holder.lv_gridPic.setAdapter(adapter);
        holder.lv_gridPic.setOnItemClickListerner(new BoxGridLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position) {
                ImageUtils.imageBrower(mContext, position, candidate.getPicUrls());
            }
        });
        return convertView;
    }


    @Override
    public void onClick(View view) {

    }

    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_username;
        TextView tv_join_time;
        TextView tv_content;
        TextView tv_ballots;
        TextView tv_voteAction;
        BoxGridLayout lv_gridPic;
        ImageView iv_voice;
        ImageView iv_vedio;
        FrameLayout fl_video_play;

    }

    /**
     * A null observer is dropped here rather than passed to BaseAdapter, whose observable rejects
     * null.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }


}
