/*
 * Robolectric tests for the forum, competition and personal pages of the mall. Each test starts at
 * mallHome, taps through tabs, lists, dialogs and title-bar buttons, then checks the screen text
 * and the records of the test server's store (mallPosts, mallReplies, mallCollects) that the
 * action changed. Lists and counters fill in asynchronously, so each check polls with waitFor or
 * rows, and settle is used where several replies must all land before a state is read.
 * openFirstPost and comments are the shared ways into a post's detail screen and its comment list.
 */
package com.telvotia.fippedclassroom.ebusness;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.LoginActivity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.FReplyDTO;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.view.activity.AddFourmActivity;
import com.telvotia.fippedclassroom.ebusness.view.activity.CollectInfoActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMainActivity;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCardListActivity;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCommtDetailActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCompetionDetailActy;
import com.telvotia.fippedclassroom.ebusness.view.fragment.CompetitionFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.ForumDirNewFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.ForumHotFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.ForumListAciy;
import com.telvotia.fippedclassroom.ebusness.view.fragment.MallUserFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.SubNewForumFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community side of the mall. */
public class ForumTest extends MallTestSupport {

    @Test
    public void theHomeTabsSwitchBetweenForumCompetitionsAndMe() {
        EBusinessMainActivity home = mallHome();
        assertEquals("论坛", title(home));
        // the banner has a dot for each competition
        waitFor("the banner", () -> ((android.view.ViewGroup) home.findViewById(R.id.docs_lin)).getChildCount() == 2);
        home.findViewById(R.id.rl_compettion).performClick();
        // The tab switch is shown by polling the fragment's visibility, since it does not happen
        // at once.
        waitFor("the competitions tab", () -> fragment(home, CompetitionFragment.class).isVisible());
        assertEquals("大赛", title(home));
        tab(home, R.id.rl_me);
        waitFor("the me tab", () -> fragment(home, MallUserFragment.class).isVisible());
        assertEquals("个人中心", title(home));
        // back from another screen, the home is still there
        leaveAndReturn(home);
        assertTrue(!home.isFinishing());
    }

    @Test
    public void aSectionTileOpensTheSectionWithItsPosts() {
        EBusinessMainActivity home = mallHome();
        ForumDirNewFragment dir = fragment(home, ForumDirNewFragment.class);
        // the fifth tile is the first section of the list (学习交流)
        waitFor("the sections", () -> {
            // The tile only opens the section once the sections have loaded, so it is tapped again
            // on each poll until an activity start is recorded.
            dir.getView().findViewById(R.id.iv_forum_dir_new_5).performClick();
            return started();
        });
        ForumListAciy section = next(ForumListAciy.class);
        assertEquals("学习交流", title(section));
        // The header count of 3 matches the three posts that the section's list is expected to
        // hold.
        waitFor("the section header", () -> text(page(section), R.id.tv_count).equals("3"));
        ListView posts = rows("the section's posts", fragment(section, SubNewForumFragment.class).forumListView, 3);
        // Adapter positions include header rows, so the first post is at getHeaderViewsCount()
        // rather than at 0.
        assertEquals("如何培养孩子的阅读习惯", ((PostEntity) posts.getAdapter().getItem(posts.getHeaderViewsCount())).postTitle);
    }

    /** Opens the first post of the first post list under the home banner. */
    private static ForumCommtDetailActy openFirstPost(EBusinessMainActivity home) {
        ListView posts = rows("the post list", fragment(home, ForumHotFragment.class).forumListView, 1);
        // The click passes the row view and the adapter position shifted by the header count, the
        // same position the list itself would report.
        posts.performItemClick(row(posts, 0), posts.getHeaderViewsCount(), 0);
        return next(ForumCommtDetailActy.class);
    }

    private static ListView comments(android.app.Activity a, int atLeast) {
        // R.id.mListView is the comment list on both the post and the competition detail screens,
        // so this helper serves both.
        return rows("the comments", a.findViewById(R.id.mListView), atLeast);
    }

    @Test
    public void aPostOfTheLatestListOpensWithItsTextAndComments() {
        ForumCommtDetailActy post = openFirstPost(mallHome());
        waitFor("the post", () -> text(page(post), R.id.tv_title).equals("如何培养孩子的阅读习惯"));
        assertEquals("王老师", text(page(post), R.id.tv_name));
        // The counters come from the post's data: two replies and two likes.
        assertEquals("回贴:2", text(page(post), R.id.tv_postCount));
        assertEquals("赞(2)", text(page(post), R.id.tv_star_btn1));
        assertEquals("回复(2)", text(page(post), R.id.tv_comment1));
        View first = row(comments(post, 2), 0);
        assertEquals("很有道理，我们班也在这样做。", text(first, R.id.tvContent));
        // Comments are numbered by floor starting at 1; the third comment added later becomes 3楼.
        assertEquals("1楼", text(first, R.id.tv_postPosition));
        assertEquals("(1)", text(first, R.id.tv_commentmain));
    }

    @Test
    public void aCommentIsAddedToThePostAndStored() {
        ForumCommtDetailActy post = openFirstPost(mallHome());
        // The reply counter has to show 2 before the comment is sent, so that reaching 3 proves
        // the new floor was added.
        waitFor("the post", () -> text(page(post), R.id.tv_comment1).equals("回复(2)"));
        comments(post, 2);
        post.findViewById(R.id.rlComment).performClick();
        ((EditText) post.findViewById(R.id.et_sendmessage)).setText("说得真好");
        post.findViewById(R.id.btn_send).performClick();
        // Sending refreshes the post, raising the reply count from 2 to 3.
        waitFor("the new floor", () -> text(page(post), R.id.tv_comment1).equals("回复(3)"));
        JSONObject stored = server.store.find("mallReplies", "plainText", "说得真好");
        assertEquals("fp1", stored.getString("postId"));
        // The stored reply carries the post it belongs to and the signed-in user, u1009.
        assertEquals("u1009", stored.getString("personId"));
        ListView list = comments(post, 3);
        assertEquals("说得真好", text(row(list, 2), R.id.tvContent));
        assertEquals("3楼", text(row(list, 2), R.id.tv_postPosition));
    }

    @Test
    public void aReplyToACommentShowsUnderItAndIsStored() {
        ForumCommtDetailActy post = openFirstPost(mallHome());
        ListView list = comments(post, 2);
        // Row 1 is the second comment, fr2; tapping its counter opens the reply dialog.
        row(list, 1).findViewById(R.id.tv_commentmain).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_replycontent)).setText("加油");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store is polled until fr2's repliesList holds the one new reply.
        waitFor("the stored reply", () -> server.store.find("mallReplies", "fReplyId", "fr2").getJSONArray("repliesList").size() == 1);
        assertEquals("加油", server.store.find("mallReplies", "fReplyId", "fr2").getJSONArray("repliesList").getJSONObject(0).getString("content"));
        assertEquals("(1)", text(row(list, 1), R.id.tv_commentmain));
    }

    @Test
    public void likingThePostAndACommentCountsAndIsStored() {
        ForumCommtDetailActy post = openFirstPost(mallHome());
        waitFor("the post", () -> text(page(post), R.id.tv_star_btn1).equals("赞(2)"));
        ListView list = comments(post, 2);
        // whether this user liked the post already comes in its own reply; a tap before it would be undone by it
        settle("the like state");
        post.findViewById(R.id.rlStar).performClick();
        // The like count rises at once on tap, before the server has answered.
        assertEquals("赞(3)", text(page(post), R.id.tv_star_btn1));
        waitFor("the stored like", () -> server.store.find("mallPosts", "fpostId", "fp1").getJSONArray("zans").contains("u1009"));
        // Liking the comment on row 1 is stored on fr2 and updates its counter from empty to (1).
        row(list, 1).findViewById(R.id.ll_star).performClick();
        assertEquals("(1)", text(row(list, 1), R.id.tv_replystar));
        waitFor("the comment's like", () -> server.store.find("mallReplies", "fReplyId", "fr2").getJSONArray("zans").contains("u1009"));
        // a second tap takes the post's like back
        post.findViewById(R.id.rlStar).performClick();
        assertEquals("赞(2)", text(page(post), R.id.tv_star_btn1));
        waitFor("the like taken back", () -> !server.store.find("mallPosts", "fpostId", "fp1").getJSONArray("zans").contains("u1009"));
    }

    @Test
    public void theCompetitionsListMarksTheEndedOneAndEntriesSortByPopularity() {
        EBusinessMainActivity home = mallHome();
        tab(home, R.id.rl_compettion);
        CompetitionFragment tab = fragment(home, CompetitionFragment.class);
        ListView list = rows("the competitions", tab.getView().findViewById(R.id.mAbPullListView), 2);
        assertEquals("春季绘画大赛", text(row(list, 0), R.id.tv_title));
        // An ended competition is listed with a [已结束] prefix on its title.
        assertEquals("[已结束]秋季朗诵比赛", text(row(list, 1), R.id.tv_title));
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        ForumCompetionDetailActy contest = next(ForumCompetionDetailActy.class);
        ListView entries = comments(contest, 2);
        // in floor order 陈小明's entry comes first; with two more likes 林小红's leads by popularity
        server.store.find("mallReplies", "fReplyId", "fr4").getJSONArray("zans").addAll(java.util.Arrays.asList("u1002", "u1003"));
        // The title-right button opens the sort menu, and the option is then found by its label.
        tapTitleRight(contest);
        labelled(page(contest), "按受欢迎热度排序").performClick();
        // fr4 now has more likes, so sorting by popularity moves its entry, 我画了一棵大树。, to the first
        // data position.
        waitFor("the entries by likes", () -> "我画了一棵大树。".equals(((FReplyDTO) entries.getAdapter().getItem(entries.getHeaderViewsCount())).plainText));
    }

    @Test
    public void aNewPostIsPublishedInTheChosenSection() {
        EBusinessMainActivity home = mallHome();
        tapTitleRight(home);
        AddFourmActivity write = next(AddFourmActivity.class);
        ((EditText) write.findViewById(R.id.et_title)).setText("运动会感想");
        ((EditText) write.findViewById(R.id.et_content)).setText("今天的运动会很精彩。");
        // Submitting before a section is chosen only toasts 请选择主题 and nothing is stored.
        tapTitleRight(write);
        assertEquals("请选择主题", ShadowToast.getTextOfLatestToast());
        write.findViewById(R.id.tv_type_choosed).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView themes = rows("the sections", dialog.findViewById(R.id.lv_menu), 8);
        // Position 3 of the eight sections is 校园生活, stored as section id fs4.
        themes.performItemClick(row(themes, 3), 3, 3);
        assertEquals("校园生活", text(page(write), R.id.tv_type_choosed));
        tapTitleRight(write);
        // The writer finishes once the post has been published, which is why its finishing is the
        // thing the test waits on.
        waitFor("the post to be published", write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = server.store.find("mallPosts", "postTitle", "运动会感想");
        assertEquals("fs4", stored.getString("postSectionId"));
        assertEquals("u1009", stored.getString("personId"));
    }

    @Test
    public void myPostsListTheSignedInUsersPosts() {
        EBusinessMainActivity home = mallHome();
        tab(home, R.id.rl_me);
        MallUserFragment me = fragment(home, MallUserFragment.class);
        waitFor("my posts", () -> {
            // The personal page opens the post list only once it is ready, so the tap repeats
            // until an activity start is recorded.
            me.getView().findViewById(R.id.rl_my_card).performClick();
            return started();
        });
        ForumCardListActivity mine = next(ForumCardListActivity.class);
        ListView list = rows("my posts", mine.findViewById(R.id.lv_forum_list), 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("期末复习计划分享", text(row(list, 0), R.id.tv_forum_card_list_item));
    }

    @Test
    public void favouritesAreListedAndCancelled() {
        EBusinessMainActivity home = mallHome();
        tab(home, R.id.rl_me);
        fragment(home, MallUserFragment.class).getView().findViewById(R.id.rl_mycollect).performClick();
        CollectInfoActy favourites = next(CollectInfoActy.class);
        ListView list = rows("the favourites", favourites.findViewById(R.id.id_stickynavlayout_innerscrollview), 3);
        assertEquals("如何培养孩子的阅读习惯", text(row(list, 0), R.id.tv_postTitle));
        // The title-right button switches the favourites to edit mode, which shows the bottom bar
        // with select-all and cancel.
        tapTitleRight(favourites);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.colinfo_bottom_bar).getVisibility());
        favourites.findViewById(R.id.colinfo_allpick).performClick();
        favourites.findViewById(R.id.colinfo_cancelcol).performClick();
        waitFor("the favourites removed", () -> server.store.list("mallCollects").isEmpty());
        // The list is empty once its only remaining rows are the header and footer views.
        waitFor("the emptied list", () -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    @Test
    public void cancellingTwoFavouritesClosesTheEditBarOnce() {
        // Dropping the third favourite leaves two, so cancelling sends two removals.
        server.store.list("mallCollects").remove(2);
        EBusinessMainActivity home = mallHome();
        tab(home, R.id.rl_me);
        fragment(home, MallUserFragment.class).getView().findViewById(R.id.rl_mycollect).performClick();
        CollectInfoActy favourites = next(CollectInfoActy.class);
        rows("the favourites", favourites.findViewById(R.id.id_stickynavlayout_innerscrollview), 2);
        tapTitleRight(favourites);
        favourites.findViewById(R.id.colinfo_allpick).performClick();
        favourites.findViewById(R.id.colinfo_cancelcol).performClick();
        waitFor("the favourites removed", () -> server.store.list("mallCollects").isEmpty());
        // The edit bar is checked only after both removal replies have arrived, and it must then
        // be hidden.
        settle("the replies");
        assertEquals(View.GONE, favourites.findViewById(R.id.colinfo_bottom_bar).getVisibility());
    }

    @Test
    public void theMePageShowsTheUserAndLogsOut() {
        EBusinessMainActivity home = mallHome();
        tab(home, R.id.rl_me);
        View me = fragment(home, MallUserFragment.class).getView();
        // The experience and score row is hidden on this account's personal page.
        assertEquals(View.GONE, me.findViewById(R.id.ll_exp_and_score).getVisibility());
        me.findViewById(R.id.btn_logout).performClick();
        next(LoginActivity.class);
        // Logging out opens the login screen and finishes the mall home.
        assertTrue(home.isFinishing());
    }
}
