/*
 * Declares the account, shop, appointment, payment, coupon and version calls that RobotImpl
 * implements. Every member is a suspend function that returns the parsed result directly. Callers
 * therefore invoke them from a coroutine and read the BaseResult or BaseNullResult without
 * subscribing. Several payment calls take price and payType as strings, and RobotImpl turns them
 * into a request body.
 */
package com.daltatia.robot.data.net.api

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

import java.util.HashMap

interface RobotAPI {

    suspend fun commonCode(phone: String, chekType: String): BaseResult<Any>

    suspend fun frontCodeLogin(phone: String, code: String, invite: String): BaseResult<Account>

    suspend fun frontThreeLogin(openId: String, threeType: String, nickName: String, avatar: String): BaseResult<Account>

    suspend fun frontThreeRegister(phone: String, code: String, openId: String, threeType: String, nickName: String, avatar: String): BaseResult<Account>

    /**
     * The defaults live only here, because Kotlin does not let an override redeclare them.
     * RobotImpl.frontShop receives these values whenever a caller omits them. For example,
     * frontShop(lat = 1.0, lng = 2.0, cityName = c) sends pageSize 1000, pageNo 1 and an empty
     * shopName.
     */
    suspend fun frontShop(pageSize: Int = 1000, pageNo: Int = 1, shopName: String = "", lat: Double, lng: Double, cityName: String): BaseNullResult<MapModel<Pager<FrontShop>>>

    suspend fun frontActivity(): BaseResult<PagerD<Record, Any>>

    suspend fun frontUserBattery(): BaseResult<UserBattery>

    suspend fun frontShopAppointment(shopId: Int, skuName: String): BaseResult<AppointmentInfo>

    suspend fun frontUserRecharge(price: String, payType: String): BaseResult<Recharge>

    suspend fun frontUserPledge(price: String, payType: String): BaseResult<Recharge>

    suspend fun frontCombo(pageNo: Int): BaseResult<Pager<Meal>>

    /**
     * couponId takes -1 to mean no coupon, and RobotImpl sends it as an empty string in that case.
     */
    suspend fun frontUserCombo(comboId: Int, couponId: Int, payType: String): BaseResult<RechargeCombo>

    suspend fun frontUserInsurance(price: String, payType: String): BaseResult<Recharge>

    suspend fun ossUpload(): BaseResult<Upload>

    suspend fun appointmentDel(): BaseResult<AppointmentInfo>

    suspend fun frontUser(): BaseResult<Account>

    suspend fun frontSos(): BaseResult<FrontSos>

    suspend fun depositAndinsurance(): BaseResult<DepositAndInsurance>

    suspend fun userPledgeRefund(): BaseResult<Any>

    /**
     * RobotImpl inverts rider into a string flag: true becomes "0" and false becomes "1".
     */
    suspend fun updateRider(rider: Boolean): BaseResult<Account>

    suspend fun userCoupon(): BaseResult<Pager<FrontUserCoupon>>

    /**
     * The map is passed through unchanged, so its keys and values reach the service exactly as
     * given.
     */
    suspend fun sendMileage(map: HashMap<String, Double>): BaseResult<String>

    suspend fun appoStatus(): BaseResult<AppoStatus>

    suspend fun frontVersion(version: String): BaseNullResult<FrontVersion>

}
