/*
 * Exercises the activities and friends module against the test server's store. It covers news, the
 * four activity lists, publishing, cancelling, inviting, discussion and friend requests. Helpers
 * find fragments by type among a manager's current fragments, click the play tab or a sub-tab, and
 * idle the main looper so fragment transactions run. They then wait for a list to reach an
 * expected row count. Most tests open the module as the teacher, recorded in the store as u1001,
 * drive the screens through clicks, popups and result intents, and end by checking the records
 * written to the store.
 */
package com.telvotia.fippedclassroom.fri;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullGridView;
import com.ab.view.sliding.AbSlidingTabView;
import com.ab.view.wheel.AbWheelView;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.activity.DisCussActivity;
import com.telvotia.fippedclassroom.fri.activity.FriDetailApplyActivity;
import com.telvotia.fippedclassroom.fri.activity.FriendContactAllActivity;
import com.telvotia.fippedclassroom.fri.activity.PlayActivity;
import com.telvotia.fippedclassroom.fri.activity.PlayDetailActivity;
import com.telvotia.fippedclassroom.fri.activity.PubActCommentActivity;
import com.telvotia.fippedclassroom.fri.activity.PubActivityAddPlaceActivity;
import com.telvotia.fippedclassroom.fri.activity.PubActivityIntruduceActivity;
import com.telvotia.fippedclassroom.fri.activity.PubPlayActivity;
import com.telvotia.fippedclassroom.fri.activity.RecomFriActivity;
import com.telvotia.fippedclassroom.fri.fragment.MyJoinFragment;
import com.telvotia.fippedclassroom.fri.fragment.NewsFragment;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailDiscussFragment;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailJoinPFragment;
import com.telvotia.fippedclassroom.fri.fragment.PlayDetailPhotoFragment;
import com.telvotia.fippedclassroom.fri.fragment.PlayFriendFragment;
import com.telvotia.fippedclassroom.fri.fragment.PubFriendPlayFragment;
import com.telvotia.fippedclassroom.fri.fragment.PubMyPlayFragment;
import com.telvotia.fippedclassroom.fri.fragment.RecomPlayFragment;
import com.telvotia.fippedclassroom.weibo.SocialTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 活动 / friends. */
public class FriTest extends SocialTestSupport {

    /**
     * Returns the first fragment of the given type in list order; with several matches, later ones
     * are ignored. When none is present, it fails the test with the type's simple name.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(List<Fragment> all, Class<T> type) {
        for (Fragment f : all) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Waits until data(list) reports exactly rows entries, so the returned list is ready for row
     * lookups by the caller.
     */
    static ListView list(Fragment f, int rows) {
        ListView list = (ListView) f.getView().findViewById(R.id.mListView);
        waitFor(f.getClass().getSimpleName() + " rows", () -> data(list).getCount() == rows);
        return list;
    }

    /**
     * Runs the main looper's pending tasks, so clicks that commit fragment transactions or post
     * work take effect before the next lookup.
     */
    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The play tab, whose sub-tabs are friends', recommended, mine and joined activities. */
    static PlayFriendFragment playTab(PlayActivity play) {
        // Idling between the click and the search lets the play tab's transaction run before the
        // manager's fragments are scanned.
        play.findViewById(R.id.playbt).performClick();
        idle();
        return fragment(play.getSupportFragmentManager().getFragments(), PlayFriendFragment.class);
    }

    /**
     * Sub-tabs live in the play tab's child fragment manager, not the activity's, so the fragment
     * is searched there after the tab is clicked and the looper idled.
     */
    static ListView subTab(PlayFriendFragment tabs, int tab, Class<? extends Fragment> type, int rows) {
        tabs.getView().findViewById(tab).performClick();
        idle();
        return list(fragment(tabs.getChildFragmentManager().getFragments(), type), rows);
    }

    /** The replies under the first discussion comment. */
    static String replies(ListView comments) {
        // Builds the first comment's row view and reads the reply list nested in it. Reply rows
        // are concatenated with no separator, so callers check the result with contains.
        ListView subs = (ListView) data(comments).getView(0, null, comments).findViewById(R.id.lv_listView);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < subs.getAdapter().getCount(); i++) {
            sb.append(row(subs, i));
        }
        return sb.toString();
    }

    @Test
    public void newsOfFriendsOpenAnActivityAndAnInvitationIsAccepted() {
        PlayActivity play = openModule("teacher", "1-3", PlayActivity.class);
        NewsFragment news = fragment(play.getSupportFragmentManager().getFragments(), NewsFragment.class);
        ListView list = list(news, 2);
        // The row's rendered text is checked by substrings for the author, the action and the
        // activity name, and the row itself serves as the failure message.
        assertTrue(row(list, 0), row(list, 0).contains("李老师") && row(list, 0).contains("发布了新活动") && row(list, 0).contains("读书分享会"));
        assertTrue(row(list, 1), row(list, 1).contains("张校长"));
        // Click position 1 opens the row checked first above, the one naming 读书分享会, as the detail
        // title confirms.
        list.performItemClick(null, 1, 1);
        PlayDetailActivity detail = next(PlayDetailActivity.class);
        assertEquals("读书分享会", ((TextView) detail.findViewById(R.id.tv_playName)).getText().toString());
        assertEquals("2人已参加", ((TextView) detail.findViewById(R.id.tv_attendcount)).getText().toString());
        // The invitation's answer controls show only after this user's invitation has loaded, so
        // the test waits for them before joining.
        waitFor("the invitation's answers", () -> detail.findViewById(R.id.ll_hesitate).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_join).performClick();
        waitFor("the answer", () -> "参加成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_isInvite).getVisibility());
        // Joining updates two records: invitation i1 becomes ACCEPT, and u1001 is added to the
        // members of activity a1.
        assertEquals("ACCEPT", server.store.find("actInvites", "id", "i1").getString("status"));
        assertTrue(server.store.find("acts", "id", "a1").getJSONArray("members").contains("u1001"));
    }

    @Test
    public void theFourActivityListsFollowTheUser() {
        PlayFriendFragment tabs = playTab(openModule("teacher", "1-3", PlayActivity.class));
        // The friends' sub-tab is already present after the play tab opens, so it is read without
        // a click; the other three are reached through subTab.
        ListView friends = list(fragment(tabs.getChildFragmentManager().getFragments(), PubFriendPlayFragment.class), 1);
        assertTrue(row(friends, 0), row(friends, 0).contains("读书分享会") && row(friends, 0).contains("李老师"));
        assertTrue(row(subTab(tabs, R.id.tv_recom, RecomPlayFragment.class, 1), 0).contains("读书分享会"));
        ListView mine = subTab(tabs, R.id.tv_mpup, PubMyPlayFragment.class, 1);
        assertTrue(row(mine, 0), row(mine, 0).contains("周末郊游") && row(mine, 0).contains("西湖"));
        tabs.getView().findViewById(R.id.tv_mjoin).performClick();
        idle();
        MyJoinFragment joined = fragment(tabs.getChildFragmentManager().getFragments(), MyJoinFragment.class);
        // This user has joined nothing, so the check is the no-content view turning visible rather
        // than a row count.
        waitFor("the empty joined list", () -> joined.getView().findViewById(R.id.tv_nocontent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theActivitiesScreenKeepsWorkingAfterTheScreenTurns() {
        PlayActivity opened = openModule("teacher", "1-3", PlayActivity.class);
        // A second PlayActivity is built from the first one's intent, so its controller owns the
        // lifecycle and can recreate it as a rotation would.
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class, opened.getIntent()).setup();
        playTab(screen.get());
        // After recreate, the fragments must be looked up again on screen.get(), since the earlier
        // instances belong to the torn-down activity.
        screen.recreate();
        idle();
        PlayActivity play = screen.get();
        PlayFriendFragment tabs = fragment(play.getSupportFragmentManager().getFragments(), PlayFriendFragment.class);
        // The restored play tab must still be the visible one, and its sub-tabs must still load
        // their rows.
        assertTrue(tabs.isVisible());
        ListView mine = subTab(tabs, R.id.tv_mpup, PubMyPlayFragment.class, 1);
        assertTrue(row(mine, 0), row(mine, 0).contains("周末郊游"));
        play.findViewById(R.id.newsbt).performClick();
        idle();
        NewsFragment news = fragment(play.getSupportFragmentManager().getFragments(), NewsFragment.class);
        list(news, 2);
        assertTrue(news.isVisible());
        // The back arrow finishes the activity directly.
        play.findViewById(R.id.iv_back).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void anOrganiserCancelsTheirActivity() {
        PlayFriendFragment tabs = playTab(openModule("teacher", "1-3", PlayActivity.class));
        // The teacher's own activity is the single row of the mine sub-tab and is opened at click
        // position 1.
        subTab(tabs, R.id.tv_mpup, PubMyPlayFragment.class, 1).performItemClick(null, 1, 1);
        PlayDetailActivity detail = next(PlayDetailActivity.class);
        // As organiser, the teacher sees the organiser controls, which include cancelling.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_isActOpenOrInvite).getVisibility());
        detail.findViewById(R.id.ll_cancle_act).performClick();
        // The detail screen closes once cancelling completes. Then the toast and the CANCEL status
        // of a2 in the store are checked.
        waitFor("the screen to close", detail::isFinishing);
        assertEquals("活动取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("CANCEL", server.store.find("acts", "id", "a2").getString("status"));
    }

    /** The view showing the text inside the latest popup window (the screens' bottom sheets). */
    static View inPopup(String text) {
        // Only the most recently shown popup window is searched, so each call must follow the
        // click that opened the wanted popup.
        return findText(shadowOf(app()).getLatestPopupWindow().getContentView(), text);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the string exactly, or null when none does.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop without a
        // separate branch.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Turns the day, hour and minute wheels of the latest time popup. */
    static void pickTime(int dayOffset, int hour, int minute) {
        View content = shadowOf(app()).getLatestPopupWindow().getContentView();
        AbWheelView day = (AbWheelView) content.findViewById(R.id.wheelView1);
        // Advances the day wheel by dayOffset from its current item, capped at index 364; the hour
        // and minute wheels are set to absolute indexes.
        day.setCurrentItem(Math.min(day.getCurrentItem() + dayOffset, 364));
        ((AbWheelView) content.findViewById(R.id.wheelView2)).setCurrentItem(hour);
        ((AbWheelView) content.findViewById(R.id.wheelView3)).setCurrentItem(minute);
    }

    @Test
    public void aTeacherPublishesAnActivity() {
        PlayActivity play = openModule("teacher", "1-3", PlayActivity.class);
        playTab(play);
        play.findViewById(R.id.IvAdd).performClick();
        PubPlayActivity pub = next(PubPlayActivity.class);
        pub.findViewById(R.id.lPlayName).performClick();
        // Picks a preset activity name from the name popup by its exact text.
        inPopup("一起打球").performClick();
        pub.findViewById(R.id.lPlayBTime).performClick();
        // The start is one day ahead at hour 23, minute index 0, which the stored eventStartDate
        // later shows as 23:00:00. The end is two days ahead, so it follows the start.
        pickTime(1, 23, 0);
        pub.findViewById(R.id.lPlayETime).performClick();
        pickTime(2, 23, 30);
        pub.findViewById(R.id.lPlayType).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.typeOpen).performClick();
        pub.findViewById(R.id.lPlayPlace).performClick();
        // Place and description are entered in activities started for result. Each is started from
        // the captured intent, filled and submitted, and its result code and intent are handed
        // back to the publisher.
        Intent placeIntent = shadowOf(pub).getNextStartedActivityForResult().intent;
        PubActivityAddPlaceActivity place = start(placeIntent);
        ((EditText) place.findViewById(R.id.etContent)).setText("学校操场");
        place.findViewById(R.id.btnAdd).performClick();
        shadowOf(pub).receiveResult(placeIntent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        pub.findViewById(R.id.lPlayDes).performClick();
        Intent desIntent = shadowOf(pub).getNextStartedActivityForResult().intent;
        PubActivityIntruduceActivity des = start(desIntent);
        ((EditText) des.findViewById(R.id.etContent)).setText("三对三篮球赛");
        des.findViewById(R.id.btnAdd).performClick();
        shadowOf(pub).receiveResult(desIntent, shadowOf(des).getResultCode(), shadowOf(des).getResultIntent());
        pub.findViewById(R.id.btnPub).performClick();
        // ProgressDialog is itself an AlertDialog, so it is excluded to wait for the dialog shown
        // once publishing is done.
        waitFor("the published dialog", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        JSONObject act = server.store.find("acts", "name", "一起打球");
        assertEquals("学校操场", act.getString("location"));
        assertEquals("三对三篮球赛", act.getString("description"));
        // Choosing the open type stores visible as 2 in the new activity record.
        assertEquals(2, act.getIntValue("visible"));
        assertEquals("u1001", act.getString("organizer"));
        assertTrue(act.getString("eventStartDate"), act.getString("eventStartDate").endsWith(" 23:00:00"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.Dialog.BUTTON_NEGATIVE).performClick();
        // Idling after the published dialog's negative button lets its handling finish the
        // publisher screen.
        idle();
        assertTrue(pub.isFinishing());
    }

    @Test
    public void anOrganiserInvitesAFriend() {
        PlayFriendFragment tabs = playTab(openModule("teacher", "1-3", PlayActivity.class));
        subTab(tabs, R.id.tv_mpup, PubMyPlayFragment.class, 1).performItemClick(null, 1, 1);
        PlayDetailActivity detail = next(PlayDetailActivity.class);
        detail.findViewById(R.id.ll_invite_fri).performClick();
        FriendContactAllActivity friends = next(FriendContactAllActivity.class);
        ListView list = (ListView) friends.findViewById(R.id.mListView);
        waitFor("the friends", () -> data(list).getCount() == 2);
        // The row for 李老师 may be either of the two, so its index is picked by its text.
        int i = row(list, 0).contains("李老师") ? 0 : 1;
        data(list).getView(i, null, list).findViewById(R.id.tv_invite).performClick();
        waitFor("the invitation", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The invitation is stored for u1002 against activity a2 with status INVITE, and a letter
        // to u1002 is written as well.
        JSONObject invite = server.store.find("actInvites", "userId", "u1002");
        assertEquals("a2", invite.getString("activityId"));
        assertEquals("INVITE", invite.getString("status"));
        waitFor("the letter", () -> server.store.find("letters", "receiverId", "u1002") != null);
        // Inviting the same friend again is answered with the already-invited toast.
        data(list).getView(i, null, list).findViewById(R.id.tv_invite).performClick();
        waitFor("the second invitation refused", () -> "已经邀请过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDiscussionShowsCommentsRepliesAndTakesNewOnes() {
        // Signs in as banzhuren; the single own activity opened here is a1, as the new comment's
        // activityId confirms.
        PlayFriendFragment tabs = playTab(openModule("banzhuren", "1-3", PlayActivity.class));
        subTab(tabs, R.id.tv_mpup, PubMyPlayFragment.class, 1).performItemClick(null, 1, 1);
        PlayDetailActivity detail = next(PlayDetailActivity.class);
        detail.findViewById(R.id.bt_gotodiscuss).performClick();
        DisCussActivity discuss = next(DisCussActivity.class);
        PlayDetailDiscussFragment comments = fragment(discuss.getSupportFragmentManager().getFragments(), PlayDetailDiscussFragment.class);
        ListView list = list(comments, 1);
        assertTrue(row(list, 0), row(list, 0).contains("张校长") && row(list, 0).contains("我带《草房子》"));
        assertTrue(replies(list).contains("好书！"));
        // the album and the people taking part
        AbSlidingTabView pages = (AbSlidingTabView) discuss.findViewById(R.id.mAbSlidingTabView);
        // The photo grid sits inside a pull view, so its inner GridView is fetched and the test
        // waits until an adapter is set and holds one photo.
        GridView album = ((AbPullGridView) fragment(discuss.getSupportFragmentManager().getFragments(), PlayDetailPhotoFragment.class).getView().findViewById(R.id.gv)).getGridView();
        waitFor("the album", () -> album.getAdapter() != null && data(album).getCount() == 1);
        // Page 2 of the sliding tabs is the participants list, whose two rows include 张校长.
        pages.setCurrentItem(2);
        idle();
        ListView people = list(fragment(discuss.getSupportFragmentManager().getFragments(), PlayDetailJoinPFragment.class), 2);
        assertTrue(row(people, 0) + row(people, 1), (row(people, 0) + row(people, 1)).contains("张校长"));
        // a reply from the comment's button and the bottom bar
        data(list).getView(0, null, list).findViewById(R.id.iv_comment_reply).performClick();
        ((EditText) comments.getView().findViewById(R.id.sub_content)).setText("我也想看");
        // The first comment's reply button, clicked above, arms the bottom bar, and sub_reply
        // sends its text as a reply. The wait needs both the toast and the new reply in the nested
        // list.
        comments.getView().findViewById(R.id.sub_reply).performClick();
        waitFor("the reply", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && replies(list).contains("我也想看"));
        // a new comment from the title button
        discuss.findViewById(R.id.btnAdd).performClick();
        // The title bar's add button opens a separate compose screen, which finishes after the
        // comment is sent.
        PubActCommentActivity write = next(PubActCommentActivity.class);
        ((EditText) write.findViewById(R.id.etContent)).setText("时间定在周六下午");
        write.findViewById(R.id.btnAdd).performClick();
        waitFor("the comment to be sent", write::isFinishing);
        assertEquals("新评论发送成功", ShadowToast.getTextOfLatestToast());
        // The stored comment is linked to a1, the activity whose discussion was open.
        JSONObject c = server.store.find("actDiscuss", "content", "时间定在周六下午");
        assertEquals("a1", c.getString("activityId"));
    }

    @Test
    public void aRecommendedPersonGetsAFriendRequest() {
        PlayActivity play = openModule("teacher", "1-3", PlayActivity.class);
        play.findViewById(R.id.iv_addfriend).performClick();
        RecomFriActivity recom = next(RecomFriActivity.class);
        ListView list = (ListView) recom.findViewById(R.id.mListView);
        waitFor("the recommended people", () -> data(list).getCount() > 0);
        int i = 0;
        // Scans the recommended rows in order for the first one mentioning 张校长.
        while (!row(list, i).contains("张校长")) {
            i++;
        }
        data(list).getView(i, null, list).findViewById(R.id.add_fri).performClick();
        FriDetailApplyActivity apply = next(FriDetailApplyActivity.class);
        assertEquals("张校长", ((TextView) apply.findViewById(R.id.tv_UserName)).getText().toString());
        tap(apply, "加为好友");
        waitFor("the request", () -> "申请发送成功~".equals(ShadowToast.getTextOfLatestToast()));
        // The request to u1003 records u1001 as sender with the message 我是王老师, which the test
        // never typed.
        JSONObject request = server.store.find("friApplies", "friendId", "u1003");
        assertEquals("u1001", request.getString("userid"));
        assertEquals("我是王老师", request.getString("message"));
    }
}
