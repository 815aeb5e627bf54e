/*
 * Immutable value for one advertisement: its icon URL, click target URL, type and an integer wait
 * time.
 */
package com.veldavio.power.mode.net

data class Advertising(val advertisingUrl:String,//广告图标的URL;
                       val advertisingJumpUrl:String,//广告点击跳转的URL;
                       val advertisingType:String,//广告类型
                       val waitTime:Int//广告等待时间;
)
