/*
 * Fills a centred XPopup dialog from an optional forecast. onCreate sets the city title and adds
 * one TextView row per future entry, with the icon from weatherIcon at the start of the row. A
 * null bean leaves the city blank and the list empty; a null forecast leaves only the list empty.
 * The close text dismisses the popup.
 */
package com.veldavio.power.ui.dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.veldavio.power.R
import com.veldavio.power.mode.bean.WeatherListBean
import com.veldavio.power.weatherIcon

/**
 * The forecast of the city: one row per day with its icon, weather and temperature.
 */
class WeatherDialog(context: Context, private val data: WeatherListBean.ResultDataBean?) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_weather
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.weatherCityTv).text = data?.city
        val list = findViewById<LinearLayout>(R.id.weatherListLl)
        data?.future?.forEach {
            val row = TextView(context)
            row.text = "${it.date}  ${it.weather}  ${it.temp}°"
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(weatherIcon(it.wid), 0, 0, 0)
            // The padding values here are raw pixels, not dp.
            row.compoundDrawablePadding = 16
            row.setPadding(0, 12, 0, 12)
            list.addView(row)
        }
        findViewById<TextView>(R.id.weatherCloseTv).setOnClickListener { dismiss() }
    }
}
