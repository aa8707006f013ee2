/*
 * Declares the repair module's HTTP endpoints for Retrofit, each a GET request with query
 * parameters. They cover terms, the paged repair list, adding, editing and deleting repairs,
 * departments and their members, rating, reporting upward, assigning a worker, and submitting a
 * result. Each method returns a Call that the caller must execute or enqueue, and the body is
 * converted into the declared model type.
 */
package com.telvotia.fippedclassroom.repair;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.repair.model.DepartmentMember;
import com.telvotia.fippedclassroom.repair.model.HttpStateBugModels;
import com.telvotia.fippedclassroom.repair.model.RepairResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RepairService {

    @GET("docflow/getallterm.do")
    Call<List<String>> getAllTerm();

    /**
     * Paging is driven by pageNo and pageSize; the RepairResponse carries the page's repairs plus
     * a PageJson with the total.
     */
    @GET("repair/queryRepairsForView.do")
    Call<RepairResponse> queryRepairsForView(@Query("termType") String termType, @Query("repairProcedure") String repairProcedure, @Query("pageSize") int pageSize, @Query("pageNo") int pageNo);


    /**
     * 报修
     * @param userId
     * @param userName
     * @param repairDepartmentId
     * @param repairPlace
     * @param phone
     * @param repairType
     * @param repairContent
     * @param path
     */
    @GET("repair/addRepair.do")
    Call<HttpStateBugModels> addRepair(@Query("userId") String userId, @Query("userName") String userName, @Query("repairDepartmentId") String repairDepartmentId, @Query("repairPlace") String repairPlace, @Query("phone") String phone, @Query("repairType") String repairType,
                                     @Query("repairContent") String repairContent, @Query("imgPath") String path);
    //获取部门
    @GET("repair/getDepartmentList.do")
    Call<List<MenuDTO>> getDepartmentList();

    //删除
    @GET("repair/deleteRepair.do")
    Call<HttpStateBugModels> deleteRepair(@Query("id") String id);

    //修改

    @GET("repair/updateRepair.do")
    Call<HttpStateBugModels> updateRepair(@Query("id") String id, @Query("repairDepartmentId") String repairDepartmentId, @Query("repairPlace") String repairPlace, @Query("phone") String phone, @Query("repairType") String repairType,
                                          @Query("repairContent") String repairContent, @Query("imgPath") String path);

    /**
     * starNum is sent as an integer rating for the repair whose id is given.
     */
    @GET("repair/updateEvaluation.do")
    Call<HttpStateModels> updateEvaluation(@Query("starNum") int starNum, @Query("id") String id);
    /**
     * 上报给学校
     */
    @GET("repair/updateRepairs.do")
    Call<HttpStateModels> uptoEduRepair(@Query("id") String id, @Query("manager") String manager, @Query("phone") String phone, @Query("reason") String reason, @Query("repairDepartmentName") String repairDepartmentName);

    /**
     * 指派
     */
    @GET("repair/deliverRepairMission.do")
    Call<HttpStateModels> deliverRepairMission(@Query("workerId") String workerId, @Query("repairId") String repairId);

    /**
     * 维修工查询部门成员
     */
    @GET("repair/queryMemberByDepartmentId.do")
    Call<List<DepartmentMember>> queryMemberByDepartmentId(@Query("departmentId") String departmentId);


    /**
     * 维修师提交维修结果
     */
    @GET("repair/commitRepairResult.do")
    Call<HttpStateModels> commitRepairResult(@Query("resultContent") String resultContent, @Query("repairId") String repairId);
}
