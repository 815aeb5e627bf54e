/*
 * Shows a map with shop markers, the user's position and the user's battery, and handles shop
 * reservations from marker taps. Clicks and clickMap set mapState and start a location fix.
 * onLocationChanged stops the client after each result and branches on mapState to clear markers,
 * recentre the camera, or ask MapViewModel for shops or the battery position. The view model's
 * LiveData observers then rebuild markers through addMarker and mapRefresh, and open the
 * appointment, cancellation or confirm dialogs. mAddMarkers mirrors the shop markers on the map,
 * and each marker holds its inflated info view so markerToShop can recover the shop.
 */
package com.veldavio.power.ui.main.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.elvishew.xlog.XLog
import com.jakewharton.rxbinding3.view.clicks
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ext.ResUtil
import com.daltatia.robot.base.ext.execute
import com.daltatia.robot.base.ext.postEvent
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.base.ui.fragment.BaseMvvmFragment
import com.daltatia.robot.data.DataSettings
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.daltatia.robot.data.net.bean.response.Record
import com.tbruyelle.rxpermissions2.RxPermissions
import com.veldavio.power.R
import com.veldavio.power.ext.defaultOption
import com.veldavio.power.ext.mapError
import com.veldavio.power.ext.markerToShop
import com.veldavio.power.ext.setMarkerFrontShop
import com.veldavio.power.model.MapState
import com.veldavio.power.model.OpenServiceEvent
import com.veldavio.power.model.Sos
import com.veldavio.power.mvvm.model.MapViewModel
import com.veldavio.power.mvvm.repository.MapRepository
import com.veldavio.power.ui.scan.CaptureActivity
import com.veldavio.power.ui.store.StoreListActivity
import com.veldavio.power.ui.web.BatteryDetailsActivity
import com.veldavio.power.widget.dialog.ChoiceTitleDialog
import com.veldavio.power.widget.showAppointmentPopWindow
import com.veldavio.power.widget.showCancelReservationPopWindow

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Serves as the map's LocationSource, so AMap calls activate to hand over the listener that draws
 * the location dot. It also takes marker taps and location fixes itself.
 */
class MapFragment : BaseMvvmFragment<MapRepository, MapViewModel>(), LocationSource, AMap.OnMarkerClickListener, AMapLocationListener {


    companion object {
        /**
         * Request code for StoreListActivity. On RESULT_OK, onActivityResult reloads shops, but
         * only while mapState is MAP_STORE.
         */
        const val STORE_REQUEST_CODE = 130
        /**
         * Zoom level applied before every camera centring on a marker or the battery, and once at
         * start.
         */
        private const val ZOOM = 13.0f


        fun newInstance(): MapFragment {
            // The arguments bundle carries no entries.
            val args = Bundle()

            val fragment = MapFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Created in activate, and only when AMap passes a non-null listener. While it is null, the
     * my-location click does nothing.
     */
    private var mLocationClient: AMapLocationClient? = null
    /**
     * The last successful fix. addBatteryMarker replays it to mListener while the my-location
     * button is selected.
     */
    private var mAMapLocation: AMapLocation? = null
    /**
     * Listener supplied by AMap. Calling onLocationChanged on it moves the map's own location
     * marker.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null

    private lateinit var mapView : MapView
    private lateinit var aMap: AMap
    /**
     * The battery marker is kept outside mAddMarkers so onMarkerClick can tell it apart.
     * clearMapMarker takes it off the map but leaves this reference set.
     */
    private var mBatteryMarker: Marker? = null

    /**
     * Timer that rotates the activity headline. onResume replaces it each time.
     */
    private lateinit var mDisposable: Disposable

    private lateinit var rxPermissions: RxPermissions

    /**
     * Shop markers currently on the map, in insertion order. Lookups by shopId scan the whole
     * list, and when several markers share a shopId the last one found wins.
     */
    val mAddMarkers = mutableListOf<Marker>()
    /**
     * Headlines from activityLiveData. The ticker in interval skips its work until this is
     * assigned.
     */
    lateinit var mRecords: List<Record>
    private var againDisposable: Disposable? = null

    /**
     * Set by clickMap. The location and battery buttons pick the MAP_* state when this is true and
     * the MAP_STORE_* state when it is false.
     */
    private var isMap = false
    /**
     * Set by clickMap and cleared once a shop list arrives. While it is true, shopLiveData opens
     * the appointment pop-up for mShopId automatically.
     */
    var isRoll = false
    var mShopId = 0
    /**
     * Battery SKU from the latest shop response. It is passed to each marker's info view and to
     * the appointment pop-up.
     */
    var mUseBatterySku: String? = null

    //当前位置
    private var lastLatLng: LatLng? = null
    /**
     * Battery position from the last userBatteryLiveData result. addBatteryMarker draws nothing
     * until this and lastLatLng are both set.
     */
    private var batteryLatLng: LatLng? = null

    /**
     * Decides what onLocationChanged and addBatteryMarker do with the next fix. It starts as
     * MAP_MY, so the first fix clears markers and tries to draw the battery.
     */
    private var mapState:MapState = MapState.MAP_MY


    override fun getLayoutId(): Int {
        return R.layout.fragment_map
    }

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // MapView must receive onCreate with the saved state before any other MapView call.
        // mapView is lateinit, so initMap and the lifecycle overrides depend on this having run.
        val view =  super.initRootView(inflater, container, savedInstanceState)
        view?.let {
            mapView = it.findViewById(R.id.mapView)
            mapView.onCreate(savedInstanceState)

            val status = it.findViewById<View>(R.id.status)
            setStatusBar(status)
        }
        return view
    }

    override fun createViewModel(): MapViewModel {
        return ViewModelProvider(this)[MapViewModel::class.java]
    }

    override fun requestData() {
        // Order matters here. initMap needs mapView from initRootView, and rxPermissions must
        // exist before a scan can reach scan(). frontActivity loads the headlines that interval()
        // rotates.
        initMap()

        rxPermissions = RxPermissions(this)

        initClick()
        initLiveData()

        mViewModel.frontActivity()

    }

    private fun initClick() {
        // Each button below passes at most one click per two seconds, and every subscription is
        // registered through addDisposable. This one fetches the account, and accountLiveData
        // opens the scanner only for verified users.
        addDisposable(requireView().findViewById<Button>(R.id.scan).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            mViewModel.frontUser()
        })

        addDisposable(requireView().findViewById<LinearLayout>(R.id.myLocation).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // The state is set before the fix so that onLocationChanged recentres on the user:
            // MAP_MY_MOVE in map mode, MAP_STORE_MY_MOVE in store mode.
            mLocationClient?.let {
                mapState = if (isMap) MapState.MAP_MY_MOVE else MapState.MAP_STORE_MY_MOVE
                initMyPowerView(true)
                startMyLocation(it)
            }


        })


        addDisposable(requireView().findViewById<LinearLayout>(R.id.powerLocation).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // No new fix is taken. The result arrives in userBatteryLiveData, which redraws the
            // markers and places the battery.
            mapState = if (isMap) MapState.MAP_BATTERY else MapState.MAP_STORE_BATTERY
            mViewModel.frontUserBattery()
        })

        addDisposable(requireView().findViewById<ImageView>(R.id.ivSos).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // The SOS icon and the customer icon below post the same service event.
            postEvent(OpenServiceEvent(Sos.PH))
        })

        addDisposable(requireView().findViewById<ImageView>(R.id.fault).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            //报故障
            mViewModel.frontUserFaultBattery()
        })

        addDisposable(requireView().findViewById<ImageView>(R.id.customer).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            postEvent(OpenServiceEvent(Sos.PH))
        })

        // This button uses a plain click listener rather than the throttled stream. It needs an
        // earlier fix, because the store list is centred on lastLatLng.
        requireView().findViewById<ImageView>(R.id.ivList).run {

            setOnClickListener {
                //商家列表
                val latLng = lastLatLng

                if (latLng != null) {

                    startActivityForResult(
                        activity?.let {
                            createIntent(it, StoreListActivity::class.java,
                                StoreListActivity.STORE_LATITUDE to latLng.latitude, StoreListActivity.STORE_LONGITUDE to latLng.longitude
                            )
                        }, STORE_REQUEST_CODE
                    )

                } else {
                    // Shown when no successful fix has arrived yet.
                    showToast("定位无法获取，请检查定位权限是否开启")
                }
            }

        }

        // Starts with the my-location button selected. Its tag becomes true, and addBatteryMarker
        // and onLocationChanged later cast that tag to Boolean.
        initMyPowerView(true)

    }

    /**
     * Every observer uses the same Either convention: Right carries an error for onError, and Left
     * carries the payload.
     */
    private fun initLiveData() {

        mViewModel.shopLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)

                is Either.Left -> {

                    val mapModel = it.a
                    val records = mapModel.shopList.records
                    // Markers are appended to any already shown. Callers clear the map first when
                    // they want a fresh list. The SKU is set before addMarker because
                    // getInfoWindow reads it.
                    if (records.isNotEmpty()) {

                        records.forEach { shop ->
                            mUseBatterySku = mapModel.usebatterySku
                            addMarker(shop)
                        }


                        if (isRoll) {

                            // The flag is reset before the search, so the pop-up opens at most
                            // once per roll request.
                            isRoll = false

                            var shop: FrontShop? = null
                            var marker: Marker? = null
                            // Keeps the last marker whose shop matches mShopId. If none matches,
                            // nothing is shown.
                            mAddMarkers.forEach { mark ->
                                val markerToShop = mark.markerToShop()
                                if (markerToShop != null && markerToShop.shopId == mShopId) {
                                    marker = mark
                                    shop = markerToShop
                                }
                            }

                            if (shop != null && marker != null) {
                                // Confirming this pop-up goes straight to the confirm dialog,
                                // without the appoStatus check that onMarkerClick makes.
                                showAppointmentPopWindow(shop!!, mUseBatterySku) { frontShop, skuName ->
                                    showConfirmDialog(frontShop, skuName, marker!!)
                                }

                            }

                        }
                    }

                }
            }

        })

        mViewModel.activityLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)

                is Either.Left -> {
                    // The ticker reads the new list on its next tick.
                    mRecords = it.a.records
                }
            }

        })

        mViewModel.userBatteryLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)

                is Either.Left -> {

                    // mapRefresh also removes the old battery marker and redraws the shops.
                    // addBatteryMarker then adds one fresh battery marker.
                    mapRefresh()

                    val battery = it.a
                    batteryLatLng = LatLng(battery.lat, battery.lng)

                    addBatteryMarker()
                    // Selects the battery button, unless mapState is MAP_MY_BATTERY, in which case
                    // the buttons stay as they are.
                    initMyPowerView(false)


                }

            }

        })

        mViewModel.shopAppointmentLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)

                is Either.Left -> {

                    val status = it.a.status


                    // true means a new appointment was made, and false means one already existed.
                    if (status) {
                        showToast("预约成功")

                    } else {
                        showToast("您已预约")
                    }

                }

            }

        })

        mViewModel.appointmentDelLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)

                is Either.Left -> {

                    showToast("已取消预约")


                }

            }

        })

        mViewModel.userFaultBatteryLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)

                is Either.Left -> {

                    val batteryStatus = it.a.batteryStatus


                    val dialog =  ChoiceTitleDialog(requireContext())
                    // "1" selects the low-voltage warning. Any other value shows the
                    // no-repair-needed message. Neither dialog gets a callback.
                    if (batteryStatus == "1") {


                        dialog.preloading("故障提醒", "您目前的电池电压过低\n请及时前往附近商家更换电池", "取消", "确认")

                    } else {

                        dialog.preloading("提示", "您目前的电池\n暂不需要维修更换哦~", "取消", "确认")

                    }
                    dialog.show()


                }

            }

        })

        // If the shop in the update is not the marker's own shop, every marker whose shopId
        // matches is dropped from the list and taken off the map before the map is rebuilt, so
        // the shop is drawn only once.
        mViewModel.markerLiveData.observe(this, Observer {


            val marker = it.marker
            val shop = it.info.shop

            // If the marker carries no shop, nothing is removed before the refresh. For the same
            // shop, only this marker goes.
            val markerToShop = marker.markerToShop()
            markerToShop?.let {
                if (shop.shopId == markerToShop.shopId) {
                    mAddMarkers.remove(marker)
                    marker.remove()
                } else {
                    // walk backwards so removals don't shift the indices still to be visited
                    for (i in mAddMarkers.indices.reversed()) {
                        val mark = mAddMarkers[i]
                        val markShop = mark.markerToShop()

                        if (markShop != null && shop.shopId == markShop.shopId) {
                            mAddMarkers.removeAt(i).remove()
                        }
                    }
                }
            }


            // mapRefresh redraws the remaining markers from their stored shops. The updated shop
            // is then added last, with its new data.
            mapRefresh()


            addMarker(shop)

            // After a booking, the cancel pop-up opens with the countdown from the update.
            if (it.appointment) {
                showCancelReservation(shop, it.info.countDownTime)
            }


        })

        mViewModel.accountLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> onError(it.b)

                is Either.Left -> {
                    val account = it.a

                    // The account is saved before the check, so it is stored even when scanning is
                    // refused.
                    Settings.saveAccount(account)


                    // Only an isAuth value of 1 opens the scanner. Any other value shows a toast.
                    if (account.isAuth == 1) {
                        scan()
                    } else {
                        showToast("请先认证个人身份")
                    }

                }

            }

        })

        // Answers the status check started by onMarkerClick, and carries the tapped marker, shop
        // and SKU back.
        mViewModel.appoStatusLiveData.observe(this) {

            when (it) {
                is Either.Right -> onError(it.b)

                is Either.Left -> {


                    val markerAppo = it.a
                    val info = markerAppo.info
                    val marker = markerAppo.marker
                    val frontShop = markerAppo.frontShop
                    val skuName = markerAppo.skuName

                    // An existing appointment wins over the tapped shop. The cancel pop-up is
                    // shown for the booked shop, found by appoShopId among the current markers. If
                    // that shop has no marker, nothing is shown.
                    if (info.status) {

                        //有预约
                        val appoShopId = info.appoShopId
                        val countDownTime = info.countDownTime

                        var shop: FrontShop? = null
                        var appoMarker: Marker? = null
                        mAddMarkers.forEach { aMarker ->
                            val shopInfo = aMarker.markerToShop()
                            if (shopInfo != null && shopInfo.shopId == appoShopId) {
                                appoMarker = aMarker
                                shop = shopInfo
                            }
                        }

                        if (shop != null && appoMarker != null) {
                            showCancelReservation(shop!!, countDownTime)

                        }

                    } else {

                        // With no appointment yet, the user is asked to confirm the shop and SKU
                        // chosen in the pop-up.
                        showConfirmDialog(frontShop, skuName, marker)
                    }


                }
            }
        }
    }

    /**
     * Switches which of the two buttons looks selected. The myLocation tag stores that choice as a
     * Boolean for later reads. Passing false while mapState is MAP_MY_BATTERY leaves both buttons
     * untouched.
     */
    private fun initMyPowerView(isMy: Boolean) {

        if (isMy) {
            requireView().findViewById<LinearLayout>(R.id.myLocation).tag = true
            requireView().findViewById<LinearLayout>(R.id.myLocation).setBackgroundResource(R.drawable.bg_map_top)
            requireView().findViewById<TextView>(R.id.tvLocation).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.tvLocation1).setTextColor(Color.WHITE)
            requireView().findViewById<ImageView>(R.id.ivLocation).setImageResource(R.mipmap.map_icon_loc)

            //电池点未选中
            requireView().findViewById<LinearLayout>(R.id.powerLocation).setBackgroundResource(R.drawable.bg_map_bottom)
            requireView().findViewById<TextView>(R.id.tvPower).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.tvPower1).setTextColor(Color.BLACK)
            requireView().findViewById<ImageView>(R.id.ivPower).setImageResource(R.mipmap.map_icon_battery)

        } else if (mapState != MapState.MAP_MY_BATTERY) {
            //我点未选中
            requireView().findViewById<LinearLayout>(R.id.myLocation).tag = false
            requireView().findViewById<LinearLayout>(R.id.myLocation).setBackgroundResource(R.drawable.bg_map_white_top)
            requireView().findViewById<TextView>(R.id.tvLocation).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.tvLocation1).setTextColor(Color.BLACK)
            requireView().findViewById<ImageView>(R.id.ivLocation).setImageResource(R.mipmap.map_icon_loc2)

            //电池点选中
            requireView().findViewById<LinearLayout>(R.id.powerLocation).setBackgroundResource(R.drawable.bg_map_sel_bottom)
            requireView().findViewById<TextView>(R.id.tvPower).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.tvPower1).setTextColor(Color.WHITE)
            requireView().findViewById<ImageView>(R.id.ivPower).setImageResource(R.mipmap.map_icon_battery1)
        }

    }

    private fun scan() {

        // The permission result arrives asynchronously. The scanner starts with REQUEST_SCAN only
        // when the permission is granted, and a denial is only logged.
        val disposable = rxPermissions.request(Manifest.permission.CAMERA).subscribe { granted ->
            if (granted) {
                val intent = activity?.let { createIntent(it, CaptureActivity::class.java) }
                startActivityForResult(intent, CaptureActivity.REQUEST_SCAN)
            } else {
                XLog.e("权限未给予...")
            }
        }
        addDisposable(disposable)
    }

    //重置map
    private fun mapRefresh() {
        // The list is copied first because clearMapMarker empties mAddMarkers and addMarker
        // appends to it during the walk. Each marker is redrawn from the shop stored in its info
        // view.
        val mMarks = arrayListOf<Marker>()
        mMarks.addAll(mAddMarkers)

        clearMapMarker()

        mMarks.forEach { marker ->

            val markerToShop = marker.markerToShop()
            if (markerToShop != null) {
                addMarker(markerToShop)

            }

        }

        // Writes the map's current my-location flag back to itself, leaving the setting unchanged.
        setMyLocationEnabled(aMap.isMyLocationEnabled)


    }

    /**
     * The icon is a bitmap snapshot of the info view, and the view itself becomes the marker's
     * object, which markerToShop reads back. When isMove is set, the camera zooms to ZOOM and then
     * centres on the marker.
     */
    private fun addMarker(shop: FrontShop, isMove: Boolean = false): Marker {

        val latLng = LatLng(shop.lat, shop.lng)
        val info = getInfoWindow(shop)
        val option = MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(info))

        val marker = aMap.addMarker(option)
        marker.`object` = info
        mAddMarkers.add(marker)

        if (isMove) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM))

            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.position))
        }


        return marker
    }

    private fun getInfoWindow(shop: FrontShop): View {
        // Inflated without a parent, since it is only turned into a bitmap. The shop is kept in
        // the view's tag alongside the rendered fields.
        val info = layoutInflater.inflate(R.layout.marker_info_layout, null)

        info.setMarkerFrontShop(shop,mUseBatterySku)

        info.tag = shop

        return info

    }

    /**
     * Needs both a fix and a battery position, or no new marker is added. The camera step below
     * can still use an mBatteryMarker left from an earlier call.
     */
    private fun addBatteryMarker() {

        val curLatLng = lastLatLng
        val battLatLng = batteryLatLng

        if (curLatLng != null && battLatLng != null) {
            //计算距离
            val distance = AMapUtils.calculateLineDistance(curLatLng, battLatLng)

            // The distance is in metres. For example, 320 shows the car icon and turns off the
            // location dot, while 800 shows the battery icon and keeps the dot.
            if (distance < 500) {
                //小于500米时显示小车图标
                mBatteryMarker = aMap.addMarker(
                    MarkerOptions().position(batteryLatLng).icon(
                        BitmapDescriptorFactory.fromResource(
                            R.mipmap.map_car
                        )
                    )
                )

                setMyLocationEnabled(false)

            } else {

                // Casts the tag to Boolean; initMyPowerView(true) sets it to true during
                // initClick. When it is true, the last fix is replayed so the location dot and
                // camera follow the user.
                if (requireView().findViewById<LinearLayout>(R.id.myLocation).tag as Boolean) {
                    mListener!!.onLocationChanged(mAMapLocation)
                }

                mBatteryMarker = aMap.addMarker(
                    MarkerOptions().position(batteryLatLng).icon(
                        BitmapDescriptorFactory.fromResource(
                            R.mipmap.map_battery
                        )
                    )
                )
            }
        }

        // Centres on the battery after the battery button was pressed, or whenever the my-location
        // button isn't selected. The move runs 500 ms later through a Handler on the current
        // thread's looper.
        if (mapState == MapState.MAP_BATTERY || mapState == MapState.MAP_STORE_BATTERY || !(requireView().findViewById<LinearLayout>(R.id.myLocation).tag as Boolean)) {

            Handler().postDelayed({
                mBatteryMarker?.let {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM))
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(it.position))
                }
            }, 500)
            requireActivity().runOnUiThread {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // MapView needs the fragment's resume, pause and destroy forwarded to it.
        mapView.onResume()

        // The headline ticker restarts on every resume, and the city label is refreshed from the
        // stored city.
        interval()

        requireView().findViewById<TextView>(R.id.city).text = DataSettings.current_city
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before initRootView has assigned mapView, hence the check.
        if (this::mapView.isInitialized) {
            mapView.onSaveInstanceState(outState)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // REQUEST_SCAN is the scan started in scan(); the scanned URL is passed on to the
            // battery details page.
            CaptureActivity.REQUEST_SCAN -> if (resultCode == Activity.RESULT_OK && data != null) {
                val url = data.getStringExtra(CaptureActivity.SCAN_URL)


                val intent = activity?.let { createIntent(it, BatteryDetailsActivity::class.java, BatteryDetailsActivity.WEB_BATTERY_CODE to url) }


                startActivity(intent)
            }
            STORE_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {

                // Other modes ignore the store result. In store mode the markers are cleared, the
                // location dot is shown again, and shops are reloaded around the last fix.
                if (mapState != MapState.MAP_STORE) {
                    return
                }

                clearMapMarker()
                setMyLocationEnabled(true)

                lastLatLng?.let {
                    mViewModel.frontShop(it.latitude, it.longitude, DataSettings.current_city)
                }

            }
        }

    }


    private fun interval() {
        // Disposes the earlier timer so that only one ticker runs.
        if(this::mDisposable.isInitialized && !mDisposable.isDisposed){
            mDisposable.dispose()
        }

        mDisposable = Flowable.interval(5, TimeUnit.SECONDS).execute(this).subscribe {


            if (this::mRecords.isInitialized) {
                setFirstTag()
                // The index lives in tvActivity's tag. Each tick shows the record at that index,
                // then advances it with wraparound, so with 3 records it runs 0, 1, 2, 0.
                var tag = requireView().findViewById<TextView>(R.id.tvActivity).tag as Int

                if (mRecords.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvActivity).text = mRecords[tag].title


                    tag++
                    if (tag >= mRecords.size) tag = 0


                    requireView().findViewById<TextView>(R.id.tvActivity).tag = tag
                }
            }
        }
    }

    private fun setFirstTag() {
        // Because the index is kept on the view, it survives timer restarts and is set to 0 only
        // while the tag is still null.
        if (requireView().findViewById<TextView>(R.id.tvActivity).tag == null) {
            requireView().findViewById<TextView>(R.id.tvActivity).tag = 0
        }
    }


    private fun initMap() {
        // The fragment becomes the location source, so enabling my-location makes AMap call
        // activate. The style rotates the icon with the device and draws the accuracy circle with
        // no stroke.
        aMap = mapView.map

        aMap.setLocationSource(this)

        val myLocationStyle = MyLocationStyle()

        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE)
        myLocationStyle.strokeColor(Color.BLUE)
        myLocationStyle.strokeWidth(0f)
        myLocationStyle.radiusFillColor(ResUtil.getColor(R.color.color4D079dda))
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(
                R.drawable.map_address
            )
        )
        aMap.setMyLocationStyle(myLocationStyle)
        val uiSettings = aMap.uiSettings

        // The compass, zoom controls and built-in location button are hidden; the layout has its
        // own location and battery buttons.
        uiSettings.isCompassEnabled = false
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isMyLocationButtonEnabled = false

        aMap.setMyLocationType(2)
        // Enabling my-location with a location source set is what leads AMap to call activate.
        aMap.isMyLocationEnabled = true

        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM))

        aMap.setMyLocationStyle(
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE)
        )

        // Marker taps are routed to onMarkerClick.
        aMap.setOnMarkerClickListener(this)


    }

    private fun startMyLocation(mLocationClient: AMapLocationClient) {
        //开始定位
        mLocationClient.startLocation()
    }

    //激活定位
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        XLog.i("activate : 开始定位")
        // Each call with a listener creates a new client and replaces the earlier reference. The
        // options come from defaultOption.
        mListener = listener
        if (mListener != null) {
            //初始化定位
            mLocationClient = AMapLocationClient(requireContext())
            //设置定位参数和回调监听
            mLocationClient!!.setLocationOption(defaultOption())
            mLocationClient!!.setLocationListener(this)
        }
    }

    /**
     * Does nothing; the client and listener stay as they are.
     */
    override fun deactivate() {

    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // A shop marker opens the appointment pop-up. The choice goes to appoStatus along with the
        // tapped marker, so appoStatusLiveData can choose between confirm and cancel. The battery
        // marker is only logged.
        marker?.let {
            if (it == mBatteryMarker) {
                XLog.e("click batteryMarker")
            } else {
                val frontShop = it.markerToShop()

                frontShop?.let { shop ->
                    showAppointmentPopWindow(shop, mUseBatterySku) { popShop, skuName ->
                        mViewModel.appoStatus(popShop, skuName, it)
                    }
                }
            }
        }

        // Returning true consumes the tap, so AMap's default marker handling doesn't run.
        return true
    }

    fun showConfirmDialog(shop: FrontShop, skuName: String, marker: Marker) {
        val dialog = ChoiceTitleDialog(requireContext())
        dialog.preloading("预约信息", "确认您的预约-${shop.shopName}\n请及时前往地点更换电池", "取消", "确认") {
            // lastLatLng goes with the booking and may be null if no fix has arrived. The result
            // comes back through shopAppointmentLiveData.
            mViewModel.frontShopAppointment(shop, skuName, marker, lastLatLng)
        }
        dialog.show()
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Ignored until activate has set mListener. An errorCode of 0 means success, and on both
        // paths the client is stopped, so each startLocation gives one handled fix.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {

                mLocationClient?.let {
                    it.stopLocation()
                }

                mAMapLocation = aMapLocation


                // A city already stored in DataSettings takes priority over the city from the fix.
                val city =
                    if (DataSettings.current_city.isNotEmpty()) DataSettings.current_city else aMapLocation.city

                requireView().findViewById<TextView>(R.id.city).text = city

                lastLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)

                // The state set by the last click or clickMap picks the reaction here. MAP_STORE
                // only records the position.
                when (mapState) {

                    //初始化地图、初始定位
                    MapState.MAP_MY -> {
                        clearMapMarker()
                        setMyLocationEnabled(true)

                        // The battery can be drawn here only if batteryLatLng was loaded earlier.
                        addBatteryMarker()

                    }
                    MapState.MAP_MY_MOVE -> {
                        //我点移动视屏
                        clearMapMarker()
                        setMyLocationEnabled(true)
                        mListener!!.onLocationChanged(aMapLocation)

                    }
                    MapState.MAP_STORE -> {
                    }
                    MapState.MAP_BATTERY -> {
                        clearMapMarker()
                        setMyLocationEnabled(true)
                        // The battery is requested again after clearing, and userBatteryLiveData
                        // draws it.
                        mViewModel.frontUserBattery()
                    }

                    MapState.MAP_MY_BATTERY -> {
                        //我点跟随 电池点
                        if (requireView().findViewById<LinearLayout>(R.id.myLocation).tag as Boolean) {
                            mListener!!.onLocationChanged(aMapLocation)
                        }
                        // The battery is reloaded on every fix in this mode, and the camera
                        // follows the user only while the my-location button is selected.
                        mViewModel.frontUserBattery()
                    }
                    MapState.MAP_STORE_MY_MOVE -> {
                        //商家点跟随我
                        setMyLocationEnabled(true)
                        mListener!!.onLocationChanged(aMapLocation)

                    }

                    MapState.MAP_STORE_BATTERY -> {
                        //商家点跟随车
                        setMyLocationEnabled(false)
                        // Hides the location dot so the view can centre on the battery once it
                        // loads.
                        mViewModel.frontUserBattery()

                    }

                    MapState.MAP_ROLL -> {
                        setMyLocationEnabled(true)
                        mListener!!.onLocationChanged(aMapLocation)

                        lastLatLng?.let {
                            // Shops are loaded around the new fix, and shopLiveData then opens the
                            // pop-up for mShopId.
                            mViewModel.frontShop(it.latitude, it.longitude, DataSettings.current_city)
                        }
                    }
                }


                againLocation()

            } else {


                mLocationClient?.let {
                    it.stopLocation()
                }

                // The error carries the numeric code as text together with mapError's result for
                // it. onError stops the client once more.
                onError(CustomThrowable(aMapLocation.errorCode.toString(), aMapLocation.errorCode.mapError()))


            }
        }
    }

    /**
     * Has no body; no further fix is requested after a result.
     */
    private fun againLocation() {
    }


    //点击地图图标
    fun clickMap(isMap: Boolean, isRoll: Boolean, shopId: Int) {
        // Called from outside the fragment to switch modes, and isRoll takes precedence over
        // isMap. Roll mode gets MAP_ROLL and a new fix. Map mode gets MAP_MY_BATTERY and a new
        // fix. Store mode gets MAP_STORE and loads shops at once around the last fix, or nothing
        // if there is no fix yet.
        this.isMap = isMap
        this.isRoll = isRoll
        mShopId = shopId

        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM))


        if (!isRoll) {
            if (isMap) {
                mapState = MapState.MAP_MY_BATTERY
                clearMapMarker()
                setMyLocationEnabled(true)
                mLocationClient?.startLocation()

            } else {
                mapState = MapState.MAP_STORE
                clearMapMarker()
                setMyLocationEnabled(false)
                lastLatLng?.let {
                    mViewModel.frontShop(it.latitude, it.longitude, DataSettings.current_city)
                }
            }
        } else {
            mapState = MapState.MAP_ROLL
            clearMapMarker()
            setMyLocationEnabled(false)
            mLocationClient?.startLocation()
        }


    }

    private fun showCancelReservation(shop: FrontShop, time: Long) {
        // The pop-up's callback returns a shop. The cancellation is sent only if a marker with
        // that shopId is on the map, and the last match is the one passed along.
        requireActivity().showCancelReservationPopWindow(shop, time) {

            var marker: Marker? = null
            mAddMarkers.forEach { aMarker ->
                val frontShop = aMarker.markerToShop()
                if (frontShop != null) {
                    if (frontShop.shopId == it.shopId) {
                        marker = aMarker
                    }
                }
            }

            if (marker != null) {
                mViewModel.appointmentDel(shop, marker!!, lastLatLng)
            }
        }
    }



    private fun setMyLocationEnabled(enabled: Boolean) {
        // Turning this off hides the location dot; turning it on may make AMap call activate
        // again.
        aMap.isMyLocationEnabled = enabled
    }

    private fun clearMapMarker() {
        // Removes every shop marker and empties the list. mBatteryMarker leaves the map but keeps
        // its reference, so a delayed camera move can still read its position.
        mAddMarkers.forEach {
            it.remove()
        }

        mAddMarkers.clear()
        mBatteryMarker?.remove()
    }



    override fun onError(throwable: Throwable) {
        // Any running location request is stopped after each reported error, whatever its source.
        super.onError(throwable)
        mLocationClient?.stopLocation()
    }


}
