/*
 * Exercises the home feed of module "1-2": reading posts, writing one with a theme, liking a
 * comment on a post's detail screen, and opening a post that has a video but no text. Each action
 * is checked on screen and again in server.store. The feed helper waits for data rows, and item
 * clicks on the feed use positions one past the data index.
 */
package com.telvotia.fippedclassroom.weibo;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.CommentEntity;
import com.telvotia.fippedclassroom.weibo.activity.MessageWeiboAddActivity;
import com.telvotia.fippedclassroom.weibo.weibohome.activity.MessageOneWeiboHomeActivity;
import com.telvotia.fippedclassroom.weibo.weibohome.activity.WeiboHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 微家, the home feed. */
public class WeiboHomeTest extends SocialTestSupport {

    /**
     * Returns the feed only once its data adapter, with pull-list header and footer left out, has
     * at least one row.
     */
    static ListView feed(WeiboHomeActivity home) {
        ListView list = (ListView) home.findViewById(R.id.mListView);
        waitFor("the feed", () -> data(list).getCount() > 0);
        return list;
    }

    @Test
    public void theHomeFeedShowsFamilyPostsAndAStudentPostsThere() {
        WeiboHomeActivity home = openModule("student", "1-2", WeiboHomeActivity.class);
        ListView list = feed(home);
        assertEquals(2, data(list).getCount());
        assertTrue(row(list, 0), row(list, 0).contains("陈小明") && row(list, 0).contains("毛笔字"));
        assertTrue(row(list, 1), row(list, 1).contains("科技馆"));
        tapTitleAction(home);
        MessageWeiboAddActivity add = next(MessageWeiboAddActivity.class);
        ((EditText) add.findViewById(R.id.etContent)).setText("我的风筝飞得很高");
        // a theme from the "+" tile's sheet goes at the end of the text
        ((android.widget.GridView) add.findViewById(R.id.myGrid)).performItemClick(null, 0, 0);
        // The sheet's theme entry opens a dialog whose list loads after it appears, hence the wait
        // for two themes; picking position 1 appends that theme to the end of the text.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_theme).performClick();
        ListView themes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu);
        waitFor("the themes", () -> themes.getAdapter().getCount() == 2);
        assertTrue(row(themes, 0), row(themes, 0).contains("#手工课#"));
        themes.performItemClick(null, 1, 1);
        assertEquals("我的风筝飞得很高#读书月#", ((EditText) add.findViewById(R.id.etContent)).getText().toString());
        tapTitleAction(add);
        waitFor("the post to be sent", add::isFinishing);
        assertEquals("新帖子发送成功", ShadowToast.getTextOfLatestToast());
        // A one-line post is stored with a trailing <br>, under kind "home" and blogtype 2.
        JSONObject post = server.store.find("weibos", "blogcontent", "我的风筝飞得很高#读书月#<br>");
        assertEquals("home", post.getString("kind"));
        assertEquals(2, post.getIntValue("blogtype"));
        // Leaving and coming back reloads the feed, which then has three rows with the new post
        // first.
        leaveAndReturn(home);
        waitFor("the new post in the feed", () -> data(list).getCount() == 3 && row(list, 0).contains("风筝"));
    }

    @Test
    public void aParentLikesACommentOnAHomePost() {
        ListView list = feed(openModule("parent", "1-2", WeiboHomeActivity.class));
        // Position 1 opens data row 0; the video test below shows the same offset, where the
        // author shown in data row 1 appears on the detail opened with position 2.
        list.performItemClick(null, 1, 1);
        MessageOneWeiboHomeActivity detail = next(MessageOneWeiboHomeActivity.class);
        ListView comments = (ListView) detail.findViewById(R.id.mlistview);
        waitFor("the comments", () -> data(comments).getCount() == 1);
        assertTrue(row(comments, 0), row(comments, 0).contains("写得很认真"));
        View star = data(comments).getView(0, null, comments).findViewById(R.id.tv_comment_star);
        star.performClick();
        // The like is read from the comment entity's zan count, and the store adds the parent's id
        // u1007 to the likes of comment wc3.
        waitFor("the like", () -> ((CommentEntity) data(comments).getItem(0)).getZancount() == 1);
        assertTrue(server.store.find("weiboComments", "id", "wc3").getJSONArray("likes").contains("u1007"));
    }

    @Test
    public void aVideoPostWithoutTextShowsInTheFeedAndOpens() {
        // The store is changed before the module opens: w3 loses its text and gains one video
        // entry, so the feed is built from the changed record.
        JSONObject w3 = server.store.find("weibos", "id", "w3");
        w3.remove("blogcontent");
        w3.getJSONArray("videoFileDTOs").add(JSONObject.parseObject(
                "{\"videoId\":\"v1\",\"videoUrl\":\"http://www.classroom.example/upload/video/v1.mp4\",\"imageUrl\":\"http://www.classroom.example/upload/video/v1.png\"}"));
        ListView list = feed(openModule("parent", "1-2", WeiboHomeActivity.class));
        assertTrue(row(list, 1), row(list, 1).contains("陈小明家长"));
        list.performItemClick(null, 2, 2);
        MessageOneWeiboHomeActivity detail = next(MessageOneWeiboHomeActivity.class);
        assertEquals("陈小明家长", ((android.widget.TextView) detail.findViewById(R.id.tvName)).getText().toString());
        // A post with no text shows an empty content field on its detail screen.
        assertEquals("", ((android.widget.TextView) detail.findViewById(R.id.tvContent)).getText().toString());
    }
}
