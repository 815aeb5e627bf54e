/*
 * Forwards every call of the robot, image and mall API interfaces to one of three implementation
 * objects, so callers hold a single entry point instead of three. The only instance comes from
 * INSTANCE, whose first use runs the constructor that creates and stores all three
 * implementations. Robot calls are suspend functions returning BaseResult or BaseNullResult. Image
 * downloads and most mall calls return RxJava Flowable streams instead. Callers therefore use
 * coroutines for one group and subscriptions for the other.
 */
package com.daltatia.robot.data.net

import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.BaseNullResult
import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.base.model.Pager
import com.daltatia.robot.base.model.Upload
import com.daltatia.robot.data.net.api.ImageAPI
import com.daltatia.robot.data.net.api.MallAPI
import com.daltatia.robot.data.net.api.RobotAPI
import com.daltatia.robot.data.net.api.impl.ImageImpl
import com.daltatia.robot.data.net.api.impl.MallImpl
import com.daltatia.robot.data.net.api.impl.RobotImpl
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.daltatia.robot.data.net.bean.response.AppoStatus
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.DepositAndInsurance
import com.daltatia.robot.data.net.bean.response.FrontMall
import com.daltatia.robot.data.net.bean.response.FrontMallCommodity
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
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyBean
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyListBean
import com.daltatia.robot.data.net.bean.response.mall.AfterJudgeBean
import com.daltatia.robot.data.net.bean.response.mall.LogisticsInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderListBean

import io.reactivex.Flowable

import java.util.HashMap

import kotlin.LazyThreadSafetyMode

import okhttp3.ResponseBody

/**
 * The private constructor means instances come only from INSTANCE; each override passes its
 * arguments unchanged and in the same order to one implementation.
 */
class DataRepository private constructor() : RobotAPI, ImageAPI, MallAPI {
    /**
     * The implementations live in the companion, not the instance, and are assigned only by the
     * constructor's init block.
     */
    companion object {
        /**
         * Being lateinit, reading this before INSTANCE has been touched throws
         * UninitializedPropertyAccessException; the forwarding methods avoid that because they can
         * only be called on an existing instance.
         */
        private lateinit var sRobotImplement: RobotImpl
        private lateinit var sImageImplement: ImageImpl
        private lateinit var sMallImplement: MallImpl
        /**
         * SYNCHRONIZED makes concurrent first accesses run the constructor once, so the three
         * companion fields are assigned by a single construction and not overwritten.
         */
        val INSTANCE: DataRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DataRepository() }
    }

    /**
     * Each construction replaces all three implementations; with the lazy singleton that happens
     * exactly once per process.
     */
    init {
        sRobotImplement = RobotImpl()
        sImageImplement = ImageImpl()
        sMallImplement = MallImpl()
    }

    override suspend fun commonCode(phone: String, chekType: String): BaseResult<Any> =
        sRobotImplement.commonCode(phone, chekType)

    override suspend fun frontCodeLogin(
        phone: String, code: String, invite: String
    ): BaseResult<Account> =
        sRobotImplement.frontCodeLogin(phone, code, invite)

    /**
     * Unlike the neighbouring robot calls, this is not suspend: it returns a Flowable, and the
     * caller must subscribe to receive the ResponseBody.
     */
    override fun downloadPicFromNet(fileUrl: String): Flowable<ResponseBody> =
        sImageImplement.downloadPicFromNet(fileUrl)

    override suspend fun frontThreeLogin(
        openId: String, threeType: String, nickName: String, avatar: String
    ): BaseResult<Account> =
        sRobotImplement.frontThreeLogin(openId, threeType, nickName, avatar)

    override suspend fun frontThreeRegister(
        phone: String, code: String, openId: String, threeType: String, nickName: String, avatar: String
    ): BaseResult<Account> =
        sRobotImplement.frontThreeRegister(phone, code, openId, threeType, nickName, avatar)

    /**
     * Returns BaseNullResult rather than BaseResult. lat and lng are both Double and forwarded
     * positionally, so swapping them at a call site still compiles.
     */
    override suspend fun frontShop(
        pageSize: Int, pageNo: Int, shopName: String, lat: Double, lng: Double, cityName : String
    ): BaseNullResult<MapModel<Pager<FrontShop>>> =
        sRobotImplement.frontShop(pageSize, pageNo, shopName, lat, lng, cityName)

    override suspend fun frontActivity(): BaseResult<PagerD<Record, Any>> =
        sRobotImplement.frontActivity()

    override suspend fun frontUserBattery(): BaseResult<UserBattery> =
        sRobotImplement.frontUserBattery()

    /**
     * shopId and skuName are forwarded as given; no check is made here on either value.
     */
    override suspend fun frontShopAppointment(shopId: Int, skuName: String): BaseResult<AppointmentInfo> =
        sRobotImplement.frontShopAppointment(shopId, skuName)

    /**
     * Recharge, pledge and insurance share the same (price, payType) parameters and Recharge
     * result, so calling the wrong one of the three compiles without complaint.
     */
    override suspend fun frontUserRecharge(price: String, payType: String): BaseResult<Recharge> =
        sRobotImplement.frontUserRecharge(price, payType)

    override suspend fun frontUserPledge(price: String, payType: String): BaseResult<Recharge> =
        sRobotImplement.frontUserPledge(price, payType)

    override suspend fun frontCombo(pageNo: Int): BaseResult<Pager<Meal>> =
        sRobotImplement.frontCombo(pageNo)

    /**
     * comboId and couponId are both Int and forwarded positionally, so the compiler does not catch
     * an argument swap.
     */
    override suspend fun frontUserCombo(
        comboId: Int, couponId: Int, payType: String
    ): BaseResult<RechargeCombo> =
        sRobotImplement.frontUserCombo(comboId, couponId, payType)

    override suspend fun frontUserInsurance(
        price: String, payType: String
    ): BaseResult<Recharge> =
        sRobotImplement.frontUserInsurance(price, payType)

    override suspend fun ossUpload(): BaseResult<Upload> =
        sRobotImplement.ossUpload()

    /**
     * Takes no argument; the call carries no appointment id, and the result type matches
     * frontShopAppointment.
     */
    override suspend fun appointmentDel(): BaseResult<AppointmentInfo> =
        sRobotImplement.appointmentDel()


    override suspend fun frontUser(): BaseResult<Account> =
        sRobotImplement.frontUser()

    override suspend fun frontSos(): BaseResult<FrontSos> =
        sRobotImplement.frontSos()

    override suspend fun depositAndinsurance(): BaseResult<DepositAndInsurance> =
        sRobotImplement.depositAndinsurance()

    override suspend fun userPledgeRefund(): BaseResult<Any> =
        sRobotImplement.userPledgeRefund()

    /**
     * The rider flag is forwarded as given, and the updated Account comes back in the result.
     */
    override suspend fun updateRider(rider: Boolean): BaseResult<Account> =
        sRobotImplement.updateRider(rider)

    override suspend fun userCoupon(): BaseResult<Pager<FrontUserCoupon>> =
        sRobotImplement.userCoupon()

    /**
     * The map is forwarded as it is.
     */
    override suspend fun sendMileage(map: HashMap<String, Double>): BaseResult<String> =
        sRobotImplement.sendMileage(map)

    override suspend fun appoStatus(): BaseResult<AppoStatus> =
        sRobotImplement.appoStatus()

    /**
     * Like frontShop, this returns BaseNullResult, so the caller must handle a result without
     * data.
     */
    override suspend fun frontVersion(version: String): BaseNullResult<FrontVersion> =
        sRobotImplement.frontVersion(version)

    /**
     * From here to the end, every call goes to the mall implementation; all of them return
     * Flowable except frontMall, which is suspend.
     */
    override fun logisticsInfo(packageId: String): Flowable<BaseResult<LogisticsInfoBean>> =
        sMallImplement.logisticsInfo(packageId)

    override fun orderDetail(orderId: String): Flowable<BaseResult<OrderInfoBean>> =
        sMallImplement.orderDetail(orderId)

    /**
     * orderStatus may be null and is passed on as null, not replaced with a default.
     */
    override fun orderList(pageNo:Int,orderStatus: String?): Flowable<BaseResult<List<OrderListBean>>> =
        sMallImplement.orderList(pageNo,orderStatus)

    override fun afterJudgeList(): Flowable<BaseResult<List<AfterJudgeBean>>> =
        sMallImplement.afterJudgeList()

    override fun orderAfterList(pageNo: Int): Flowable<BaseResult<List<AfterApplyBean>>> =
        sMallImplement.orderAfterList(pageNo)

    override fun orderAfterApplyList(pageNo: Int, applicationStatus: String): Flowable<BaseResult<List<AfterApplyListBean>>> =
        sMallImplement.orderAfterApplyList(pageNo,applicationStatus)

    override fun orderSure(orderId: String): Flowable<BaseResult<Any>> =
        sMallImplement.orderSure(orderId)

    /**
     * The only suspend call in the mall group; callers use a coroutine here rather than a
     * subscription.
     */
    override suspend fun frontMall(): BaseResult<FrontMall> =
        sMallImplement.frontMall()

    override fun frontMallCommodities(commodityId: String): Flowable<BaseResult<FrontMallCommodity>> =
        sMallImplement.frontMallCommodities(commodityId)

    /**
     * Three Int arguments come before commodityId and are forwarded positionally, so their order
     * at the call site matters and is not checked.
     */
    override fun frontMallOrder(addressId: Int, couponReceiveId: Int, usedIntegral: Int, commodityId: String): Flowable<BaseResult<Any>> =
        sMallImplement.frontMallOrder(addressId,couponReceiveId,usedIntegral,commodityId)

    override fun frontMallPrepay(orderNo: String, payType: String): Flowable<BaseResult<Any>> =
        sMallImplement.frontMallPrepay(orderNo, payType)

    override fun orderCancel(orderId: String): Flowable<BaseResult<Any>> =
        sMallImplement.orderCancel(orderId)

    override fun orderDelete(orderId: String): Flowable<BaseResult<Any>> =
        sMallImplement.orderDelete(orderId)
}
