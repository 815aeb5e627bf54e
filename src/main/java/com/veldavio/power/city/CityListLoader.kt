package com.veldavio.power.city

import android.content.Context
import com.daltatia.robot.base.ext.GsonExt

/**
 * Loads the city list shipped in assets/city.json (an array of city names) once, at app start.
 */
class CityListLoader private constructor() {
    private var cityList: MutableList<CityInfoBean> = mutableListOf()

    fun loadCityData(context: Context) {
        val names = context.assets.open("city.json").bufferedReader().use {
            GsonExt.gson.fromJson(it, Array<String>::class.java)
        }
        cityList = names.map { CityInfoBean(it) }.toMutableList()
    }

    fun getCityListData(): MutableList<CityInfoBean> = cityList

    companion object {
        private val instance = CityListLoader()

        @JvmStatic
        fun getInstance(): CityListLoader = instance
    }
}
