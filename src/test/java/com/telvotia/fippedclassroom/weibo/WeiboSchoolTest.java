/*
 * Exercises the school feed of module "1-1" for several users: listing, pictures and videos in
 * rows, posting with a picture, likes, comments, replies, deleting single and checked posts, and
 * the new-comment banner. Helpers wait for the feed's data rows, open a post's detail by clicking
 * one position past its data index, and raise a comment's context menu by calling
 * onContextItemSelected with a made-up menu item. Most tests assert a screen change and then the
 * matching record in server.store. The ids tie users to records: u1001 is the teacher, u1003 wrote
 * the first comment on post w2, and u1008 is student2.
 */
package com.telvotia.fippedclassroom.weibo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ImagePagerActivity;
import com.telvotia.fippedclassroom.weibo.activity.MessageReplyCommentAndWeiboActivity;
import com.telvotia.fippedclassroom.weibo.activity.MessageReplyDetailActivity;
import com.telvotia.fippedclassroom.weibo.activity.MessageReplyWeiboActivity;
import com.telvotia.fippedclassroom.weibo.activity.MessageWeiboAddActivity;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.MessageOneWeiboActivity;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.MessageWeiboCommentActivity;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.WeiboSchoolActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 微校, the school feed. */
public class WeiboSchoolTest extends SocialTestSupport {

    /**
     * Returns the list once its data adapter has at least one row.
     */
    static ListView feed(WeiboSchoolActivity school) {
        ListView list = (ListView) school.findViewById(R.id.mListView);
        waitFor("the feed", () -> data(list).getCount() > 0);
        return list;
    }

    /** Taps a post of the feed and opens its detail screen with its comments. */
    static ListView openPost(ListView feed, int index, MessageOneWeiboActivity[] detail) {
        // Clicks position index + 1, so index 1 opens the second data row. The detail screen goes
        // out through detail[0] because the method already returns the comment list.
        feed.performItemClick(null, index + 1, index + 1);
        detail[0] = next(MessageOneWeiboActivity.class);
        ListView comments = (ListView) detail[0].findViewById(R.id.mlistview);
        // Returns only after the comment list holds at least one row, so the opened post must have
        // comments for this wait to end.
        waitFor("the comments", () -> data(comments).getCount() > 0);
        return comments;
    }

    /** A long press on a comment and a pick from its menu (0 reply, 1 delete). */
    static void commentMenu(MessageOneWeiboActivity detail, int comment, int item) {
        // The long press is skipped: an anonymous RoboMenuItem with the given item id returns an
        // AdapterContextMenuInfo at position comment + 2, so comment 0 becomes position 2 and
        // comment 1 becomes position 3, with no target view.
        detail.onContextItemSelected(new RoboMenuItem(item) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, comment + 2, comment + 2);
            }
        });
    }

    @Test
    public void theSchoolFeedShowsSchoolPostsPinnedFirst() {
        ListView list = feed(openModule("teacher", "1-1", WeiboSchoolActivity.class));
        assertEquals(2, data(list).getCount());
        // The first row carries the pinned marker and the second does not, so the pinned post
        // heads the list.
        assertTrue(row(list, 0), row(list, 0).contains("张校长|校长|置顶|") && row(list, 0).contains("欢迎大家来到实验小学微校"));
        assertTrue(row(list, 1), row(list, 1).contains("王老师") && row(list, 1).contains("手工课") && !row(list, 1).contains("置顶"));
    }

    @Test
    public void aPictureOfAPostOpensInThePictureViewer() {
        ListView feed = feed(openModule("student", "1-1", WeiboSchoolActivity.class));
        // Row 0's view is built straight from the adapter and its picture grid holds one child;
        // clicking that child opens the picture viewer.
        android.view.ViewGroup grid = (android.view.ViewGroup) data(feed).getView(0, null, feed).findViewById(R.id.lv_gridView);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        ImagePagerActivity pager = next(ImagePagerActivity.class);
        // The viewer receives the picture URLs as a string array extra, checked here at index 0.
        assertEquals("http://www.classroom.example/upload/blog/w1.jpg", pager.getIntent().getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS)[0]);
    }

    @Test
    public void aRowThatShowedAPictureShowsAVideoWhenReused() {
        // Post w2 gets a video entry in the store before the module loads.
        server.store.find("weibos", "id", "w2").getJSONArray("videoFileDTOs").add(JSONObject.parseObject(
                "{\"videoId\":\"v1\",\"videoUrl\":\"http://www.classroom.example/upload/video/v1.mp4\",\"imageUrl\":\"http://www.classroom.example/upload/video/v1.png\"}"));
        ListView feed = feed(openModule("teacher", "1-1", WeiboSchoolActivity.class));
        // Row 0's view, which shows a picture, is passed as convertView for row 1, the way a
        // scrolling list reuses rows. The reused view must carry row 1's text and exactly one grid
        // child of type RelativeLayout.
        View row = data(feed).getView(1, data(feed).getView(0, null, feed), feed);
        android.view.ViewGroup grid = (android.view.ViewGroup) row.findViewById(R.id.lv_gridView);
        assertTrue(texts(row), texts(row).contains("手工课") && grid.getChildCount() == 1);
        assertTrue(grid.getChildAt(0) instanceof android.widget.RelativeLayout);
    }

    @Test
    public void aTeacherPostsAndThePostHeadsTheFeed() {
        WeiboSchoolActivity school = openModule("teacher", "1-1", WeiboSchoolActivity.class);
        feed(school);
        tapTitleAction(school);
        MessageWeiboAddActivity add = next(MessageWeiboAddActivity.class);
        // a picture from the album: the "+" tile, then 相册; it uploads at once
        android.widget.GridView pictures = (android.widget.GridView) add.findViewById(R.id.myGrid);
        // Position 0 of the picture grid opens the popup whose album entry starts a picker for a
        // result.
        pictures.performItemClick(null, 0, 0);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        android.content.Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker never runs: a PNG is written to a cache file, and its file Uri is returned as
        // the result's data.
        java.io.File picked = new java.io.File(app().getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            out.write(stubserver.Store.PNG);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(add).receiveResult(album, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        // The grid reaches two entries once the picked picture has been added.
        waitFor("the uploaded picture", () -> pictures.getAdapter().getCount() == 2);
        ((EditText) add.findViewById(R.id.etContent)).setText("明天运动会\n请穿校服");
        tapTitleAction(add);
        waitFor("the post to be sent", add::isFinishing);
        assertEquals("新帖子发送成功", ShadowToast.getTextOfLatestToast());
        // The two lines are stored with each newline turned into <br> plus a closing <br>, under
        // kind "school", author u1001 and one file name.
        JSONObject post = server.store.find("weibos", "blogcontent", "明天运动会<br>请穿校服<br>");
        assertEquals("school", post.getString("kind"));
        assertEquals("u1001", post.getString("userid"));
        assertEquals(1, post.getJSONArray("filenameAry").size());
        leaveAndReturn(school);
        ListView list = (ListView) school.findViewById(R.id.mListView);
        // On return the feed has three rows, and the new post is row 1, below the pinned post that
        // keeps row 0.
        waitFor("the new post in the feed", () -> data(list).getCount() == 3);
        assertTrue(row(list, 1), row(list, 1).contains("明天运动会"));
        // The new row shows its uploaded picture as one grid child.
        assertEquals(1, ((android.view.ViewGroup) data(list).getView(1, null, list).findViewById(R.id.lv_gridView)).getChildCount());
    }

    @Test
    public void aPostOpensWithItsCommentsAndCanBeLiked() {
        ListView feed = feed(openModule("teacher", "1-1", WeiboSchoolActivity.class));
        MessageOneWeiboActivity[] detail = new MessageOneWeiboActivity[1];
        // openPost with index 1 clicks position 2 and opens post w2, which has two comments.
        ListView comments = openPost(feed, 1, detail);
        assertEquals(2, data(comments).getCount());
        assertTrue(row(comments, 0), row(comments, 0).contains("张校长") && row(comments, 0).contains("孩子们的作品真棒"));
        assertEquals("2", ((android.widget.TextView) detail[0].findViewById(R.id.tv_comment_count)).getText().toString());
        detail[0].findViewById(R.id.iv_star_btn).performClick();
        // The star count text becomes "1", and the teacher's id is added to the likes of w2.
        waitFor("the like", () -> "1".equals(((android.widget.TextView) detail[0].findViewById(R.id.tv_star_count)).getText().toString()));
        assertTrue(server.store.find("weibos", "id", "w2").getJSONArray("likes").contains("u1001"));
    }

    @Test
    public void aPostIsOfferedForSharingToWeChat() {
        ListView feed = feed(openModule("teacher", "1-1", WeiboSchoolActivity.class));
        MessageOneWeiboActivity[] detail = new MessageOneWeiboActivity[1];
        openPost(feed, 1, detail);
        // The share dialog lists two targets; picking the first closes the dialog, and that is all
        // the test checks.
        detail[0].findViewById(R.id.IvAdd).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        ListView targets = (ListView) share.findViewById(R.id.listview);
        assertEquals(2, targets.getAdapter().getCount());
        targets.performItemClick(null, 0, 0);
        assertFalse(share.isShowing());
    }

    @Test
    public void aLikeOnTheFeedCountsOnce() {
        ListView feed = feed(openModule("banzhuren", "1-1", WeiboSchoolActivity.class));
        // Because row text is joined with '|', "|1|" and "|2|" match a whole field holding exactly
        // that number; banzhuren's like takes row 0 from one like to two, and the store then holds
        // two ids.
        assertTrue(row(feed, 0).contains("|1|"));
        View row = data(feed).getView(0, null, feed);
        row.findViewById(R.id.iv_star_1).performClick();
        waitFor("the like", () -> row(feed, 0).contains("|2|"));
        assertEquals(2, server.store.find("weibos", "id", "w1").getJSONArray("likes").size());
    }

    @Test
    public void aLikedCommentIsStoredOnTheComment() {
        ListView feed = feed(openModule("teacher", "1-1", WeiboSchoolActivity.class));
        MessageOneWeiboActivity[] detail = new MessageOneWeiboActivity[1];
        ListView comments = openPost(feed, 1, detail);
        // The star inside comment row 1 likes comment wc2, not the post: the likes of wc2 gain
        // u1001 while those of w2 do not.
        data(comments).getView(1, null, comments).findViewById(R.id.tv_comment_star).performClick();
        waitFor("the comment like", () -> server.store.find("weiboComments", "id", "wc2").getJSONArray("likes").contains("u1001"));
        assertFalse(server.store.find("weibos", "id", "w2").getJSONArray("likes").contains("u1001"));
    }

    @Test
    public void aCommentFromTheFeedIsStoredAndCounted() {
        WeiboSchoolActivity school = openModule("student2", "1-1", WeiboSchoolActivity.class);
        ListView feed = feed(school);
        // The comment button of row 1 opens the comment screen for post w2; the stored comment has
        // blogid w2 and student2's id u1008.
        data(feed).getView(1, null, feed).findViewById(R.id.iv_comment).performClick();
        MessageWeiboCommentActivity comment = next(MessageWeiboCommentActivity.class);
        ((EditText) comment.findViewById(R.id.etContent)).setText("老师辛苦了");
        tapTitleAction(comment);
        waitFor("the comment to be sent", comment::isFinishing);
        JSONObject c = server.store.find("weiboComments", "blogcontent", "老师辛苦了");
        assertEquals("w2", c.getString("blogid"));
        assertEquals("u1008", c.getString("userid"));
        leaveAndReturn(school);
        // After leaving and returning, the field in row 1 reads 3 where the post had two comments
        // before.
        waitFor("the new count", () -> row(feed, 1).contains("|3|"));
    }

    @Test
    public void aReplyToACommentNamesItsAuthor() {
        ListView feed = feed(openModule("teacher", "1-1", WeiboSchoolActivity.class));
        MessageOneWeiboActivity[] detail = new MessageOneWeiboActivity[1];
        openPost(feed, 1, detail);
        // Item 0 of comment 0's menu opens the reply screen; the stored reply names that comment's
        // author in busername and holds the author's id u1003 as toUserid.
        commentMenu(detail[0], 0, 0);
        MessageReplyWeiboActivity reply = next(MessageReplyWeiboActivity.class);
        ((EditText) reply.findViewById(R.id.etContent)).setText("谢谢校长");
        reply.findViewById(R.id.tv_send).performClick();
        waitFor("the reply to be sent", reply::isFinishing);
        JSONObject r = server.store.find("weiboComments", "blogcontent", "谢谢校长");
        assertEquals("w2", r.getString("blogid"));
        assertEquals("张校长", r.getString("busername"));
        assertEquals("u1003", r.getString("toUserid"));
    }

    @Test
    public void onlyItsAuthorDeletesAComment() {
        ListView feed = feed(openModule("banzhuren", "1-1", WeiboSchoolActivity.class));
        MessageOneWeiboActivity[] detail = new MessageOneWeiboActivity[1];
        ListView comments = openPost(feed, 1, detail);
        commentMenu(detail[0], 0, 1);
        // Deleting comment 0 is refused with a toast that is read at once, with no wait; deleting
        // comment 1 then removes it on screen, drops the count to "1" and removes wc2 from the
        // store.
        assertEquals("抱歉，您没有这个权限。", ShadowToast.getTextOfLatestToast());
        commentMenu(detail[0], 1, 1);
        waitFor("the comment to go", () -> data(comments).getCount() == 1);
        assertEquals("1", ((android.widget.TextView) detail[0].findViewById(R.id.tv_comment_count)).getText().toString());
        assertNull(server.store.find("weiboComments", "id", "wc2"));
    }

    @Test
    public void anAuthorDeletesTheirPost() {
        ListView feed = feed(openModule("teacher", "1-1", WeiboSchoolActivity.class));
        View row = data(feed).getView(1, null, feed);
        // Of the two rows, only row 1 shows the delete icon; the pinned row 0 keeps it GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivDelete).getVisibility());
        assertEquals(View.GONE, data(feed).getView(0, null, feed).findViewById(R.id.ivDelete).getVisibility());
        row.findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the delete dialog confirms, leaving one row on screen and no w2 in the store.
        shadowOf(dialog).clickOnItem(0);
        waitFor("the post to go", () -> data(feed).getCount() == 1);
        assertEquals("删除成功。", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("weibos", "id", "w2"));
    }

    @Test
    public void aHeadmasterDeletesCheckedPostsTogether() {
        WeiboSchoolActivity school = openModule("xiaozhang", "1-1", WeiboSchoolActivity.class);
        ListView feed = feed(school);
        school.findViewById(R.id.tv_delelteall).performClick();
        ((android.widget.CheckBox) data(feed).getView(1, null, feed).findViewById(R.id.cb_delete)).setChecked(true);
        // Idling the main looper runs any work the check posted before tv_delelteDone reads the
        // checked posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        school.findViewById(R.id.tv_delelteDone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The wait needs both conditions at once: one remaining row, and w2 gone from the store.
        waitFor("the posts to go", () -> data(feed).getCount() == 1 && server.store.find("weibos", "id", "w2") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCommentsOnMyPostsAreAnnouncedAndAnswered() {
        WeiboSchoolActivity school = openModule("teacher", "1-1", WeiboSchoolActivity.class);
        android.widget.Button banner = (android.widget.Button) school.findViewById(R.id.repley_count);
        // The banner must be shown and read "您有1条新评论" before it is tapped.
        waitFor("the banner", () -> banner.isShown() && "您有1条新评论".equals(banner.getText().toString()));
        banner.performClick();
        MessageReplyDetailActivity mine = next(MessageReplyDetailActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.mListView);
        // The screen it opens lists two comments on the teacher's posts, row 0 being the one on
        // the 手工课 post.
        waitFor("the comments on my posts", () -> data(list).getCount() == 2);
        assertTrue(row(list, 0), row(list, 0).contains("张校长") && row(list, 0).contains("孩子们的作品真棒") && row(list, 0).contains("手工课"));
        data(list).getView(0, null, list).findViewById(R.id.btn_reply).performClick();
        MessageReplyCommentAndWeiboActivity reply = next(MessageReplyCommentAndWeiboActivity.class);
        ((EditText) reply.findViewById(R.id.etContent)).setText("谢谢校长夸奖");
        reply.findViewById(R.id.tv_send).performClick();
        waitFor("the reply to be sent", reply::isFinishing);
        // The reply goes to u1003, and after leaving and returning to the feed the banner is
        // hidden.
        assertEquals("u1003", server.store.find("weiboComments", "blogcontent", "谢谢校长夸奖").getString("toUserid"));
        leaveAndReturn(school);
        waitFor("the banner to hide", () -> !banner.isShown());
    }
}
