/*
 * Hosts the app's main screen: a ViewPager of three fragments (home, map, my) driven by a bottom
 * navigation bar, plus EventBus handlers for logout, returning home, showing a shop on the map,
 * emergency calls and app updates. Taps on the bar set the page, and the page listener checks the
 * matching menu item, so bar and pager stay in step. The view model answers the SOS and version
 * requests through LiveData. A version result is re-posted as an UpdateEvent that this same
 * activity receives, compares with the installed version and may turn into a download prompt. Web
 * fragments register through setSelectedFragment so they get the first chance at the back key.
 */
package com.veldavio.power.ui.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.azhon.appupdate.manager.DownloadManager
import com.elvishew.xlog.XLog
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.daltatia.robot.base.adapter.RxPagerAdapter
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.ext.NetworkUtil
import com.daltatia.robot.base.ext.ResUtil
import com.daltatia.robot.base.ext.ViewUtil
import com.daltatia.robot.base.ext.getAppVersionName
import com.daltatia.robot.base.ext.postEvent
import com.daltatia.robot.base.ext.registerEvent
import com.daltatia.robot.base.ext.unregisterEvent
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.daltatia.robot.base.ui.activity.WebMvvmFragment
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.DataSettings
import com.tbruyelle.rxpermissions2.RxPermissions
import com.veldavio.power.R
import com.veldavio.power.ext.Route
import com.veldavio.power.ext.VUE_BASE_URL
import com.veldavio.power.ext.transformSos
import com.veldavio.power.model.LogoutEvent
import com.veldavio.power.model.OpenServiceEvent
import com.veldavio.power.model.ReHomeEvent
import com.veldavio.power.model.ShopEvent
import com.veldavio.power.model.UpdateEvent
import com.veldavio.power.mvvm.model.MainViewModel
import com.veldavio.power.mvvm.repository.MainRepository
import com.veldavio.power.ui.main.home.HomeFragment
import com.veldavio.power.ui.main.mall.MallFragment1
import com.veldavio.power.ui.main.map.MapFragment
import com.veldavio.power.ui.main.my.MyFragment
import com.veldavio.power.ui.user.LoginActivity
import com.veldavio.power.widget.dialog.ChoiceTitleDialog
import com.veldavio.power.widget.showUpdate
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页
 *
 */
class MainActivity : BaseMvvmActivity<MainRepository, MainViewModel>(), WebMvvmFragment.BackHandledInterface {
    override fun createViewModel(): MainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

    private lateinit var rxPermissions: RxPermissions

    /*默认是地图*/
    private var isMap = true
    /**
     * In both observers Left carries the usable value and Right the failure: an SOS number is
     * dialled via callPhone, while a failed version check is only logged.
     */
    override fun initViewModel() {
        mViewModel.sosLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> {
                    onError(it.b)
                }
                is Either.Left -> {
                    callPhone(it.a)
                }
            }
        })
        // A fetched version is not handled here but posted as an UpdateEvent, so it flows through
        // onResultEvent(UpdateEvent) like any other update notice.
        mViewModel.versionLiveData.observe(this, Observer {
            when (it) {
                is Either.Right -> {
                    XLog.e(it.b.message)
                }
                is Either.Left -> {
                    postEvent(UpdateEvent(it.a))
                }
            }
        })
    }

    /**
     * The index in this list is the page index: the nav listener and onPageSelected both rely on
     * home=0, map=1, my=2.
     */
    private val mainFragmentList = arrayListOf<Fragment>()
    private val homeFragment by lazy { HomeFragment.newInstance() }
    private val mapFragment by lazy { MapFragment.newInstance() }
    private val mallFragment by lazy { MallFragment1.newInstance() }
    private val myFragment by lazy { MyFragment.newInstance() }
    /**
     * Web fragment that currently gets the first chance at the back key; it stays null until
     * setSelectedFragment is called.
     */
    private var mBackHandedFragment: WebMvvmFragment<out BaseRepository, out BaseViewModel<out BaseRepository>>? = null
    override fun getLayoutId(): Int = R.layout.activity_main
    override fun initData() {
        rxPermissions = RxPermissions(this)
        bottomNavView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        // Maps menu ids to pages: navigation_order→0, navigation_menu→1, navigation_my→2. Only the
        // map tab passes true to clickMap, so tapping it again toggles its mode, while the other
        // tabs reset it. Returning false leaves the item unchecked here; the check comes from
        // onPageSelected once the page changes.
        bottomNavView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_menu -> {
                    mainViewPager.currentItem = 1
                    clickMap(true)
                }
                R.id.navigation_my -> {
                    mainViewPager.currentItem = 2
                    clickMap(false)
                }
                R.id.navigation_order -> {
                    mainViewPager.currentItem = 0
                    clickMap(false)
                }
            }
            //要么等于true要么你改完之后设置false
            false
        }
        mainFragmentList.add(homeFragment)
        mainFragmentList.add(mapFragment)
        mainFragmentList.add(myFragment)
        mainViewPager.adapter = RxPagerAdapter(supportFragmentManager, mainFragmentList)
        mainViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Checks the menu item at the same index as the page, so the menu order must match the
            // order of mainFragmentList.
            override fun onPageSelected(position: Int) {
                val menuItem = bottomNavView.menu.getItem(position)
                menuItem.isChecked = true
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Each tab's long press is consumed by returning true, so the item's own long-press
        // handling does not run.
        bottomNavView.getChildAt(0).findViewById<View>(R.id.navigation_order)
                .setOnLongClickListener { true }
        bottomNavView.getChildAt(0).findViewById<View>(R.id.navigation_menu)
                .setOnLongClickListener { true }
        bottomNavView.getChildAt(0).findViewById<View>(R.id.navigation_my)
                .setOnLongClickListener { true }
        // Pages change only through the bar or events, never by swiping.
        mainViewPager.isUserInputEnabled = false
        // Registration has to be in place before the version result arrives, because the
        // UpdateEvent posted from versionLiveData is handled by this activity's own subscriber.
        registerEvent(this)
        mViewModel.frontVersion(getAppVersionName())
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent(this)
    }

    /**
     * Asks for confirmation first; the stored account is cleared, LoginActivity started and this
     * activity finished only inside the dialog callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: LogoutEvent) {
        if (event.ok) {
            ChoiceTitleDialog(this).apply { preloading(
                    "退出登录",
                    "是否退出该账号的登录状态",
                    "取消",
                    "确认"
            ) {
                Settings.clearAccount()
                startActivity(createIntent(LoginActivity::class.java))
                finish()
            } }.show()
        }
    }

    /**
     * Switches to the home page and reloads it; as in every handler here, an event with ok false
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: ReHomeEvent) {
        if (event.ok) {
            mainViewPager.currentItem = 0
            homeFragment.refresh()
        }
    }

    /**
     * Shows the map page and hands the shop bean to mapFragment with the current isMap mode;
     * unlike a tab tap, isMap is not flipped here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: ShopEvent) {
        if (event.ok) {
            mainViewPager.currentItem = 1
            mapFragment.clickMap(isMap, true, event.bean)
        }
    }

    /**
     * When online, the SOS number is fetched through frontSos and arrives via sosLiveData. When
     * offline, the cached value from DataSettings is converted with transformSos and dialled
     * directly. If nothing is cached, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: OpenServiceEvent) {
        if (event.ok) {
            if (NetworkUtil.isNetworkConnect()) {
                mViewModel.frontSos(event.bean)
            } else {
                DataSettings.getSos()?.let {
                    callPhone(event.bean.transformSos(it))
                }
            }
        }
    }

    /**
     * Nothing happens when the bean has no version.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultEvent(event: UpdateEvent) {
        if (event.ok) {
            event.bean.let { bean ->
                bean.version?.let { newVersion ->
                    val oldVersion = getAppVersionName()
                    val old = oldVersion.split(".")
                    val new = newVersion.split(".")
                    // Both versions must split into exactly three dot-separated parts, otherwise
                    // no prompt is shown. Parts are compared in order and the first nonzero result
                    // wins. Example: installed "1.2.9", new "1.2.10": parts 0 and 1 give 0, and
                    // part 2 compares 10 with 9 as numbers and gives a positive result, so the
                    // prompt shows. A plain string compare would have put "10" before "9".
                    if (old.size == 3 && new.size == 3) {
                        // the first differing part decides, numerically where both parts are numbers
                        val diff = (0 until 3).map { i ->
                            val n = new[i].toIntOrNull()
                            val o = old[i].toIntOrNull()
                            if (n != null && o != null) n.compareTo(o) else new[i].compareTo(old[i])
                        }.firstOrNull { it != 0 } ?: 0
                        // Only a strictly newer version prompts, since equal versions give 0. The
                        // download callback builds the APK name from the app_name string plus
                        // ".apk" and uses the bean's url.
                        if (diff > 0)
                            showUpdate("新版本", bean.desc, !bean.isFlag, {
                                DownloadManager.getInstance(this@MainActivity)
                                        .setApkVersionName(bean.version)
                                        .setApkDescription(bean.desc)
                                        .setShowNewerToast(true)
                                        .setApkName(ResUtil.getString(R.string.app_name) + ".apk")
                                        .setApkUrl(bean.url)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .download()
                            })
                    }
                }
            }
        }
    }


    /**
     * Dials via ACTION_CALL only after CALL_PHONE is granted at runtime; a refusal is just logged.
     * The subscription is handed to addDisposable.
     */
    private fun callPhone(number: String) {
        rxPermissions
                .request(Manifest.permission.CALL_PHONE).subscribe { granted ->
                    if (granted) { //已经申请到该权限
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:$number")
                        startActivity(intent)
                    } else {
                        XLog.e("权限未给予...")
                    }
                }.let { addDisposable(it) }
    }

    /**
     * The bottom bar is shown for URLs in Route.hideList or containing VUE_BASE_URL followed by
     * "?refresh=0", and hidden for any other page. Swiping stays off in every branch.
     */
    fun onPageFinished(url: String) {
        if (Route.hideList().contains(url)) {
            ViewUtil.setVisible(bottomNavView)
            mainViewPager.isUserInputEnabled = false
        } else {
            if (url.contains("$VUE_BASE_URL?refresh=0")) {
                ViewUtil.setVisible(bottomNavView)
                mainViewPager.isUserInputEnabled = false
            } else {
                ViewUtil.setGone(bottomNavView)
                mainViewPager.isUserInputEnabled = false
            }
        }
        if (url == VUE_BASE_URL) {
            showLocationPop()
        }
    }

    /**
     * Updates menu item 1. When map is true, the label and icon are set from the current isMap
     * before it is flipped, so they name the mode just passed to mapFragment. Trace from
     * isMap=true: the first tap shows map, passes true and sets isMap to false; the second tap
     * shows store, passes false and sets isMap back to true. Any other tab resets isMap to true
     * and restores the map label.
     */
    private fun clickMap(map: Boolean) {
        bottomNavView.menu.getItem(1).apply {
            if (map) {
                if (isMap) {
                    title = getString(R.string.title_map)
                    icon = ResUtil.getDrawable(R.mipmap.tab_map_sel)
                } else {
                    title = getString(R.string.title_store)
                    icon = ResUtil.getDrawable(R.mipmap.tab_store_nor)
                }
                mapFragment.clickMap(isMap, false, -1)
                isMap = !isMap
            } else {
                isMap = true
                title = getString(R.string.title_map)
                icon = ResUtil.getDrawable(R.mipmap.tab_map_sel)
            }
        }
    }

    fun onLocation() {
    }

    private fun requestLocation() {
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe { granted ->
                    if (granted) { //已经申请到该权限
                        XLog.e("权限已获取")
                        homeFragment.initLocation()
                    } else {
                        showToast("App缺少定位权限，导致部分功能无法使用，请手动开启定位权限")
                    }
                }.let { addDisposable(it) }
    }

    /**
     * The selected web fragment may consume the back press. Otherwise a fragment back-stack entry
     * is popped if one exists, and only with an empty stack does the activity handle the press
     * normally.
     */
    override fun onBackPressed() {
        if (mBackHandedFragment == null || !mBackHandedFragment!!.onBackPressed()) {
            if (supportFragmentManager.backStackEntryCount == 0) {
                super.onBackPressed()
            } else {
                supportFragmentManager.popBackStack()
            }
        }
    }


    /**
     * Called by web fragments through BackHandledInterface; the last caller replaces any earlier
     * one.
     */
    override fun setSelectedFragment(selectedFragment: WebMvvmFragment<out BaseRepository, out BaseViewModel<out BaseRepository>>) {
        mBackHandedFragment = selectedFragment
    }

    private fun showLocationPop() {
    }
}
