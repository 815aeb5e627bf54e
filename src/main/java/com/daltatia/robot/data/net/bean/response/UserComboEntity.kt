package com.daltatia.robot.data.net.bean.response

/**
 *@Description: 用户套餐model
 **/
data class UserComboEntity(val comboId: Int, val comboName: Any, val comboOrderNo: String, val createTime: List<Int>,
                           val expireTime: List<Int>, val status: Int, val userComboId: Int,
                           val userId: Int, val validity: Int)
