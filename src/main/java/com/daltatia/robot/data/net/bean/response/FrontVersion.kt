package com.daltatia.robot.data.net.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Every field takes part in equality, including the defaulted timestamps, so two copies that
 * differ only in updateTime are unequal.
 */
data class FrontVersion(
    val appId: Int = 0,
    val createTime: String = "",
    val desc: String,
    // 更新版本开关 true 提醒强制更新 false 不提醒更新
    @SerializedName("is")
    val isFlag: Boolean,
    // 操作系统 android 安卓 ios 苹果
    val type: String,
    val updateTime: String = "",
    val url: String,
    val version: String?)
