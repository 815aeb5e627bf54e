/*
 * Pushes native values into a page shown in an Android WebView by building JavaScript call strings
 * and running them with evaluateJavascript. Each WebView extension calls one named page function
 * and wraps every argument in single quotes. String arguments go through escapeJs first, while
 * numbers are interpolated as they are. The callbacks only log the returned value or ignore it, so
 * nothing here waits for or uses the page's reply.
 */
package com.veldavio.power.ext

import android.webkit.WebView
import com.elvishew.xlog.XLog

/**
 * 主动发起向 vue页面发起请求
 */

object VueRequest {
    /**
     * 将路由路径传递给前端，以便动态的跳转到相应页面
     */
    fun WebView.postRouteUrl(routeUrl: String) {
        // escapeJs doubles backslashes before it escapes quotes, CR and LF, so a route such as
        // a'b\c reaches the page as postRouteUrl('a\'b\\c') and cannot close the literal early;
        // reordering those replaces would double the backslashes it has just added.
        evaluateJavascript("javascript:postRouteUrl('${routeUrl.escapeJs()}')"
        ) { value ->
            XLog.e("此处为Vue回调$value")
        }
    }
    /**
     * 向前端传递原生数据
     */
    fun WebView.postDataFromNative(routeUrl: String) {
        evaluateJavascript("javascript:postDataFromNative('${routeUrl.escapeJs()}')"
        ) { value ->
            XLog.e("此处为getDataFromNative回调$value")
        }
    }

    /**
     * 传递扫码内容以处理逻辑
     */
    fun WebView.postBatteryCode(code: String) {
        evaluateJavascript("javascript:postBatteryCode('${code.escapeJs()}')") { }
    }

    /**
     * @param comboId Int   型号id
     */
    fun WebView.postComboId(accessToken: String, comboId: Int) {
        // comboId is not escaped but is quoted, so the page receives it as a string: 7 arrives as
        // '7'.
        evaluateJavascript("javascript:postComboId('${accessToken.escapeJs()}', '$comboId')"
        ) { info ->

        }
    }

    /**
     * @param city String   城市
     */
    fun WebView.postLocation(latitude: Double, longitude: Double, city: String) {
        XLog.e("postLocation $city")
        // Latitude and longitude use Double's toString, so 31.5 arrives as '31.5', and values
        // below 0.001 arrive in exponent form, such as '1.0E-4'.
        evaluateJavascript("javascript:postLocation('$latitude','$longitude','${city.escapeJs()}')"
        ) { info ->

        }
    }
    /**
     * 发送里程
     */
    fun WebView.postMileage(mileage: String) {
        XLog.e("postMileage : $mileage")
        evaluateJavascript("javascript:postMileage('${mileage.escapeJs()}')"
        ) { info ->

        }
    }
    /**
     * @param accessToken token passed to the page
     */
    fun WebView.postAccessToken(accessToken: String) {
        evaluateJavascript("javascript:postAccessToken('${accessToken.escapeJs()}')"
        ) { info ->

        }
    }
    /**
     * @param type Int  用户类型
     * @param imagePath String  头像图片路径
     */
    fun WebView.postAvatar(type: Int,imagePath: String) {
        XLog.e("type $type  imagePath $imagePath")
        evaluateJavascript("javascript:postAvatar('$type', '${imagePath.escapeJs()}')"
        ) { info ->

        }
    }

    /**
     * @param openId wechat open id
     */
    fun WebView.postOpenId(openId: String) {
        XLog.e("postOpenId $openId")
        evaluateJavascript("javascript:postOpenId('${openId.escapeJs()}')"
        ) { info ->

        }
    }
    fun WebView.postVersionName(appVersionName: String) {
        evaluateJavascript("javascript:postVersionName('${appVersionName.escapeJs()}')"
        ) { info ->

        }
    }

    /** 转义字符串，使其可安全放入 JS 单引号字符串字面量 */
    private fun String.escapeJs(): String =
        replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
}
