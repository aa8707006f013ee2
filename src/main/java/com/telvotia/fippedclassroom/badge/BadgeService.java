/*
 * Declares the badge-management HTTP API as a Retrofit interface. The service object from
 * DataResource.createService turns each method into a GET request, and each @Query argument
 * becomes a URL query parameter. Each method returns an unstarted Call that the caller must
 * enqueue or execute. The paths start with a slash, so Retrofit resolves them from the host root
 * of the base URL. Responses are parsed into the model bean named in each return type; the badge
 * chooser, for example, fetches types first and then badges.
 */
package com.telvotia.fippedclassroom.badge;

import com.telvotia.fippedclassroom.badge.model.BadgeDetailBean;
import com.telvotia.fippedclassroom.badge.model.BadgeListBean;
import com.telvotia.fippedclassroom.badge.model.BadgeTypeListBean;
import com.telvotia.fippedclassroom.badge.model.BadgeWeeklyInfo;
import com.telvotia.fippedclassroom.badge.model.ClassListBean;
import com.telvotia.fippedclassroom.badge.model.GradeListBean;
import com.telvotia.fippedclassroom.badge.model.MyBadgeInfoBean;
import com.telvotia.fippedclassroom.badge.model.StudentListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The arguments of getStudentList go in the order searchType, name, classId, gradeId, and
 * getBadgeWeekly takes its long time value before its int type.
 */
public interface BadgeService {
    /**
     * 获取已购模块信息
     */
    @GET("/badgeMge/getMyCurrentModuleInfo.do")
    Call<MyBadgeInfoBean> getMyBadge();

    /**
     * 获取学生列表
     * @param searchType 查询类型
     * @param classId     班级ID
     * @param gradeId 年级ID
     * @param name 搜索关键字
     */
    @GET("/badgeMge/getStudentList.do")
    Call<StudentListBean> getStudentList(@Query("searchType") String searchType,
                                         @Query("name") String name, @Query("classId") String classId,
                                         @Query("gradeId") String gradeId);


    /**
     * 获取年级信息
     */
    @GET("/badgeMge/getGradeList.do")
    Call<GradeListBean> getGradeList();

    /**
     * 获取班级信息
     * @param gradeId  年级ID
     */
    @GET("/badgeMge/getGradeClassList.do")
    Call<ClassListBean> getGradeClassList(@Query("gradeId") String gradeId);

    /**
     * 获取徽章类型信息
     */
    @GET("/badgeMge/getBadgeTypeList.do")
    Call<BadgeTypeListBean> getBadgeTypeList();

    /**
     * 根据 typeId 获取徽章列表
     * @param typeId 徽章类型ID
     */
    @GET("/badgeMge/getBadgesByTypeId.do")
    Call<BadgeListBean> getBadgeList(@Query("typeId") String typeId);


    /**
     * 获取当前信息
     * @param type 查询类型
     * @param currentTime 时间
     */
    @GET("/badgeMge/getCurrentInfosForApp.do")
    Call<BadgeWeeklyInfo> getBadgeWeekly(@Query("currentTime") long currentTime, @Query("type") int type);

    /**
     * 获取详细描述
     * @param relationId 关联ID
     * @param moduleId 模块ID
     */
    @GET("/badgeMge/getDescDetail.do")
    Call<BadgeDetailBean> getBadgeDetail(@Query("relationId") String relationId, @Query("moduleId") String moduleId);
}
