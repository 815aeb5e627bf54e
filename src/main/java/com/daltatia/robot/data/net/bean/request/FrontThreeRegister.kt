/*
 * Carries the FrontThreeLogin fields, preceded by a phone and code, all strings.
 */
package com.daltatia.robot.data.net.bean.request

data class FrontThreeRegister(
        val phone: String,
        val code: String,
        val openId: String,
        val threeType: String,
        val nickName: String,
        val avatar: String
)
