/*
 * Retrofit interface for the competition endpoints. DataResource.createService builds an
 * implementation, and the presenters enqueue the returned Call objects so that results arrive
 * asynchronously. Each @Query argument is appended to the path as a URL query parameter.
 */
package com.telvotia.fippedclassroom.competition.model;

import com.telvotia.fippedclassroom.model.UserPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CompetiService {
    @GET("competition/termTypes.do")
    Call<List<TermType>> queryTermTypes();

    @GET("competition/queryCompetitions.do?")
    Call<ComSectionResponse> queryCompetitions(@Query("termType") String termType);

    /**
     * Paths that start with "/" resolve against the root of the base URL's host, while the paths
     * without it resolve relative to the base URL's path.
     */
    @GET("/competition/getGradeInfos.do?")
    Call<Grades> getGradeInfos(@Query("gradeIdsStr") String gradeIdsStr);

    @GET("/user/getAddressBookPc.do?")
    Call<UserPojo> getAddressBookPc();

    /**
     * pageNo and pageSize are primitive ints, so both are always sent. The three string filters
     * come from CompetRequestBody, and Retrofit leaves out any of them that is null.
     */
    @GET("competition/queryReportCompetitionList.do?")
    Call<CompetitionListResp> queryReportCompetitionList(@Query("competitionId") String competitionId,
                                                         @Query("gradeId") String gradeId,
                                                         @Query("batchIds") String batchIds,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize);
}
