/*
 * Holds a shared unbuffered Int channel with a receiving loop and a sender, default AMap location
 * options, and a lookup from AMap error codes to Chinese messages. The channel has the default
 * rendezvous capacity, so each send in postEvent suspends until receiveEvent takes the value, and
 * postEvent finishes only once all ten numbers are received.
 */
package com.veldavio.power.mode.ext

import com.amap.api.location.AMapLocationClientOption
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel

val channel = Channel<Int>()

suspend fun receiveEvent() {
    coroutineScope {
        // Received values are discarded, and the loop keeps waiting until the channel is closed
        // for receive.
        while (!channel.isClosedForReceive) {
            channel.receive()
        }
    }
}

suspend fun postEvent() {
    coroutineScope {
        if (channel.isClosedForSend) return@coroutineScope
        for (i in 1..10) {
            channel.send(i)
        }
    }
}

/**
 * 默认的定位参数
 */
fun defaultOption(): AMapLocationClientOption {
    val mOption = AMapLocationClientOption()
    mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//可选，设置定位模式
    mOption.isGpsFirst = false//可选，设置是否gps优先
    // Both values are milliseconds: a 30-second network timeout and, because isOnceLocation is
    // false, a 30-second repeat interval.
    mOption.httpTimeOut =
        30000//可选，设置网络请求超时时间
    mOption.interval =
        30000//可选，设置定位间隔
    mOption.isNeedAddress =// 可选，设置是否返回逆地理地址信息
        true
    mOption.isOnceLocation =// 可选，设置是否单次定位
        false
    mOption.isOnceLocationLatest =// 可选，设置是否等待wifi刷新
        false
    // This is a static call, so the protocol is set on the class rather than stored in mOption.
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)//可选， 设置网络请求的协议
    mOption.isSensorEnable =//可选，设置是否使用传感器
        true
    mOption.isWifiScan =//可选，设置是否开启wifi扫描
        true
    mOption.isLocationCacheEnable =//可选，设置是否使用缓存定位
        true
    return mOption
}

fun Int.mapError(): String {
    // Codes with no branch, such as 8, 10, 17, anything above 19 or negatives, keep this default.
    // For example, 12 returns the missing-permission message.
    var errorText = "其他错误"
    when (this) {
        0 -> errorText = "定位成功"
        1 -> errorText = "请对定位传递的参数进行非空判断"
        2 -> errorText = "定位失败，由于仅扫描到单个wifi，且没有基站信息。请重新尝试"
        3 -> errorText = "获取到的请求参数为空，可能获取过程中出现异常。请对所连接网络进行全面检查，请求可能被篡改"
        4 -> errorText = "请检查设备网络是否通畅"
        5 -> errorText = "请求被恶意劫持，定位结果解析失败，您可以稍后再试"
        6 -> errorText = "定位服务返回定位失败"
        7 -> errorText = "KEY鉴权失败"
        9 -> errorText = "定位初始化时出现异常。请重新启动定位"
        11 -> errorText = "定位时的基站信息错误，请检查是否安装SIM卡，设备很有可能连入了伪基站网络"
        12 -> errorText = "缺少定位权限，请在设备的设置中开启app的定位权限"
        13 -> errorText = "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用。"
        14 -> errorText = "GPS定位失败，由于设备当前GPS状态差，建议持设备到相对开阔的露天场所再次尝试。"
        15 -> errorText = "定位结果被模拟导致定位失败"
        16 -> errorText = "当前POI检索条件、行政区划检索条件下，无可用地理围栏"
        18 -> errorText = "定位失败，由于手机WIFI功能被关闭同时设置为飞行模式，建议手机关闭飞行模式，并打开WIFI开关"
        19 -> errorText = "定位失败，由于手机没插sim卡且WIFI功能被关闭，建议手机插上sim卡，打开WIFI开关"
    }
    return errorText
}
