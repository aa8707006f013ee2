/*
 * Retrofit interface for the leave and teacher-list endpoints. Each method returns an RxJava
 * Observable of the parsed reply. Every argument is sent as a URL query parameter, including those
 * of the POST addLeave. The presenters get an instance from DataResource.INSTANCE.createService,
 * run it on the io scheduler and observe it on the main thread.
 */
package com.telvotia.fippedclassroom.leave.model;

import com.telvotia.fippedclassroom.model.HttpStateModel;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LeaveService {
    @GET("leave/calLeaveInfo.do?")
    Observable<CalLeaveInfo> calLeaveInfo(@Query("dateFrom") String dateFrom, @Query("dateEnd") String dateEnd);

    @POST("leave/addLeave.do?")
    Observable<LeaveHttpModel> addLeave(@Query("dateFrom") String dateFrom, @Query("dateEnd") String dateEnd,
                                     @Query("classCount") int classCount, @Query("title") String title,
                                     @Query("content") String content);

    @GET("leave/getAllLeaves.do?")
    Observable<LeaveDtoResponse> getAllLeaves(@Query("teacherId") String teacherId, @Query("day") String day
            , @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("leave/getMyLeave.do?")
    Observable<LeaveDtoResponse> getMyLeave(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("leave/getLeaveCourseDetail.do")
    Observable<CalLeaveInfo> getLeaveCourseDetail(@Query("leaveId") String leaveId);


    /**
     * Has the same name as the leaveId overload above but calls the teacher list endpoint and
     * parses the reply as Teachers; Java picks this overload by its two int parameters.
     */
    @GET("myschool/teacherlist.do")
    Observable<Teachers> getLeaveCourseDetail(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * replaceIds is sent as a single string; agreeLeave and rejectLeave both parse their reply as
     * RomoveLeaveState.
     */
    @GET("leave/agreeLeave.do")
    Observable<RomoveLeaveState> agreeLeave(@Query("replaceIds") String replaceIds, @Query("leaveId") String leaveId);

    @GET("leave/rejectLeave.do")
    Observable<RomoveLeaveState> rejectLeave(@Query("leaveId") String leaveId);

    @GET("leave/removeMyLeave.do?")
    Observable<HttpStateModel> removeMyLeave(@Query("leaveId") String leaveId);

    @GET("leave/getLeaveDetail.do?")
    Observable<LeaveDTO> getLeaveDetail(@Query("leaveId") String leaveId);
}
