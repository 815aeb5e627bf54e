/*
 * Immutable data class holding a third-party user profile: location, nickname, gender, several
 * avatar URL fields, VIP flags and levels, plus a ret code and msg.
 */
package com.veldavio.power.ext

/**
 * Kotlin generates equals, hashCode, toString and copy from all 22 constructor properties.
 */
data class ThirdQQInfo(
        val city: String,
        val constellation: String,
        val figureurl: String,//头像url 1
        val figureurl_1: String,
        val figureurl_2: String,
        val figureurl_qq: String,
        val figureurl_qq_1: String,
        val figureurl_qq_2: String,
        val figureurl_type: String,
        val gender: String,
        val gender_type: Int,
        val is_lost: Int,
        val is_yellow_vip: String,
        val is_yellow_year_vip: String,
        val level: String,
        val msg: String,
        val nickname: String,//昵称
        val province: String,
        val ret: Int,
        val vip: String,
        val year: String,
        val yellow_vip_level: String
)
