/*
 * Holds one user's account record: profile, login state and money figures. Being a data class, its
 * equality, hashing, copy and toString all come from these constructor properties.
 */
package com.daltatia.robot.base.model

/**
 * Only accessToken and realName are var, so they can be reassigned. realName and sharecodeUrl may
 * be null, and the three time fields are lists of Int.
 */
data class Account(
    var accessToken: String,
    val avatar: String,
    val balance: Double,
    val createTime: List<Int>,
    val frontCardImg: String,
    val idCard: String,
    val insurance: Double,
    val integral: String,
    val isAuth: Int,
    val isfirstlogin: Boolean,
    val loginTime: List<Int>,
    val nickname: String,
    val parentShareCode: String,
    val password: String,
    val phone: String,
    val pledge: Double,
    var realName: String?,
    val reverserCardImg: String,
    val rider: Int,
    val sharecode: String,
    val sharecodeUrl: String?,
    val unReadNum: String,
    val updateTime: List<Int>,
    val userId: Int
)
