/*
 * Describes the mall HTTP API for Retrofit: storefront and commodity lookups, prepay and order
 * submission, then order listing, detail, tracking, cancel, delete, confirm and after-sale lists.
 * Only frontMall is a suspend call; every other method returns a Flowable. The first five
 * endpoints build their paths from PREFIX, while the rest use either host-rooted paths starting
 * with a slash or relative paths starting with zhenguose. Most methods attach the H_NAME header;
 * logisticsInfo and orderDetail send none.
 */
package com.daltatia.robot.data.net.service

import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.data.net.bean.response.FrontMall
import com.daltatia.robot.data.net.bean.response.FrontMallCommodity
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyBean
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyListBean
import com.daltatia.robot.data.net.bean.response.mall.AfterJudgeBean
import com.daltatia.robot.data.net.bean.response.mall.LogisticsInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderListBean
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation. With the RxJava 2 call adapter, each Flowable method
 * sends its request only when subscribed. It then emits one BaseResult and completes, or signals
 * an error for a failed call or a non-2xx status. Subscribing again sends the request again.
 */
interface MallService {

    companion object {
        /**
         * Inserted into paths by string templates at compile time. It has no leading slash, so
         * frontMall resolves to the base URL's own path followed by PREFIX and then
         * /v1/front/mall.
         */
        const val PREFIX = "mock/344"
    }

    /**
     * As a suspend method it returns the decoded BaseResult directly and throws on network failure
     * or a non-2xx status. The annotation adds the fixed header H_NAME: robot_mall to the request.
     */
    @Headers("H_NAME:robot_mall")
    @GET("$PREFIX/v1/front/mall")
    suspend fun frontMall(): BaseResult<FrontMall>

    /**
     * Overloaded with the next method by parameter list; both share the commodities path, and this
     * one has no id. The data type is Any, so callers must inspect or cast the payload themselves.
     */
    @Headers("H_NAME:robot_mall")
    @GET("$PREFIX/v1/front/mall/commodities")
    fun frontMallCommodities(): Flowable<BaseResult<Any>>

    /**
     * commodityId fills the {commodityId} segment and is URL-encoded by default, so a slash inside
     * it becomes %2F rather than a new path segment.
     */
    @Headers("H_NAME:robot_mall")
    @GET("$PREFIX/v1/front/mall/commodities/{commodityId}")
    fun frontMallCommodities(@Path("commodityId") commodityId: String): Flowable<BaseResult<FrontMallCommodity>>

    /**
     * 订单预支付接口
     */
    @Headers("H_NAME:robot_mall")
    @POST("$PREFIX/v1/mall/prepay")
    fun frontMallPrepay(@Body body: RequestBody): Flowable<BaseResult<Any>>

    /**
     * 订单接口
     */
    @Headers("H_NAME:robot_mall")
    @POST("$PREFIX/v1/mall/order")
    fun frontMallOrder(@Body body: RequestBody): Flowable<BaseResult<Any>>


    //TODO 下面都是现网接口
    /**
     * 物流信息
     * 入参	packageId
     */
    @GET("zhenguose/app/v1/account/orders/tracking")
    fun logisticsInfo(@Query("packageId") packageId: String): Flowable<BaseResult<LogisticsInfoBean>>

    /**
     * 订单列表
     * pageNo	页码
     * orderStatus	订单状态，待支付(wait_pay)，待发货(wait_ship)，待退货(wait_return)，已发货(shipped)，
     * 已完成(completed)，售后中返回订单列表(after_service)
     */
    @Headers("H_NAME:robot_mall")
    @GET("/v1/account/orders")
    fun orderList(
        @Query("pageNo") pageNo: Int,
        @Query("orderStatus") orderStatus: String?
    ): Flowable<BaseResult<List<OrderListBean>>>

    /**
     * 订单详情
     * 入参	orderId
     */
    @GET("zhenguose/app/v1/account/orders/{orderId}")
    fun orderDetail(@Path("orderId") orderId: String): Flowable<BaseResult<OrderInfoBean>>


    /**
     * 取消，申请退货
     * 入参	orderId
     */
    @Headers("H_NAME:robot_mall")
    @POST("/v1/account/orders/{orderId}/cancel")
    fun orderCancel(@Path("orderId") orderId: String): Flowable<BaseResult<Any>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL, unlike the zhenguose-prefixed relative paths in this interface.
     */
    @Headers("H_NAME:robot_mall")
    @DELETE("/v1/account/orders/{orderId}")
    fun orderDelete(@Path("orderId") orderId: String): Flowable<BaseResult<Any>>

    /**
     * 确认收货，交易完成
     * 入参	orderId
     */
    @Headers("H_NAME:robot_mall")
    @POST("zhenguose/app/v1/account/orders/{orderId}/confirm")
    fun orderSure(@Path("orderId") orderId: String): Flowable<BaseResult<Any>>

    /**
     * 售后列表
     * 入参 page
     */
    @Headers("H_NAME:robot_mall")
    @GET("zhenguose/app/v1/account/aftersale")
    fun orderAfterList(@Query("pageNo") pageNo:Int): Flowable<BaseResult<List<AfterApplyBean>>>


    /**
     * 待评价列表
     */
    @Headers("H_NAME:robot_mall")
    @GET("zhenguose/app/v1/account/orders/wait/comment")
    fun afterJudgeList(): Flowable<BaseResult<List<AfterJudgeBean>>>

    /**
     * 退货列表
     * 入参 page,applicationReturnType,申请退款状态，order_return退货退款，
     * order_reissue重新发货，只退款refund（不传是全部）
     */
    @Headers("H_NAME:robot_mall")
    @GET("zhenguose/app/v1/account/applications")
    fun orderAfterApplyList(
        @Query("pageNo") pageNo: Int,
        @Query("applicationReturnType") applicationStatus: String
    ): Flowable<BaseResult<List<AfterApplyListBean>>>
}
