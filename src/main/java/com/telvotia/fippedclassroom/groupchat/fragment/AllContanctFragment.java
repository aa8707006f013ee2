/*
 * Builds the contact tree for the signed-in user and keeps a badge showing how many friend
 * requests are pending. onCreateView reads the application's contact map and sorts each user into
 * friend and role lists. It picks which of those lists to show from the user's own role and passes
 * the group titles and lists, in matching order, to an adapter on the TreeView. On every resume,
 * friendApplyCount posts the user id to the server and writes the returned total into the badge.
 * The search and new-friend rows open their own activities.
 */
package com.telvotia.fippedclassroom.groupchat.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.activity.FriendApplyListAllActivity;
import com.telvotia.fippedclassroom.groupchat.TreeView;
import com.telvotia.fippedclassroom.groupchat.activity.SearchFriendActivity;
import com.telvotia.fippedclassroom.groupchat.adapter.AllContactPinnerListAdapter;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.model.UserCenterEntity;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有联系人
 */
public class AllContanctFragment extends Fragment{
    private static final String TAG = AllContanctFragment.class.getSimpleName();

    /**
     * Expandable contact tree; the same instance is also handed to the adapter, which needs it to
     * manage its groups.
     */
    private TreeView treeView;

    private LinearLayout ll_search;
    private RelativeLayout rl_new_friend;

    /**
     * Badge text for the pending friend-request count; only friendApplyCount writes to it.
     */
    private TextView accept_count;
    private AbHttpUtil mAbHttpUtil;
    //加好友申请信息
    public UserCenterEntity userFriendApply;
    /**
     * Built in onCreateView from the group titles and lists chosen there.
     */
    AllContactPinnerListAdapter allContactPinnerListAdapter;
    /**
     * A null bundle leaves the fragment's arguments unset rather than setting an empty bundle.
     */
    public static AllContanctFragment newInstance(Bundle args){
        AllContanctFragment f = new AllContanctFragment();
        if(args != null){
            f.setArguments(args);
        }
        return f;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newallcontact_layout, null);

        treeView = (TreeView) view.findViewById(R.id.mListView);
        // The header is inflated against treeView only for layout params (attachToRoot is false);
        // setHeaderView is what places it.
        treeView.setHeaderView(inflater.inflate(R.layout.list_head_view, treeView, false));

        //搜索框按钮
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        //新加好友
        rl_new_friend = (RelativeLayout) view.findViewById(R.id.rl_new_friend);
        //好友申请未读数
        accept_count = (TextView) view.findViewById(R.id.accept_count);
        userFriendApply = new UserCenterEntity();
        String[] mGroups;
        List<List<User>> childLists = new ArrayList<List<User>>();
        // A null map is swapped for an empty one, so the tree still shows every group title with
        // no children.
        Map<String, User> contactList = FLApplication.getInstance().getContactList();
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        if (contactList == null) {
            contactList = new HashMap<String, User>();
        }
        List<User> friend = new ArrayList<User>();//好友的联系人列表
        List<User> teacher = new ArrayList<User>();//老师的联系人列表
        List<User> student = new ArrayList<User>();//学生的联系人列表
        List<User> president = new ArrayList<User>();//校领导的联系人列表
        List<User> parents = new ArrayList<User>();//家长的联系人列表
        // Each test is independent, so one user can land in several lists, e.g. a friend who is a
        // teacher appears under both headings; a user matching none is not shown.
        for (User user : contactList.values()) {
            if (user.isFriend()){
                friend.add(user);
            }
            if (UserRole.isStudent(user.getRole())) {
                student.add(user);
            }
            if (UserRole.isTeacher(user.getRole())) {
                teacher.add(user);
            }
            if (UserRole.isHeadmaster(user.getRole())){
                president.add(user);
            }
            if (UserRole.isParent(user.getRole())){
                parents.add(user);
            }
        }
        // childLists must line up index by index with mGroups: friends at 0 and students at 1 for
        // every role, then the role-specific lists appended below.
        childLists.add(friend);
        childLists.add(student);

        //根据身份使不同的身份显示不同的用户联系人列表
        if(UserRole.isStudent(UserInfoDetail.getOwnRole())){
            mGroups = new String[]{"好友","学生/同学", "老师"};
            childLists.add(teacher);
        }else if(UserRole.isParent(UserInfoDetail.getOwnRole())){
            mGroups = new String[]{"好友","学生/同学", "家长", "老师"};
            childLists.add(parents);
            childLists.add(teacher);
        }else{
            mGroups = new String[]{"好友","学生/同学", "家长", "老师", "校领导"};
            childLists.add(parents);
            childLists.add(teacher);
            childLists.add(president);
        }


        //点击搜索
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSeach = new Intent(getActivity(), SearchFriendActivity.class);
                startActivity(intentSeach);
            }
        });
        //点击添加好友
        rl_new_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNewfri = new Intent(getActivity(), FriendApplyListAllActivity.class);
                startActivity(intentNewfri);
            }
        });

        // The adapter receives the title array and the parallel child lists, so their lengths must
        // match.
        allContactPinnerListAdapter = new AllContactPinnerListAdapter(getActivity(), treeView, mGroups, childLists);
        treeView.setAdapter(allContactPinnerListAdapter);

        return view;
    }

    /**
     * 加好友申请
     */
    public void friendApplyCount() {
        String url = Constant.SERVER_ADDRESS + "friendcircle/friendApplyCount.do?";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences prefs = new DBSharedPreferences(getActivity());
        String cookie = prefs.getString("cookie");
        //当前登录的userId
        params.put("userId", UserInfoDetail.getOwnUserId());
        // With no saved cookie, the request goes out without a Cookie header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }


            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    int count = object.getInt("total");
                    userFriendApply.setUnreadedCount(count);
                    // Concatenating with "" turns the int into text, so setText takes it as a
                    // CharSequence and not as a string resource id.
                    accept_count.setText("" + userFriendApply.getUnreadedCount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {

            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the badge when the user returns from the
        // friend-request list.
        friendApplyCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
