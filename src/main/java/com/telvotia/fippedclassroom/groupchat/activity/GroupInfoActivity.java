/*
 * Shows one chat group's members, loaded from the server, and lets the user rename the group, add
 * or remove members, or quit or delete the group. onCreate takes the group id from the intent and
 * looks up the cached group. updateAdapter then posts to isGroupMain.do, and parseJson fills the
 * role flag, the member id set and the main member's id before refreshing the grid adapter. The
 * grid adapter calls back into onAddGroupUserLisenter and onDeleteGroupUserLisenter. Both paths
 * edit the shared usersIds set and send the whole resulting set to updateGroup.do. Until the first
 * response arrives, the user counts as a non-main member, so renaming does nothing.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.easemob.util.NetUtils;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.groupchat.adapter.GroupUserAdapter;
import com.telvotia.fippedclassroom.groupchat.model.GroupExtral;
import com.telvotia.fippedclassroom.manager.GroupListManager;
import com.telvotia.fippedclassroom.model.GroupEntity;
import com.telvotia.fippedclassroom.model.GroupMember;
import com.telvotia.fippedclassroom.model.GroupMemberListPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.view.ExpandGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoActivity extends AbActivity implements
        View.OnClickListener, GroupUserAdapter.OnGroupUpdateLisenter {

    private static final boolean D = false;
    private static final String TAG = "GroupInfoActivity";
    private static final int REQUEST_CODE_ADD_USER = 0;
    private static final String DELETE_GROUP="1";//删除群
    private static final String QUIT_GROUP="2";//退出群
    private Context mContext;
    private GroupUserAdapter adapter;
    private GroupEntity groupEntity;
    private ExpandGridView userGridview;
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy.
     */
    public static GroupInfoActivity instance;
    private String groupId;
    private Button exitBtn;
    private Button deleteBtn;
    private ProgressBar loadingPB;
    private AbTitleBar mAbTitleBar;
    /**
     * Member ids sent to updateGroup.do and passed to other screens. parseJson rebuilds it,
     * onActivityResult adds to it and onDeleteGroupUserLisenter removes from it. It stays null
     * when the group id is not in the cached groups.
     */
    private Set<String> usersIds;
    /**
     * False until a response from isGroupMain.do is parsed. It decides which of the exit and
     * delete buttons is shown and whether renaming opens.
     */
    private boolean isMainGroupUser = false;//登陆者是否是主群人
    private int memberCount = 0;
    /**
     * Id of the member flagged as main in the last parsed list. Both the add and delete paths
     * remove it from the id set before sending.
     */
    public String mainuserId;

    @Bind(R.id.tv_groupName)
    public TextView tv_groupName;


    private void initTitleBar() {
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleText("群组资料");
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_group_details);
        instance = this;
        mContext=this;

        // Runs after setAbContentView because the binder looks up views in the layout just set.
        ButterKnife.bind(this);



        mAbTitleBar = this.getTitleBar();
        initTitleBar();
        userGridview = (ExpandGridView) findViewById(R.id.gridview);
        exitBtn = (Button) findViewById(R.id.btn_exit_grp);
        deleteBtn = (Button) findViewById(R.id.btn_exitdel_grp);
        groupId = getIntent().getStringExtra("groupId");

        Map<String, GroupEntity> groups = GroupListManager.getInstance(mContext).getGroups();
        groupEntity = groups.get(groupId);
        // On a missing group no adapter, touch listener or id set is created and no request is
        // sent.
        if (groupEntity == null) {
            Toast.makeText(this, "该群可能来自测试机", Toast.LENGTH_SHORT).show();
        } else {
            // isMainGroupUser is still false here. parseJson later passes the real value through
            // adapter.refresh.
            adapter = new GroupUserAdapter(this, R.layout.grid, isMainGroupUser);
            adapter.setmLisenter(this);
            userGridview.setAdapter(adapter);


            // The request is asynchronous. The name label and the exit and delete buttons are only
            // set in its success callback.
            updateAdapter(groupEntity.getRoomid());

            userGridview.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch-down while the adapter is in delete mode leaves that mode and
                    // returns true, so the event is consumed and does not reach a grid item. Other
                    // touches pass through.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (adapter.isInDeleteMode) {
                                adapter.isInDeleteMode = false;
                                adapter.notifyDataSetChanged();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // parseJson clears and refills this set, so it must exist before the first response is
            // handled.
            usersIds = new HashSet<String>();

        }

    }

    /**
     * Opens UpdateGroupNameActivity with the group id and the current member ids. It does nothing
     * for non-main members or when the id set was never created.
     */
    @OnClick(R.id.group_infoName)
    public void updateGroupNameClick(){
        if (isMainGroupUser) {
            Bundle pBundle = new Bundle();
            pBundle.putString("groupId", groupId);
            if (usersIds != null){
                pBundle.putStringArray("newmembers", usersIds.toArray(new String[usersIds.size()]));
                openActivity(UpdateGroupNameActivity.class,pBundle);
            }
        }
    }

    /**
     * Posts the room id, with the stored cookie as a header when one exists. On success it parses
     * the member list, fills in the group name, and shows the delete button to the main member and
     * the exit button to everyone else. A progress dialog covers the request from onStart to
     * onFinish.
     */
    public void updateAdapter(String roomid) {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        String url = Constant.SERVER_ADDRESS + "/groupchat/isGroupMain.do?";
        params.put("roomid", roomid);
        AbHttpUtil.getInstance(mContext).post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {

                        parseJson(content);
                        tv_groupName.setText("" + groupEntity.getGroupname());
                        if (isMainGroupUser) {
                            exitBtn.setVisibility(View.GONE);
                            deleteBtn.setVisibility(View.VISIBLE);
                        } else {
                            exitBtn.setVisibility(View.VISIBLE);
                            deleteBtn.setVisibility(View.GONE);
                        }
                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        showProgressDialog("正在更新...");
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        showToast("修改失败！");
                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Takes the role flag and count from the response, then rebuilds the id set. It moves the
     * first member flagged as main to the front of the list. Example: members [A, B(main), C] give
     * usersIds {A, B, C}, mainuserId B and the list [B, A, C]. If no member is flagged, the order
     * is unchanged and mainuserId keeps its previous value.
     */
    protected void parseJson(String content) {
        GroupMemberListPojo pojo = JSON.parseObject(content,
                GroupMemberListPojo.class);
        isMainGroupUser = pojo.isIsgroupmain();
        memberCount = pojo.getCount();
        List<GroupExtral> groupmemberList = pojo.getGroupmemberList();
        // usersIds is rebuilt from each loaded list, so ids of departed members do not persist.
        usersIds.clear();
        for (GroupMember groupMember : groupmemberList) {
            usersIds.add(groupMember.getUserid());
        }
        for (GroupExtral member : groupmemberList) {
            // The break ends the for-each right after the list is changed, so the loop's iterator
            // is never used on the modified list.
            if (member.isIsgroupmain()) {
                mainuserId = member.getUserid();
                groupmemberList.remove(member);
                groupmemberList.add(0,member);
                break;
            }
        }
        // The adapter gets the reordered list and the role from this same response.
        adapter.refresh(groupmemberList, isMainGroupUser);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_USER:// 添加群成员
                    // Picked ids are merged into the set, where duplicates collapse. The main
                    // member's id is then dropped, and the whole set is sent, not just the new
                    // ids.
                    String[] newmembers = data
                            .getStringArrayExtra("newmembers");
                    for (String member : newmembers){
                        usersIds.add(member);
                    }
                    if (!TextUtils.isEmpty(mainuserId)){
                        usersIds.remove(mainuserId);
                    }
                    addGroupUser(groupId, usersIds);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Quits the group for the signed-in user: type "2" to deleteGroup.do.
     */
    public void exitGroup(View view) {
        deleteOrQuitGrop(groupId,UserInfoDetail.getOwnUserId()+"",String.valueOf(QUIT_GROUP));
    }

    /**
     * Deletes the group for the signed-in user: type "1" to deleteGroup.do.
     */
    public void exitDeleteGroup(View view) {
        deleteOrQuitGrop(groupId,UserInfoDetail.getOwnUserId()+"",String.valueOf(DELETE_GROUP));
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 删除群或退出群
     * @param roomid 群id
     * @param userid 用户id
     * @param type 标识 2退出群 1删除群
     */
    private void deleteOrQuitGrop(String roomid,  String userid, String type) {
        // Posts the room id, user id and type with the stored cookie.
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        String url = Constant.SERVER_ADDRESS + "/groupchat/deleteGroup.do?";
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("type", type);
        AbHttpUtil.getInstance(mContext).post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Closes the screen on any successful HTTP response without reading the
                        // body.
                        finish();
                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        showProgressDialog("正在提交...");
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        showToast("修改失败！");
                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Puts groupname, roomid and one useridAry entry per id into the URL, each URL-encoded. The
     * params carry only the cookie header. Example: ids {u1, u2} append
     * "&useridAry=u1&useridAry=u2".
     */
    private void addGroupUser(final String roomId, Set<String> newmembers) {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        StringBuffer sb = new StringBuffer();
        for (String username : newmembers) {
            sb.append("&useridAry=" + encodeParam(username));
        }

        String url = Constant.SERVER_ADDRESS + "/groupchat/updateGroup.do?groupname=" +encodeParam(groupEntity.getGroupname())+ "&roomid=" + encodeParam(roomId) + sb.toString() ;
        Log.d(TAG,"url");
        AbHttpUtil.getInstance(mContext).post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            // Only checks that the body parses as a JSON object. If it does not,
                            // the catch path reports failure and reloads at once.
                            new JSONObject(content);


                            showToast("修改完成");
                            // After success the member list is reloaded 2000 ms later through
                            // mhandler.
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateAdapter(roomId);
                                }
                            },2000);




                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("修改失败！");
                            updateAdapter(roomId);
                        }finally {
                            removeProgressDialog();
                        }

                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        showProgressDialog("正在提交...");
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        showToast(statusCode + "修改失败！"+content);
                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Created while the activity is being constructed, so its delayed tasks run on that thread's
     * looper.
     */
    Handler mhandler =new  Handler();

    /**
     * Encodes the value as a UTF-8 URL component, for example "a b&c" becomes "a+b%26c".
     * String.valueOf turns null into "null" first. If UTF-8 encoding throws, the value is returned
     * unencoded.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Sends the same updateGroup.do request as addGroupUser, but delmembers holds the members that
     * remain. On a JSON body the removed member is taken out of the adapter. On a non-JSON body or
     * an HTTP failure, its id is put back into usersIds.
     */
    public void deleteGroupUser(String roomId, Set<String> delmembers, final GroupMember position) {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        StringBuffer sb = new StringBuffer();
        for (String username : delmembers) {
            sb.append("&useridAry=" + encodeParam(username));
        }
        String url = Constant.SERVER_ADDRESS + "/groupchat/updateGroup.do?groupname=" +encodeParam(groupEntity.getGroupname())+ "&roomid=" + encodeParam(roomId) + sb.toString() ;
        AbHttpUtil.getInstance(mContext).post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            new JSONObject(content);
                            showToast("修改完成");
                            adapter.remove(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            usersIds.add(position.getUserid());
                            showToast("修改失败！");
                        }

                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                        showProgressDialog("正在提交...");
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        usersIds.add(position.getUserid());
                        showToast("修改失败！");
                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Passes the group id and current member ids to the picker. Its result comes back through
     * onActivityResult under REQUEST_CODE_ADD_USER.
     */
    @Override
    public void onAddGroupUserLisenter() {
        Intent intent = new Intent(mContext, GroupPickContactsActivity.class);
        Bundle pBundle = new Bundle();
        pBundle.putString("groupId", groupId);
        pBundle.putStringArray("newmembers", usersIds.toArray(new String[usersIds.size()]));
        intent.putExtras(pBundle);
        startActivityForResult(intent, REQUEST_CODE_ADD_USER);
    }

    @Override
    public void onDeleteGroupUserLisenter(GroupMember user) {
        // 判断删除的是不是自己
        if (UserInfoDetail.getOwnUserId().equals(user.getUserid())) {
            Toast.makeText(mContext, "不能删除自己", Toast.LENGTH_SHORT).show();
        } else {
            // 有网才能删除
            if (!NetUtils.hasNetwork(getApplicationContext())) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            } else {
                // usersIds is changed before the request is sent. It holds the remaining members
                // minus the main member; the removed id is restored if the request fails.
                usersIds.remove(user.getUserid());
                if (!TextUtils.isEmpty(mainuserId)){
                    usersIds.remove(mainuserId);
                }
                // The member object is passed on so the callbacks can remove it from the adapter
                // or restore its id.
                deleteGroupUser(groupId,usersIds,user);
            }
        }
    }

    /**
     * Clears the static reference so it does not point to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }


}
