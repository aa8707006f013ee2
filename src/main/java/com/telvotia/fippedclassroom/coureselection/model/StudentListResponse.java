/*
 * Holds a grade id, a class id and a student list of UserInfoDetail entries, and converts that
 * list to MenuDTO items.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生列表
 */

public class StudentListResponse {
 public String gradeId;
 public String classId;
 public List<UserInfoDetail> list;

    @Override
    public String toString() {
        return "StudentListResponse{" +
                "gradeId='" + gradeId + '\'' +
                ", classId='" + classId + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Maps each entry's id and nickName to a new MenuDTO, keeping order; a null list gives an
     * empty result, never null.
     */
    public List<MenuDTO> toMenuDTOs(){
        List<MenuDTO> mlist=new ArrayList<>();
        if (list!=null){
            for (UserInfoDetail s:list){
                MenuDTO m=new MenuDTO();
                m.name=s.nickName;
                m.id=s.id;
                mlist.add(m);
            }
        }

        return mlist;
    }
}
