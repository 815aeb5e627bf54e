/*
 * Immutable value carrying openId, threeType, nickName and avatar, all as strings.
 */
package com.daltatia.robot.data.net.bean.request

data class FrontThreeLogin(
    val openId: String,
    val threeType: String,
    val nickName: String,
    val avatar: String
)
