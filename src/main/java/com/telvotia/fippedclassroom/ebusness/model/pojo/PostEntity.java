/*
 * Carries one post with its section, counters, activity data and attached media, and turns raw
 * image paths and video entries into display lists. Both helpers read imageList first and
 * videoList second. A relative image path is resolved against Constant.SERVER_ADDRESS, while any
 * path containing "http" is left untouched. getFileList wraps each item in a WeiboFileEntity and
 * keeps at most nine of them, whereas getAllImageList returns plain URL strings with no cap. The
 * class is Serializable, so serializing an instance fails if any non-transient field holds an
 * object that is not Serializable.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostEntity implements Serializable{


    public String fpostId;

    public String personId;

    public String personName;

    public String postTitle;
    public String postSectionId;



    public String postSectionName;

    public long time;


    public long updateTime;

    public String postSectionLevelId;
    public String postSectionLevelName;


    public int cream;

    public int isTop;

    public int scanCount;

    public int commentCount;

    public int postSectionCount;

    //用户回复的内容
    public String comment;
    public int draught;
    public int classify;
    public String platform;
    public String classifyContent;


    public String plainText;

    public String imageSrc;
    public String creamText;
    //是否置顶
    public String topText;
    public String image;
    public String timeText;
    public String activityImage;

    public int zan;

    public int praiseCount;

    public int inSet;

    public String activityStartTime;

    public String activityEndTime;
    public String activityMemo;
    //1 与 inSet == -1 一起表示活动已结束
    public int cate;
    public String activityTime;
    public String backUpComment;
    public String logReply;
    public String merge;
    public String opposeCount;
    /**
     * The wildcard element type means elements read back as Object, and nothing but null can be
     * added through this reference.
     */
    public List<?> opposeList;
    public String optionCount;

    public String removeStatus;
    //评论时间
    public String replyTime;

    public String replyUserId;

    public String replyUserName;

    public String reported;

    public List<?> reportedDTOList;

    public String reportedExperience;

    public String rewardCount;

    public String rewardMax;

    public String rewardScore;

    //类型
    public String type;

    public String updateDateTime;

    public List<String> userReplyList = new ArrayList<>();
    public String version;



    public String versionVideo;

    public boolean isCollect;
    public boolean isChecked;

    public String collectedId;
    /**
     * videoList and imageList start empty, so a new instance gives empty results from both
     * helpers; the null checks below still matter because these public fields can be reassigned.
     */
    public List<VideoModel> videoList = new ArrayList<>();

    public List<String> imageList= new ArrayList<>();

    /**
     * Images are added first as type 0 and videos after them as type 1, so images win when the
     * total exceeds nine. For example, 7 images and 4 videos give all 7 images plus the first 2
     * videos, and the last 2 videos are left out.
     */
    public List<WeiboFileEntity> getFileList(){
        List<WeiboFileEntity> postList=new ArrayList<>();
        if(imageList!=null&&imageList.size()>0){
            for (String s:imageList) {
                WeiboFileEntity weiBoFileEntity=new WeiboFileEntity();
                weiBoFileEntity.type=0;
                // This is a substring match, so a path with "http" anywhere in it is kept as is;
                // any other path has Constant.SERVER_ADDRESS prepended by plain concatenation,
                // with no separator inserted.
                if(s.contains("http")){
                    weiBoFileEntity.imageUrl=s;
                }else{
                    weiBoFileEntity.imageUrl= Constant.SERVER_ADDRESS+s;
                }
                // The cap is checked on each pass instead of leaving the loop, so entries after
                // the ninth are still created and then discarded.
                if(postList.size()<9){
                    postList.add(weiBoFileEntity);
                }
            }
        }
        if(videoList!=null&&videoList.size()>0){
            for (VideoModel s: videoList) {
                WeiboFileEntity weiBoFileEntity=new WeiboFileEntity();
                weiBoFileEntity.type=1;
                // Video entries take videoUrl as the source and imageUrl as the preview, and
                // neither is resolved against the server address.
                weiBoFileEntity.sourceUrl=s.videoUrl;
                weiBoFileEntity.imageUrl=s.imageUrl;
                if(postList.size()<9){
                    postList.add(weiBoFileEntity);
                }
            }
        }
        return postList;
    }

    /**
     * There is no upper limit here, and each video contributes only its imageUrl, not its
     * videoUrl. For example, 10 images and 2 videos give 12 strings: the 10 resolved image URLs,
     * then the 2 video previews.
     */
    public List<String> getAllImageList(){
        List<String> postList=new ArrayList<>();
        if(imageList!=null&&imageList.size()>0){
            for (String s:imageList) {
                if(s.contains("http")){
                    postList.add(s);
                }else{
                    // Reassigning s changes only the loop variable, so imageList keeps the
                    // original relative path.
                    s= Constant.SERVER_ADDRESS+s;
                    postList.add(s);
                }

            }
        }
        if(videoList!=null&&videoList.size()>0){
            for (VideoModel s: videoList) {
                // Preview URLs are added as stored, without the "http" check or the server prefix,
                // and a null imageUrl is added as null.
                postList.add(s.imageUrl);
            }
        }
        return postList;
    }


    @Override
    public String toString() {
        // Prints the fields in declaration order except activityMemo and cate; lists are printed
        // through their elements' toString.
        return "PostEntity{" +
                "fpostId='" + fpostId + '\'' +
                ", personId='" + personId + '\'' +
                ", personName='" + personName + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", postSectionId='" + postSectionId + '\'' +
                ", postSectionName='" + postSectionName + '\'' +
                ", time=" + time +
                ", updateTime=" + updateTime +
                ", postSectionLevelId='" + postSectionLevelId + '\'' +
                ", postSectionLevelName='" + postSectionLevelName + '\'' +
                ", cream=" + cream +
                ", isTop=" + isTop +
                ", scanCount=" + scanCount +
                ", commentCount=" + commentCount +
                ", postSectionCount=" + postSectionCount +
                ", comment='" + comment + '\'' +
                ", draught=" + draught +
                ", classify=" + classify +
                ", platform='" + platform + '\'' +
                ", classifyContent='" + classifyContent + '\'' +
                ", plainText='" + plainText + '\'' +
                ", imageSrc='" + imageSrc + '\'' +
                ", creamText='" + creamText + '\'' +
                ", topText='" + topText + '\'' +
                ", image='" + image + '\'' +
                ", timeText='" + timeText + '\'' +
                ", activityImage='" + activityImage + '\'' +
                ", zan=" + zan +
                ", praiseCount=" + praiseCount +
                ", inSet=" + inSet +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", activityTime='" + activityTime + '\'' +
                ", backUpComment='" + backUpComment + '\'' +
                ", logReply='" + logReply + '\'' +
                ", merge='" + merge + '\'' +
                ", opposeCount='" + opposeCount + '\'' +
                ", opposeList=" + opposeList +
                ", optionCount='" + optionCount + '\'' +
                ", removeStatus='" + removeStatus + '\'' +
                ", replyTime='" + replyTime + '\'' +
                ", replyUserId='" + replyUserId + '\'' +
                ", replyUserName='" + replyUserName + '\'' +
                ", reported='" + reported + '\'' +
                ", reportedDTOList=" + reportedDTOList +
                ", reportedExperience='" + reportedExperience + '\'' +
                ", rewardCount='" + rewardCount + '\'' +
                ", rewardMax='" + rewardMax + '\'' +
                ", rewardScore='" + rewardScore + '\'' +
                ", type='" + type + '\'' +
                ", updateDateTime='" + updateDateTime + '\'' +
                ", userReplyList=" + userReplyList +
                ", version='" + version + '\'' +
                ", versionVideo='" + versionVideo + '\'' +
                ", isCollect=" + isCollect +
                ", isChecked=" + isChecked +
                ", collectedId='" + collectedId + '\'' +
                ", videoList=" + videoList +
                ", imageList=" + imageList +
                '}';
    }
}
