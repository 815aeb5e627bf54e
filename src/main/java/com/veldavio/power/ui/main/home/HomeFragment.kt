/*
 * Hosts a web page in a WebView and bridges it to native screens, the photo picker and AMap
 * location. EventBus handlers, registered in onResume and unregistered in onStop, open activities
 * or pickers when the page raises events. Activity results and the ViewModel's LiveData send
 * values back into the page through postAvatar, postMileage and postLocation. When the first page
 * load finishes, the fragment posts the token and starts locating. Each good fix stops the client,
 * reports, and restarts it 60 seconds later, while a failed fix rebuilds the client after 60
 * seconds. Clearing isFirst makes the next finished load repeat the token-and-location setup.
 */
package com.veldavio.power.ui.main.home

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.elvishew.xlog.XLog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.common.web.WebViewListener
import com.daltatia.robot.base.ext.execute
import com.daltatia.robot.base.ext.registerEvent
import com.daltatia.robot.base.ext.unregisterEvent
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.base.ui.activity.WebMvvmFragment
import com.daltatia.robot.data.DataSettings
import com.daltatia.robot.data.utils.image.GlideEngine
import com.tbruyelle.rxpermissions2.RxPermissions
import com.veldavio.power.ext.VUE_BASE_URL
import com.veldavio.power.ext.VueRequest.postAccessToken
import com.veldavio.power.ext.VueRequest.postAvatar
import com.veldavio.power.ext.VueRequest.postLocation
import com.veldavio.power.ext.VueRequest.postMileage
import com.veldavio.power.ext.addJavascript
import com.veldavio.power.ext.defaultOption
import com.veldavio.power.model.BannerEvent
import com.veldavio.power.model.BatteryEvent
import com.veldavio.power.model.CityEvent
import com.veldavio.power.model.HomeSate
import com.veldavio.power.model.ImagePathEvent
import com.veldavio.power.model.MoreEvent
import com.veldavio.power.model.PositionEvent
import com.veldavio.power.model.ScanCodeEvent
import com.veldavio.power.model.WalletEvent
import com.veldavio.power.mvvm.model.HomeViewModel
import com.veldavio.power.mvvm.repository.HomeRepository
import com.veldavio.power.ui.CityActivity
import com.veldavio.power.ui.main.MainActivity
import com.veldavio.power.ui.pay.WalletActivity
import com.veldavio.power.ui.scan.CaptureActivity
import com.veldavio.power.ui.store.StoreListActivity
import com.veldavio.power.ui.web.BatteryDetailsActivity
import com.veldavio.power.ui.web.WebBannerActivity
import com.veldavio.power.widget.showChoosePhotoPopWindow
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class HomeFragment : WebMvvmFragment<HomeRepository, HomeViewModel>(), AMapLocationListener {

    /**
     * Assigned in requestData. The event handlers and againLocation read it, so they throw
     * UninitializedPropertyAccessException if they run before requestData.
     */
    lateinit var rxPermissions: RxPermissions

    /**
     * Set from ImagePathEvent.bean and sent back with the upload result, so the page receives the
     * same value it sent.
     */
    private var mImageType: Int = 0
    /**
     * Last successful fix, null until the first one. MoreEvent shows a toast and the city result
     * posts nothing while it is null.
     */
    private var lastLatLng: LatLng? = null
    /**
     * While false, the next finished page load posts the access token and rebuilds the location
     * client. It is set back to false by webViewReload, refresh and a wallet result.
     */
    private var isFirst = false
    /**
     * HOME_MY makes the next fix post the location and send mileage, then switches to
     * HOME_MILEAGE, where later fixes only send mileage. PositionEvent switches it back.
     */
    private var homeState = HomeSate.HOME_MY
    private var mLocationClient: AMapLocationClient? = null
    /**
     * The pending 60-second timer. Every place that schedules a new one disposes the old one
     * first, so restarts do not pile up.
     */
    private var againDisposable: Disposable? = null

    /**
     * Added to mWebViews in onCreate and removed in onDestroy, so it only receives callbacks
     * during the fragment's lifetime.
     */
    private val listener = object : WebViewListener {
        override fun onPageFinished(url: String?) {
            // A null url skips the activity callback. The cast assumes the host is MainActivity
            // and throws otherwise.
            url?.apply {
                (activity as MainActivity).onPageFinished(this)
            }
            if (!isFirst) {
                isFirst = true
                mWebView?.postAccessToken(Settings.token_app)
                // Each call destroys the previous AMapLocationClient and builds a new one, so a
                // second pass through here leaves one client locating.
                initLocation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebViews.add(listener)
    }

    override fun onResume() {
        super.onResume()
        registerEvent()
    }

    override fun onStop() {
        super.onStop()
        unregisterEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebViews.remove(listener)
        // no fix or timer may reach the fragment once it is gone
        mLocationClient?.onDestroy()
        againDisposable?.dispose()
    }

    override fun createViewModel(): HomeViewModel =
        ViewModelProvider(this).get(HomeViewModel::class.java)

    /**
     * Creates the permission helper, installs the JavaScript bridge, loads VUE_BASE_URL and
     * observes three results. In each result, Left carries the value and Right goes to onError.
     */
    override fun requestData() {
        super.requestData()
        rxPermissions = RxPermissions(this@HomeFragment)
        mWebView?.apply {
            addJavascript(requireActivity(), this)
            XLog.e(VUE_BASE_URL)
            this.loadUrl(VUE_BASE_URL)
        }
        mViewModel.apply {
            // Receives the outcome of ossUpload, started by successively.
            imageLiveData.observe(this@HomeFragment, Observer {
                when (it) {
                    is Either.Left -> {
                        mWebView?.postAvatar(mImageType, it.a)
                    }
                    is Either.Right -> {
                        onError(it.b)
                    }
                }
            })
            // Receives the outcome of frontUserBattery, requested by BatteryEvent, and opens the
            // details page for that battery code.
            userBatteryLiveData.observe(this@HomeFragment, Observer {
                when (it) {
                    is Either.Left -> {
                        startActivity(
                            activity?.createIntent(
                                BatteryDetailsActivity::class.java,
                                BatteryDetailsActivity.WEB_BATTERY_CODE to it.a.batteryCode
                            )
                        )
                    }
                    is Either.Right -> {
                        onError(it.b)
                    }
                }
            })
            // Receives the outcome of sendMileage, called on each good fix.
            mileageLiveData.observe(this@HomeFragment, Observer {
                when (it) {
                    is Either.Left -> {
                        mWebView?.postMileage(it.a)
                    }
                    is Either.Right -> {
                        onError(it.b)
                    }
                }
            })
        }
    }

    /**
     * Every handler below acts only when event.ok is true. The scan result arrives in
     * onActivityResult under STORE_REQUEST_CODE. A denied camera permission is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: ScanCodeEvent) {
        if (event.ok) {
            rxPermissions.request(permission.CAMERA).subscribe { granted ->
                if (granted) {
                    startActivityForResult(
                        activity?.createIntent(CaptureActivity::class.java),
                        STORE_REQUEST_CODE
                    )
                } else {
                    XLog.e("权限未给予...")
                }
            }.addDisposable()

        }
    }

    /**
     * Needs a previous fix for the coordinates. This uses the same request code as the scanner, so
     * an OK result carrying data from the store list is handled by the scan branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: MoreEvent) {
        if (event.ok) {
            lastLatLng?.let {
                startActivityForResult(
                    activity?.createIntent(
                        StoreListActivity::class.java,
                        StoreListActivity.STORE_LATITUDE to it.latitude,
                        StoreListActivity.STORE_LONGITUDE to it.longitude
                    ), STORE_REQUEST_CODE
                )
            } ?: showToast("定位无法获取，请检查定位权限是否开启")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: BatteryEvent) {
        if (event.ok) {
            mViewModel.frontUserBattery()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: WalletEvent) {
        // On an OK result the page reloads with isFirst cleared, which posts the token and
        // restarts location again.
        if (event.ok) {
            startActivityForResult(
                activity?.createIntent(WalletActivity::class.java),
                REQUEST_WALLET_CODE
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: CityEvent) {
        // On an OK result the last fix is reposted with whatever DataSettings.current_city holds
        // at that time.
        if (event.ok) {
            startActivityForResult(
                activity?.createIntent(CityActivity::class.java),
                REQUEST_CITY_CODE
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: BannerEvent) {
        if (event.ok) {
            startActivity(
                activity?.createIntent(
                    WebBannerActivity::class.java,
                    WebBannerActivity.WEB_BANNER_CODE to event.bean
                )
            )
        }
    }

    /**
     * mImageType is stored before the popup opens, so the later upload is tagged with this event's
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: ImagePathEvent) {
        if (event.ok) {
            mImageType = event.bean
            showChoosePhotoPopWindow({// 相册
                // Gallery path: one image, cropped and compressed. The result comes back under
                // CHOOSE_REQUEST.
                PictureSelector.create(this@HomeFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageEngine(GlideEngine.INSTANCE)
                    .isEnableCrop(true)
                    .isCompress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
                // This makes the lambda's value Unit whatever forResult returns.
                Unit
            }, {// 拍照
                // Camera permission is requested each time this option is picked. The result comes
                // back under REQUEST_CAMERA.
                rxPermissions.request(permission.CAMERA).subscribe { granted ->
                    if (granted) {
                        PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.INSTANCE)
                            .isEnableCrop(true)
                            .isCompress(true)
                            .forResult(PictureConfig.REQUEST_CAMERA)
                    } else {
                        showToast("请在设置中开启相机权限")
                    }
                }
            })
        }
    }

    /**
     * Cancels any pending timer and restarts the existing client in HOME_MY, so the next fix posts
     * the location again. Nothing starts if no client has been built yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: PositionEvent) {
        if (event.ok) {
            againDisposable?.apply {
                if (!isDisposed) dispose()
            }
            homeState = HomeSate.HOME_MY
            mLocationClient?.startLocation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> { // 相册
                    val list = PictureSelector.obtainMultipleResult(data)
                    if (list.size > 0) {
                        val localMedia = list[0]
                        // Compresses the cropped file with Luban. Files below the ignoreBy size
                        // are left as they are. The upload only happens in onSuccess.
                        Luban.with(requireContext())
                            .load(localMedia.cutPath)
                            .ignoreBy(100)
                            .setCompressListener(object : OnCompressListener {
                                override fun onSuccess(file: File?) {
                                    if (file != null) {
                                        localMedia.compressPath = file.absolutePath
                                        successively(localMedia)
                                    } else {
                                        showToast("压缩失败")
                                    }
                                }

                                // A compression error is logged and told to the user; nothing is
                                // uploaded.
                                override fun onError(e: Throwable?) {
                                    XLog.e(e?.message)
                                    showToast("压缩失败")
                                }

                                override fun onStart() {}

                            }).launch()
                    }
                }
                PictureConfig.REQUEST_CAMERA -> { // 拍照
                    // Camera results are uploaded straight from the picker's first item, without
                    // the Luban pass that the gallery path gets.
                    val media = PictureSelector.obtainMultipleResult(data).first()
                    successively(media)
                }
                STORE_REQUEST_CODE -> {
                    // With no data intent, nothing opens.
                    data?.apply {
                        startActivity(
                            activity?.createIntent(
                                BatteryDetailsActivity::class.java,
                                BatteryDetailsActivity.WEB_BATTERY_CODE to getStringExtra(CaptureActivity.SCAN_URL)
                            )
                        )
                    }
                }
                REQUEST_CITY_CODE -> {
                    lastLatLng?.apply {
                        mWebView?.postLocation(latitude, longitude, DataSettings.current_city)
                    }
                }
                REQUEST_WALLET_CODE -> {
                    isFirst = false
                    mWebView?.reload()
                }
            }
        }
    }

    /**
     * Clears isFirst before reloading so the finished load repeats the token and location setup.
     */
    override fun webViewReload() {
        isFirst = false
        super.webViewReload()
    }

    /**
     * Wraps the single item in a list for ossUpload. The result comes back through imageLiveData.
     */
    private fun successively(localMedia: LocalMedia) {
        mViewModel.ossUpload(mutableListOf(localMedia))
    }

    /**
     * Returns true when the WebView consumed the back press by going back in its own history.
     * Returns false so the caller handles it otherwise.
     */
    override fun onBackPressed(): Boolean {
        mWebView?.apply {
            if (canGoBack()) {
                goBack()
                return true
            }
        }
        return false
    }


    /**
     * Destroys any existing client before building a new one, so only one client reports to this
     * fragment. Fixes arrive in onLocationChanged.
     */
    fun initLocation() {
        // 初始化定位
        mLocationClient?.onDestroy()
        mLocationClient = AMapLocationClient(requireContext())
        // 设置定位回调监听
        mLocationClient?.apply {
            setLocationOption(defaultOption())
            setLocationListener(this@HomeFragment)
            startLocation()
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        aMapLocation?.apply {
            // An errorCode of 0 is a good fix. Any other code goes to the retry branch.
            if (errorCode == 0) {
                mLocationClient?.stopLocation()
                val lat = latitude
                val lng = longitude
                // The fix's city is stored only when none is set, so a city already in
                // DataSettings is kept.
                if (DataSettings.current_city.isEmpty()) {
                    DataSettings.current_city = city
                }
                lastLatLng = LatLng(lat, lng)
                when (homeState) {
                    HomeSate.HOME_MY -> {
                        mWebView?.postLocation(
                            lat, lng,
                            if (DataSettings.current_city.isNotEmpty()) DataSettings.current_city else city
                        )
                        mViewModel.sendMileage(lng, lat)
                        homeState = HomeSate.HOME_MILEAGE
                    }
                    HomeSate.HOME_MILEAGE -> {
                        mViewModel.sendMileage(lng, lat)
                    }
                    else -> {
                    }
                }
                (activity as MainActivity).onLocation()
                againDisposable?.apply {
                    if (!isDisposed) {
                        dispose()
                    }
                }
                // Restarts the same client after 60 seconds, giving one fix per minute while the
                // fragment lives.
                Flowable.timer(60, TimeUnit.SECONDS).execute().subscribe {
                    mLocationClient?.startLocation()
                }.run {
                    againDisposable = this
                }
            } else {
                // On a failed fix the client stops, and recovery depends on againLocation.
                mLocationClient?.stopLocation()
                againLocation()
            }
        }
    }

    /**
     * Retries only if coarse location permission is granted. Without it, nothing retries until
     * PositionEvent or a cleared isFirst starts locating again.
     */
    private fun againLocation() {
        if (rxPermissions.isGranted(permission.ACCESS_COARSE_LOCATION)) {
            againDisposable?.apply {
                if (!isDisposed) {
                    dispose()
                }
            }
            Flowable.timer(60, TimeUnit.SECONDS).execute().subscribe {
                // Rebuilds the client rather than restarting the old one.
                initLocation()
            }.run {
                againDisposable = this
            }
        }
    }

    companion object {

        /**
         * STORE_REQUEST_CODE serves both the scanner and the store list.
         */
        private const val STORE_REQUEST_CODE = 100
        private const val REQUEST_CITY_CODE = 99
        private const val REQUEST_WALLET_CODE = 101

        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance() = HomeFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Same effect as a wallet result: clears isFirst and reloads the page.
     */
    fun refresh(){
        isFirst =false
        mWebView?.reload()
    }
}
