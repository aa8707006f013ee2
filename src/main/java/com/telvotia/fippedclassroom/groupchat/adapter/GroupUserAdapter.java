/*
 * Fills a list of group members followed by two control cells: the second-to-last is an add button
 * and the last is a minus button that turns on delete mode. getCount is the member count plus two,
 * so only positions below objects.size() map to members through getItem. The control cells are
 * shown only to the group owner (isMainGroupUser) and are hidden in delete mode. In delete mode
 * each member cell shows a delete badge, and tapping it passes that member to
 * OnGroupUpdateLisenter. refresh replaces the members by copying the given list into objects, then
 * redraws.
 */
package com.telvotia.fippedclassroom.groupchat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.groupchat.model.GroupExtral;
import com.telvotia.fippedclassroom.model.GroupMember;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupUserAdapter extends BaseAdapter {


    private static final String TAG = "GroupUserAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds members only. The two control cells have no entries here.
     */
    private final List<GroupExtral> objects;
    /**
     * Set by the constructor and by the two-argument refresh. It decides whether the add and minus
     * cells are shown and respond to taps.
     */
    private boolean isMainGroupUser;
    private int res;
    // 删除模式，如果为true，显示“删除”图标
    public  boolean isInDeleteMode;
    /**
     * Must be set through setmLisenter before the add cell is tapped, or a member is tapped in
     * delete mode, because those handlers call it directly.
     */
    private OnGroupUpdateLisenter mLisenter;

    public GroupUserAdapter(Context context, int textViewResourceId, boolean isMainGroupUser) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.objects = new ArrayList<>();
        this.res = textViewResourceId;
        this.isMainGroupUser = isMainGroupUser;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final GroupExtral user;

        // convertView is ignored and a fresh cell is inflated on every call, so visibility and
        // listeners never carry over from a recycled view.
        view = mInflater.inflate(res, parent, false);
        final ImageView button = (ImageView) view.findViewById(R.id.avatar);
        final TextView tv_username = (TextView) view.findViewById(R.id.tv_username);

        // 最后一个item，减人图标
        if (position == getCount() - 1) {
            button.setImageResource(R.drawable.smiley_minus_btn);
            tv_username.setText("");

            if (!isMainGroupUser) {//为群组普通成员
                // 不是群组管理员，不能添加、删除群组成员
                view.setVisibility(View.INVISIBLE);

            } else {//为群组管理员
                // 显示删除键
                if (isInDeleteMode) {
                    // 正处于删除模式下，隐藏删除按钮
                    view.setVisibility(View.INVISIBLE);
                } else {
                    // 正常模式
                    view.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "删除按钮被点击");
                        // notifyDataSetChanged redraws every cell, which hides both control cells
                        // and shows the badge on each member.
                        isInDeleteMode = true;
                        notifyDataSetChanged();
                    }
                });
            }

        } else if (position == getCount() - 2) {  // 倒数第二个，加人图标
            tv_username.setText("");
            button.setImageResource(R.drawable.smiley_add_btn);

            if (!isMainGroupUser) {//为群组普通成员
                // 不是群组管理员，不能添加、删除群组成员
                view.setVisibility(View.INVISIBLE);

            } else {//为群组管理员
                // 显示添加键
                if (isInDeleteMode) {
                    // 正处于删除模式下，隐藏添加按钮
                    view.setVisibility(View.INVISIBLE);
                } else {
                    // 正常模式
                    view.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adding members is left entirely to the listener. The adapter changes
                        // nothing until refresh is called.
                        mLisenter.onAddGroupUserLisenter();
                    }
                });
            }

        } else if (position != getCount() - 1 && position != getCount() - 2) {

            // Here position is below objects.size(), so getItem stays in range.
            user = getItem(position);

            // The group owner's name is drawn in colorPrimary, and every other member's name in
            // gray_deep.
            if (user.isIsgroupmain()) {//群组管理员
                tv_username.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                tv_username.setTextColor(mContext.getResources().getColor(R.color.gray_deep));
            }
            tv_username.setText(user.getUserName() + "");

            view.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);

            // Loads the member's avatar into the same ImageView that handles the tap, using the
            // app-wide image options.
            ImageLoader.getInstance().displayImage(user.getMaxImageURL(), button, FLApplication.imageOptions);

            if (isInDeleteMode) {
                // 如果是删除模式，显示删除图标
                view.findViewById(R.id.badge_delete).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside delete mode, tapping a member does nothing.
                    if (isInDeleteMode) {//群组管理员的删除模式
                        mLisenter.onDeleteGroupUserLisenter(user);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Also updates the owner flag, so the control cells can change visibility in the same redraw.
     */
    public void refresh(List<GroupExtral> users, boolean isMainGroupUser) {
        this.objects.clear();
        this.objects.addAll(users);
        this.isMainGroupUser = isMainGroupUser;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current isMainGroupUser and replaces only the members.
     */
    public void refresh(List<GroupExtral> users) {
        this.objects.clear();
        this.objects.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * List.remove matches by equals, so nothing changes when no stored member is equal to the
     * argument. The redraw still happens either way.
     */
    public void remove(GroupMember position) {
        this.objects.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The plus two covers the add and minus cells. An empty member list still gives 2 cells.
        return objects.size() + 2;
    }

    @Override
    public GroupExtral getItem(int position) {
        // Valid only for member positions. Passing either control position throws
        // IndexOutOfBoundsException.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Callbacks used by the member cells in delete mode and by the add cell.
     */
    public interface OnGroupUpdateLisenter {
        void onDeleteGroupUserLisenter(GroupMember mGroupUser);

        void onAddGroupUserLisenter();
    }

    public OnGroupUpdateLisenter getmLisenter() {
        return mLisenter;
    }

    public void setmLisenter(OnGroupUpdateLisenter mLisenter) {
        this.mLisenter = mLisenter;
    }
}
