/*
 * Declares Retrofit endpoints that return RxJava Observables. They cover forum sections,
 * collections and post lists, a third-party OAuth token and user-info pair, account check,
 * registration and binding, login, and an image upload. Every path resolves against the base URL
 * of the Retrofit instance that builds this interface. So the forum paths and the oauth2 and
 * userinfo paths only answer on a base URL that serves them.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import com.telvotia.fippedclassroom.ebusness.model.pojo.AppPostListBean;
import com.telvotia.fippedclassroom.ebusness.model.pojo.CollectModelsList;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostDetail;
import com.telvotia.fippedclassroom.ebusness.model.pojo.RespCancelCollection;
import com.telvotia.fippedclassroom.ebusness.model.pojo.WXAccessResp;
import com.telvotia.fippedclassroom.ebusness.model.pojo.WXAccessToken;
import com.telvotia.fippedclassroom.ebusness.model.pojo.WXRelateResp;
import com.telvotia.fippedclassroom.ebusness.model.pojo.WXUserInfo;
import com.telvotia.fippedclassroom.model.FileResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface EBusinessServiceRx {

    /**
     * 获取专区列表
     *
     * @return
     */
    @GET("forum/fSectionData.do?")
    Observable<List<ForumSectionEntity>> getSectionData();

    //-------------收藏
    @POST("forum/userCenter/addCollection.do?")
    Observable<RespCancelCollection> addCollection(@Query("postSectionId") String postSectionId,@Query("type")int type);

    /**
     * Removal uses GET with the collectionId, while addCollection above uses POST with query
     * parameters only and no body.
     */
    @GET("forum/userCenter/removeCollection.do?")
    Observable<RespCancelCollection> cancelCollection(@Query("collectionId") String collectionId);

    @GET("forum/userCenter/getAppCollect.do?")
    Observable<CollectModelsList> getAppCollect(@Query("type") int type);

    //-------------收藏

    @GET("forum/getAppPostList.do?")
    Observable<AppPostListBean> getAppPostList(@Query("person") String person, @Query("sortType") int sortType
            , @Query("zan") int zan, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取帖子详情
     *
     * @param postId
     * @return
     */
    @GET("forum/fPostDetail.do?")
    Observable<PostDetail> fPostDetail(@Query("postId") String postId);


    //------------第三方接口
    @GET("oauth2/access_token?")
    Observable<WXAccessToken> getAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                             @Query("code") String code, @Query("grant_type") String grant_type);

    @GET("userinfo?")
    Observable<WXUserInfo> getUserInfoWX(@Query("access_token") String accessToken, @Query("openid") String openid);

    @GET("user/third/users.do?")
    Observable<WXAccessResp> getUsers(
            @Query("openId") String openId,
            @Query("type") int type,
            @Query("nickName") String nickName,
            @Query("unionId") String unionId,
            @Query("sex") String sex,
            @Query("avatar") String avatar
    );

    /**
     * FormUrlEncoded puts name and pwd in the request body instead of the URL; Retrofit requires
     * at least one Field parameter on such a method.
     */
    @FormUrlEncoded
    @POST("user/login.do?")
    Observable<WXAccessResp> login(@Field("name") String name, @Field("pwd") String pwd);

    @GET("user/third/check.do?")
    Observable<WXAccessResp> checkWXinfo(@Query("openId") String openId, @Query("unionId") String unionId, @Query("type") int type);

    /**
     * Sends the openId, unionId and type together with a userId to the bind path, and reads the
     * result as a WXRelateResp rather than the WXAccessResp of the neighbouring calls.
     */
    @GET("user/third/bind.do?")
    Observable<WXRelateResp> submit(@Query("openId") String openId, @Query("unionId") String unionId, @Query("type") int type, @Query("userId") String userId);


    /**
     * Returns io.reactivex.Observable rather than rx.Observable, so the Retrofit instance also
     * needs an RxJava 2 call adapter. The leading slash makes the path resolve from the host root,
     * dropping any path in the base URL. The unnamed Part takes its name from the
     * MultipartBody.Part it is given.
     */
    @Multipart
    @POST("/commonupload/upload.do")
    io.reactivex.Observable<FileResponse> uploadPic(@Part("description") RequestBody description, @Part MultipartBody.Part file);

}
