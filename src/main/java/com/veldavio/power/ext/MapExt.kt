/*
 * Builds the AMap location client settings for continuous high-accuracy updates, and turns AMap
 * error codes into user-facing Chinese messages.
 */
package com.veldavio.power.ext

import com.amap.api.location.AMapLocationClientOption

/**
 * 默认定位设置
 */
fun defaultOption(): AMapLocationClientOption {
    // Each call returns a new option object, but the protocol below is set through the class
    // rather than on this object.
    val mOption = AMapLocationClientOption()
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
    //设置是否优先返回GPS定位结果
    mOption.isGpsFirst = false
    //设置网络请求超时时间,单位毫秒
    mOption.httpTimeOut = 30000
    //设置定位间隔,单位毫秒
    mOption.interval = 2000
    //设置是否返回地址信息
    mOption.isNeedAddress = true
    //设置是否只定位一次
    mOption.isOnceLocation = false
    //设置是否获取最新定位结果
    mOption.isOnceLocationLatest = false
    //设置定位请求使用的网络协议
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
    //设置是否使用传感器
    mOption.isSensorEnable = false
    //设置是否开启wifi扫描
    mOption.isWifiScan = true
    //设置是否使用缓存定位
    mOption.isLocationCacheEnable = true
    // Single-shot mode is off and the interval is 2000 ms, so callers get repeated results rather
    // than one.
    return mOption
}
/**
 * Maps an error code to its message; codes with no branch, such as 8, 10, 17 or negatives, get the
 * generic else text.
 */
fun Int.mapError(): String{
    return when(this){
        0 -> "定位成功"
        1 -> "请对定位传递的参数进行非空判断"
        2 -> "定位失败，由于仅扫描到单个wifi，且没有基站信息。请重新尝试"
        3 -> "获取到的请求参数为空，可能获取过程中出现异常。请对所连接网络进行全面检查，请求可能被篡改"
        4 -> "请检查设备网络是否通畅"
        5 -> "请求被恶意劫持，定位结果解析失败，您可以稍后再试"
        6 -> "定位服务返回定位失败"
        7 -> "KEY鉴权失败"
        9 -> "定位初始化时出现异常。请重新启动定位"
        11 -> "定位时的基站信息错误，请检查是否安装SIM卡，设备很有可能连入了伪基站网络"
        12 -> "缺少定位权限，请在设备的设置中开启app的定位权限"
        13 -> "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用。"
        14 -> "GPS定位失败，由于设备当前GPS状态差，建议持设备到相对开阔的露天场所再次尝试。"
        15 -> "定位结果被模拟导致定位失败"
        16 -> "当前POI检索条件、行政区划检索条件下，无可用地理围栏"
        18 -> "定位失败，由于手机WIFI功能被关闭同时设置为飞行模式，建议手机关闭飞行模式，并打开WIFI开关"
        19 -> "定位失败，由于手机没插sim卡且WIFI功能被关闭，建议手机插上sim卡，打开WIFI开关"
        else -> "其他错误"
    }
}
