/*
 * Loads nearby shops and handles shop appointments, cancellations, the user account and
 * appointment status. Each public method starts a coroutine with BaseViewModel's launch, moves to
 * Dispatchers.IO and passes the repository the LiveData fields it should report into. The methods
 * return Unit, so results reach callers only through these fields. No call order is enforced
 * between the methods.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.model.ListModel
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.base.widget.loadpage.LoadPageStatus
import com.daltatia.robot.data.net.bean.response.AppoStatus
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.veldavio.power.mvvm.repository.StoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 类描述: 附近门店
 */
class StoreViewModel : BaseViewModel<StoreRepository>() {

    /**
     * Each field is built lazily on first access. Because the repository runs on an IO thread, any
     * update it makes must use postValue, since setValue off the main thread throws.
     */
    val listModelLiveData: MutableLiveData<ListModel<FrontShop>> by lazy { MutableLiveData<ListModel<FrontShop>>() }
    val loadPageLiveData: MutableLiveData<LoadPageStatus> by lazy { MutableLiveData<LoadPageStatus>() }
    val shopAppointmentLiveData: MutableLiveData<Either<AppointmentInfo, Throwable>> by lazy { MutableLiveData<Either<AppointmentInfo, Throwable>>() }
    val appointmentDelLiveData: MutableLiveData<Either<AppointmentInfo, Throwable>> by lazy { MutableLiveData<Either<AppointmentInfo, Throwable>>() }
    val pageTimeLiveData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    val useBatterySkuLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val accountLiveData: MutableLiveData<Either<Account, Throwable>> by lazy { MutableLiveData<Either<Account, Throwable>>() }
    val appoStatusLiveData: MutableLiveData<Either<AppoStatus, Throwable>> by lazy { MutableLiveData<Either<AppoStatus, Throwable>>() }

    /**
     * Returns a new StoreRepository, built with no arguments, on each call.
     */
    override fun createRepository(): StoreRepository {
        return StoreRepository()
    }

    /**
     * By default isRefresh is false and currentTotal is 0. One query feeds four LiveData fields:
     * shop list, load-page status, page time and battery SKU.
     */
    fun frontShop(
        lat: Double,
        lng: Double,
        shopName: String,
        cityName: String,
        isRefresh: Boolean = false,
        currentTotal: Int = 0
    ) {
        launch {
            // Moves the blocking repository work off the main thread while the launched coroutine
            // stays in the view model's scope.
            withContext(Dispatchers.IO) {
                mRepository.frontShop(
                    lat,
                    lng,
                    shopName,
                    cityName,
                    isRefresh,
                    currentTotal,
                    listModelLiveData,
                    loadPageLiveData,
                    pageTimeLiveData,
                    useBatterySkuLiveData
                )
            }
        }
    }

    /**
     * lastLatLng may be null and is passed on unchanged.
     */
    fun frontShopAppointment(shop: FrontShop, skuName: String, lastLatLng: LatLng?) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.frontShopAppointment(
                    shop,
                    skuName,
                    lastLatLng,
                    shopAppointmentLiveData
                )
            }
        }
    }

    fun appointmentDel(shop: FrontShop, lastLatLng: LatLng?) {
        launch {
            withContext(Dispatchers.IO) {
                // Uses the same Either type as the appointment call but its own LiveData, so
                // observers can tell a cancellation from a booking.
                mRepository.appointmentDel(shop, lastLatLng, appointmentDelLiveData)
            }
        }
    }

    fun frontUser() {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.frontUser(accountLiveData)
            }
        }
    }

    fun appoStatus() {
        launch {
            withContext(Dispatchers.IO) {
                // Like frontUser, this takes no input and reports only through its LiveData.
                mRepository.appoStatus(appoStatusLiveData)
            }
        }
    }
}
