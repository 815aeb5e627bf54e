package com.veldavio.power.mode.net

/** 设备注册
 * type 设备类型 （默认 ANDROID）
 * pushType 推送方式 （默认 JPUSH）
 *
 * */
data class PushRequest (
   val registrationId:String,
   val type:String= "ANDROID", // 设备类型
   val pushType:String= "JPUSH"// 推送方式
)
