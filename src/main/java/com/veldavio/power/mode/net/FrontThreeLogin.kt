package com.veldavio.power.mode.net

/**
 *三方登录请求体
 **/
data class FrontThreeLogin(
    val openId:String,
    val threeType:String,
    val nickName:String,
    val avatar:String
)
