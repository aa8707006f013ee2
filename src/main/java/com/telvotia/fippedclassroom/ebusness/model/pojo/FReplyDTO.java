/*
 * Carries one floor of post comments as parsed from JSON, with its nested replies, images and
 * videos. The file list and image list are not kept here. They are computed by PostEntity, through
 * a throwaway PostEntity that holds this reply's own lists.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的一层评论(楼层)。 Field names follow the JSON keys of forum/fReply.do.
 */
public class FReplyDTO implements Serializable {

    public String fReplyId;
    //评论人的id
    public String personId;
    public String postSectionId;
    public String postId;

    public String plainText;

    public String replyNickName;

    public String imageSrc;

    //发表于几天前
    public int time;

    public int floor;

    //1 已删除
    public int remove;

    //1 我已点赞
    public int isZan;

    public int praiseCount;

    /**
     * The lists start empty, so getFileList and getAllImageList work before any data is set.
     */
    public List<RepliesDTO> repliesList = new ArrayList<>();

    public List<String> imageList = new ArrayList<>();

    public List<VideoModel> videoList = new ArrayList<>();

    /**
     * Same display list as PostEntity.getFileList: images first, then videos, at most 9.
     */
    public List<WeiboFileEntity> getFileList() {
        return asPost().getFileList();
    }

    /**
     * Same as PostEntity.getAllImageList: every image URL, then each video's cover.
     */
    public List<String> getAllImageList() {
        return asPost().getAllImageList();
    }

    private PostEntity asPost() {
        // A new PostEntity is built on each call and given this reply's own list references, not
        // copies, so the result reflects the lists as they are right now.
        PostEntity post = new PostEntity();
        post.imageList = imageList;
        post.videoList = videoList;
        return post;
    }

    @Override
    public String toString() {
        // imageList and videoList are left out of the string.
        return "FReplyDTO{" +
                "fReplyId='" + fReplyId + '\'' +
                ", personId='" + personId + '\'' +
                ", replyNickName='" + replyNickName + '\'' +
                ", plainText='" + plainText + '\'' +
                ", floor=" + floor +
                ", isZan=" + isZan +
                ", praiseCount=" + praiseCount +
                ", repliesList=" + repliesList +
                '}';
    }
}
