/*
 * Hosts a web page loaded from VUE_BASE_URL + MY and acts as its native side: the page's requests
 * arrive as EventBus events, which open native screens, pick or take a photo, bind WeChat, refresh
 * the location or report the app version, and the results go back into the WebView through the
 * post helpers. isAlive is true only from onResume to onStop, and most navigation events are
 * ignored outside that window. isFirst makes the access token go out once per page load; every
 * reload path resets it first. A photo goes from the chosen slot (mImageType) through the selector
 * and, for gallery picks, Luban compression, to ossUpload, and imageLiveData returns the upload to
 * the page. The location client is rebuilt on every resume, stops after each result and posts the
 * coordinates and city to the page.
 */
package com.veldavio.power.ui.main.my

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ext.getAppVersionName
import com.daltatia.robot.base.ext.registerEvent
import com.daltatia.robot.base.ext.unregisterEvent
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.base.ui.activity.WebMvvmFragment
import com.daltatia.robot.data.DataSettings
import com.daltatia.robot.data.utils.image.GlideEngine
import com.tbruyelle.rxpermissions2.RxPermissions
import com.veldavio.power.ext.MY
import com.veldavio.power.ext.VUE_BASE_URL
import com.veldavio.power.ext.WxResult
import com.veldavio.power.ext.VueRequest.postAccessToken
import com.veldavio.power.ext.VueRequest.postAvatar
import com.veldavio.power.ext.VueRequest.postLocation
import com.veldavio.power.ext.VueRequest.postOpenId
import com.veldavio.power.ext.VueRequest.postVersionName
import com.veldavio.power.ext.addJavascript
import com.veldavio.power.ext.defaultOption
import com.veldavio.power.ext.loginWx
import com.veldavio.power.ext.mapError
import com.veldavio.power.model.AppVersionNameEvent
import com.veldavio.power.model.BannerEvent
import com.veldavio.power.model.BindwxEvent
import com.veldavio.power.model.ComboDetailsEvent
import com.veldavio.power.model.DepositEvent
import com.veldavio.power.model.ImagePathEvent
import com.veldavio.power.model.PositionEvent
import com.veldavio.power.model.PurchaseInsuranceEvent
import com.veldavio.power.model.PurchasePackageEvent
import com.veldavio.power.model.WalletEvent
import com.veldavio.power.model.WxLoginEvent
import com.veldavio.power.mvvm.model.MyViewModel
import com.veldavio.power.mvvm.repository.MyRepository
import com.veldavio.power.ui.main.MainActivity
import com.veldavio.power.ui.pay.DepositActivity
import com.veldavio.power.ui.pay.PurchasePackageActivity
import com.veldavio.power.ui.pay.WalletActivity
import com.veldavio.power.ui.web.ComboDetailsActivity
import com.veldavio.power.ui.web.WebBannerActivity
import com.veldavio.power.widget.showChoosePhotoPopWindow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * Implements AMapLocationListener so that mLocationClient can deliver its fixes to
 * onLocationChanged.
 */
class MyFragment : WebMvvmFragment<MyRepository, MyViewModel>(), AMapLocationListener {

    /**
     * False until the first onPageFinished after a load. It is reset to false before every reload
     * so that the reloaded page gets the token again.
     */
    private var isFirst = false
    /**
     * Set true in onResume and false in onStop. The event handlers that open screens or the photo
     * popup check it, so a fragment that is not showing does not react.
     */
    private var isAlive = false
    /**
     * Assigned in requestData. The camera branch of showPopWindow uses it, so requestData must run
     * before that popup can open.
     */
    lateinit var rxPermissions: RxPermissions
    /**
     * Image slot id taken from ImagePathEvent. It is sent back with the upload result in
     * postAvatar, so a newer request overwrites the slot of an older one.
     */
    private var mImageType = 0
    private var lastLatLng: LatLng? = null
    /**
     * Recreated by initLocation on each resume and destroyed in onDestroy.
     */
    private var mLocationClient: AMapLocationClient? = null

    /**
     * Assumes the host activity is MainActivity; the cast throws with any other host. The token is
     * posted only on the first finished page of each load.
     */
    private val listener = object : WebViewListener {
        override fun onPageFinished(url: String?) {
            url?.let {
                (activity as MainActivity).onPageFinished(url)
            }
            if (!isFirst) {
                isFirst = true
                mWebView?.postAccessToken(Settings.token_app)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before requestData loads the URL, so the first onPageFinished is
        // not missed.
        mWebViews.add(listener)
        // The EventBus subscription lasts from onCreate to onDestroy, so events can arrive while
        // the fragment is hidden; the isAlive checks cover that.
        registerEvent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and makes a new client each time, destroying the previous one.
        initLocation()
        isAlive = true
    }

    override fun onStop() {
        super.onStop()
        isAlive = false
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
        mWebViews.remove(listener)
        // Stops the last client that initLocation created.
        mLocationClient?.onDestroy()
    }

    override fun createViewModel(): MyViewModel {
        return ViewModelProvider(this).get(MyViewModel::class.java)
    }

    /**
     * The four request codes only tell results apart in onActivityResult, where each of them
     * triggers the same reset and reload.
     */
    companion object {
        private const val REQUEST_SET_MEAL_CODE = 108
        private const val REQUEST_PURCHASE_INSURANCE_CODE = 109
        private const val REQUEST_WALLET_CODE = 110
        private const val REQUEST_SET_MEAL_DEPOSIT_CODE = 112

        fun newInstance(): MyFragment {
            val args = Bundle()
            val fragment = MyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 请求数据
     */
    override fun requestData() {
        // The JavaScript bridge is added before loadUrl so that it is available to the page's
        // scripts from the start.
        super.requestData()
        rxPermissions = RxPermissions(this)
        mWebView?.apply {
            addJavascript(requireActivity(), this)
            loadUrl(VUE_BASE_URL + MY)
        }
        // Left holds the upload result and goes to the page with the slot saved in mImageType;
        // Right is shown through onError.
        mViewModel.imageLiveData.observe(this, Observer {
            when (it) {
                is Either.Left -> mWebView?.postAvatar(mImageType, it.a)
                is Either.Right -> onError(it.b)
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: ImagePathEvent) {
        if (event.ok && isAlive) {
            // Remembers which image slot the page asked for, so the upload result can be returned
            // to that slot later.
            mImageType = event.bean
            showPopWindow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: PurchasePackageEvent) {
        if (event.ok && isAlive) {
            startActivityForResult(createIntent<PurchasePackageActivity>(), REQUEST_SET_MEAL_CODE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: PurchaseInsuranceEvent) {
        if (event.ok && isAlive) {
            startActivityForResult(createIntent<DepositActivity>(), REQUEST_PURCHASE_INSURANCE_CODE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: WalletEvent) {
        if (event.ok && isAlive) {
            startActivityForResult(createIntent<WalletActivity>(), REQUEST_WALLET_CODE)
        }
    }

    /**
     * Opens the same DepositActivity as PurchaseInsuranceEvent, but under its own request code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: DepositEvent) {
        if (event.ok && isAlive) {
            startActivityForResult(
                createIntent<DepositActivity>(),
                REQUEST_SET_MEAL_DEPOSIT_CODE
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: ComboDetailsEvent) {
        if (event.ok && isAlive) {
            startActivity(
                createIntent<ComboDetailsActivity>(
                    ComboDetailsActivity.WEB_COMBO_CODE to event.bean
                )
            )
        }
    }

    /**
     * 绑定微信授权的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: BindwxEvent) {
        // Unlike the navigation events, this one does not check isAlive.
        if (event.ok) {
            requireActivity().loginWx()
        }
    }


    /**
     * 微信登录结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: WxLoginEvent) {
        if (event.ok) {
            // Unchecked cast. errcode 0 sends the openid to the page, -2 means the user cancelled,
            // and any other code shows errmsg.
            when (val result = event.bean as Either<WxResult, Throwable>) {
                is Either.Left -> {
                    when (result.a.errcode) {
                        //用户取消
                        -2 -> showToast("绑定取消")
                        0 -> {
                            mWebView?.postOpenId(result.a.openid)
                        }
                        else -> showToast("绑定错误 ${result.a.errmsg}")
                    }
                }
                is Either.Right -> onError(result.b)
            }
        }
    }


    /**
     * 点击banner跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: BannerEvent) {
        if (event.ok && isAlive) {
            startActivity(
                createIntent<WebBannerActivity>(
                    WebBannerActivity.WEB_BANNER_CODE to event.bean
                )
            )
        }
    }

    /**
     * 展示dialog
     */
    private fun showPopWindow() {
        // The first lambda picks one image from the gallery and the second uses the camera. Both
        // crop and compress and return through onActivityResult under different request codes.
        showChoosePhotoPopWindow({
            PictureSelector.create(this@MyFragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .imageEngine(GlideEngine.INSTANCE)// 图片加载引擎
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }, {
            // The camera opens only after the CAMERA permission is granted; a refusal only shows a
            // toast.
            rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.INSTANCE)
                            .isEnableCrop(true)// 是否裁剪
                            .isCompress(true)// 是否压缩
                            .forResult(PictureConfig.REQUEST_CAMERA)
                    } else {
                        showToast("请在设置中开启相机权限")
                    }
                }
        })
    }

    /**
     * 刷新当前位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: PositionEvent) {
        if (event.ok) {
            // Restarts the existing client. onLocationChanged stops it after each result, so each
            // event yields one new fix.
            mLocationClient?.startLocation()
        }
    }

    /**
     * app版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: AppVersionNameEvent) {
        if (event.ok) {
            mWebView?.postVersionName(requireContext().getAppVersionName())
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // An empty selection uploads nothing.
                    if (selectList.size > 0) {
                        val localMedia = selectList[0]
                        // 压缩裁剪后的图片再上传
                        Luban.with(requireContext())
                            .load(localMedia.cutPath)
                            .ignoreBy(100)
                            .setCompressListener(object : OnCompressListener {
                                override fun onSuccess(file: File?) {
                                    if (file != null) {
                                        // Replaces the selector's compressPath with the file Luban
                                        // produced before the media is uploaded.
                                        localMedia.compressPath = file.absolutePath
                                        successively(localMedia)
                                    } else {
                                        showToast("压缩失败")
                                    }
                                }

                                override fun onError(e: Throwable?) {
                                    // A compression error is logged and told to the user; nothing
                                    // is uploaded.
                                    XLog.e(e?.message)
                                    showToast("压缩失败")
                                }

                                override fun onStart() {
                                }
                            }).launch()
                    }
                }
                PictureConfig.REQUEST_CAMERA -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Camera captures skip the Luban step and rely on the selector's own crop and
                    // compress settings.
                    successively(selectList.first())
                }
                REQUEST_SET_MEAL_CODE -> {
                    // After a purchase, wallet or deposit screen returns OK, the page reloads with
                    // isFirst cleared, so it shows fresh data and receives the token again.
                    isFirst = false
                    mWebView?.reload()
                }
                REQUEST_PURCHASE_INSURANCE_CODE -> {
                    isFirst = false
                    mWebView?.reload()
                }
                REQUEST_WALLET_CODE -> {
                    isFirst = false
                    mWebView?.reload()
                }
                REQUEST_SET_MEAL_DEPOSIT_CODE -> {
                    isFirst = false
                    mWebView?.reload()
                }
            }
        }
    }

    override fun webViewReload() {
        // Clears isFirst before the base reload so that the next onPageFinished posts the token
        // again.
        isFirst = false
        super.webViewReload()
    }

    private fun successively(localMedia: LocalMedia) {
        // Wraps the single image in a list for ossUpload; the result comes back through
        // imageLiveData, which requestData observes.
        mViewModel.ossUpload(
            mutableListOf(localMedia)
        )
    }


    /**
     * 初始化定位
     */
    private fun initLocation() {
        // Destroys the previous client so that repeated resumes do not leave several clients
        // running.
        mLocationClient?.onDestroy()
        mLocationClient = AMapLocationClient(requireContext()).apply {
            setLocationOption(defaultOption())
            setLocationListener(this@MyFragment)
            startLocation()
        }
    }


    /**
     * 定位的结果
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // A null location is ignored.
        aMapLocation?.apply {
            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                // Stops after the first fix, so each start gives one position.
                mLocationClient?.stopLocation()
                // A city already stored is kept. For example, with an empty store and a fix in
                // city X, X is stored and posted; later fixes still post X even if they report
                // another city.
                if (DataSettings.current_city.isEmpty()) {
                    DataSettings.current_city = city
                }
                lastLatLng = LatLng(latitude, longitude)
                mWebView?.postLocation(
                        latitude,
                        longitude,
                        if (DataSettings.current_city.isNotEmpty())
                            DataSettings.current_city else city
                    )
            } else {
                mLocationClient?.stopLocation()
                // The numeric error code becomes the throwable's code string, and mapError gives
                // its message.
                onError(CustomThrowable(errorCode.toString(), errorCode.mapError()))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        mWebView?.apply {
            // Returns true when the web history handled Back; false leaves Back to the caller.
            if (canGoBack()) {
                goBack()
                return true
            }
        }
        return false
    }


}
