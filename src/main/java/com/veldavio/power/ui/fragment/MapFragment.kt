/*
 * Shows the home map with a scrolling notice strip, shop markers, the user's own position and, on
 * request, the position of the user's battery, plus buttons for calling, scanning and opening the
 * shop list. initView wires the buttons and makes the fragment the map's location source. It also
 * asks for notices and shops: their callbacks fill the strip and drop one marker per shop, keeping
 * the shop records for later lookup. onStart builds a one-shot location client, and
 * initMyPowerView(true) asks it for a fix; the result reaches onLocationChanged, which feeds the
 * map's location layer, saves the address parts through SpUtil and centres the camera. Shop
 * markers carry the "isShop" snippet and are matched back to the stored records by shopId when
 * tapped.
 */
package com.veldavio.power.ui.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.animation.OvershootInterpolator

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.ScaleAnimation
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.veldavio.power.InterfaceCallback
import com.veldavio.power.R
import com.veldavio.power.businessList
import com.veldavio.power.frontIndex
import com.veldavio.power.frontUserBattery
import com.veldavio.power.reqCall
import com.veldavio.power.scan
import com.veldavio.power.mode.bean.HomePageBean
import com.veldavio.power.model.MapState
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.common.MyFragment
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.UserBattery
import com.veldavio.power.mode.util.LocationTool
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.activity.ActivityInfoActivity
import com.veldavio.power.ui.activity.BusinessActivity
import com.veldavio.power.ui.activity.HomeActivity
import com.veldavio.power.ui.dialog.YuyueDialog
import com.veldavio.power.ui.widget.RxTextViewVertical

import kotlinx.android.synthetic.main.fragment_map.*

import org.jetbrains.anko.support.v4.startActivity

class MapFragment : MyFragment<HomeActivity>(), LocationSource, AMapLocationListener,
    AMap.OnMarkerClickListener {
    companion object {
        fun newInstance(): MapFragment {
            return MapFragment()
        }
    }

    /**
     * Marker of the user's battery, kept so that switching back to the own-position view can take
     * it off the map again.
     */
    var batteryMarker: Marker? = null
    private var aMap: AMap? = null

    /**
     * Compared in initMyPowerView to decide whether the battery button's highlight is redrawn.
     */
    private var mapState = MapState.MAP_MY
    /**
     * Given by the map in activate; each good fix is passed to it so the map draws the user's
     * position.
     */
    private var listener: LocationSource.OnLocationChangedListener? = null
    private var mLocationClient: AMapLocationClient? = null
    private var mScaleAnimation: ScaleAnimation? = null
    /**
     * Shops from the last businessList answer; onMarkerClick searches them by shopId, so it stays
     * null until that answer arrives.
     */
    private var records: List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>? = null
    /**
     * Zoom level used for every camera move to a new fix.
     */
    private val orgZoom: Float = 13f

    override fun getLayoutId(): Int {
        return R.layout.fragment_map
    }

    override fun initView() {
        // MapView needs the fragment's lifecycle forwarded to it; onCreate here pairs with
        // onResume, onPause and onDestroyView below.
        mapView.onCreate(bundle)
        aMap = mapView.map
        aMap?.setOnMarkerClickListener(this)
        ivSos.setOnClickListener {
            activity.reqCall()
        }
        fault.setOnClickListener {

        }
        customer.setOnClickListener {
            activity.reqCall()
        }
        scan.setOnClickListener {
            activity.scan()
        }
        myLocation.setOnClickListener {
            initMyPowerView(true)
        }
        powerLocation.setOnClickListener {
            initMyPowerView(false)
        }
        businessIv.setOnClickListener {
            startActivity<BusinessActivity>()
        }

        initLocation()
        frontIndex(object : InterfaceCallback<HomePageBean> {
            override fun onResult(response: HomePageBean) {
                // An answer arriving after the user left (the view is gone) is dropped.
                if (view == null) return
                // Notices are optional in the answer; with none the strip is left untouched.
                val noticity = response.resultData.noticity
                noticity?.let { data ->
                    val mDataList = mutableListOf<String>()
                    // Titles are added in the same order as data, so a tapped position indexes
                    // straight back into data for its rapidViewId.
                    for (dataBean in data) {
                        mDataList.add(dataBean.title)
                    }
                    textViewVerticalTv.setTextList(mDataList)
                    //设置颜色，文字大小,行数
                    textViewVerticalTv.setText(13f, 5, 0xFF766156.toInt())
                    //设置文字停留时间
                    textViewVerticalTv.setTextStillTime(3000)
                    //设置动画时间
                    textViewVerticalTv.setAnimTime(300)
                    textViewVerticalTv.startAutoScroll()
                    textViewVerticalTv.setOnItemClickListener(object :
                        RxTextViewVertical.OnItemClickListener {
                        override fun onItemClick(position: Int) {
                            startActivity<ActivityInfoActivity>("item_rapidViewId" to data[position].rapidViewId)
                        }
                    })
                }
            }

        })
        // Each shop becomes a marker titled with its shopId; isStatus picks between the two shop
        // icons.
        businessList(object : InterfaceCallback<List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>> {
            override fun onResult(response: List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>) {
                records = response
                records!!.forEach {
                    addMarker(it.lat, it.lng, it.shopId.toString(), true, it.isStatus)
                }
            }

        })
    }

    override fun onStart() {
        super.onStart()
        //初始化定位
        // The client of an earlier start is stopped before a new one takes its place.
        mLocationClient?.stopLocation()
        mLocationClient = AMapLocationClient(activity)
        //设置定位回调监听
        mLocationClient?.setLocationListener(this)
        val mLocationOption = AMapLocationClientOption()
        //设置是否开启传感器，开启后则会返回当前设备角度值
        mLocationOption.isSensorEnable = true
        // One-shot mode: every startLocation call gives one callback and then stops, so a new fix
        // needs another startLocation, as initMyPowerView does.
        mLocationOption.isOnceLocation = true
        mLocationClient?.setLocationOption(mLocationOption)
    }

    /**
     * Hides zoom buttons and tilt, and registers this fragment as the location source; turning on
     * the location layer is what makes the map call activate.
     */
    private fun initLocation() {
        aMap?.let {
            it.uiSettings?.isZoomControlsEnabled = false
            it.setLocationSource(this)
            it.isMyLocationEnabled = true
            it.uiSettings?.isTiltGesturesEnabled = false
        }

        // Starts in the own-position view. If mLocationClient has not been built yet, the ?. call
        // asks for nothing and no fix comes from here.
        initMyPowerView(true)
    }

    override fun initData() {
        // Markers grow from 30% to full size in both axes; the overshoot interpolator lets them
        // swell a little past full size before settling.
        mScaleAnimation = ScaleAnimation(0.3f, 1f, 0.3f, 1f)
        mScaleAnimation?.let {
            //设置动画时间
            it.setDuration(200)
            it.setInterpolator(OvershootInterpolator())
        }
    }

    /**
     * Switches between the two views. true removes the battery marker, highlights the location
     * button and asks for one fix. false highlights the battery button and asks the server for the
     * battery's position, then puts a battery marker there.
     */
    private fun initMyPowerView(my: Boolean) {
        if (my) {
            batteryMarker?.remove()
            // The tag records which of the two views is chosen.
            myLocation.tag = true
            myLocation.setBackgroundResource(R.drawable.bg_map_top)
            tvLocation.setTextColor(Color.WHITE)
            tvLocation1.setTextColor(Color.WHITE)
            ivLocation.setImageResource(R.mipmap.map_icon_loc)
            powerLocation.setBackgroundResource(R.drawable.bg_map_bottom)
            tvPower.setTextColor(Color.BLACK)
            tvPower1.setTextColor(Color.BLACK)
            ivPower.setImageResource(R.mipmap.map_icon_battery)
            mLocationClient?.startLocation()
        } else {
            if (mapState != MapState.MAP_MY_BATTERY) {
                myLocation.tag = false
                myLocation.setBackgroundResource(R.drawable.bg_map_white_top)
                tvLocation.setTextColor(Color.BLACK)
                tvLocation1.setTextColor(Color.BLACK)
                ivLocation.setImageResource(R.mipmap.map_icon_loc2)

                powerLocation.setBackgroundResource(R.drawable.bg_map_sel_bottom)
                tvPower.setTextColor(Color.WHITE)
                tvPower1.setTextColor(Color.WHITE)
                ivPower.setImageResource(R.mipmap.map_icon_battery1)
            }
            frontUserBattery(object : InterfaceCallback<BaseResult<UserBattery>> {
                override fun onResult(response: BaseResult<UserBattery>) {
                    val resultData = response.resultData
                    // A null resultData places no marker and leaves batteryMarker as it was.
                    resultData?.apply {
                        this@MapFragment.batteryMarker = addMarker(lat, lng, batteryCode, false, false)
                    }
                }

            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tied to onDestroyView, not onDestroy, since the MapView belongs to the view that is
        // being torn down.
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        // Stored for onLocationChanged; fixes arriving before this call reach nothing on the map.
        listener = onLocationChangedListener
    }

    override fun deactivate() {

    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // errorCode 0 is success; a null location or any other code is only logged.
        if (aMapLocation != null && aMapLocation.errorCode == 0) {
            listener?.let {
                it.onLocationChanged(aMapLocation)
            }
            // Saves province, city, district, coordinates and address for other screens that read
            // them through the LocationTool keys.
            SpUtil.put(LocationTool.LOCATION_PROVINCE, aMapLocation.province)
            SpUtil.put(LocationTool.LOCATION_CITY, aMapLocation.city)
            SpUtil.put(LocationTool.LOCATION_DISTRICT, aMapLocation.district)
            SpUtil.put(LocationTool.LOCATION_LAT, aMapLocation.latitude)
            SpUtil.put(LocationTool.LOCATION_LON, aMapLocation.longitude)
            SpUtil.put(LocationTool.LOCATION_ADDRESS, aMapLocation.address)

            val currentLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)

            //修改地图视角，跟随定位变化显示设备
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(orgZoom))
            // The zoom is set at once first, so the animation mainly pans to the fix at orgZoom
            // (13).
            aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, orgZoom))
            Logger.e("$aMapLocation")

        } else {
            Logger.e("错误码==" +
                    "location Error, ErrCode:" + aMapLocation?.errorCode + "," + " " + "errInfo:" + aMapLocation?.errorInfo)
        }
    }

    /**
     * @param lat  纬度
     * @param lon  经度
     * @param title 标记标题（商家编号或电池编号）
     * @param isShop 是否是商家
     * @param status 商家状态
     */
    private fun addMarker(
        lat: Double,
        lon: Double,
        title: String,
        isShop: Boolean,
        status: Boolean
    ): Marker {
        //添加标记到地图
        var marker: Marker? = null
        // Shops get an open or closed icon from status; anything else gets the battery icon. The
        // map must exist here, as aMap is force-unwrapped.
        if (isShop) {
           if(status){
               marker = aMap!!.addMarker(getMarkerOptions(lat, lon, title,true, R.drawable.market_business))
           } else {
               marker = aMap!!.addMarker(getMarkerOptions(lat, lon, title,true, R.drawable.market_business_2))
           }
        } else {
            marker = aMap!!.addMarker(getMarkerOptions(lat, lon,title,false, R.drawable.power_car))
        }

        // Each new marker plays the shared scale animation set up in initData.
        marker?.apply {
            //设置Scale动画的动画效果
            setAnimation(mScaleAnimation)
            //开始动画
            this.startAnimation()
        }

        return marker!!
    }

    private fun getMarkerOptions(
        lat: Double,
        lon: Double,
        title: String,
        isShop: Boolean,
        drawid: Int
    ): MarkerOptions {
        val options = MarkerOptions()
        options.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    drawid
                )
            )
        )
        // The title carries the shopId or batteryCode that onMarkerClick compares against.
        options.title(title)
        // Only shop markers get a snippet; onMarkerClick uses its presence to tell them apart from
        // the battery marker.
        if(isShop){
            options.snippet("isShop")
        }
        val latLng = LatLng(lat, lon, true)
        options.position(latLng)
        return options
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Battery markers have no snippet and fall through without action. For a shop marker,
        // every record whose shopId string equals the title opens its own booking popup, so
        // duplicate ids would open several.
        if (!TextUtils.isEmpty(marker.snippet)){
            val title = marker.title
            records!!.forEach{
                if (it.shopId.toString().equals(title)){
                    XPopup.Builder(context).asCustom(
                        context?.let { context ->
                            activity?.let { activity ->
                                YuyueDialog(context, activity, it)
                            }
                        }
                    ).show()
                }

            }
        }

        // Returning true marks the tap as handled, so the map does not run its default marker
        // behaviour.
        return true
    }

}
