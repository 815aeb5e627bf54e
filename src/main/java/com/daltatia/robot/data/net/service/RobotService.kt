/*
 * Describes the rider app's main HTTP API for Retrofit: verification codes, login and
 * registration, rider, battery and mileage data, nearby shops and appointments, combo purchase,
 * coupons, recharge, deposit and insurance records, upload credentials, activities, version checks
 * and profile updates. Every method is a suspend function, so each request runs when the method is
 * called. The call returns the decoded body, or throws on network failure or a non-2xx status.
 * Callers build request bodies as RequestBody themselves, and the interface does no serialization
 * of its own. Results come wrapped in BaseResult, except for frontShop and frontVersion, which use
 * BaseNullResult.
 */
package com.daltatia.robot.data.net.service

import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.BaseNullResult
import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.base.model.Pager
import com.daltatia.robot.base.model.Upload
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.daltatia.robot.data.net.bean.response.AppoStatus
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.DepositAndInsurance
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.daltatia.robot.data.net.bean.response.FrontSos
import com.daltatia.robot.data.net.bean.response.FrontVersion
import com.daltatia.robot.data.net.bean.response.MapModel
import com.daltatia.robot.data.net.bean.response.Meal
import com.daltatia.robot.data.net.bean.response.PagerD
import com.daltatia.robot.data.net.bean.response.Recharge
import com.daltatia.robot.data.net.bean.response.RechargeCombo
import com.daltatia.robot.data.net.bean.response.Record
import com.daltatia.robot.data.net.bean.response.UserBattery
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap

/**
 * Most paths start with a slash, so Retrofit resolves them against the host root and ignores any
 * path segment of the base URL. Several calls return Account: the three login or registration
 * calls, frontUser and updateRider. Paged lists take pageSize and pageNo query parameters;
 * frontShop additionally sends shop name, latitude, longitude and city name. In sendMileage each
 * map entry becomes one query parameter, so an entry with key a and value 1.5 adds a=1.5. Retrofit
 * rejects a null key or value in that map.
 */
interface RobotService {

    companion object {
        const val PREFIX = ""
    }

    /**
     * 获取验证码
     */
    @GET("/v1/front/common/code")
    suspend fun commonCode(@Query("phone") phone: String, @Query("chekType") chekType: String): BaseResult<Any>

    /**
     * 静默登录
     */
    @POST("/v1/front/userthree/login")
    suspend fun frontThreeLogin(@Body body: RequestBody): BaseResult<Account>

    /**
     * 静默注册
     */
    @POST("/v1/front/userthree/register")
    suspend fun frontThreeRegister(@Body body: RequestBody): BaseResult<Account>

    /**
     * 验证码登录
     */
    @POST("/v1/front/code/login")
    suspend fun frontCodeLogin(@Body body: RequestBody): BaseResult<Account>

    /**
     * 获取骑手信息
     */
    @GET("/v1/front/user")
    suspend fun frontUser(): BaseResult<Account>

    /**
     * 获取电池信息
     */
    @GET("/v1/front/user/battery")
    suspend fun frontUserBattery(): BaseResult<UserBattery>

    /**
     * 发送里程
     */
    @GET("/v1/front/get/mileage")
    suspend fun sendMileage(@QueryMap map:HashMap<String,Double>): BaseResult<String>

    /**
     * 获取附近门店
     */
    @GET("/v1/front/shop")
    suspend fun frontShop(
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: Int,
        @Query("shopName") shopName: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("cityName") cityName: String
    ): BaseNullResult<MapModel<Pager<FrontShop>>>

    /**
     * 获取城市详细配置
     */
    @GET("/v1/front/sos")
    suspend fun frontSos(): BaseResult<FrontSos>

    /**
     * 提交门店预约
     */
    @POST("/v1/front/shop/appointment")
    suspend fun frontShopAppointment(@Body body: RequestBody): BaseResult<AppointmentInfo>

    /**
     * 门店预约检查
     */
    @GET("/v1/front/get/appo/status")
    suspend fun appoStatus(): BaseResult<AppoStatus>

    /**
     * 删除门店预约
     */
    @GET("/v1/front/shop/appointment/del")
    suspend fun appointmentDel(): BaseResult<AppointmentInfo>

    /**
     * 购买套餐
     */
    @POST("/v1/front/user/combo")
    suspend fun frontUserCombo(@Body body: RequestBody): BaseResult<RechargeCombo>


    /**
     * 我的优惠券列表  【状态 : 停靠(可使用) 使用 过期】
     */
    @GET("/v1/front/user/coupon")
    suspend fun userCoupon(
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: Int
    ): BaseResult<Pager<FrontUserCoupon>>


    /**
     * 我的套餐列表 【状态:使用 使用完 过期】
     */
    @GET(" v1/front/combo")
    suspend fun frontCombo(
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: Int
    ): BaseResult<Pager<Meal>>


    /**
     * 充值记录列表
     */
    @POST("/v1/front/user/recharge")
    suspend fun frontUserRecharge(@Body body: RequestBody): BaseResult<Recharge>

    /**
     * 押金充值记录列表
     */
    @POST("/v1/front/user/pledge")
    suspend fun frontUserPledge(@Body body: RequestBody): BaseResult<Recharge>

    /**
     *  保险记录
     */
    @POST("/v1/front/user/insurance")
    suspend fun frontUserInsurance(@Body body: RequestBody): BaseResult<Recharge>

    /**
     * OSS STS
     */
    @GET("/v1/front/oss/account")
    suspend fun ossUpload(): BaseResult<Upload>

    /**
     * 押金说明
     */
    @GET("/v1/front/depositAndinsurance")
    suspend fun depositAndinsurance(): BaseResult<DepositAndInsurance>

    /**
     * 活动列表
     */
    @GET("/v1/front/activity")
    suspend fun frontActivity(): BaseResult<PagerD<Record, Any>>

    /**
     * 检查新版本
     */
    @POST("/v1/front/version")
    suspend fun frontVersion(@Body body: RequestBody): BaseNullResult<FrontVersion>

    /**
     * 押金退款
     */
    @GET("/v1/front/user/pledge/refund")
    suspend fun userPledgeRefund(): BaseResult<Any>

    /**
     * 完善用户信息
     */
    @PUT("/v1/front/update/rider")
    suspend fun updateRider(@Body body: RequestBody): BaseResult<Account>

}
