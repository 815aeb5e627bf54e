/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and each method returns an
 * unstarted Call that sends nothing until execute or enqueue runs. @Query pairs join the URL in
 * parameter order, @Path fills braced segments, @Body goes through the converter unless it is
 * already a RequestBody, and @Field pairs are form-encoded. Paths starting with a slash resolve
 * from the base URL's host root, and the others resolve relative to its path. Results come wrapped
 * in BaseResult or BaseNullResult or as bare beans, and some server paths are declared by two
 * methods with different types.
 */
package com.veldavio.power.mode.net

import com.veldavio.power.mode.bean.ActivityBean
import com.veldavio.power.mode.bean.ActivityInfoBean
import com.veldavio.power.mode.bean.BannerListBean
import com.veldavio.power.mode.bean.BuyComboBean
import com.veldavio.power.mode.bean.CollarCouponBean
import com.veldavio.power.mode.bean.CouponResponse
import com.veldavio.power.mode.bean.DelNoticityBean
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.veldavio.power.mode.bean.HomePageBean
import com.veldavio.power.mode.bean.IssueBean
import com.veldavio.power.mode.bean.LogOutBean
import com.veldavio.power.mode.bean.MePackageBean
import com.veldavio.power.mode.bean.NoticityInfoBean
import com.veldavio.power.mode.bean.NoticityListBean
import com.veldavio.power.mode.bean.OrderInfoBean
import com.veldavio.power.mode.bean.OrderRecordBean
import com.veldavio.power.mode.bean.OrderRecordInfoBean
import com.veldavio.power.mode.bean.PayPackageResponse
import com.veldavio.power.mode.bean.PayResponse
import com.veldavio.power.mode.bean.ProtocolBean
import com.veldavio.power.mode.bean.QuesyYuyueBean
import com.veldavio.power.mode.bean.ScanBatteryInfoBean
import com.veldavio.power.mode.bean.ScanZuDianBean
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.bean.TransRecordBean
import com.veldavio.power.mode.bean.WeatherBean
import com.veldavio.power.mode.bean.WeatherListBean
import com.veldavio.power.mode.bean.YaJinBaoxianBean
import com.veldavio.power.mode.bean.YuyueResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import com.daltatia.robot.data.net.bean.response.mall.AfterApplyBean
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyDetailBean
import com.daltatia.robot.data.net.bean.response.mall.AfterJudgeBean
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyListBean
import com.daltatia.robot.data.net.bean.response.mall.LogisticsInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderExpress
import com.daltatia.robot.data.net.bean.response.mall.OrderInfoBean as MallOrderInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderListBean
import com.daltatia.robot.base.model.Upload

/**
 * http接口
 */
interface WebApi {
    /**
     * Holds only compile-time string constants, and no endpoint annotation in this interface reads
     * any of them, so changing one alters no request here. Each value is a distinct,
     * case-sensitive string, and the spellings are not uniform: USER_ISNEWUSER is isNewUser,
     * IS_LOGIN is is_Login, and the four contact-data keys begin with a capital User_. A value
     * therefore cannot be rebuilt from its constant name and must be copied exactly. Because const
     * vals are inlined where they are used, a changed value takes effect only in code that is
     * recompiled.
     */
    companion object {
        /**环境*/
        const val PREFIX: String =""
        /**token key*/
        const val USER_ACCESS_TOKEN:String = "USER_ACCESS_TOKEN"
        /**推送Id key*/
        const val JPUSH_REGISTRATION_ID:String = "jpush_registration_id"
        /**userId key*/
        const val USER_ID:String = "user_id"
        /**userPhone key*/
        const val USER_PHONE:String="user_phone"
        /**userAvatar key*/
        const val USER_AVATAR:String="user_avatar"
        /**userNickName key*/
        const val USER_NICKNAME:String="user_nickname"
        /**userShareCode key*/
        const val USER_SHARE_CODE:String="user_share_code"
        /**userShareCode_MD key*/
        const val USER_SHARE_CODE_MD:String="user_share_code_md"
        /**userShareUrl key*/
        const val USER_SHARE_URL:String="user_share_url"
        /**userShareUrl_MD key*/
        const val USER_SHARE_URL_MD:String="user_share_url_md"
        /**USER_PLEDGE key*/
        const val USER_PLEDGE:String="user_pledge"
        /**USER_SPECIAL key*/
        const val USER_SPECIAL:String="user_special"
        /**USER_INSURANCE key*/
        const val USER_INSURANCE:String="user_insurance"
        /**购买套餐ID key*/
        const val USER_COMBO_ID:String="user_combo_id"
        /***USER_ISBINDWX**/
        const val USER_ISBINDWX:String="user_isbindwx"
        /***USERE_BALAMCE**/
        const val USERE_BALAMCE:String="usere_balamce"

        /***ISNEWUSER**/
        const val USER_ISNEWUSER:String="isNewUser"
        /***S未读消息数**/
        const val USER_UN_READNUM:String="user_unreadnum"
        /**USER_CONTACT_DATA_PHONE**/
        const val USER_CONTACT_DATA_PHONE:String="User_contact_data_phone"
        /**USER_CONTACT_DATA_AL**/
        const val USER_CONTACT_DATA_AL:String="User_contact_data_al"
        /**USER_CONTACT_DATA_ER**/
        const val USER_CONTACT_DATA_ER:String="User_contact_data_er"
        /**USER_CONTACT_DATA_TRAFFICTELEPHONE**/
        const val USER_CONTACT_DATA_TRAFFICTELEPHONE:String="User_contact_data_traffictelephone"

        /**
         * Unlike its neighbours, this key has no doc comment. Its value user_rider follows the
         * lowercase snake style of most keys, not the capitalised contact-data keys above it.
         */
        const val USER_RIDER:String="user_rider"

        /**登录状态**/
        const val IS_LOGIN="is_Login"
    }


    /**
     * 滑动日租 暂无
     */
    @GET("v1/manager/battery/Power1")
    fun Power(@Query("batteryId") batteryId: String,@Query("status") status:String): Call<BaseResult<Any>>

    /**
     * 用户登录
     */
    @POST("/v1/front/password/login")
    fun login(@Body requestBody: FrontCodeLogin): Call<BaseResult<Account>>

    /**
     * 验证码登录
     */
    @POST("/v1/front/code/login")
    fun frontCodeLogin(@Body body: RequestBody): Call<BaseResult<Account>>

    /**
     * 用户注册
     */
    @POST("/v1/front/register")
    fun register(@Body body: ResisterBody): Call<BaseResult<Account>>

    /**
     * 忘记密码
     * @param phone 用户手机号
     * @param password 更改的密码
     * @param code 验证码
     */
    @GET("v1/front/reset/password")
    fun resetPwd(
        @Query("phone") phone: String, @Query("password") password: String,
        @Query("code") code: String
    ): Call<BaseResult<Any>>

    /**
     * 获取用户信息
     */
    @GET("/v1/front/user")
    fun frontUser(): Call<BaseResult<Account>>

    /**
     * 首页
     */
    @GET("/v1/front/index")
    fun frontIndex(): Call<HomePageBean>

    /**
     * Takes no arguments and returns the parsed YaJinBaoxianBean itself rather than a BaseResult
     * wrapper, so any status or payload split lives in that bean. The server path carries a new
     * prefix that the method name lacks, so a search by method name will not find the path string.
     * With its leading slash, the path resolves from the host root of the base URL.
     */
    @GET("/v1/front/newDepositAndinsurance")
    fun depositAndinsurance(): Call<YaJinBaoxianBean>
    /**
     * 获取短信验证码
     * @param phone 用户手机号
     * @param chekType 1.客户注册时发送短信  2.忘记密码时发送短信
     */
    @GET("/v1/front/common/code")
    fun commonCode(
            @Query("phone") phone: String, @Query("chekType") chekType: String
    ): Call<BaseResult<Any>>

    /**
     * 获取token
     */
    @GET("/v1/front/oss/account")
    fun ossUpload(): Call<BaseResult<Upload>>

    /**
     * 获取问题列表
     * @param pageNo
     * @param pageSize
     */
    @GET("/v1/front/question")
    fun question(@Query("pageSize") pageSize: Int, @Query("pageNo") pageNo: Int): Call<IssueBean>

    /**
     * 获取优惠券列表
     * @param pageNo
     * @param pageSize
     */
    @GET("/v1/front/coupon")
    fun coupon(@Query("pageSize") pageSize: Int, @Query("pageNo") pageNo: Int): Call<CouponResponse>

    /**
     * 用户提交信息
     */
    @POST("/v1/front/user/push")
    fun frontUserPush(@Body body: PushRequest): Call<BaseResult<Any>>

    /**
     * 个人中心查询所有的套餐
     * @param pageNo
     * @param pageSize
     */
    @GET("/v1/front/user/combo")
    fun frontUserCombo(@Query("pageSize") pageSize: Int, @Query("pageNo") pageNo: Int): Call<MePackageBean>


    /**
     * 查询用户优惠券列表
     * @param pageNo
     * @param pageSize
     */
    @GET("/v1/front/user/coupon")
    fun userCoupon(
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: Int
    ): Call<BaseResult<Pager<FrontUserCoupon>>>

    /**
     * Fetches one page of combos and maps the response straight to BuyComboBean, whereas
     * frontCombo below parses its combo page as BaseResult<Pager<Meal>>. Arguments are positional,
     * with pageSize before pageNo, so combo(10, 1) requests ?pageSize=10&pageNo=1. Swapping them
     * asks for page 10 of single-item pages without any error.
     */
    @GET("/v1/front/combo")
    fun combo(@Query("pageSize") pageSize: Int, @Query("pageNo") pageNo: Int): Call<BuyComboBean>

    /**
     * 套餐列表
     */
    @GET(" v1/front/combo")
    fun frontCombo(@Query("pageSize") pageSize: Int, @Query("pageNo") pageNo: Int): Call<BaseResult<Pager<Meal>>>

    /**
     * 押金保险购买套餐
     */
    @POST("/v1/front/user/combo")
    fun buyCombo(@Body body: FrontUserCombo): Call<PayPackageResponse>

    /**
     * 购买电池或修改余额
     */
    @POST("/v1/front/user/recharge")
    fun frontUserRecharge(@Body body: FrontUserRecharge): Call<PayResponse>

    /**
     * 获取版本号信息
     */
    @POST("/v1/front/version")
    fun frontVersion(@Body body: VersionRequest): Call<BaseNullResult<FrontVersion>>

    /**
     * 用户扫码租电
     */
    @POST("/v1/front/user/exchange")
    fun exchange(@Body body: Exchange): Call<ScanZuDianBean>

    /**
     * 获取社区活动列表
     */
    @GET("/v1/front/activity")
    fun frontActivity(): Call<ActivityBean>

    /**
     * 第三方登录(微信)
     */
    @POST("/v1/front/userthree/login")
    fun frontThreeLogin(@Body body: FrontThreeLogin): Call<BaseResult<Account>>

    /**
     * 判断该用户是否已经账号
     */
    @GET("/v1/front/bind/wx")
    fun bindWx(@Query("openid") openid: String): Call<BaseResult<Any>>

    /**
     * 第三方用户新用户注册并登录
     */
    @POST("/v1/front/userthree/newRegister")
    fun frontThreeRegister(@Body body: FrontThreeRegister): Call<BaseResult<Account>>

    /**
     * 根据id 领取卡卷
     */
    @GET("/v1/front/get/coupon")
    fun collarCoupon(@Query("couponid") couponid: String): Call<CollarCouponBean>
    /**
     * 第三方extra_user绑定手机号
     */
    @POST("/v1/front/bind/code")
    fun bindPhone(@Body body: ThreeLoginBindPhone): Call<BaseResult<Any>>

    /**
     * 团居 添加用户数据
     */
    @PUT("/v1/front/update/rider")
    fun updateRider(@Body body: UpdateRider): Call<BaseResult<Account>>

    /**
     * 查询用户的电池
     */
    @GET("/v1/front/user/battery")
    fun frontUserBattery(): Call<BaseResult<UserBattery>>

    /**
     * 平台客户退还电池
     *
     * @param type
     */
    @GET("/v1/front/user/pledge/refund")
    fun refund(@Query("type") type: String): Call<BaseResult<Any>>

    /**
     * 根据手机号修改用户的密码
     */
    @GET("v1/front/forget/code")
    fun authCode(
        @Query("phone") phone: String,
        @Query("code") code: String
    ): Call<BaseResult<Any>>

    /**
     * 意见反馈
     */
    @POST("/v1/front/feedback")
    fun feedback(@Body body: FeedbackBean): Call<BaseResult<Any>>

    /**
     * 购买电池 接口(押金)
     */
    @POST("/v1/front/user/newpledge")
    fun frontUserPledge(@Body body: NewFrontUserRecharge): Call<PayResponse>

    /**
     * 购买电池押金
     */
    @POST("/v1/front/user/batterypledge")
    fun frontUserBatteryPledge(@Body body: DanFrontUserRecharge): Call<PayResponse>

    /**
     * 获取用户的电池信息
     */
    @GET("/v1/front/rapidDetial")
    fun rapidDetial(@Query("rapidViewId") rapidViewId: String): Call<NoticityInfoBean>

    /**
     * 更新用户信息
     */
    @POST("/v1/front/userupdate")
    fun userupdate(@Body body: UserInfo): Call<BaseResult<Any>>

    /**
     * 保险接口
     */
    @POST("/v1/front/user/insurance")
    fun frontUserInsurance(@Body body: UserInsurance): Call<PayResponse>

    /**
     * 查询轮播图
     */
    @GET("/v1/front/user/bannerList")
    fun bannerList(): Call<BannerListBean>

    /**
     * Second method for the same POST path as the frontUserInsurance that takes UserInsurance, and
     * Kotlin picks between the two by the argument's static type. A RequestBody argument is sent
     * as built, with its own content type, instead of going through the converter. The reply is
     * read as BaseResult<Recharge> rather than PayResponse. The same server call therefore yields
     * a different result type depending on which method is called, and the server's reply must fit
     * whichever one the caller chose.
     */
    @POST("/v1/front/user/insurance")
    fun frontUserInsurance(@Body body: RequestBody): Call<BaseResult<Recharge>>


    /**
     * 获取消息通知
     */
    @GET("/v1/front/user/noticity")
    fun noticity(): Call<NoticityListBean>

    /**
     * 消息通知改变状态已读
     */
    @GET("/v1/front/user/noticity/change")
    fun noticityChange(@Query("usernoticityid")usernoticityid:String): Call<BaseResult<Any>>
    /**
     * 查询活动详情
     */
    @GET("/v1/front/activityDetali")
    fun activityDetali(@Query("activityid") activityid : String): Call<ActivityInfoBean>

    /**
     * 用户退出登录
     */
    @GET("/v1/front/user/logout")
    fun logOut(): Call<LogOutBean>


    /**
     * 判断用户是否已经预约过
     */
    @GET("/v1/front/shop/isUserAppo")
    fun isUserAppo(): Call<QuesyYuyueBean>

    /**
     * 添加预约信息
     */
    @POST("/v1/front/shop/appointmentNew")
    fun appointment(@Body body: FrontShopAppointment): Call<YuyueResponse>

    /**
     * 取消预约
     */
    @GET("/v1/front/shop/appointment/del")
    fun appointmentDel(): Call<BaseResult<Any>>

    /**
     * 查询商铺列表
     */
    @GET("/v1/front/shop")
    fun shopList(@Query("pageSize") pageSize:Int,@Query("pageNo")pageNo:Int,@Query("shopName") shopName:String,@Query("lat") lat:Float,@Query("lng") lng:Float,@Query("cityName") cityName:String): Call<ShopListsBean>


    /**
     * 滑动 删除通知消息
     */
    @POST("/v1/front/delNoticity")
    fun delNoticity(@Body body: DelNoticity): Call<DelNoticityBean>

    /**
     * 查询电池详情
     */
    @GET("/v1/front/batteryDetail")
    fun batteryDetail(@Query("batteryCode") batteryCode:String): Call<ScanBatteryInfoBean>


    /**
     * 根据城市查询天气
     */
    @GET("v1/front/get/weather")
    fun query(@Query("city") city:String): Call<WeatherBean>

    /**
     * 根据城市多日天气查询
     */
    @GET("/v1/front/get/weatherList")
    fun weatherList(@Query("city") city:String): Call<WeatherListBean>

    /**
     * 商家退款
     */
    @GET("/v1/front/refund/battery")
    fun quitBattery(@Query("batterycode") batterycode:String,@Query("shopid") shopid:String): Call<BaseResult<Any>>

    /**
     * 阶段还款
     */
    @POST("/v1/front/user/advanceRepayment")
    fun advanceRepayment(@Body body: FrontUserCombo): Call<PayPackageResponse>

    /**
     * 提前还款- 全部提前还款
     */
    @POST("/v1/front/user/advanceAllRepayment")
    fun advanceAllRepayment(@Body body: FrontUserCombo): Call<PayPackageResponse>

    /**
     * 提前购买下期套餐
     */
    @POST("/v1/front/user/PeriodizationCombo")
    fun PeriodizationCombo(@Body body: FrontUserCombo): Call<PayPackageResponse>


    /**
     * 向后台发送坐标信息
     */
    @GET("/v1/front/get/mileage")
    fun sendMileage(@Query("lng") lng:Float,@Query("lat") lat:Float):Call<BaseResult<Any>>

    /**
     * 查询电子合同
     */
    @POST("/v1/manager/stageOrder")
    fun stageOrder(@Query("comboId") comboId:String):Call<OrderInfoBean>

    /**
     * 查询租电订单流水
     */
    @GET("/v1/front/electricity/order")
    fun orderRecord():Call<OrderRecordBean>

    /**
     * 查询租电订单详情列表
     */
    @GET("/v1/front/electricity/order/{userComboId}")
    fun orderInfo(@Path("userComboId") userComboId:String):Call<OrderRecordInfoBean>

    /**
     * 协议账号查询
     */
    @GET("v1/front/agreement")
    fun agreement(@Query("configKey") configKey:String):Call<ProtocolBean>

    /**
     *查询用户的余额变动 列表
     */
    @GET("/v1/front/user/balance/log")
    fun balanceLog(@Query("pageSize")pageSize:Int,@Query("pageNo")pageNo:Int,@Query("createTime")createTime:String):Call<TransRecordBean>

    /**
     * 免押预留
     */
    @FormUrlEncoded
    @POST("/v1/front/user/auth/card")
    fun userAuthCard(@Field("idNo") idNo:String,@Field("name") name:String):Call<BaseResult<Any>>

    /**
     * 身份验证
     */
    @POST("/v1/front/user/auth")
    fun userAuth(@Body body:  UserAuth):Call<BaseResult<Any>>

    /**
     * 查询用户免押状态
     */
    @GET("/v1/front/get/appo/status")
    fun appoStatus():Call<BaseResult<AppoStatus>>

    /**
     *
     * 获取广告信息
     */
    @GET("v1/front/advertising")
    fun advertising():Call<BaseResult<Advertising>>

    /**
     * 获取商城首页
     */
    @GET("/v1/front/mall")
    fun frontMall(): Call<BaseResult<FrontMall>>

    /**
     * 获取商品详情
     */
    @GET("/v1/front/mall/commodities/{commodityId}")
    fun frontMallCommodities(@Path("commodityId") commodityId: Int): Call<BaseResult<FrontMallCommodity>>

    /**
     * 商品评论
     */
    @GET("/v1/front/mall/commodities/{commodityId}/comments")
    fun mallCommoditiesComments(
        @Path("commodityId") commodityId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("dataType") dataType: String
    ): Call<BaseResult<CommentListBean>>

    /**
     * 准备 创建订单参数
     */
    @POST("/v1/front/mall/prepay")
    fun frontMallPrepay(@Body body: RequestBody): Call<BaseResult<OrderPayResult>>

    /**
     * 创建订单
     */
    @POST("/v1/front/mall/order")
    fun frontMallOrder(@Body body: RequestBody): Call<BaseResult<MallOrderResult>>

    /**
     * 获取订单列表
     */
    @GET("/v1/front/mall/account/orders")
    fun orderList(
        @Query("pageNo") pageNo: Int,
        @Query("orderStatus") orderStatus: String
    ): Call<BaseResult<List<OrderListBean>>>

    /**
     * 获取订单详情
     */
    @GET("/v1/front/mall/account/orders/{orderId}")
    fun orderDetail(@Path("orderId") orderId: Int): Call<BaseResult<MallOrderInfoBean>>

    /**
     * 获取地址列表
     */
    @GET("/v1/front/mall/account/addresses")
    fun addressesList(): Call<BaseResult<List<MallAddress>>>

    /**
     * 设置默认地址
     */
    @PUT("/v1/front/mall/account/addresses/{addressId}/default")
    fun addressDefault(@Path("addressId") addressId: Int): Call<BaseResult<Any>>

    /**
     * 保存或更新地址
     */
    @POST("/v1/front/mall/account/addresses/{addressId}")
    fun addressesSave(@Path("addressId") addressId: Int, @Body body: RequestBody): Call<BaseResult<Any>>

    /**
     * 删除地址
     */
    @DELETE("/v1/front/mall/account/addresses/{addressId}")
    fun addressDelete(@Path("addressId") addressId: Int): Call<BaseResult<Any>>

    /**
     * 取消订单
     */
    @POST("/v1/front/mall/account/orders/{orderId}/cancel")
    fun orderCancel(@Path("orderId") orderId: Int): Call<BaseResult<Any>>

    /**
     * 确认收货
     */
    @POST("/v1/front/mall/account/orders/{orderId}/confirm")
    fun orderSure(@Path("orderId") orderId: Int): Call<BaseResult<Any>>

    /**
     * 申请售后
     */
    @POST("/v1/front/mall/account/orders/{orderId}/apply")
    fun orderAfterApply(@Path("orderId") orderId: Int, @Body body: RequestBody): Call<BaseResult<Any>>

    /**
     * 获取物流需要的快递公司名称及详情
     */
    @GET("/v1/front/mall/account/order/express")
    fun accountOrderExpress(): Call<BaseResult<List<OrderExpress>>>

    /**
     * 获取物流信息
     */
    @GET("/v1/front/mall/account/orders/tracking")
    fun logisticsInfo(@Query("packageId") packageId: String): Call<BaseResult<LogisticsInfoBean>>

    /**
     * 获取售后订单列表
     */
    @GET("/v1/front/mall/account/applications")
    fun orderAfterApplyList(
        @Query("pageNo") pageNo: Int,
        @Query("applicationReturnType") applicationStatus: String
    ): Call<BaseResult<List<AfterApplyListBean>>>

    /**
     * 获取可售后订单列表
     */
    @GET("/v1/front/mall/account/aftersale")
    fun orderAfterList(@Query("pageNo") pageNo: Int): Call<BaseResult<List<AfterApplyBean>>>

    /**
     * 获取售后订单详情
     */
    @GET("/v1/front/mall/account/applications/{applicationId}")
    fun applicationsDetail(@Path("applicationId") applicationId: Int): Call<BaseResult<AfterApplyDetailBean>>

    /**
     * 更新商品评论
     */
    @POST("/v1/front/mall/account/orders/comment")
    fun orderJudge(@Body body: RequestBody): Call<BaseResult<Any>>

    /**
     * 获取待评论列表
     */
    @GET("/v1/front/mall/account/orders/wait/comment")
    fun afterJudgeList(): Call<BaseResult<List<AfterJudgeBean>>>

    /**
     * 删除订单
     */
    @DELETE("/v1/front/mall/account/orders/{orderId}")
    fun orderDelete(@Path("orderId") orderId: Int): Call<BaseResult<Any>>

    /**
     * 根据经纬度查询商城附近门店
     */
    @GET("/v1/front/shop")
    fun frontShop(
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: Int,
        @Query("shopName") shopName: String?,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("cityName") cityName: String
    ): Call<BaseNullResult<MapModel<Pager<FrontShop>>>>

    /**
     * 查询 系统默认sos联系人
     */
    @GET("/v1/front/sos")
    fun frontSos(): Call<BaseResult<FrontSos>>

    /**
     * 撤销售后
     */
    @POST("/v1/front/mall/account/applications/{applicationId}/cancel")
    fun applicationsCancel(@Path("applicationId") applicationId: Int): Call<BaseResult<Any>>

    /**
     * 确认收货
     */
    @POST("/v1/front/mall/account/applications/{applicationId}/confirm")
    fun applicationsConfirm(@Path("applicationId") applicationId: Int): Call<BaseResult<Any>>

    /**
     * 填写退货信息
     */
    @POST("/v1/front/mall/account/applications/{applicationId}/return")
    fun applicationsReturn(@Path("applicationId") applicationId: Int, @Body body: RequestBody): Call<BaseResult<Any>>
}
