/*
 * Endpoint URLs made by adding a path to Constant.SERVER_ADDRESS. Each one ends in "?" so query
 * parameters can follow.
 */
package com.telvotia.fippedclassroom.questionnaire.model.net;

import com.telvotia.fippedclassroom.Constant;

public interface NetApi {
    /**
     * Paged questionnaire list, called with page and size.
     */
    public static final String QUESTION_URL = Constant.SERVER_ADDRESS + "questionnaire/list.do?";
    /**
     * Answer submission, used by the GET and the JSON POST versions.
     */
    public static final String ANSWER_URL = Constant.SERVER_ADDRESS + "/questionnaire/answer.do?";
    public static final String STAT_URL = Constant.SERVER_ADDRESS + "/questionnaire/stat.do?";
    public static final String VOTE_LIST_URL = Constant.SERVER_ADDRESS
            + "/elect/elects.do?";
    /**
     * Detail view of one voting entry.
     */
    public static final String VOTE_DETAIL_URL = Constant.SERVER_ADDRESS
            + "elect/viewElect.do?";	//投票详情
}
