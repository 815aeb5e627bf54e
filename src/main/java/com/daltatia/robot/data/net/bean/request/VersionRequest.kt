/*
 * Carries a version string; type defaults to "ANDROID" unless a caller passes one.
 */
package com.daltatia.robot.data.net.bean.request

data class VersionRequest(
    val version: String,
    val type: String = "ANDROID",
)
