/*
 * Declares the Retrofit endpoints of the mall and the forum, each returning a Call that can be
 * executed or enqueued once and must be cloned to run again. Cart calls identify entries by ebcId,
 * and createOrder takes an address id, an experience amount in fen, a voucher id and a message.
 * pay fetches a signed order for an orderId, and notifyPaySuccess reports a trade number for that
 * orderId. Several methods share a path and differ only in the query keys they send, such as the
 * two getCartList overloads, the goods list variants on mall/goods.do, and the post lists on
 * forum/fPosts.do and forum/getAppPostList.do.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import com.telvotia.fippedclassroom.ebusness.model.pojo.ActivitypostResponse;
import com.telvotia.fippedclassroom.ebusness.model.pojo.FReplyResponse;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionDetailEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.HttpStateBoolean;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostDetail;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntityResponse;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PwdResponseEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.SignOrderResponse;
import com.telvotia.fippedclassroom.extendclass.model.HttpRecharge;
import com.telvotia.fippedclassroom.model.HttpStateModel;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.model.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 电商服务接口
 */
public interface EbusinessService {

    //批量删除购物车中商品
    @GET("mall/cars/delMultiple.do")
    Call<List<ECartsEntity>> delMultiple(@Query("ebcIds") String ebcIds);

    //商品加入购物车
    @GET("mall/cars/add.do?")
    Call<List<ECartsEntity>> postGoodCart(@Query("isValid") int isValid, @Query("goodsId") String goodsId, @Query("kinds") String kinds, @Query("count") int count);

    //购物车常列表
    @GET("mall/cars/list.do")
    Call<ECartReponse> getCartList();

    //购物车列表，按类型
    @GET("mall/cars/list.do")
    Call<ECartReponse> getCartList(@Query("type") int type);

    //订单
    @GET("mall/order/data.do")
    Call<List<EOrderInfoDTO>> getOrderList();
    //商品更改
    @GET("mall/cars/update.do?")
    Call<HttpStateModel> postCartCount(@Query("ebcId") String ebcId, @Query("count") int count);

    //删除购物车
    @GET("mall/cars/del.do?")
    Call<List<ECartsEntity>> delCartGoods(@Query("ebcId") String ebcId);

    //获取收货地址
    @GET("mall/order/address/list.do")
    Call<List<AdressEntity>> getOrderAdressList();

    //添加地址
    @POST("mall/order/address/add.do?")
    Call<List<AdressEntity>> postOrderAdress(@Query("user") String user, @Query("address") String address, @Query("tel") String tel, @Query("province") String province, @Query("city") String city, @Query("district") String district);

    //更新收货地址
    @GET("mall/order/address/update.do")
    Call<UpdateAdress> updateAdress(@Query("addressId") String addressId,
                                    @Query("user") String user,
                                    @Query("address") String address,
                                    @Query("tel") String tel,
                                    @Query("province") String province,
                                    @Query("city") String city,
                                    @Query("district") String district);

    //删除地址
    @GET("mall/order/address/delete.do")
    Call<HttpStateModels> deleteAdress(@Query("id") String id);

    //默认地址
    @GET("mall/order/address/updateDefault.do")
    Call<HttpStateModels> setDefaultAdress(@Query("addressId") String addressId);

    //商品详情
    @GET("mall/goods/{goodsId}.do?")
    Call<EGoodDtoResponse> getGoodsDetail(@Path("goodsId") String goodsId);

    //商品评论
    @GET("mall/goods/{goodsId}/comments.do")
    Call<ECommentReponse> getGoodsComments(@Path("goodsId") String goodsId, @Query("page") int page, @Query("pageSize") int pageSize);


    //商品分类
    @GET("mall/goodsCategories.do")
    Call<GoodsCatoryResponse> getGoodsCatorys();

    //商品列表
    @GET("mall/goods.do?")
    Call<GoodsAllEntitys> getAllGoods(@Query("sortType") int sortType, @Query("page") int page, @Query("pageSize") int pageSize);

    //加入购物车进行选中正要购买的商品
    @GET("mall/cars/select.do?")
    Call<HttpStateModel> cartSelects(
            @Query("ebcIds") String ebcIds
    );

    //订单删除
    @GET("mall/order/remove.do?")
    Call<HttpStateModel> removeOrder(
            @Query("id") String id
    );

    //优惠券
    @GET("mall/vouchers.do?")
    Call<VouchersResponse> getVouchers(@Query("state") String state);

    //经验币(成长翼)
    @GET("mall/order/experiences.do?")
    Call<ExpencesInfo> getExperiences();


    /**
     * addressId 地址ID
     * * usedExp  成长翼使用的，单位金额分
     * * voucherId  代金卷ID
     */
    @GET("mall/order/mobile/create.do?")
    Call<HttpStateModels> createOrder(
            @Query("addressId") String addressId,
            @Query("usedExp") int usedExp,
            @Query("voucherId") String voucherId,
            @Query("message") String message
    );


    //商品列表，按商品类型 goodsCategory
    @GET("mall/goods.do?")
    Call<GoodsAllEntitys> getAllGoodsByCatetory(@Query("sortType") int sortType, @Query("page") int page
            , @Query("pageSize") int pageSize, @Query("goodsCategory") String goodsCategory
    );

    //商品检索  regular 关键字
    @GET("mall/goods.do?")
    Call<GoodsAllEntitys> searchAllGoodsByKey(@Query("sortType") int sortType, @Query("page") int page
            , @Query("pageSize") int pageSize, @Query("regular") String goodsCategory
    );

    /**
     * The path starts with a slash, so unlike the relative paths here it resolves from the host
     * root. With a base URL whose path is /api/, mall/goods.do becomes /api/mall/goods.do, but
     * this becomes /mall/maxOut.do. The same holds for the other slash-led paths, such as
     * checkpass, btnZan and the two updateBtnZan calls. This is a POST whose parameters all travel
     * in the query string, and it returns the same GoodsAllEntitys page as the goods list calls.
     */
    @POST("/mall/maxOut.do?")
    Call<GoodsAllEntitys> maxOut(@Query("sortType") int sortType, @Query("page") int page
            , @Query("pageSize") int pageSize, @Query("state") int state, @Query("maxOut") int maxOut
    );

    //获取支付的签名
    @GET("mall/order/mobile/getOrderInfo.do??")
    Call<SignOrderResponse> pay(
            @Query("orderId") String orderId
    );

    //通知支付成功并更新支付状态
    @GET("mall/order/mobile/notify.do?")
    Call<HttpStateModel> notifyPaySuccess(
            @Query("orderId") String orderId, @Query("trade_no") String trade_no
    );

    //充值接口
    @POST("mall/vouchers/num/{voucherNo}.do")
    Call<HttpRecharge> recharge(@Path("voucherNo") String voucherNo);

    //进行集成化商品展示
    @GET("mall/integrateGoods.do")
    Call<GoodsAllEntitys> getAllintegrateGoods(@Query("sortType") int sortType, @Query("page") int page
            , @Query("pageSize") int pageSize, @Query("state") int state, @Query("activity") int activity
    );

    //添加团队帖子
    @POST("forum/addFPost.do?")
    Call<HttpStateModel> addFPost(@Query("classify") int classify
            , @Query("postId") String postId
            , @Query("comment") String comment      //content的json串
            , @Query("plainText") String plainText     //content的text
            , @Query("draught") int draught          //是否是草稿箱
            , @Query("postSectionId") String postSectionId  //所在版块ID
            , @Query("postTitle") String postTitle      //帖子标题
            , @Query("imageStr") String imageStr
            , @Query("videoStr") String videoStr);


    //添加回复
    @POST("forum/addFReply.do?")
    Call<HttpStateModels> addFReply(
            @Query("comment") String comment    // 回复评论的接话内容
            , @Query("plainText") String plainText   // 评论所包含的html网页
            , @Query("personId") String personId
            , @Query("postSectionId") String postSectionId
            , @Query("postId") String postId       // 所在帖子ID
            , @Query("postFlagId") int postFlagId   // 回复类型
            , @Query("postReplyId") String postReplyId  // 所在评论ID，子回复
            , @Query("nickName") String nickName
            , @Query("content") String content      // 所在回复ID，回复
            , @Query("imageStr") String imageStr     // 回复的图片
            , @Query("videoStr") String videoStr
    );  // 回复的视频

    //新社区 帖子评论点赞
    @POST("/forum/updateBtnZan.do?")
    Call<HttpStateModels> updateBtnZan(
            @Query("userReply") String userReply,
            @Query("post") String post,
            @Query("flag") int flag
    );

    //新社区 帖子回复点赞
    @POST("/forum/updateReplyBtnZan.do?")
    Call<HttpStateModels> updateReplyBtnZan(
            @Query("userReply") String userReply,          //回复人id
            @Query("replyId") String replyId  // 所在回复ID
    );

    //获取帖子列表
    @GET("forum/fPosts.do?")
    Call<PostEntityResponse> fPosts(@Query("postSection") String postSection
            //postSection  //版块ID
            , @Query("sortType") int sortType   //排序方式
            , @Query("page") int page
            , @Query("zan") int zan
            , @Query("pageSize") int pageSize
            , @Query("gTime") int gTime
    );


    //获取精华帖子列表
    @GET("forum/fPosts.do?")
    Call<PostEntityResponse> fCreamPosts(@Query("cream") int cream
            , @Query("postSection") String postSection
            , @Query("sortType") int sortType   //排序方式
            , @Query("page") int page
            , @Query("zan") int zan
            , @Query("pageSize") int pageSize
    );

    //获取评论和回复数据
    @GET("forum/fReply.do?")
    Call<FReplyResponse> fReply(@Query("postSection") String postSection
            , @Query("post") String post
            , @Query("person") String person
            , @Query("sortType") int sortType   //排序方式
            , @Query("page") int page
            , @Query("pageSize") int pageSize
    );

    //帖子详情
    @GET("forum/fPostDetail.do?")
    Call<List<PostDetail>> fPostDetail(@Query("postId") String postId);

    //个人页面帖子列表
    @GET("forum/getAppPostList.do?")
    Call<PostEntityResponse> getAppPostList(@Query("sortType") int sortType, @Query("page") int page
            , @Query("zan") int zan
            , @Query("pageSize") int pageSize
    );

    //个人页面帖子列表
    @GET("forum/getAppPostList.do?")
    Call<PostEntityResponse> getAppPostList(@Query("person") String person, @Query("sortType") int sortType
            , @Query("zan") int zan, @Query("page") int page, @Query("pageSize") int pageSize
    );

    /**
     * Call counterpart of getSectionData in EBusinessServiceRx: same path and same result type,
     * but run through execute or enqueue instead of a subscription.
     */
    @GET("forum/fSectionData.do?")
    Call<List<ForumSectionEntity>> fSection();

    //获取活动信息
    @GET("forum/fSectionDetail.do?")
    Call<List<ForumSectionDetailEntity>> fSectionDetail(@Query("id") String id);


    /**
     * POST with only query parameters that returns an ActivitypostResponse page. It shares
     * sortType, page, pageSize, classify, cream and gtTime with fPostsByCondition, but sends inSet
     * instead of a section id. Query keys go out exactly as written, so gtTime here and gTime in
     * fPosts are different keys.
     */
    @POST("forum/fPostsActivity.do?")
    Call<ActivitypostResponse> fPostsActivity(@Query("sortType") int sortType, @Query("page") int page
            , @Query("pageSize") int pageSize, @Query("classify") int classify, @Query("cream") int cream, @Query("gtTime") int gtTime
            , @Query("inSet") int inSet
    );


    /**
     * GET variant that filters by postSection and returns the same PostEntityResponse as fPosts
     * and fCreamPosts. Retrofit leaves out a query key whose value is null, so passing a null
     * postSection drops that key. The int keys are primitives and are always sent, 0 included.
     */
    @GET("forum/fPostsByCondition.do?")
    Call<PostEntityResponse> fPostsByCondition(@Query("sortType") int sortType, @Query("page") int page
            , @Query("pageSize") int pageSize, @Query("classify") int classify, @Query("cream") int cream, @Query("gtTime") int gtTime
            , @Query("postSection") String postSection
    );

    /**
     * Takes no parameters and starts with a slash, so it reads the host-root path and returns one
     * ActivitypostResponse without any paging keys.
     */
    @GET("/forum/fPostActivityAll.do")
    Call<ActivitypostResponse> fPostActivityAll();

    //验证密码
    @POST("/personal/checkpass.do")
    Call<PwdResponseEntity> checkpass(@Query("password") String password);

    //团页面大V选手封装数据
    @GET("forum/userList.do?")
    Call<List<UserInfo>> fUserList();

    //新社区 帖子点赞
    @POST("/forum/btnZan.do?")
    Call<HttpStateBoolean> btnZan(
            @Query("userReplyId") String userReplyId,
            @Query("id") String id
    );

}
