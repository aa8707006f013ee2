/*
 * Wraps a list of collected posts. Each CollectModel holds ids, author name and image, counters,
 * title and text, section data and media lists. Both classes are Serializable with public fields,
 * and toString prints the list through each entry's own toString.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectModelsList implements Serializable {
    public List<CollectModel> list;

    @Override
    public String toString() {
        return "CollectModelsList{" +
                "list=" + list +
                '}';
    }

    /**
     * The Object-typed fields accept any value and print without quotes; Java serialization fails
     * with NotSerializableException if one of them holds a non-serializable object.
     */
    public static class CollectModel implements Serializable{
        public String collectedId;
        /**
         * postTime is a String while time is a long; they are set independently and not kept in
         * step here.
         */
        public String postTime;
        public String nickName;
        public String userImage;
        public int praiseCount;
        public int scanCount;
        public int commentCount;
        public String postTitle;
        public long time;
        public String plainText;
        public Object name;
        public Object sectionName;
        public Object memo;
        public Object memoName;
        public int totalScanCount;
        public int totalCommentCount;
        public int themeCount;
        public int postCount;
        public Object imageAppSrc;
        public Object imageBigAppSrc;
        public Object sectionId;
        public String fpostId;
        /**
         * Serializing this class needs the VideoModel objects in videoList to be serializable;
         * imageList holds plain strings.
         */
        public List<VideoModel> videoList;
        public List<String> imageList;
        public int inSet;
        public String postSectionId;
        public String personId;

        @Override
        public String toString() {
            return "CollectModel{" +
                    "collectedId='" + collectedId + '\'' +
                    ", postTime='" + postTime + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", userImage='" + userImage + '\'' +
                    ", praiseCount=" + praiseCount +
                    ", scanCount=" + scanCount +
                    ", commentCount=" + commentCount +
                    ", postTitle='" + postTitle + '\'' +
                    ", time=" + time +
                    ", plainText='" + plainText + '\'' +
                    ", name=" + name +
                    ", sectionName=" + sectionName +
                    ", memo=" + memo +
                    ", memoName=" + memoName +
                    ", totalScanCount=" + totalScanCount +
                    ", totalCommentCount=" + totalCommentCount +
                    ", themeCount=" + themeCount +
                    ", postCount=" + postCount +
                    ", imageAppSrc=" + imageAppSrc +
                    ", imageBigAppSrc=" + imageBigAppSrc +
                    ", sectionId=" + sectionId +
                    ", fpostId='" + fpostId + '\'' +
                    ", videoList=" + videoList +
                    ", imageList=" + imageList +
                    ", inSet=" + inSet +
                    ", postSectionId='" + postSectionId + '\'' +
                    ", personId='" + personId + '\'' +
                    '}';
        }
    }
}
