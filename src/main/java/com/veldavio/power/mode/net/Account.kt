package com.veldavio.power.mode.net

/**
 * Being a data class, equals, hashCode, copy and toString use every field below. Only accessToken
 * and realName can be reassigned, and only realName and the three share-code fields after
 * sharecode may be null.
 */
data class Account(
//    accessToken	登录凭证
    var accessToken: String,
//    avatar  头像
    val avatar: String,
//    balance 余额
    val balance: Double,
    val createTime: List<Int>,
    //身份证正面
    val frontCardImg: String,
    //身份证号
    val idCard: String,
//    insurance 保险余额
    val insurance: Double,
//    integral  积分
    val integral: String,
//    isAuth    实名认证标识
    val isAuth: Int,
    val isfirstlogin: Boolean,
    val loginTime: List<Int>,
    val nickname: String,
    val parentShareCode: String,
    val password: String,
//    phone 手机号
    val phone: String,
//    pledge 保证金
    val pledge: Double,
    var realName: String?,
    //反面
    val reverserCardImg: String,
    val rider: Int,
    val trialType: Int,
    //邀请码
    val sharecode: String,val sharecodemd: String?,val sharecodeUrl: String?,val sharecodeUrlMD: String?,
    val unReadNum: String,
    val updateTime: List<Int>,
    //保险过期时间
    val insuranceTime: List<Int>,
    //保险过期时间
    val insuranceTimeStr: String,
    val userId: Int,
    val isbindWx: Boolean,
    //是否是重点标注用户
    val special: Int,
    val isNewUser: Int,
)
