package com.veldavio.power.mode.net

/**
 * Generated toString includes accessKeySecret and securityToken, so logging an instance prints
 * both.
 */
data class Upload(
    val accessKeyId: String,
    val securityToken: String,
    val bucket: String,
    val accessKeySecret: String,
    val region: String
)
