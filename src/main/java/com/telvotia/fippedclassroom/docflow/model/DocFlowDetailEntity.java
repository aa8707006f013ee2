/*
 * Holds the full detail of one document flow as plain public fields with no logic: author,
 * department, term, recipients, approval steps, body, attachments and state. toString prints every
 * field and uses Arrays.toString for the three string arrays.
 */
package com.telvotia.fippedclassroom.docflow.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DocFlowDetailEntity {
    public String id;
    public String term;
    public String title;
    public String userId;
    public String userName;
    public String departmentId;
    public String departmentName;
    public String time;
    public String[] publishList;
    public String[] publishNames;
    public String[] unreadList;
    public boolean ifCheck;
    /**
     * Starts as an empty list, so code can iterate it without a null check unless a parser or
     * caller assigns null to it. The same holds for docList.
     */
    public List<FlowCheckDto> checkDTOList = new ArrayList<FlowCheckDto>();
    public String content;
    public List<DocFlowDocFile> docList = new ArrayList<DocFlowDocFile>();
    public String state;

    public String checkId;

    @Override
    public String toString() {
        // Arrays.toString prints null for an unset array instead of throwing. The two lists print
        // through their elements' own toString, which DocFlowDocFile does not define.
        return "DocFlowDetailEntity{" +
                "id='" + id + '\'' +
                ", term='" + term + '\'' +
                ", title='" + title + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", time='" + time + '\'' +
                ", publishList=" + Arrays.toString(publishList) +
                ", publishNames=" + Arrays.toString(publishNames) +
                ", unreadList=" + Arrays.toString(unreadList) +
                ", ifCheck=" + ifCheck +
                ", checkDTOList=" + checkDTOList +
                ", content='" + content + '\'' +
                ", docList=" + docList +
                ", state='" + state + '\'' +
                ", checkId='" + checkId + '\'' +
                '}';
    }
}
