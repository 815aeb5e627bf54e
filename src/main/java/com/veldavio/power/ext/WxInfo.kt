/*
 * Holds a WeChat user profile as immutable fields, with equals, copy and toString generated by the
 * data class.
 */
package com.veldavio.power.ext

data class WxInfo(
    val city: String,
    val country: String,
    val headimgurl: String,
    val language: String,
    val nickname: String,
    val openid: String,
    val privilege: List<Any>,
    val province: String,
    val sex: Int,
    val unionid: String
)
