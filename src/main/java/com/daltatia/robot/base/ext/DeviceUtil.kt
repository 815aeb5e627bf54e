package com.daltatia.robot.base.ext

import android.content.Context
import android.net.ConnectivityManager
import com.daltatia.robot.base.common.AppContext

object NetworkUtil {
    fun isNetworkConnect(): Boolean {
        val manager = AppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}

object DensityUtil {
    fun dp2px(dp: Int): Int = ResUtil.dip2Px(dp)
}

object ScreenUtil {
    fun getScreenWidth(): Int = ResUtil.getDisplayMetrics().widthPixels

    fun getScreenHeight(): Int = ResUtil.getDisplayMetrics().heightPixels
}

object RegexUtil {
    /**
     * A mainland mobile number: 11 digits starting with 1 and 3-9.
     */
    fun isMobile(phone: String): Boolean = phone.matches(Regex("^1[3-9]\\d{9}$"))
}
