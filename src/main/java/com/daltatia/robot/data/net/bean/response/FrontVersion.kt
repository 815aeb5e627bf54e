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
    val version: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FrontVersion) return false

        if (appId != other.appId) return false
        if (createTime != other.createTime) return false
        if (desc != other.desc) return false
        if (isFlag != other.isFlag) return false
        if (type != other.type) return false
        if (updateTime != other.updateTime) return false
        if (url != other.url) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appId
        result = 31 * result + createTime.hashCode()
        result = 31 * result + desc.hashCode()
        // A true isFlag adds 1 and a false one adds 0.
        result = 31 * result + (if (isFlag) 1 else 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + url.hashCode()
        // version is nullable; null adds 0 so the hash never throws on a missing version.
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }
}
