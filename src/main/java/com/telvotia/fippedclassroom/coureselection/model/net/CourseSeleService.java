/*
 * Retrofit service interface that declares GET endpoints for term lists, week lists, personal and
 * class schedules, and grade classes. Each annotated path is resolved against the base URL of
 * whatever Retrofit instance creates the service, as DataResource.INSTANCE.createService does in
 * the presenter. All but listRepos return RxJava Observables; listRepos returns a Call that the
 * caller enqueues itself.
 */
package com.telvotia.fippedclassroom.coureselection.model.net;

import com.telvotia.fippedclassroom.coureselection.model.WeekDTO;
import com.telvotia.fippedclassroom.teachercourse.model.entity.GradeClass;
import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;
import com.telvotia.fippedclassroom.teachercourse.model.entity.TeacherMyClassCouser;
import com.telvotia.fippedclassroom.teachercourse.model.entity.Termlist;
import com.telvotia.fippedclassroom.teachercourse.model.entity.WeekResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CourseSeleService {
    @GET("schedule/getTermList.do?")
    public Observable<Termlist> getTermList();
    @GET("schedule/findWeeekList.do?")
    public Observable<WeekResponse> findWeeekList(@Query("term") String term);
    @GET("schedule/getMySchedule.do?")
    public Observable<HttpResponse<TeacherMyClassCouser>> getMyClassSchedule(@Query("term") String term,@Query("week")int week );

    @GET("paike/getWeekList.do?")
    Call<WeekDTO> listRepos();



    @GET("schedule/getGradeClass.do?")
    public Observable<List<GradeClass>> getGradeClass();
    @GET("schedule/getClassSchedule.do?")
    public Observable<TeacherMyClassCouser> getClassSchedule(@Query("term") String term, @Query("classId") String classId, @Query("week")String week);

}
