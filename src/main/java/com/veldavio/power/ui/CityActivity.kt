/*
 * Shows a city picker: the saved city on top, then all cities grouped by the first letter of their
 * pinyin, with a letter sidebar for jumping. initData wires the views, loads the city list into
 * sourceDateList and sorts it with PinyinComparator. Only then does it start an AMap location
 * request, which may replace the label text. Picking the top label or a list row writes the name
 * into DataSettings.current_city, sets RESULT_OK and finishes, while a location result saves its
 * city only when none is saved yet.
 */
package com.veldavio.power.ui

import android.app.Activity
import android.text.TextUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.elvishew.xlog.XLog
import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.daltatia.robot.data.DataSettings
import com.veldavio.power.R
import com.veldavio.power.adapter.SortAdapter
import com.veldavio.power.city.CharacterParser
import com.veldavio.power.city.CityInfoBean
import com.veldavio.power.city.CityListLoader
import com.veldavio.power.city.PinYinUtils
import com.veldavio.power.city.PinyinComparator
import com.veldavio.power.city.SideBar
import com.veldavio.power.city.SortModel
import com.veldavio.power.ext.defaultOption
import com.veldavio.power.ext.mapError
import com.veldavio.power.mvvm.model.CityViewModel
import com.veldavio.power.mvvm.repository.CityRepository
import kotlinx.android.synthetic.main.activity_city.*
import java.util.Collections
import java.util.Locale

class CityActivity : BaseMvvmActivity<CityRepository, CityViewModel>(), AMapLocationListener {
    private var mLocationClient: AMapLocationClient? = null
    private lateinit var characterParser: CharacterParser
    private lateinit var pinyinComparator: PinyinComparator
    private lateinit var adapter: SortAdapter
    /**
     * Backing list shared with SortAdapter. It is filled and sorted in place, so the adapter sees
     * the changes after notifyDataSetChanged.
     */
    private val sourceDateList = mutableListOf<SortModel>()
    private var cityListInfo: List<CityInfoBean> = mutableListOf()

    private val mPinYinUtils = PinYinUtils()

    override fun createViewModel(): CityViewModel {
        return CityViewModel()
    }

    override fun initViewModel() {

    }


    override fun initData() {
        toolbar.setNavigationOnClickListener { finish() }
        if (DataSettings.current_city.isNotEmpty()) {
            tvCity.text = DataSettings.current_city
        } else {
            // Fallback shown when nothing is saved; tapping it saves this name like any other
            // choice.
            tvCity.text = "太原市"
        }
        tvCity.setOnClickListener {
            DataSettings.current_city = tvCity.text.toString()
            setResult(Activity.RESULT_OK)
            finish()
        }
        adapter = SortAdapter(this, sourceDateList)
        sortListView.adapter = adapter

        characterParser = CharacterParser.getInstance()
        // Must be set before setCityData runs below, since sorting reads this lateinit field.
        pinyinComparator = PinyinComparator()
        sideBar.setOnTouchingLetterChangedListener(SideBar.OnTouchingLetterChangedListener { s ->
            val position = adapter.getPositionForSection(s[0])
            // getPositionForSection returns -1 when no row starts with the touched letter, and the
            // list then stays where it is.
            if (position != -1) {
                sortListView.setSelection(position)
            }
        })
        sortListView.setOnItemClickListener { parent, view, position, id ->
            val model = adapter.getItem(position) as SortModel
            DataSettings.current_city = model.name
            setResult(Activity.RESULT_OK)
            finish()
        }
        var cityList = CityListLoader.getInstance().getCityListData()

        setCityData(cityList)

        initLocation()
    }


    private fun setCityData(cityList: MutableList<CityInfoBean>) {
        cityListInfo = cityList
        val data = Array<String?>(cityList.size) { null }
        for (i in data.indices) {
            data[i] = cityList[i].name
        }
        // The list is appended to, not cleared, so each call adds a full new set of entries.
        sourceDateList.addAll(filledData(cityList))
        Collections.sort(sourceDateList, pinyinComparator)
        adapter.notifyDataSetChanged()
    }

    /**
     * 为ListView填充数据
     */
    private fun filledData(cityInfoList: List<CityInfoBean>): MutableList<SortModel> {
        var pinyin: String
        val mSortList = mutableListOf<SortModel>()
        for (cityBean in cityInfoList) {
            val sortModel = SortModel()
            val cityName = cityBean.name
            if (TextUtils.isEmpty(cityName)) continue
            if (cityName.isNotEmpty()) {
                // These three names get fixed pinyin; every other name uses the pinyin of its
                // first character only. For example, 重庆市 becomes chong, which later gives the sort
                // letter C.
                when (cityName) {
                    "重庆市" -> pinyin = "chong"
                    "长沙市", "长春市" -> pinyin = "chang"
                    else -> pinyin = mPinYinUtils.getStringPinYin(cityName.substring(0, 1))

                }
                // A city whose pinyin comes back empty is logged and left out of the list.
                if (TextUtils.isEmpty(pinyin)) {
                    XLog.d("null,cityName:-> $cityName       pinyin:-> $pinyin")
                    continue
                }
                sortModel.name = cityName
                val sortString = pinyin.substring(0, 1).uppercase(Locale.ROOT)
                // Only A to Z survive as section letters; anything else, such as a digit, is
                // grouped under #.
                if (sortString.matches("[A-Z]".toRegex())) { // 正则表达式，判断首字母是否是英文字母
                    sortModel.sortLetters = sortString.uppercase(Locale.ROOT)
                } else {
                    sortModel.sortLetters = "#"
                }
                mSortList.add(sortModel)
            }
        }
        return mSortList
    }


    private fun initLocation() {
        mLocationClient = AMapLocationClient(this)
        val defaultOption: AMapLocationClientOption = defaultOption()
        mLocationClient?.setLocationOption(defaultOption)
        mLocationClient?.setLocationListener(this)
        mLocationClient?.startLocation()
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Stopped on the first callback, so each startLocation yields one result; a null location
        // is ignored.
        mLocationClient?.stopLocation()
        aMapLocation?.let {
            //可在其中解析amapLocation获取相应内容。
            if (it.errorCode == 0) {
                val cityName = it.city
                tvCity.text = cityName
                if (DataSettings.current_city.isEmpty()) {
                    DataSettings.current_city = cityName
                }
            } else {
                // On failure the label shows the saved city, which may be empty, unlike the
                // fallback in initData. The error code and its mapped message go to onError.
                tvCity.text = DataSettings.current_city
                onError(
                    CustomThrowable(
                        it.errorCode.toString(),
                        it.errorCode.mapError()
                    )
                )
            }
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_city
    }


}
