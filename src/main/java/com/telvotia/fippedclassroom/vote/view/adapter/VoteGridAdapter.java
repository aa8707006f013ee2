/*
 * Shows candidates as grid cells with the user's avatar and nickname. When setShowVote(true) is
 * set, each cell also shows the ballot count. Items and the inflater come from FLBaseAdapter, and
 * getXView builds or reuses each cell through a holder tag.
 */
package com.telvotia.fippedclassroom.vote.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.vote.model.Candidate;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VoteGridAdapter extends FLBaseAdapter<Candidate> {
    private Context context;
    /**
     * Counts stay hidden by default. setShowVote triggers no refresh, so a change shows only when
     * cells are next rebound.
     */
    private boolean isShowVote = false;

    public VoteGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setShowVote(boolean showVote) {
        isShowVote = showVote;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        GridViewHolder gridholder;
        if (convertView == null) {
            gridholder = new GridViewHolder();
            convertView = mInflater.inflate(R.layout.vote_candidat_item, null);
            gridholder.iv_candidat = (ImageView) convertView.findViewById(R.id.iv_candidat);
            gridholder.tv_candidat_name = (TextView) convertView.findViewById(R.id.tv_candidat_name);
            gridholder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(gridholder);
        } else {
            gridholder = (GridViewHolder) convertView.getTag();
        }
        // getUser() is dereferenced without a check, so every candidate given to this adapter
        // needs a user.
        Candidate item = getItem(position);
        ImageLoader.getInstance().displayImage(item.getUser().getImgUrl(),
                gridholder.iv_candidat, FLApplication.imageOptions);
        gridholder.tv_candidat_name.setText(item.getUser().getNickName());
        if (isShowVote) {
            gridholder.tv_state.setVisibility(View.VISIBLE);
            // A set of 5 ballots shows "5票"; a null set shows "0票".
            if (item.getBallots() != null) {
                gridholder.tv_state.setText(item.getBallots().size() + "票");
            } else {
                gridholder.tv_state.setText("0票");
            }
        } else {
            // GONE removes the label's space, so cells without counts are laid out shorter than
            // cells with them.
            gridholder.tv_state.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class GridViewHolder {
        private ImageView iv_candidat;
        private TextView tv_candidat_name;
        private TextView tv_state;
    }
}
