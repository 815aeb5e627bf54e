/*
 * Holds one combo's fields, where select is the only var, and changing it also changes equals and
 * hashCode results.
 */
package com.daltatia.robot.data.net.bean.response

data class Meal(
    val comboDesc: String,
    val comboId: Int,
    val comboName: String,
    val createTime: List<Int>,
    val price: Double,
    val validity: Int,
    val closeStatus: Int,
    var select:Boolean
)
