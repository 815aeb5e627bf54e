/*
 * Implements RobotAPI over the RobotService instance that BaseImpl exposes as mService. Every
 * method is a suspend call that returns the service's result. Calls that only read or pass plain
 * values forward their arguments unchanged. Calls that send structured data build a request
 * object, pass it through GsonUtil.gToJson and wrap the result with okhttp's toRequestBody. Some
 * of them reshape an argument first: a sentinel coupon id becomes an empty string, and a boolean
 * becomes a string flag. Two list calls use fixed paging values instead of caller input.
 */
package com.daltatia.robot.data.net.api.impl

import com.elvishew.xlog.XLog
import com.daltatia.robot.base.ext.GsonUtil
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.BaseNullResult
import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.base.model.Pager
import com.daltatia.robot.base.model.Upload
import com.daltatia.robot.data.net.BaseImpl
import com.daltatia.robot.data.net.api.RobotAPI
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.daltatia.robot.data.net.bean.request.FrontCodeLogin
import com.daltatia.robot.data.net.bean.request.FrontShopAppointment
import com.daltatia.robot.data.net.bean.request.FrontThreeLogin
import com.daltatia.robot.data.net.bean.request.FrontThreeRegister
import com.daltatia.robot.data.net.bean.request.FrontUserCombo
import com.daltatia.robot.data.net.bean.request.FrontUserRecharge
import com.daltatia.robot.data.net.bean.request.UpdateRider
import com.daltatia.robot.data.net.bean.request.VersionRequest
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
import com.daltatia.robot.data.net.service.RobotService

import java.util.HashMap

import okhttp3.RequestBody.Companion.toRequestBody

class RobotImpl : BaseImpl<RobotService>(), RobotAPI {


    override suspend fun commonCode(phone: String, chekType: String): BaseResult<Any> {
        return mService.commonCode(phone, chekType)
    }

    override suspend fun frontCodeLogin(phone: String, code: String, invite: String): BaseResult<Account> {
        // This is the body-building pattern used throughout: the fields go into FrontCodeLogin in
        // argument order, and the body is created without a media type.
        return mService.frontCodeLogin(GsonUtil.gToJson(FrontCodeLogin(phone, code, invite)).toRequestBody())
    }

    override suspend fun frontThreeLogin(openId: String, threeType: String, nickName: String, avatar: String): BaseResult<Account> {
        return mService.frontThreeLogin(GsonUtil.gToJson(FrontThreeLogin(openId, threeType, nickName, avatar)).toRequestBody())
    }

    override suspend fun frontThreeRegister(phone: String, code: String, openId: String, threeType: String, nickName: String, avatar: String): BaseResult<Account> {
        return mService.frontThreeRegister(GsonUtil.gToJson(FrontThreeRegister(phone, code, openId, threeType, nickName, avatar)).toRequestBody())
    }

    override suspend fun frontShop(pageSize: Int, pageNo: Int, shopName: String, lat: Double, lng: Double, cityName: String): BaseNullResult<MapModel<Pager<FrontShop>>> {
        // Logs cityName at error level through XLog before each shop search, without changing the
        // value.
        XLog.e(cityName)
        return mService.frontShop(pageSize, pageNo, shopName, lat, lng, cityName)
    }

    override suspend fun frontActivity(): BaseResult<PagerD<Record, Any>> {
        return mService.frontActivity()
    }

    override suspend fun frontUserBattery(): BaseResult<UserBattery> {
        return mService.frontUserBattery()
    }

    override suspend fun frontShopAppointment(shopId: Int, skuName: String): BaseResult<AppointmentInfo> {
        return mService.frontShopAppointment(GsonUtil.gToJson(FrontShopAppointment(shopId, skuName)).toRequestBody())
    }

    override suspend fun frontUserRecharge(price: String, payType: String): BaseResult<Recharge> {
        return mService.frontUserRecharge(GsonUtil.gToJson(FrontUserRecharge(price, payType)).toRequestBody())
    }

    /**
     * Pledge and insurance payments reuse the FrontUserRecharge request type. Their bodies
     * therefore have the same shape as a recharge and differ only in which service method receives
     * them.
     */
    override suspend fun frontUserPledge(price: String, payType: String): BaseResult<Recharge> {
        return mService.frontUserPledge(GsonUtil.gToJson(FrontUserRecharge(price, payType)).toRequestBody())
    }

    override suspend fun frontCombo(pageNo: Int): BaseResult<Pager<Meal>> {
        // The caller chooses only pageNo, and the first argument is fixed at 1000. For example,
        // frontCombo(2) calls mService.frontCombo(1000, 2).
        return mService.frontCombo(1000, pageNo)
    }

    override suspend fun frontUserCombo(comboId: Int, couponId: Int, payType: String): BaseResult<RechargeCombo> {
        // A couponId of -1 means no coupon and is sent as "". Any other value is sent as its
        // decimal text, so 7 becomes "7". The constructor takes payType before the coupon, unlike
        // this method's parameter order.
        return mService.frontUserCombo(GsonUtil.gToJson(FrontUserCombo(comboId, payType, if (couponId == -1) "" else "$couponId")).toRequestBody())
    }

    override suspend fun frontUserInsurance(price: String, payType: String): BaseResult<Recharge> {
        return mService.frontUserInsurance(GsonUtil.gToJson(FrontUserRecharge(price, payType)).toRequestBody())
    }

    override suspend fun ossUpload(): BaseResult<Upload> {
        return mService.ossUpload()
    }

    override suspend fun appointmentDel(): BaseResult<AppointmentInfo> {
        return mService.appointmentDel()
    }

    override suspend fun frontUser(): BaseResult<Account> {
        return mService.frontUser()
    }

    override suspend fun frontSos(): BaseResult<FrontSos> {
        return mService.frontSos()
    }

    override suspend fun depositAndinsurance(): BaseResult<DepositAndInsurance> {
        return mService.depositAndinsurance()
    }

    override suspend fun userPledgeRefund(): BaseResult<Any> {
        return mService.userPledgeRefund()
    }

    override suspend fun updateRider(rider: Boolean): BaseResult<Account> {
        // The flag is inverted: updateRider(true) sends "0" and updateRider(false) sends "1".
        // Callers pass a boolean, so this mapping to strings exists only here.
        return mService.updateRider(GsonUtil.gToJson(UpdateRider(if (rider) "0" else "1")).toRequestBody())
    }

    override suspend fun userCoupon(): BaseResult<Pager<FrontUserCoupon>> {
        // The fixed arguments 200 and 1 are sent on every call, and the method takes no
        // parameters, so callers cannot change them.
        return mService.userCoupon(200,1)
    }

    override suspend fun sendMileage(map: HashMap<String, Double>): BaseResult<String> {
        // The caller's map is forwarded without copying or validation, so the service receives
        // that same map.
        return mService.sendMileage(map)
    }

    override suspend fun appoStatus(): BaseResult<AppoStatus> {
        return mService.appoStatus()
    }

    override suspend fun frontVersion(version: String): BaseNullResult<FrontVersion> {
        // The version string is wrapped in VersionRequest and sent as a body like the other
        // request objects. The BaseNullResult from the service is returned untouched.
        return mService.frontVersion(GsonUtil.gToJson(VersionRequest(version)).toRequestBody())
    }

}
