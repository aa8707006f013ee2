/*
 * Shows the groups the user belongs to and opens a group chat when one is tapped. Every onResume
 * posts to the server and parses the JSON array it returns into GroupEntity objects. Those objects
 * replace the contents of grouplist, the same list the GroupAdapter reads. A background thread
 * then stores a map from room id to group in GroupListManager and posts a delayed message to
 * mHandler, which refreshes the adapter on the main thread. A progress bar is shown while the
 * request runs, and a header row opens the contact picker for a new group.
 */
package com.telvotia.fippedclassroom.groupchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ChatActivity;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.groupchat.activity.GroupPickContactsActivity;
import com.telvotia.fippedclassroom.groupchat.adapter.GroupAdapter;
import com.telvotia.fippedclassroom.manager.GroupListManager;
import com.telvotia.fippedclassroom.model.GroupEntity;
import com.telvotia.fippedclassroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊联系人模块
 */
public class GroupChatContactFragment extends Fragment {
    private static final String TAG = "GroupChatContactFragment";
    private static final boolean D = false;
    //初始化群列表的消息
    private static final int INIT_GROUPS = 1439;
    private GroupAdapter groupAdapter;
    private ProgressBar pb;
    private ListView groupListView;
    private RelativeLayout rl_new_group;
    /**
     * The adapter holds this exact list, so it is changed in place with clear and addAll and is
     * never reassigned; a new list would leave the adapter showing the old one.
     */
    protected List<GroupEntity> grouplist = new ArrayList<>();

    /**
     * A null bundle leaves the fragment's arguments unset.
     */
    public static GroupChatContactFragment newInstance(Bundle args){
        GroupChatContactFragment f = new GroupChatContactFragment();
        if(args != null){
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_groups, null);
        groupListView = (ListView) view.findViewById(R.id.list);
        // The adapter and this fragment share grouplist, so contents loaded later show up after a
        // notifyDataSetChanged.
        groupAdapter = new GroupAdapter(getActivity(), 1, grouplist);
        groupListView.setAdapter(groupAdapter);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        rl_new_group = (RelativeLayout) view.findViewById(R.id.rl_new_group);
        return view;
    }

    /**
     * Only changes INVISIBLE to VISIBLE; a bar set to GONE stays hidden. hiddenProgress below
     * likewise only turns VISIBLE into INVISIBLE.
     */
    public void showProgress(){
        if(pb.getVisibility() == View.INVISIBLE){
            pb.setVisibility(View.VISIBLE);
        }
    }
    public void hiddenProgress(){
        if(pb.getVisibility() == View.VISIBLE){
            pb.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only warns the user; the fetch in onResume still runs whether or not the network is up.
        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络出错了", Toast.LENGTH_SHORT).show();
        }

        //点击新建群聊
        rl_new_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickContacts = new Intent(getActivity(), GroupPickContactsActivity.class);
                startActivity(pickContacts);
            }
        });
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // chatType 2 together with the group's roomid as groupId opens a group
                // conversation; it is started for a result with request code 0.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("groupId", groupAdapter.getItem(position).getRoomid());

                startActivityForResult(intent, 0);
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume makes a group made through GroupPickContactsActivity appear on
        // return.
        fetchGroupFromServer();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bound to the main looper, and it ignores the message's what, so any message sent to it
     * refreshes the adapter on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            groupAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Shows the progress bar at the start and hides it at the finish, whatever the outcome.
     * onFailure does nothing, so after a failed request the earlier list stays on screen.
     */
    public void fetchGroupFromServer(){
        final AbRequestParams params = new AbRequestParams();
        DBSharedPreferences prefs=new DBSharedPreferences(getActivity());
        String cookie = prefs.getString("cookie");
        if(cookie != null){
            params.putHeader("Cookie", cookie);
        }
        // The path begins with a slash and is added as is to SERVER_ADDRESS.
        String url = Constant.SERVER_ADDRESS + "/groupchat/selGroup.do";
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgress();
            }


            @Override
            public void onSuccess(int i, String s) {
                // The list is replaced only after the whole response parses. A response that fails
                // partway leaves the previous groups in place.
                parseJson(s);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                hiddenProgress();
            }
        });
    }

    /**
     * Expects a top-level JSON array of objects that each have "groupname" and "roomid"; "id" is
     * optional. maingroup, createDate, useridAry and delflg are not read from the reply and get
     * fixed defaults.
     */
    private void parseJson(String strJson) {
        final List<GroupEntity> dictionaries = new ArrayList<>();
        try {
            JSONArray jsonAry = new JSONArray(strJson);
            for (int i = 0; i < jsonAry.length(); i++) {
                JSONObject o = (JSONObject) jsonAry.get(i);
                // An object with no "id" key gets an empty string instead of throwing.
                String id = o.opt("id") == null ? "" : o.getString("id");
                String groupname = o.getString("groupname");
                int maingroup = 0;
                String createDate = "";
                String useridAry = "";
                int delflg = 0 ;
                String roomid = o.getString("roomid");
                GroupEntity groupEntity = new GroupEntity(id , groupname, maingroup ,createDate, useridAry ,delflg,roomid);
                dictionaries.add(groupEntity);
            }
            grouplist.clear();
            grouplist.addAll(dictionaries);
            // The list is refreshed at once here, on the thread that delivered the response; the
            // handler message later sends a second refresh.
            groupAdapter.notifyDataSetChanged();
            // The map is built off the main thread, and the later UI refresh goes through mHandler
            // so the adapter is touched on the main thread.
            new Thread(){
                public void run() {
                    // Keyed by roomid, so when two groups share a roomid the later one in the
                    // array wins; e.g. two entries with the same roomid leave one map entry.
                    Map<String, GroupEntity> groups = new HashMap<String, GroupEntity>();
                    for (GroupEntity groupEntity : dictionaries) {
                        groups.put(groupEntity.getRoomid(), groupEntity);
                    }
                    //将群组保存到内存中
                    GroupListManager.getInstance(getActivity()).setGroups(groups);

                    // The refresh is sent one second after the map has been stored.
                    mHandler.sendEmptyMessageDelayed(0,1000);
                }
            }.start();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
