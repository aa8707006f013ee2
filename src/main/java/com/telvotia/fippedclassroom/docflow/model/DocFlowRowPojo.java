/*
 * Turns the department and subject groups of a members response into separate lists for the view.
 * Each group entry holds a heading in t and its members in list. The four getters pull either the
 * headings or the member lists out of department or subject, skipping entries where that field is
 * null. Each call returns a new list, which is empty when the source list is null or empty.
 */
package com.telvotia.fippedclassroom.docflow.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文流转结构
 */

public class DocFlowRowPojo {
	
	public List<DocFlowRowclass> department;
	public List<DocFlowRowclass> subject;

    public List<DocFlowRowEntity> getDepartments(){
        List<DocFlowRowEntity> list = new ArrayList<DocFlowRowEntity>();
        if(department != null && department.size()>0){
            for(DocFlowRowclass rowclass : department){
                if(rowclass.t != null){
                    list.add(rowclass.t);
                }
            }
        }
        return list;
    }

    public List<DocFlowRowEntity> getSubjects(){
        List<DocFlowRowEntity> list = new ArrayList<DocFlowRowEntity>();
        if(subject != null && subject.size()>0){
            for(DocFlowRowclass rowclass : subject){
                if(rowclass.t != null){
                    list.add(rowclass.t);
                }
            }
        }
        return list;
    }

    /**
     * Nulls are skipped here independently of getDepartments, so the two results line up by index
     * only while every entry has both t and list. For example, with entries A, B and C where only
     * B's t is null, getDepartments gives [A.t, C.t] and this gives [A.list, B.list, C.list].
     */
    public List<List<DocFlowRowEntity>> getDepartmentMembers(){
        List<List<DocFlowRowEntity>> list = new ArrayList<List<DocFlowRowEntity>>();
        if(department != null && department.size()>0){
            for(DocFlowRowclass rowclass : department){
                if(rowclass.list != null){
                    list.add(rowclass.list);
                }
            }
        }
        return list;
    }
    public List<List<DocFlowRowEntity>> getSubjectMembers(){
        List<List<DocFlowRowEntity>> list = new ArrayList<List<DocFlowRowEntity>>();
        if(subject != null && subject.size()>0){
            for(DocFlowRowclass rowclass : subject){
                if(rowclass.list != null){
                    list.add(rowclass.list);
                }
            }
        }
        return list;
    }
}
