/*
 * Robolectric tests that drive the contact list, friend requests, friend search and group chats
 * through the app's own screens, then check both what the screens show and what the test server's
 * store holds. The helpers build on each other: contacts signs a user in and reaches the contact
 * list, groupInfo goes from that list through a group's chat to the group screen, and members
 * waits for that screen's grid to reach a given cell count. downloadContacts runs the contact
 * download that Robolectric only records when the app starts it, so the contact cache is filled
 * before any list is read.
 */
package com.telvotia.fippedclassroom.groupchat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ChatActivity;
import com.telvotia.fippedclassroom.activity.LetterListActivity;
import com.telvotia.fippedclassroom.fri.activity.FriDetailAcceptActivity;
import com.telvotia.fippedclassroom.fri.activity.FriendApplyListAllActivity;
import com.telvotia.fippedclassroom.groupchat.activity.GroupChatSetNameActivity;
import com.telvotia.fippedclassroom.groupchat.activity.GroupInfoActivity;
import com.telvotia.fippedclassroom.groupchat.activity.GroupPickContactsActivity;
import com.telvotia.fippedclassroom.groupchat.activity.NewContactlistActivity;
import com.telvotia.fippedclassroom.groupchat.activity.SearchFriendActivity;
import com.telvotia.fippedclassroom.groupchat.activity.UpdateGroupNameActivity;
import com.telvotia.fippedclassroom.groupchat.fragment.AllContanctFragment;
import com.telvotia.fippedclassroom.groupchat.fragment.GroupChatContactFragment;
import com.telvotia.fippedclassroom.service.ContactIntentService;
import com.telvotia.fippedclassroom.weibo.SocialTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts, friend search and group chats. */
public class GroupChatTest extends SocialTestSupport {

    /**
     * Opens the module with home-grid key "30-1" as the given user. It runs the recorded contact
     * download before pressing the add button, so the list opened next already has the cached
     * contacts behind it.
     */
    static NewContactlistActivity contacts(String user) {
        LetterListActivity letters = openModule(user, "30-1", LetterListActivity.class);
        downloadContacts();
        letters.findViewById(R.id.btnAdd).performClick();
        return next(NewContactlistActivity.class);
    }

    /** Runs the contact download the app starts after sign-in (ContactIntentService), as the system would. */
    static void downloadContacts() {
        Intent i;
        // getNextStartedService removes one recorded intent per call, so the loop ends once every
        // intent started so far is consumed. Intents for any other service are discarded without
        // being run.
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            if (ContactIntentService.class.getName().equals(i.getComponent().getClassName())) {
                // Calling handleIntent on the built service makes onHandleIntent run on the test
                // thread, rather than leaving the intent recorded and unhandled.
                Robolectric.buildIntentService(ContactIntentService.class, i).create().handleIntent();
            }
        }
    }

    /**
     * Returns the first attached fragment that is an instance of type, so a subclass also matches.
     * If none is attached, the test fails with an AssertionError naming the type. The activity
     * must be a support FragmentActivity, or the cast fails.
     */
    static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The group tab's list, and a tap on the group that opens its chat and the chat's group screen. */
    static GroupInfoActivity groupInfo(NewContactlistActivity contacts, String name) {
        ((android.support.v4.view.ViewPager) contacts.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling the main looper lets the switch to page 1 complete, so the group fragment's view
        // exists before its list is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView groups = (ListView) fragment(contacts, GroupChatContactFragment.class).getView().findViewById(R.id.list);
        // A one-element array lets the lambda store the found index; -1 means no row has matched
        // yet.
        int[] i = {-1};
        waitFor("the group " + name, () -> {
            // Every pass rescans all rows and keeps the last matching index, so with several
            // matches the highest wins. For example, with rows "a", "读书小组" and "x 读书小组", the
            // result is 2. While the adapter is null the scan runs no rows and the condition stays
            // false.
            for (int k = 0; groups.getAdapter() != null && k < groups.getAdapter().getCount(); k++) {
                i[0] = row(groups, k).contains(name) ? k : i[0];
            }
            return i[0] >= 0;
        });
        // Clicks the found row with a null view and an id equal to its position, as a tap on the
        // list would.
        groups.performItemClick(null, i[0], i[0]);
        ChatActivity chat = next(ChatActivity.class);
        // The chat's title action is what leads on to the group screen, which is then taken as the
        // next started activity.
        tapTitleAction(chat);
        return next(GroupInfoActivity.class);
    }

    /**
     * Requires the adapter count to equal cells exactly. In these tests the count for an owner's
     * group is its members plus the "+" and "-" cells: 3 stored members give 5 cells and 2 give 4.
     */
    static GridView members(GroupInfoActivity info, int cells) {
        GridView grid = (GridView) info.findViewById(R.id.gridview);
        waitFor("the members", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells);
        return grid;
    }

    @Test
    public void theContactsShowTheFriendRequestCountAndARequestIsAccepted() {
        NewContactlistActivity contacts = contacts("teacher");
        AllContanctFragment all = fragment(contacts, AllContanctFragment.class);
        android.widget.ExpandableListAdapter tree = ((android.widget.ExpandableListView) all.getView().findViewById(R.id.mListView)).getExpandableListAdapter();
        // The teacher's tree has five sections, with "校领导" last and holding one contact and
        // section 1 holding two. These counts follow from the contacts the download stored.
        assertEquals(5, tree.getGroupCount());
        assertEquals("校领导", tree.getGroup(4).toString());
        assertEquals(1, tree.getChildrenCount(4));
        assertEquals(2, tree.getChildrenCount(1));
        TextView badge = (TextView) all.getView().findViewById(R.id.accept_count);
        // The badge shows the one pending request once the count has arrived; until then its text
        // differs and the condition stays false.
        waitFor("the request count", () -> "1".equals(badge.getText().toString()));
        all.getView().findViewById(R.id.rl_new_friend).performClick();
        FriendApplyListAllActivity requests = next(FriendApplyListAllActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.mListView);
        waitFor("the requests", () -> data(list).getCount() == 1);
        assertTrue(row(list, 0), row(list, 0).contains("陈小明"));
        // Builds row 0 afresh through the adapter and clicks its add_fri button, which opens the
        // acceptance screen for that request.
        data(list).getView(0, null, list).findViewById(R.id.add_fri).performClick();
        FriDetailAcceptActivity accept = next(FriDetailAcceptActivity.class);
        tap(accept, "同意");
        waitFor("the acceptance", () -> ShadowToast.showedToast("同意添加成功"));
        // Accepting stores the pair of both user ids and removes the request record f1.
        assertTrue(server.store.list("friPairs").contains(JSONArray.parseArray("[\"u1001\",\"u1006\"]")));
        assertNull(server.store.find("friApplies", "id", "f1"));
        // the acceptance downloads the address book again; the contacts, opened again, show the new friend under 好友
        waitFor("the address book downloaded again", () -> {
            // The download runs again on every pass because the acceptance starts a new download
            // intent at some later point. The loop stops once the cached entry chatu1006 is marked
            // as a friend.
            downloadContacts();
            return FLApplication.getInstance().getContactList().get("chatu1006").isFriend();
        });
        // Starting a new copy of the contact screen from the same intent rebuilds the tree from
        // the updated cache, where section 0 is now "好友".
        android.widget.ExpandableListView again = (android.widget.ExpandableListView) fragment(start(contacts.getIntent()), AllContanctFragment.class)
                .getView().findViewById(R.id.mListView);
        assertEquals("好友", again.getExpandableListAdapter().getGroup(0).toString());
        // Joins the text of every child in section 0, so the check holds whatever order the two
        // friends come in.
        StringBuilder friends = new StringBuilder();
        for (int i = 0; i < again.getExpandableListAdapter().getChildrenCount(0); i++) {
            friends.append(texts(again.getExpandableListAdapter().getChildView(0, i, false, null, again)));
        }
        assertTrue(friends.toString(), friends.toString().contains("陈小明") && friends.toString().contains("李老师"));
    }

    @Test
    public void aSearchFindsPeopleAndSendsARequest() {
        NewContactlistActivity contacts = contacts("student");
        fragment(contacts, AllContanctFragment.class).getView().findViewById(R.id.ll_search).performClick();
        SearchFriendActivity search = next(SearchFriendActivity.class);
        ((EditText) search.findViewById(R.id.et_searchName)).setText("老");
        search.findViewById(R.id.tv_search).performClick();
        // A one-character query is refused with a toast; the two-character query below is accepted
        // and searched.
        assertEquals("查询的名字长度必须大于2", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_searchName)).setText("老师");
        search.findViewById(R.id.tv_search).performClick();
        ListView list = (ListView) search.findViewById(R.id.mListView);
        waitFor("the people found", () -> data(list).getCount() == 2);
        // Two people are found: "王老师" may be in either row, while "李老师" must be in row 1.
        assertTrue(row(list, 0) + row(list, 1), (row(list, 0) + row(list, 1)).contains("王老师") && row(list, 1).contains("李老师"));
        data(list).getView(0, null, list).findViewById(R.id.add_fri).performClick();
        waitFor("the request", () -> "申请发送成功~".equals(ShadowToast.getTextOfLatestToast()));
        // The request is stored with the student u1006 as userid and the teacher u1001 as
        // friendId.
        assertEquals("u1006", server.store.find("friApplies", "friendId", "u1001").getString("userid"));
    }

    @Test
    public void aGroupIsCreatedFromPickedContactsAndListed() {
        NewContactlistActivity contacts = contacts("teacher");
        contacts.findViewById(R.id.create_group).performClick();
        GroupPickContactsActivity pick = next(GroupPickContactsActivity.class);
        ListView people = (ListView) pick.findViewById(R.id.list);
        // The picker's rows arrive after the screen opens, so the test waits for more than one
        // before searching them.
        waitFor("the contacts", () -> people.getAdapter() != null && people.getAdapter().getCount() > 1);
        int i = 0;
        // Advances until the row naming "陈小明家长"; the picked contact is stored as u1007.
        while (!row(people, i).contains("陈小明家长")) {
            i++;
        }
        people.performItemClick(null, i, i);
        tapTitleAction(pick);
        GroupChatSetNameActivity name = next(GroupChatSetNameActivity.class);
        ((EditText) name.findViewById(R.id.et_setGroupName)).setText("家校沟通");
        tap(name, name.getString(R.string.complete));
        // The name screen closing is the sign that creation has finished.
        waitFor("the group", () -> name.isFinishing());
        assertEquals("群组创建完成！", ShadowToast.getTextOfLatestToast());
        JSONObject group = server.store.find("chatGroups", "groupname", "家校沟通");
        assertEquals("u1001", group.getString("owner"));
        // The members are the owner, who creates the group, followed by the single picked contact.
        assertEquals(JSONArray.parseArray("[\"u1001\",\"u1007\"]"), group.getJSONArray("members"));
        // The contact screen is left and shown again before its group tab is read.
        leaveAndReturn(contacts);
        // Two members plus the "+" and "-" cells make 4 grid cells.
        members(groupInfo(contacts, "家校沟通"), 4);
    }

    @Test
    public void theOwnerSeesMembersRenamesAddsRemovesAndDeletes() {
        GroupInfoActivity info = groupInfo(contacts("teacher"), "读书小组");
        GridView grid = members(info, 5);
        assertTrue(row(grid, 0), row(grid, 0).contains("王老师"));
        assertEquals("读书小组", ((TextView) info.findViewById(R.id.tv_groupName)).getText().toString());
        // The delete-and-exit button is shown to the owner; a member sees the exit button instead.
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.btn_exitdel_grp).getVisibility());
        // rename
        info.findViewById(R.id.group_infoName).performClick();
        UpdateGroupNameActivity rename = next(UpdateGroupNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_updateGroupName)).setText("读书会");
        rename.findViewById(R.id.btnAdd).performClick();
        waitFor("the new name", () -> "修改完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("读书会", server.store.find("chatGroups", "roomid", "g1").getString("groupname"));
        // Renaming changes only the name; the three stored members stay.
        assertEquals(3, server.store.find("chatGroups", "roomid", "g1").getJSONArray("members").size());
        // add: the "+" cell opens the picker with the members ticked
        data(grid).getView(3, null, grid).findViewById(R.id.avatar).performClick();
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(GroupPickContactsActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result is fed straight back with u1007 as the one new member.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("newmembers", new String[]{"u1007"}));
        waitFor("the added member", () -> server.store.find("chatGroups", "roomid", "g1").getJSONArray("members").contains("u1007"));
        // the members reload two seconds after the change
        waitFor("the reloaded members", () -> {
            // Each pass advances the main looper two seconds so the delayed reload can run. After
            // it, 4 members plus 2 cells make 6.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            return grid.getAdapter().getCount() == 6;
        });
        // remove: the "-" cell, then a member's avatar; not oneself
        data(grid).getView(5, null, grid).findViewById(R.id.avatar).performClick();
        // Cell 0 is the owner, who is refused with a toast and stays in the group.
        data(grid).getView(0, null, grid).findViewById(R.id.avatar).performClick();
        assertEquals("不能删除自己", ShadowToast.getTextOfLatestToast());
        int student = 1;
        // The search starts after the owner. The trailing "|" keeps the row for "陈小明家长" from
        // matching.
        while (!row(grid, student).contains("陈小明|")) {
            student++;
        }
        data(grid).getView(student, null, grid).findViewById(R.id.avatar).performClick();
        waitFor("the removed member", () -> !server.store.find("chatGroups", "roomid", "g1").getJSONArray("members").contains("u1006"));
        assertTrue(server.store.find("chatGroups", "roomid", "g1").getJSONArray("members").contains("u1001"));
        // the owner deletes the group
        tap(info, info.getString(R.string.label_btn_exitdel_grp));
        waitFor("the screen to close", info::isFinishing);
        // An owner's delete removes the whole group record, not just his membership.
        assertNull(server.store.find("chatGroups", "roomid", "g1"));
    }

    @Test
    public void aMemberLeavesTheGroup() {
        GroupInfoActivity info = groupInfo(contacts("banzhuren"), "读书小组");
        members(info, 5);
        // The user "banzhuren" is a member of g1 but not its owner, so the exit button is shown.
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.btn_exit_grp).getVisibility());
        tap(info, info.getString(R.string.label_btn_exit_grp));
        waitFor("the screen to close", info::isFinishing);
        // Leaving removes only u1002; the group record itself remains, or getJSONArray could not
        // be called on it.
        assertFalse(server.store.find("chatGroups", "roomid", "g1").getJSONArray("members").contains("u1002"));
    }
}
