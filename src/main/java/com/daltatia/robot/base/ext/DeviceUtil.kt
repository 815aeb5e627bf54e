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

    @JvmStatic
    fun px2dp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()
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

    @JvmStatic
    fun isMobileExact(phone: CharSequence): Boolean = isMobile(phone.toString())

    /**
     * An 18-character ID card number: area, birth date (year 1xxx-9xxx, month, day), sequence and
     * a digit or X as the check character.
     */
    @JvmStatic
    fun isIDCard18(idCard: CharSequence): Boolean =
        idCard.matches(Regex("^[1-9]\\d{5}[1-9]\\d{3}(0\\d|1[0-2])([0-2]\\d|3[01])\\d{3}[0-9Xx]$"))
}
