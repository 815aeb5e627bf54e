package com.veldavio.power.mode.net

/**
 * 版本请求
 */
data class VersionRequest(
        val version:String,
        val type:String="ANDROID"
)
