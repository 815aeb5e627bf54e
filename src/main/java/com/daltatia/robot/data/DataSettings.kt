package com.daltatia.robot.data

import android.content.Context
import com.daltatia.robot.base.common.AppContext
import com.daltatia.robot.base.ext.GsonExt
import com.daltatia.robot.data.net.RetrofitFactory
import com.daltatia.robot.data.net.bean.response.FrontSos

/**
 * App data kept in SharedPreferences: the chosen city, the last customer-service numbers, and the
 * addresses of the API and of the DNS resolver (runs and tests point them at this machine).
 */
object DataSettings {
    private val preferences
        get() = AppContext.getSharedPreferences("data_settings", Context.MODE_PRIVATE)

    const val welcome = "welcome"

    var current_city: String
        get() = preferences.getString("current_city", "") ?: ""
        set(value) = preferences.edit().putString("current_city", value).apply()

    var api_base: String
        get() = preferences.getString("api_base", RetrofitFactory.API_ROBOT_BASE) ?: RetrofitFactory.API_ROBOT_BASE
        set(value) = preferences.edit().putString("api_base", value).apply()

    var dns_server: String
        get() = preferences.getString("dns_server", "119.29.29.29") ?: "119.29.29.29"
        set(value) = preferences.edit().putString("dns_server", value).apply()

    fun getSos(): FrontSos? =
        preferences.getString("sos", null)?.let { GsonExt.gson.fromJson(it, FrontSos::class.java) }

    fun saveSos(sos: FrontSos) = preferences.edit().putString("sos", GsonExt.gson.toJson(sos)).apply()
}
