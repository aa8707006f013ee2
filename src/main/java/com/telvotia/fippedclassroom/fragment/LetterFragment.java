/*
 * Shows the user's chat conversations, newest first, and opens a chat screen when one is tapped.
 * Each resume rebuilds the list from the chat SDK's local conversations, dropping any with no
 * messages. If none remain, it posts for the first page of letters from the server, imports each
 * letter as a received text message and rebuilds the list again. On creation it also posts for the
 * class group list and, on a background thread, stores those groups keyed by room id in
 * GroupListManager. After each rebuild, the empty-state views are shown or hidden from the
 * adapter's count.
 */
package com.telvotia.fippedclassroom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ChatActivity;
import com.telvotia.fippedclassroom.adapter.ChatAllHistoryAdapter;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.manager.GroupListManager;
import com.telvotia.fippedclassroom.model.ChatNewEntity;
import com.telvotia.fippedclassroom.model.ChatResponse;
import com.telvotia.fippedclassroom.model.GroupEntity;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天主页面fragment
 *
 */
public class LetterFragment extends Fragment {

    /**
     * Backs the adapter and is cleared and refilled in place, never replaced, so the adapter built
     * in onActivityCreated always sees the current rows.
     */
    private List<EMConversation> conversationList;
    private ChatAllHistoryAdapter adapter;
    private AbPullListView listView;
    /**
     * Empty-state views; checkFailView makes both visible only while the adapter has no rows.
     */
    private LinearLayout FailLayout;
    private TextView alert_nohistory;
    public static final boolean D = false;
    public static final String TAG = "ChatAllHistoryFragment";

    /**
     * Returns a new fragment on each call, with no arguments set.
     */
    public static Fragment getInstance() {
        return new LetterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_letter, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here because getView() only returns the layout once onCreateView has
        // run.
        FailLayout = (LinearLayout) getView().findViewById(R.id.FailLayout);
        alert_nohistory = (TextView) getView().findViewById(R.id.alert_nohistory);

        listView = (AbPullListView) getView().findViewById(R.id.mListView);

        // The list starts empty; onResume runs after this method and fills it through refresh().
        conversationList = new ArrayList<>();

        listView.getHeaderView().setHeaderProgressBarDrawable(this.getActivity().getResources().getDrawable(R.drawable.progress_circular));
        adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
        listView.setAdapter(adapter);
        // Pull-to-load and pull-to-refresh are both switched off, so the list behaves as a plain
        // list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull list's header view takes position 0, so the adapter index is the
                // position minus one; tapping position 3 reads adapter item 2.
                EMConversation conversation = adapter.getItem(position - 1);
                //是群聊，还是单聊？点击跳转到聊天的具体界面
                String username = conversation.getUserName();
                // 更新为已读
                conversation.resetUnsetMsgCount();
                // The unread count is cleared before any branch, so it is reset even when the chat
                // is with oneself or no contact list is loaded.
                adapter.notifyDataSetChanged();
                if (username.equals(FLApplication.getInstance().getUserName()))
                    Toast.makeText(getActivity(), "不能和自己聊天", Toast.LENGTH_SHORT).show();
                else {
                    // 进入聊天页面
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // Group chats pass chatType 2 with the conversation name as groupId; single
                    // chats pass the peer's name as userId instead.
                    if (conversation.isGroup()) {
                        // it's group chat
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", conversation.getUserName());
                    } else {
                        // it's single chat
                        if (FLApplication.getInstance().getContactList() == null) {
                            // Without a contact list the tap stops here, after only the read reset
                            // above.
                            return;
                        }
                        User user = FLApplication.getInstance().getContactList().get(username);

                        // A known contact also supplies nick and avatar and sets
                        // FLAG_ACTIVITY_CLEAR_TOP; an unknown peer gets only its id.
                        if (user != null) {
                            intent.putExtra("userNick", user.getNick());
                            intent.putExtra("avatar", user.getAvatar());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("userId", username);
                        } else {
                            intent.putExtra("userId", username);
                        }
                    }
                    startActivity(intent);
                }
            }
        });
        registerForContextMenu(listView);

        // 设置下拉刷新的监听器
        listView.setAbOnListViewListener(new AbOnListViewListener() {

            // 下拉刷新
            @Override
            public void onRefresh() {
                // Reloads the group list; that request's onFinish stops the refresh indicator.
                updateGroupFromServer();
            }

            // 加载更多。
            @Override
            public void onLoadMore() {
            }
        });

        // Shows the empty-state views at once, because the adapter stays empty until onResume
        // fills it.
        checkFailView(FailLayout, alert_nohistory);
        updateGroupFromServer();
    }


    /**
     * Rebuilds the list from local conversations and updates the empty state; only when no local
     * conversation has messages does it fall back to fetching letters from the server. Does
     * nothing while the list has not been created.
     */
    public void refresh() {
        if (conversationList != null) {
            conversationList.clear();
            conversationList.addAll(loadConversationsWithRecentChat());
            adapter.notifyDataSetChanged();
            checkFailView(FailLayout, alert_nohistory);
            if(isEmptyConversation()){
                getLocalServerConversationsList();
            }
        }

    }

    /**
     * 获取所有会话
     *
     * @return
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // 获取所有会话，包括陌生人
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // 过滤掉messages size为0的conversation
        List<EMConversation> list = new ArrayList<>();
        // The SDK's conversations include strangers; those with no messages are skipped so each
        // listed one has a last message for the sort below.
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getAllMessages().size() != 0) {
                list.add(conversation);
            }
        }
        sortConversationByLastChatTime(list);
        return list;
    }

    /**
     * 检查FailLayout和没有消息页面
     */
    private void checkFailView(LinearLayout FailLayout, TextView alert_nohistory) {
        // The null check covers calls made before the views are bound; the adapter count decides,
        // so both views always switch together.
        if (FailLayout != null && alert_nohistory != null) {
            if (adapter.getCount() == 0) {
                FailLayout.setVisibility(View.VISIBLE);
                alert_nohistory.setVisibility(View.VISIBLE);
            } else {
                FailLayout.setVisibility(View.GONE);
                alert_nohistory.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
        // Orders by last message time, newest first: with con1 at 100 and con2 at 200 the result
        // is 1, so con2 sorts ahead. Comparing with == and > rather than subtracting the long
        // times avoids overflow when narrowing to int.
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(final EMConversation con1, final EMConversation con2) {

                EMMessage con2LastMessage = con2.getLastMessage();
                EMMessage con1LastMessage = con1.getLastMessage();
                if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
                    return 0;
                } else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so conversations that changed in the meantime are
        // reloaded.
        refresh();
    }

    public void updateGroupFromServer() {
        AbRequestParams params = new AbRequestParams();
        // The stored session cookie goes out as a header when one exists; otherwise the request is
        // sent without it.
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // 班级群查询服务
        String url = Constant.SERVER_ADDRESS + "/groupchat/selGroup.do";
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // The adapter is redrawn right after parsing, while the group map itself is stored
                // on the background thread that parseJson starts.
                parseJson(content);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                // 开始执行前

            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            // Stops the header's refresh indicator whether the request failed or succeeded.
            @Override
            public void onFinish() {
                // 完成后调用，失败，成功，都要调用
                listView.stopRefresh();
            }
        });
    }

    /**
     * Expects a JSON array of objects, each with id, groupname and roomid; only these three are
     * read, and the other GroupEntity fields get fixed zero or empty defaults. A malformed array
     * or missing field throws JSONException, which is caught before the thread starts, so no
     * groups are stored at all.
     */
    private void parseJson(String content) {
        final ArrayList<GroupEntity> groupList = new ArrayList<>();
        try {
            JSONArray jsonAry = new JSONArray(content);
            for (int i = 0; i < jsonAry.length(); i++) {
                JSONObject o = (JSONObject) jsonAry.get(i);
                String id = "";
                if (o.get("id")==null){
                    id = "";
                }else {
                    id = o.getString("id");
                }
                String groupname = o.getString("groupname");
                int maingroup = 0;
                String createUID = "";
                String userids = "";
                int inuse = 0;
                String roomid = o.getString("roomid");
                GroupEntity groupEntity = new GroupEntity(id, groupname, maingroup, createUID, userids, inuse, roomid);
                groupList.add(groupEntity);
            }
            // The map is keyed by roomid, so two groups sharing a roomid leave only the later one;
            // it is handed to GroupListManager off the UI thread.
            new Thread() {
                @Override
                public void run() {
                    Map<String, GroupEntity> groups = new HashMap<>();
                    for (GroupEntity groupEntity : groupList) {
                        groups.put(groupEntity.getRoomid(), groupEntity);
                    }
                    GroupListManager.getInstance(getActivity()).setGroups(groups);
                }
            }.start();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * True only when the list exists and is empty; a null list counts as not empty.
     */
    private boolean isEmptyConversation(){
        if(conversationList != null && conversationList.size() == 0)
            return true;
        else
            return false;
    }
    /**
     * Requests only page 1 of the letter list; later pages are never fetched here.
     */
    public void getLocalServerConversationsList() {

        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("page", "1");
        String url = Constant.SERVER_ADDRESS + "/letter/list.do?";
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {

            // Held per request so onFinish can dismiss the dialog that onStart showed; it stays
            // null if the fragment had no activity when the request started.
            ProgressDialog dialog;

            @Override
            public void onStart() {
                    if (getActivity() != null) {
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage("正在加载聊天记录...");
                        dialog.show();
                    }
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try {

                    // Each letter is imported as a received message to the current user, then the
                    // list is rebuilt from the SDK as in refresh, so imported conversations sort
                    // with the rest. Any exception, including a null rows list, is caught and
                    // printed before the rebuild, which leaves the list unchanged.
                    ChatResponse chatResponse = JSON.parseObject(content, ChatResponse.class);
                    ArrayList<ChatNewEntity> rows = chatResponse.rows;
                    for (ChatNewEntity chatNewEntity : rows) {
                        EMMessage msg2 = createReceivedTextMsg(chatNewEntity);
                            EMChatManager.getInstance().importMessage(msg2, true);
                    }
                    if (conversationList != null) {
                        conversationList.clear();
                        conversationList.addAll(loadConversationsWithRecentChat());
                        adapter.notifyDataSetChanged();
                        checkFailView(FailLayout, alert_nohistory);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinish() {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

                // A failure only shows a centered toast, and only while the fragment is attached
                // to an activity.
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity(), "网络好像出错了", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

        });
    }


    /**
     * Builds a text message marked as received and stores the sender's name and image under attr1
     * and attr2. It takes the message time from the letter's sending time, so conversations sort
     * by when letters were sent.
     */
    private EMMessage createReceivedTextMsg(ChatNewEntity chatNewEntity) {
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        TextMessageBody body = new TextMessageBody(chatNewEntity.content);
        // 设置消息body
        msg.addBody(body);
        msg.setFrom(chatNewEntity.senderchatid);
        msg.setTo(UserInfoDetail.getOwnUserChatId());
        msg.setAttribute("attr1", chatNewEntity.senderName);
        msg.setAttribute("attr2", chatNewEntity.userImage);
        msg.setMsgTime(chatNewEntity.getSendingTime());
        return msg;
    }
}
