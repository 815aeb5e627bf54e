/*
 * Wraps the app's data repository calls for the map screen and publishes each outcome to a
 * caller-supplied MutableLiveData. Each method awaits one request, turns it into an Either whose
 * Left is the success value and whose Right is the error, and posts it with postValue so callers
 * can run it off the main thread. The appointment methods also post a MarkerShop that ties the map
 * marker to the new appointment state. The appointment-status query also derives a countdown
 * before posting.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.ext.formatTime
import com.daltatia.robot.base.ext.getCurrentTimeMillis
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.model.Pager
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.net.bean.response.AppoStatus
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.daltatia.robot.data.net.bean.response.MapModel
import com.daltatia.robot.data.net.bean.response.PagerD
import com.daltatia.robot.data.net.bean.response.Record
import com.daltatia.robot.data.net.bean.response.UserBattery
import com.veldavio.power.ext.transformAppointment
import com.veldavio.power.ext.transformAppointmentDel
import com.veldavio.power.model.MarkerAppo
import com.veldavio.power.model.MarkerShop

/**
 * Keeps no state of its own; every result goes out through the LiveData the caller passes in.
 */
class MapRepository : BaseRepository() {
    /**
     * 高德地图，根据经纬度得到附近商户
     */
    suspend fun frontShop(
        lat: Double,
        lng: Double,
        cityName: String,
        shopLiveData: MutableLiveData<Either<MapModel<Pager<FrontShop>>, Throwable>>
    ): Either<MapModel<Pager<FrontShop>>, CustomThrowable> {
        val response = DataApplication.dataRepository.frontShop(lat = lat, lng = lng, cityName = cityName)
        // Left holds the data and Right holds the error, which is the reverse of the usual Either
        // convention; the other methods follow the same order.
        val result: Either<MapModel<Pager<FrontShop>>, CustomThrowable> = when (response.resultStatus) {
            // A true status is assumed to come with resultData, so a null payload throws here
            // instead of being posted.
            true -> Either.left(response.resultData!!)
            // When either error field is null, an error is still produced, so a failed response
            // always reaches the caller as a Right.
            false -> if (response.errorCode != null && response.errorMessage != null) {
                Either.right(CustomThrowable(response.errorCode!!, response.errorMessage!!))
            } else {
                Either.right(CustomThrowable("", ""))
            }
        }
        // The same value is posted and returned, so observers and the awaiting caller see one
        // identical result.
        shopLiveData.postValue(result)
        return result
    }

    /**
     * 活动列表
     */
    suspend fun frontActivity(activityLiveData: MutableLiveData<Either<PagerD<Record, Any>, Throwable>>): Either<PagerD<Record, Any>, CustomThrowable> {
        // dcEither does the success and error split that frontShop writes out by hand.
        val result = DataApplication.dataRepository.frontActivity().dcEither<PagerD<Record, Any>>()
        activityLiveData.postValue(result)
        return result
    }

    /**
     * 用户电池
     */
    suspend fun frontUserBattery(userBatteryLiveData: MutableLiveData<Either<UserBattery, Throwable>>) {
        userBatteryLiveData.postValue(DataApplication.dataRepository.frontUserBattery().dcEither())
    }

    /**
     * 商户中预约电池
     */
    suspend fun frontShopAppointment(
        shop: FrontShop, skuName: String, marker: Marker, lastLatLng: LatLng?,
        shopAppointmentLiveData: MutableLiveData<Either<AppointmentInfo, Throwable>>,
        markerLiveData: MutableLiveData<MarkerShop>
    ) {
        DataApplication.dataRepository.frontShopAppointment(
            shop.shopId, skuName
        ).dcEither<AppointmentInfo>().apply {
            when (this) {
                is Either.Right -> {
                    shopAppointmentLiveData.postValue(
                        Either.right(this.b)
                    )
                }
                is Either.Left -> {
                    val response = this.a
                    // Called only for what it does to response or shop; its return value is
                    // discarded before response is posted.
                    response.transformAppointment(shop, lastLatLng)
                    // The marker update is posted before the appointment result, and the true flag
                    // marks the shop as booked in MarkerShop.
                    markerLiveData.postValue(
                        MarkerShop(
                            marker, response, true
                        )
                    )
                    shopAppointmentLiveData.postValue(
                        Either.left(
                            response
                        )
                    )
                }
            }
        }
    }

    /**
     * 删除电池预约
     */
    suspend fun appointmentDel(
        shop: FrontShop, marker: Marker, lastLatLng: LatLng?,
        appointmentDelLiveData: MutableLiveData<Either<AppointmentInfo, Throwable>>,
        markerLiveData: MutableLiveData<MarkerShop>
    ) {
        // Same flow as frontShopAppointment, but it uses transformAppointmentDel and posts the
        // marker with false.
        DataApplication.dataRepository.appointmentDel().dcEither<AppointmentInfo>().apply {
            when (this) {
                is Either.Right -> {
                    appointmentDelLiveData.postValue(
                        Either.right(this.b)
                    )
                }
                is Either.Left -> {
                    val response = this.a
                    response.transformAppointmentDel(shop, lastLatLng)
                    markerLiveData.postValue(
                        MarkerShop(marker, response, false)
                    )
                    appointmentDelLiveData.postValue(
                        Either.left(
                            response
                        )
                    )
                }
            }
        }
    }

    /**
     * 故障电池查询
     */
    suspend fun frontUserFaultBattery(userFaultBatteryLiveData: MutableLiveData<Either<UserBattery, Throwable>>) {
        userFaultBatteryLiveData.postValue(DataApplication.dataRepository.frontUserBattery().dcEither())
    }

    /**
     * 账号信息查询
     */
    suspend fun frontUser(accountLiveData: MutableLiveData<Either<Account, Throwable>>) {
        DataApplication.dataRepository.frontUser().dcEither<Account>().apply {
            when (this) {
                is Either.Right -> {
                    accountLiveData.postValue(
                        Either.right(this.b)
                    )
                }
                is Either.Left -> {
                    val response = this.a
                    // Saves the account before posting it, so observers reading Settings get the
                    // new account.
                    Settings.saveAccount(response)
                    accountLiveData.postValue(
                        Either.left(
                            response
                        )
                    )
                }
            }
        }
    }

    /**
     * 预约状态查询
     */
    suspend fun appoStatus(
        shop: FrontShop, skuName: String, marker: Marker,
        appoStatusLiveData: MutableLiveData<Either<MarkerAppo, Throwable>>
    ) {
        DataApplication.dataRepository.appoStatus().dcEither<AppoStatus>().apply {
            when (this) {
                is Either.Right -> {
                    appoStatusLiveData.postValue(
                        Either.right(this.b)
                    )
                }
                is Either.Left -> {
                    val response = this.a
                    // A countdown is set only for an active appointment that has time parts;
                    // otherwise countDownTime stays as received.
                    if (response.status && response.appoTime.isNotEmpty()) {
                        var timeS = ""
                        // Joins the parts with single spaces, and the leading space from the first
                        // step is trimmed before parsing.
                        response.appoTime.forEach {
                            timeS = "$timeS $it"
                        }
                        // The result is in seconds: parsed appointment time plus 15 minutes, minus
                        // now, divided by 1000. For an appointment made 5 minutes ago, (-300000 +
                        // 900000) / 1000 gives 600. The value goes below zero once the 15 minutes
                        // are over.
                        response.countDownTime =
                            (timeS.trim()
                                .formatTime() + 15 * 1000 * 60//需要加多久(毫秒)
                                    - getCurrentTimeMillis()//当前毫秒
                                    ) / 1000
                    }
                    appoStatusLiveData.postValue(
                        Either.left(
                            MarkerAppo(marker, response, shop, skuName)
                        )
                    )
                }
            }
        }
    }
}
