/*
 * Connects a map screen to MapRepository for nearby-shop lookup, the activity list, user and
 * battery data, and booking or cancelling shop appointments. Each request method starts a
 * coroutine through the base class's launch, then runs the repository call on Dispatchers.IO with
 * the call's arguments and the matching LiveData. Most holders are typed as Either of a result and
 * a Throwable, so one observer can handle both outcomes. Booking and cancelling also share
 * markerLiveData.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.model.Pager
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.daltatia.robot.data.net.bean.response.MapModel
import com.daltatia.robot.data.net.bean.response.PagerD
import com.daltatia.robot.data.net.bean.response.Record
import com.daltatia.robot.data.net.bean.response.UserBattery
import com.veldavio.power.model.MarkerAppo
import com.veldavio.power.model.MarkerShop
import com.veldavio.power.mvvm.repository.MapRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapViewModel : BaseViewModel<MapRepository>() {
    override fun createRepository(): MapRepository {
        return MapRepository()
    }

    /**
     * by lazy builds each holder on first access and returns that same instance afterwards, so
     * observers and the repository always reach one object.
     */
    val shopLiveData by lazy {
        MutableLiveData<Either<MapModel<Pager<FrontShop>>, Throwable>>()
    }

    val activityLiveData by lazy {
        MutableLiveData<Either<PagerD<Record, Any>, Throwable>>()
    }

    val userBatteryLiveData by lazy {
        MutableLiveData<Either<UserBattery, Throwable>>()
    }

    val shopAppointmentLiveData by lazy {
        MutableLiveData<Either<AppointmentInfo, Throwable>>()
    }

    /**
     * The only holder not wrapped in Either, and the one shared by frontShopAppointment and
     * appointmentDel, so an observer cannot tell which call produced a given MarkerShop.
     */
    val markerLiveData by lazy {
        MutableLiveData<MarkerShop>()
    }

    val appointmentDelLiveData by lazy {
        MutableLiveData<Either<AppointmentInfo, Throwable>>()
    }

    val userFaultBatteryLiveData by lazy {
        MutableLiveData<Either<UserBattery, Throwable>>()
    }

    val accountLiveData by lazy {
        MutableLiveData<Either<Account, Throwable>>()
    }

    val appoStatusLiveData by lazy {
        MutableLiveData<Either<MarkerAppo, Throwable>>()
    }

    /**
     * Gps坐标查询附近的门店
     */
    fun frontShop(lat: Double, lng: Double, cityName: String) {
        // withContext suspends this coroutine until the repository call returns; any LiveData
        // update made inside it runs on an IO thread, where LiveData allows postValue but not
        // setValue.
        launch {
            // 在IO子线程中执行请求
            withContext(Dispatchers.IO) {
                mRepository.frontShop(lat, lng, cityName, shopLiveData)
            }
        }
    }

    /**
     *获取活动信息列表
     */
    fun frontActivity() {
        launch {
            // 在IO子线程中执行请求
            withContext(Dispatchers.IO) {
                mRepository.frontActivity(activityLiveData)
            }
        }
    }

    /**
     * 首页用户电池信息
     */
    fun frontUserBattery() {
        launch {
            // 在IO子线程中执行请求
            withContext(Dispatchers.IO) {
                mRepository.frontUserBattery(userBatteryLiveData)
            }
        }
    }

    /**
     *店铺预约
     */
    fun frontShopAppointment(shop: FrontShop, skuName: String, marker: Marker, lastLatLng: LatLng?) {
        launch {
            // 在IO子线程中执行请求
            withContext(Dispatchers.IO) {
                // lastLatLng may be null; the marker goes in with both LiveData holders, so
                // results can come back on either the appointment or the marker channel.
                mRepository.frontShopAppointment(
                    shop,
                    skuName,
                    marker,
                    lastLatLng,
                    shopAppointmentLiveData,
                    markerLiveData
                )
            }
        }
    }

    fun appointmentDel(shop: FrontShop, marker: Marker, lastLatLng: LatLng?) {
        launch {
            withContext(Dispatchers.IO) {
                // Reports on appointmentDelLiveData and the same markerLiveData that
                // frontShopAppointment uses.
                mRepository.appointmentDel(shop, marker, lastLatLng, appointmentDelLiveData, markerLiveData)
            }
        }
    }

    /*
    *  故障电池信息
    */
    fun frontUserFaultBattery() {
        launch {
            // 在IO子线程中执行请求
            withContext(Dispatchers.IO) {
                mRepository.frontUserFaultBattery(userFaultBatteryLiveData)
            }
        }
    }

    /*
    * 当前用户
    */
    fun frontUser() {
        launch {
            // 在IO子线程中执行请求
            withContext(Dispatchers.IO) {
                mRepository.frontUser(accountLiveData)
            }
        }
    }

    fun appoStatus(frontShop: FrontShop, skuName: String, marker: Marker) {
        launch {
            withContext(Dispatchers.IO) {
                // Unlike booking, this passes only the marker and reports on appoStatusLiveData,
                // which carries a MarkerAppo rather than a MarkerShop.
                mRepository.appoStatus(frontShop, skuName, marker, appoStatusLiveData)
            }
        }
    }
}
