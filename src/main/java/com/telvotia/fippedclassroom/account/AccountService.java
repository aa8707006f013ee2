/*
 * Declares the Retrofit HTTP calls used by the account screens: requesting an SMS code,
 * registering a user, a user lookup by name, mobile and validation code, resetting a password, and
 * fetching notice users. The first four return Call objects that the caller must enqueue or
 * execute. getUsers instead returns an RxJava Observable.
 */
package com.telvotia.fippedclassroom.account;

import com.telvotia.fippedclassroom.model.HttpStateModelVefity;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.notice.model.NoticeUserDir;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * For shortMessage, the cacheKeyId argument is sent as the verifyCode query parameter, not under
 * its own name.
 */
public interface AccountService {
    /**
     * 获取验证码
     * @param mobile
     */
    @GET("mall/users/messages.do")
    Call<HttpStateModelVefity> shortMessage(@Query("verifyCode") String cacheKeyId, @Query("mobile") String mobile);


    /**
     * 注册用户
     * @param cacheKeyId
     * @param code
     * @param email
     * @param userName
     * @param passWord
     * @param mobile
     */
    @FormUrlEncoded
    @POST("mall/users.do?")
    Call<HttpStateModels> registerUser(@Query("cacheKeyId") String cacheKeyId,
                                       @Query("code") String code,
                                       @Query("email") String email,
                                       @Query("userName") String userName,
                                       @Field("passWord") String passWord,
                                       @Query("phoneNumber") String mobile);

    /**
     * All five arguments go in the query string of a GET, with clientType sent as an int value.
     */
    @GET("user/update/basic2.do?")
    Call<HttpStateModels> findUser(@Query("userName") String userName, @Query("mobile") String mobile, @Query("valiCode") String valiCode, @Query("cacheKeyId") String cacheKeyId, @Query("clientType") int type);

    @FormUrlEncoded
    @POST("user/resetPwd.do?")
    Call<HttpStateModels> resetPwd(@Query("username") String username, @Field("pwd") String pwd, @Field("pwdAgain") String pwdAgain);

    /**
     * This call returns an Observable rather than a Call, so the request runs when the Observable
     * is subscribed.
     */
    @GET("notice/classes/users.do?")
    Observable<List<NoticeUserDir>> getUsers(@Query("type") int type);
}
