/*
 * Holds one user combo record; createTime and expireTime are integer lists, and comboName is typed
 * Any.
 */
package com.veldavio.power.mode.net

data class UserComboEntity(
    val comboId: Int,
    val comboName: Any,
    val comboOrderNo: String,
    val createTime: List<Int>,
    val expireTime: List<Int>,
    val status: Int,
    val userComboId: Int,
    val userId: Int,
    val validity: Int
)
