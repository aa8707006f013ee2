/*
 * Server response listing grades in message as GradeInfo entries. Each entry has an id, a name,
 * leader ids and names, and an int gradeType.
 */
package com.telvotia.fippedclassroom.badge.model;

import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;

import java.util.List;

public class GradeListBean extends HttpResponse<List<GradeListBean.GradeInfo>>{
    /**
     * GradeInfo does not implement Serializable. Its public fields default to null or 0.
     */
    public static class GradeInfo{

        public String id;
        public String name;
        public String leader;
        public String cleader;
        public String leaderName;
        public String cleaderName;
        public int gradeType;

        @Override
        public String toString() {
            // One-line dump of all seven fields, for logging.
            return "ClassInfo{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", leader='" + leader + '\'' +
                    ", cleader='" + cleader + '\'' +
                    ", leaderName='" + leaderName + '\'' +
                    ", cleaderName='" + cleaderName + '\'' +
                    ", gradeType=" + gradeType +
                    '}';
        }
    }

    @Override
    public String toString() {
        // message prints through each entry's toString.
        return "GradeListBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
