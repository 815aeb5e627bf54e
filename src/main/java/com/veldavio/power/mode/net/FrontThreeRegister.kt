package com.veldavio.power.mode.net

/**
 *三方注册参数
 **/
data class FrontThreeRegister(
    val phone:String,
    val code:String,
    val openId:String,
    val threeType:String,
    val nickName:String,
    val avatar:String,
    val idNo:String,
    val name:String
)
