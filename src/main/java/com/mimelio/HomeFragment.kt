/*
 * Builds the app's home screen: the title bar, shortcut buttons, shop list, banner, notice ticker,
 * battery and package panel, mileage and appointment countdown. initView wires the clicks and
 * loads the saved city's weather and the shop list, and initData fills the banner. onResume, which
 * a pull-to-refresh also calls, reloads the account, then the home index, then mileage and the
 * appointment. Every network callback that touches views first checks that the fragment's view
 * still exists. The class also keeps a one-time notice setup flag and a single countdown timer.
 */
package com.mimelio

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.veldavio.power.InterfaceCallback
import com.veldavio.power.R
import com.veldavio.power.appointment
import com.veldavio.power.businessList
import com.veldavio.power.formatDuring
import com.veldavio.power.frontIndex
import com.veldavio.power.frontUser
import com.veldavio.power.intToStr
import com.veldavio.power.reqContactBusiness
import com.veldavio.power.scan
import com.veldavio.power.sumTime
import com.veldavio.power.toDeposit
import com.veldavio.power.toInsurance
import com.veldavio.power.weatherIcon
import com.veldavio.power.mode.bean.BannerListBean
import com.veldavio.power.mode.bean.HomePageBean
import com.veldavio.power.mode.bean.QuesyYuyueBean
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.bean.WeatherBean
import com.veldavio.power.mode.bean.WeatherListBean
import com.veldavio.power.mode.common.MyFragment
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.net.WebApi
import com.veldavio.power.mode.util.DownTimer
import com.veldavio.power.mode.util.LocationTool
import com.veldavio.power.mode.util.MapUtil
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.activity.ActivityActivity
import com.veldavio.power.ui.activity.ActivityInfoActivity
import com.veldavio.power.ui.activity.BusinessActivity
import com.veldavio.power.ui.activity.CouponActivity
import com.veldavio.power.ui.activity.HomeActivity
import com.veldavio.power.ui.activity.PurchasePackageActivity
import com.veldavio.power.ui.activity.RecycleActivity
import com.veldavio.power.ui.activity.SystemMsgActivity
import com.veldavio.power.ui.adapter.BusinessAdapter
import com.veldavio.power.ui.adapter.GlideImageLoader
import com.veldavio.power.ui.dialog.WeatherDialog
import com.veldavio.power.ui.widget.RxTextViewVertical
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity
import kotlinx.android.synthetic.main.home_fragment.*
import org.jetbrains.anko.support.v4.startActivity
import retrofit2.Call

class HomeFragment : MyFragment<HomeActivity>() {

    /**
     * Makes the notice ticker get set up from the first home index reply only; later replies from
     * onResume or refresh leave the ticker's list as it was.
     */
    private var isFirstOpen = true

    /** The appointment countdown; each start replaces the one running, and it stops with the fragment. */
    private val timer = DownTimer()

    override fun getLayoutId(): Int {
        return R.layout.home_fragment
    }

    override fun initView() {
        // The title shows the city saved in SpUtil, and the same saved name is used for the first
        // weather request.
        titleBar?.title =SpUtil.getString(LocationTool.LOCATION_CITY)

        val cityName = SpUtil.getString(LocationTool.LOCATION_CITY)
        queryWeather(cityName)

        couponLl.setOnClickListener {
            startActivity<CouponActivity>("is_me" to 3)
        }
        activityLl.setOnClickListener {
            startActivity<ActivityActivity>()
        }
        recycleLl.setOnClickListener {
            startActivity<RecycleActivity>()
        }
        moreTv.setOnClickListener {
            startActivity<BusinessActivity>()
        }
        scan_tv.setOnClickListener {
            activity.scan()
        }
        buy_taocan_tv.setOnClickListener {
            // Chooses the next screen from three saved numbers. Example: user_special 0 and
            // user_pledge 0 opens the deposit flow, while user_special 1 and user_insurance 5
            // opens the package purchase.
            if (SpUtil.getFloat("user_special") <= 0) {
                if (SpUtil.getFloat("user_pledge") <= 0) {
                    activity.toDeposit()
                } else {
                    startActivity<PurchasePackageActivity>()
                }
            } else {
                if (SpUtil.getFloat("user_insurance") <= 0) {
                    activity.toInsurance()
                } else {
                    startActivity<PurchasePackageActivity>()
                }
            }
        }

        // The shop list is loaded only here, so a pull-to-refresh does not reload it.
        businessList(object : InterfaceCallback<List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>> {
            override fun onResult(response: List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>) {
                // An answer arriving after the user left (the view is gone) is dropped.
                if (view == null) return
                setAdapter(response)
            }
        })

        // The refresh spinner is closed at once, and the same reload that runs on resume is run by
        // hand.
        smartRefreshLayout.setOnRefreshListener {
            smartRefreshLayout.finishRefresh()
            onResume()
        }
        var mHeight = 0
        rl_title.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    rl_title.measuredHeight // 获取高度
                    mHeight = rl_title.height
                }
            })
        // The header text moves up by exactly the scroll offset, so it scrolls with the content.
        // The title bar gets the ordr_det_bg drawable once the view is scrolled at all and the
        // color_tm colour back at the very top.
        nestedScrollView.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                    homeHeadTV.translationY = -scrollY.toFloat()
                    if (scrollY > 0) {
                        titleBar!!.background = activity!!.resources.getDrawable(R.drawable.ordr_det_bg)
                    } else {
                        titleBar!!.setBackgroundColor(activity!!.resources.getColor(R.color.color_tm))
                    }
                }
    }
    /**
     * Each call builds a new layout manager and adapter. A null list leaves the RecyclerView with
     * no adapter and registers no click listeners.
     */
    private fun setAdapter(mLists: List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>?) {
        businessRecyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = mLists?.let { BusinessAdapter(R.layout.business_list_item, it, false) }
        businessRecyclerView.adapter = adapter
        adapter?.setOnItemChildClickListener { _, view, i ->
                val data = adapter.data?.get(i)
                when (view.id) {
                    R.id.shop_address_tv, R.id.distanceTv -> {
                        // Tapping the address or the distance passes the shop's lat and lng,
                        // turned into floats, to the navigation dialog.
                        MapUtil.navigationDialog(
                            this@HomeFragment.activity,
                            data?.lat?.toFloat(), data?.lng?.toFloat()
                        )
                    }
                    R.id.yuyueLl -> {
                        //获取选择套餐的名字
                        var skuName = ""
                        var isSele = false
                        // If several specs are selected, the last selected one in list order gives
                        // the name.
                        for (sku in data?.skuList!!) {
                            if (sku.isSelect) {
                                isSele = sku.isSelect
                                skuName = sku.skuName
                            }
                        }
                        if (isSele) {
                            // The hour is the part of endTimeStr before the first colon, so
                            // "21:30" passes 21.
                            this@HomeFragment.activity?.appointment(
                                data.shopId,
                                skuName,
                                data.endTimeStr.split(":")[0].toInt(),
                                data
                            )
                        } else {
                            toast("请先选择规格")
                        }

                    }
                    R.id.phoneLl -> {
                        data?.phone?.let { this@HomeFragment.activity.reqContactBusiness(it) }
                    }
                }
            }
        // Tapping a row flips that shop's isSelect and redraws only that row.
        adapter?.setOnItemClickListener { _, _, i ->
            val bean = adapter.data?.get(i)!!
            bean.isSelect = !bean.isSelect
            adapter.notifyItemChanged(i)
        }
    }

    /**
     * Fetches the banner once. Image and jump URLs are gathered in matching order, one pair per
     * banner record.
     */
    override fun initData() {
        RetrofitClient.client().bannerList()
            .enqueue(object : BaseRetrofitCallback<BannerListBean>() {
                override fun onSuccess(call: Call<BannerListBean>, response: BannerListBean) {
                    if (view == null) return
                    if (response.isResultStatus) {
                        val resultData = response.resultData
                        val mList: MutableList<String> = ArrayList()
                        val jumpList: MutableList<String> = ArrayList()
                        for (i in resultData.indices) {
                            val url = resultData[i].bannerUrl
                            mList.add(url)
                            val jumpUrl = resultData[i].jumpUrl
                            jumpList.add(jumpUrl)
                        }
                        // Paging is only started when at least one banner exists.
                        if (mList.size != 0) {
                            bannerLayout.setImageLoader(GlideImageLoader())
                            bannerLayout.setViewUrls(mList)
                            setPage()
                            // The click ignores which banner was tapped. A user_pledge of 0 or
                            // less goes to the deposit flow, and anything else goes to the package
                            // purchase.
                            bannerLayout.setOnBannerItemClickListener { position ->
                                if (SpUtil.getFloat("user_pledge") <= 0) {
                                    activity.toDeposit()
                                } else {
                                    startActivity<PurchasePackageActivity>()
                                }
                            }
                        }
                    } else {
                        toast(response.errorMessage)
                    }
                }
            })
    }

    fun setPage() {
        // This reposts itself, so the banner advances one page every 4000 ms until the fragment is
        // destroyed (posted under the fragment, which removes its callbacks then). Each call starts
        // its own loop.
        postDelayed(Runnable {
            // Moves the pager one page forward from wherever it is now, including after a manual
            // swipe.
            bannerLayout.pager.currentItem = bannerLayout.pager.currentItem + 1
            setPage()
        },4000)
    }

    override fun onResume() {
        super.onResume()
        // The home index request starts only inside the account reply, so it is never sent when
        // the account request fails.
        frontUser(object : InterfaceCallback<Account> {
            override fun onResult(response: Account) {
                if (view == null) return
                taocanLl.visibility= View.VISIBLE
                // A null or empty unread count hides the red dot, and any non-empty string shows
                // it.
                if (response.unReadNum == null || response.unReadNum.length <= 0) {
                    Log.e("OkHttpClient","========GONE=======")
                    pointIv.visibility= View.GONE
                } else {
                    Log.e("OkHttpClient","========VISIBLE=======")
                    pointIv.visibility= View.VISIBLE
                }
                frontIndex(object : InterfaceCallback<HomePageBean> {
                    override fun onResult(response: HomePageBean) {
                        if (view == null) return
                        setNoticitys(response)
                        val resultData = response.resultData
                        val battery = resultData.battery
                        if (battery != null) {
                            // An empty or null battery code clears the text rather than keeping an
                            // old one.
                            if (!TextUtils.isEmpty(battery.batteryCode)) {
                                codeTv.text = "编号: ${battery.batteryCode}"
                            } else {
                                codeTv.text = ""
                            }
                            if (battery.leftElectricQuantity != null && battery.totalElectricQuantity != null) {
                                // The percent comes from leftElectricQuantity alone, times 100 and
                                // truncated. For example, "0.456" gives 45 and img_battery_3.
                                val percent = (battery.leftElectricQuantity.toFloat() * 100).toInt()
                                dianliangTv.text = "$percent%"
                                // The ranges share their edges, and the first matching branch
                                // wins, so 20 gives img_battery_1 and 40 gives img_battery_2. A
                                // percent of 0 or above 100 matches no branch and leaves the
                                // previous image.
                                if (1 <= percent && 20 >= percent) {
                                    batteryIv.setImageResource(R.drawable.img_battery_1)
                                } else if (20 <= percent && 40 >= percent) {
                                    batteryIv.setImageResource(R.drawable.img_battery_2)
                                } else if (40 <= percent && 60 >= percent) {
                                    batteryIv.setImageResource(R.drawable.img_battery_3)
                                } else if (60 <= percent && 80 >= percent) {
                                    batteryIv.setImageResource(R.drawable.img_battery_4)
                                } else if (80 <= percent && 100 >= percent) {
                                    batteryIv.setImageResource(R.drawable.img_battery_5)
                                }
                            } else {
                                batteryIv.setImageResource(R.drawable.img_battery_0)
                                dianliangTv.text = ""
                            }
                            if (battery.voltage != null) {
                                dianyaTv.text = battery.voltage
                            } else {
                                dianyaTv.text = "-"
                            }
                        } else {
                            // With no battery in the reply, every battery field is reset to its
                            // empty look.
                            batteryIv.setImageResource(R.drawable.img_battery_0)
                            dianyaTv.text = "-"
                            dianliangTv.text = ""
                            codeTv.text = ""
                        }

                        val combo = resultData.combo
                        // A missing combo, or a missing expireTime, leaves whatever text was shown
                        // before.
                        if (combo != null) {
                            comboName.text = combo.comboName
                            if (combo.expireTime != null) {
                                comboExpireDateTv.text = "到期时间 ${intToStr(combo.expireTime)}"
                            }
                        }
                    }
                })
                // A null, zero or negative integral leaves the points text unchanged. Otherwise it
                // is shown with two decimals, so "12.5" shows "12.50".
                if (response.integral != null && response.integral.toFloat() > 0) {
                    jifenTv.text = String.format("%.2f", response.integral.toFloat())
                }
            }
        })

        val lat = SpUtil.getFloat(LocationTool.LOCATION_LAT)
        val lon = SpUtil.getFloat(LocationTool.LOCATION_LON)
        // Mileage is requested only when both saved coordinates are nonzero. Note that sendMileage
        // takes longitude first.
        if (lat != 0.0f && lon != 0.0f) {
            val api: WebApi = RetrofitClient.client()
            api.sendMileage(lon, lat).enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                override fun onSuccess(call: Call<BaseResult<Any>>, response: BaseResult<Any>?) {
                    if (view == null) return
                    if (response?.resultStatus!!) {
                        lichengTv.text = response.resultData.toString()
                    } else {
                        lichengTv.text = "-"
                    }
                }
            })
        }
        // The appointment countdown is reloaded on every resume and every refresh.
        yuyueTime()
    }

    /**
     * 预约剩余时间
     */
    private fun yuyueTime() {
        RetrofitClient.client().isUserAppo()
            .enqueue(object : BaseRetrofitCallback<QuesyYuyueBean?>() {
                override fun onSuccess(call: Call<QuesyYuyueBean?>, response: QuesyYuyueBean?) {
                    if (view == null) return
                    if (response?.isResultStatus!!) {
                        val resultData = response.resultData
                        if (resultData != null) {
                            // ":00" is appended to appoTime before it is passed to sumTime, and
                            // the result scales the timer total below.
                            val sumDay = sumTime(resultData.appoTime + ":00")!!
                            // The countdown is shown only for values from 0 through 1800. For
                            // example, 600 gives a 600000 total with a tick every 1000. A failed
                            // status or null resultData leaves the row's visibility unchanged.
                            if (0 > sumDay || 1800 < sumDay) {
                                downtimeLl.visibility = View.GONE
                            } else {
                                downtimeLl.visibility = View.VISIBLE
                                timer.totalTime = sumDay * 1000
                                timer.intervalTime = 1000
                                timer.setTimerLiener(object : DownTimer.TimeListener {
                                    override fun onInterval(remainTime: Long) {
                                        downtimeTv.text = formatDuring(remainTime)
                                        // The row is hidden on the last tick, at 1000 or less
                                        // remaining, rather than waiting for onFinish.
                                        if (remainTime <= 1000) {
                                            downtimeLl.visibility = View.GONE
                                        }
                                    }
                                    override fun onFinish() {
                                    }
                                })
                                timer.start()
                            }
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        // The countdown is stopped before the base teardown, so no further tick writes to views
        // after destruction.
        timer.cancel()
        super.onDestroy()
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Tapping the left title loads the weather list for the city saved in SpUtil, not for a city
     * picked later, and shows it in a WeatherDialog popup.
     */
    override fun onLeftClick(v: View?) {
        val api: WebApi = RetrofitClient.client()
        val city = SpUtil.getString(LocationTool.LOCATION_CITY)
        api.weatherList(city).enqueue(object : BaseRetrofitCallback<WeatherListBean>() {
            override fun onSuccess(call: Call<WeatherListBean>, response: WeatherListBean) {
                if (view == null) return
                if (response.isResultStatus) {
                    val data = response.resultData
                    XPopup.Builder(activity)
                        .asCustom(WeatherDialog(mContext,data)).show()
                }
            }
        })
    }


    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun onTitleClick(v: View?) {
        super.onTitleClick(v)
        // The city picker writes the chosen name straight into the title's TextView.
        titleBar?.titleView?.let { selectCity(activity, it) }
    }

    override fun onRightClick(v: View?) {
        super.onRightClick(v)
        startActivity<SystemMsgActivity>()
    }

    /**
     * Ticker entries keep the order of the notice list, so a clicked position indexes the same
     * notice to get its rapidViewId.
     */
    private fun setNoticitys(response: HomePageBean) {
        if (isFirstOpen) {
            isFirstOpen = false
            val resultData: HomePageBean.ResultDataBean = response.resultData
            val noticitys = resultData.noticity
            val mList: MutableList<String> = ArrayList()
            for (i in noticitys.indices) {
                val title = noticitys[i].title
                mList.add(title)
            }
            //字符串列表
            textViewVerticalTv.setTextList(mList)
            textViewVerticalTv.setText(13f, 5, -0x899eaa)
            textViewVerticalTv.setTextStillTime(3000) //停顿时间
            textViewVerticalTv.setAnimTime(300) //动画时间
            //开始滚动
            textViewVerticalTv.startAutoScroll()
            //内容点击事件
            textViewVerticalTv.setOnItemClickListener(object : RxTextViewVertical.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    startActivity<ActivityInfoActivity>("item_rapidViewId" to noticitys[position].rapidViewId)
                }
            })
        }
    }

    private fun selectCity(activity: FragmentActivity?, text: TextView) {
        // The hot city list is rebuilt with the same five entries each time the picker opens.
        val hotCities = ArrayList<HotCity>()
        hotCities.add(HotCity("北京", "北京", "101010100"))
        hotCities.add(HotCity("上海", "上海", "101020100"))
        hotCities.add(HotCity("广州", "广东", "101280101"))
        hotCities.add(HotCity("深圳", "广东", "101280601"))
        hotCities.add(HotCity("杭州", "浙江", "101210101"))
        if (activity != null) {
            CityPicker.from(activity) //activity或者fragment
                .enableAnimation(true) //启用动画效果
                .setLocatedCity(LocatedCity(SpUtil.getString(LocationTool.LOCATION_CITY), SpUtil.getString(LocationTool.LOCATION_PROVINCE), ""))  //APP自身已定位的城市
                .setHotCities(hotCities) //指定热门城市
                .setOnPickListener(object : OnPickListener {
                    // A pick updates the title and weather only. Nothing here writes the pick back
                    // to SpUtil, so later resumes and the weather dialog still use the saved city.
                    override fun onPick(position: Int, data: City) {
                        text.text = data.name
                        queryWeather(data.name)
                    }

                    override fun onCancel() {}
                    override fun onLocate() {}

                })
                .show()
        }
    }

    /**
     * 天气
     */
    private fun queryWeather(cityName: String) {
        // Every "市" character is removed from the name before the query, not just a trailing one.
        val city = if (cityName.contains("市"))
            cityName.replace("市", "")
        else cityName
        val call: Call<WeatherBean>? = RetrofitClient.client().query(city)
        call?.enqueue(object : BaseRetrofitCallback<WeatherBean?>() {
            override fun onSuccess(call: Call<WeatherBean?>, response: WeatherBean?) {
                // This callback has no view check; instead each use goes through titleBar?, so a
                // missing title bar skips the update.
                titleBar?.apply {
                    // Weather text and temperature are joined straight into the left title,
                    // followed by a degree sign; a reply without them leaves the title as it was.
                    response?.resultData?.let { this.leftTitle = it.weather + it.temp + "°" }
                }
                titleBar?.apply {
                    // The icon is set on every successful reply. When the reply has no data,
                    // weatherIcon receives a null id.
                    this.setLeftIcon(weatherIcon(response?.resultData?.wid))
                }
            }
        })
    }
}
