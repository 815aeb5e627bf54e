/*
 * Loads a paged shop search plus appointment and account data from DataApplication.dataRepository,
 * and reports each outcome by posting to LiveData objects the caller passes in rather than
 * returning it. frontShop keeps paging state in the fields across calls, makes its request through
 * commodity, and puts the page back when a request fails. commodity also flags the shop that holds
 * the user's appointment and works out its remaining seconds. The other methods each make one
 * request, convert it with dcEither, and post either the Left data or the Right error. Concurrent
 * frontShop calls would read and write the same paging fields.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData

import com.amap.api.maps.model.LatLng
import com.elvishew.xlog.XLog
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ext.coroutineRequest
import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.ext.formatTime
import com.daltatia.robot.base.ext.getCurrentTimeMillis
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.model.ListModel
import com.daltatia.robot.base.model.Pager
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.base.widget.loadpage.LoadPageStatus
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.net.bean.response.AppoStatus
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.veldavio.power.ext.transformAppointment
import com.veldavio.power.ext.transformAppointmentDel

import java.net.ConnectException
import java.net.UnknownHostException

class StoreRepository : BaseRepository() {

    /**
     * Page number sent with the next frontShop request; it starts at 1 and is raised by one only
     * after a successful page that is not the last.
     */
    private var currentPage = 1
    /**
     * Holds the value currentPage had when the current frontShop call started.
     */
    private var backUpPage = 1
    /**
     * Search text from the previous frontShop call, read only in the reset check.
     */
    private var backShopName: String = ""

    /**
     * 点位搜索
     */
    suspend fun frontShop(
        lat: Double,
        lng: Double,
        shopName: String,
        cityName: String,
        isRefresh: Boolean = false,
        currentTotal: Int,
        listModel: MutableLiveData<ListModel<FrontShop>>,
        loadPageStatus: MutableLiveData<LoadPageStatus>,
        pageTimeLiveData: MutableLiveData<Long>,
        useBatterySkuLiveData: MutableLiveData<String>,
    ) {

        // Loading is posted before the paging fields change, so it is shown for later pages as
        // well as the first.
        loadPageStatus.postValue(LoadPageStatus.Loading)

        //模糊查询：第一页先置为此次输入中的第一页

        // The page is saved on every call, before any reset, so that a failed request puts back
        // the page that was current before it in the Right branch below.
        backUpPage = currentPage
        // Only isRefresh sets currentPage back to 1; an empty or changed shopName passes the outer
        // test but leaves the page unchanged.
        if (isRefresh || shopName.isEmpty() || shopName != backShopName) {
            if (isRefresh) {
                currentPage = 1
            }
        }
        backShopName = shopName

        // commodity runs inside coroutineRequest and requests currentPage as it stands after the
        // reset check.
        val resp = coroutineRequest {
            commodity(lat, lng, shopName, cityName, currentPage, useBatterySkuLiveData)
        }

        when (resp) {
            is Either.Right -> {
                //取出缓存中第一页的序号
                currentPage = backUpPage
                when (resp.b) {
                    is UnknownHostException, is ConnectException -> {
                        // loadPageStatus changes only when page 1 fails; a failure on a later page
                        // is reported through listModel alone.
                        if (currentPage == 1) {
                            loadPageStatus.postValue(LoadPageStatus.NoNet)
                        }
                    }
                    else -> {
                        if (currentPage == 1) {
                            loadPageStatus.postValue(LoadPageStatus.Fail)
                        }
                    }
                }
                // 失败
                listModel.postValue(ListModel(null, resp.b.message, false, isRefresh, false))
            }
            is Either.Left -> {
                // 沉浸时间
                pageTimeLiveData.postValue(resp.a.pageTime)
                XLog.e("pageTime ${resp.a.pageTime}")
                //如果无数据--显示空布局(除去没有更多数据的情况)
                if (resp.a.records.isNullOrEmpty() && currentPage == 1) {
                    // An empty first page shows the empty layout, while empty records on a later
                    // page go on to the total check below.
                    loadPageStatus.postValue(LoadPageStatus.Empty)
                    listModel.postValue(ListModel(resp.a.records, null, false, isRefresh, false))
                    return
                }
                //判断是否还有下一页
                if (currentTotal >= (resp.a.total)) {
                    // currentTotal is the caller's count, compared with the server's total. For
                    // example, 20 against a total of 20 posts the third flag as true and returns
                    // before the increment, so currentPage stays on the same page.
                    listModel.postValue(ListModel(resp.a.records, null, true, isRefresh, true))
                    return
                }
                //页码自增1
                currentPage += 1
                //显示数据
                listModel.postValue(ListModel(resp.a.records, null, false, isRefresh, true))
            }
        }
    }

    private suspend fun commodity(
        lat: Double,
        lng: Double,
        shopName: String,
        cityName: String,
        page: Int,
        useBatterySkuLiveData: MutableLiveData<String>,
    ): Either<Pager<FrontShop>, CustomThrowable> {
        // The page chosen by frontShop is sent as pageNo.
        val data = DataApplication.dataRepository.frontShop(
            pageNo = page,
            shopName = shopName,
            lat = lat,
            lng = lng,
            cityName = cityName
        )
        // 处理沉浸倒计时
        if (data.resultStatus) {
            data.resultData?.run {
                // The battery SKU is posted only when the server sends one.
                usebatterySku?.let {
                    useBatterySkuLiveData.postValue(usebatterySku)
                }
                // All four conditions must hold; if any fails, no shop's appointment flag is set
                // or cleared.
                if (appoShopId != 0 && appoTime.isNotEmpty() && batterySku != null && shopList.records.isNotEmpty()) {
                    for (frontShop in shopList.records) {
                        if (frontShop.shopId == appoShopId) {
                            // The appoTime parts are joined with single spaces and then trimmed,
                            // so a list of two parts becomes one string holding both, separated by
                            // one space.
                            var time = ""
                            appoTime.forEach {
                                time += " $it"
                            }
                            //得到预约码结束时间的时间戳
                            val timestamp = time.trim().formatTime() + 1000 * 60 * 15
                            //预约码沉浸时间为当前时间少结束时间的时间，计算为一刻钟减当前时间和预约时间的差值为沉浸时间
                            val s =
                                ((timestamp - getCurrentTimeMillis()) / 1000)
                            // The end is the parsed appointment time plus 15 minutes, and s is the
                            // whole number of seconds left. If the appointment was 5 minutes ago,
                            // 10 minutes remain, so s is 600: pageTime becomes 600 and appointment
                            // is true. An appointment now or in the future gives 900 or more,
                            // which falls outside the range.
                            if (s in 1..899) {
                                shopList.pageTime = s
                                frontShop.appointment = true
                            } else {
                                frontShop.appointment = false
                            }
                        }
                    }
                }
            }
        }

        // When resultData is null, an empty Pager stands in, so frontShop always gets a non-null
        // Pager with empty records.
        return dcEither(
            BaseResult(
                resultStatus = data.resultStatus,
                errorCode = data.errorCode ?: "",
                errorMessage = data.errorMessage ?: "",
                resultData = data.resultData?.shopList ?: Pager(
                    0,
                    0,
                    arrayListOf<FrontShop>(),
                    false,
                    0,
                    0,
                    0L
                )
            )
        )
    }

    /**
     * 点位预约
     */
    suspend fun frontShopAppointment(
        shop: FrontShop,
        skuName: String,
        lastLatLng: LatLng?,
        shopAppointmentLiveData: MutableLiveData<Either<AppointmentInfo, Throwable>>,
    ) {
        // The request sends only the shop id and SKU name; shop and lastLatLng are used afterwards
        // in the conversion.
        val data = DataApplication.dataRepository.frontShopAppointment(
            shop.shopId,
            skuName
        )
        when (val resp = dcEither(data)) {
            is Either.Left -> {
                // 数据转换
                resp.a.transformAppointment(shop, lastLatLng)
                // resp.a itself is posted after transformAppointment; the return value of that
                // call is not used.
                shopAppointmentLiveData.postValue(Either.left(resp.a))
            }
            is Either.Right -> {
                shopAppointmentLiveData.postValue(Either.right(resp.b))
            }
        }
    }

    /**
     * 取消预约
     */
    suspend fun appointmentDel(
        shop: FrontShop,
        lastLatLng: LatLng?,
        appointmentDelLiveData: MutableLiveData<Either<AppointmentInfo, Throwable>>,
    ) {
        // This request takes no arguments; shop and lastLatLng feed only transformAppointmentDel.
        val data = DataApplication.dataRepository.appointmentDel()
        when (val resp = dcEither(data)) {
            is Either.Left -> {
                // 数据转换
                resp.a.transformAppointmentDel(shop, lastLatLng)
                appointmentDelLiveData.postValue(Either.left(resp.a))
            }
            is Either.Right -> {
                appointmentDelLiveData.postValue(Either.right(resp.b))
            }
        }
    }

    /**
     * 更新个人数据
     */
    suspend fun frontUser(
        accountLiveData: MutableLiveData<Either<Account, Throwable>>,
    ) {
        val data = DataApplication.dataRepository.frontUser()
        when (val resp = dcEither(data)) {
            is Either.Left -> {
                // The account is saved to Settings before it is posted, so the stored copy is
                // already written when observers are notified.
                Settings.saveAccount(resp.a)
                accountLiveData.postValue(Either.left(resp.a))
            }
            is Either.Right -> {
                accountLiveData.postValue(Either.right(resp.b))
            }
        }
    }

    /**
     * 查询预约状态
     */
    suspend fun appoStatus(
        appoStatusLiveData: MutableLiveData<Either<AppoStatus, Throwable>>,
    ) {
        val data = DataApplication.dataRepository.appoStatus()
        when (val resp = dcEither(data)) {
            is Either.Left -> {
                // 处理沉浸倒计时
                val data = resp.a
                // The sum matches commodity, but no range check follows, so countDownTime can be
                // zero or negative after the 15 minutes have passed, or above 900 before the
                // appointment time.
                if (data.status && data.appoTime.isNotEmpty()) {
                    var time = ""
                    data.appoTime.forEach {
                        time += " $it"
                    }
                    //得到预约码结束时间的时间戳
                    val timestamp = time.trim().formatTime() + 1000 * 60 * 15
                    //预约码沉浸时间为当前时间少结束时间的时间，计算为一刻钟减当前时间和预约时间的差值为沉浸时间
                    val s = ((timestamp - getCurrentTimeMillis()) / 1000)
                    data.countDownTime = s
                }
                // When the status or appoTime check fails, countDownTime keeps the value the
                // server sent.
                appoStatusLiveData.postValue(Either.left(resp.a))
            }
            is Either.Right -> {
                appoStatusLiveData.postValue(Either.right(resp.b))
            }
        }
    }


}
