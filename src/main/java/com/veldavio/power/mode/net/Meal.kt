/*
 * Plain data holder for a package offer; select is its only mutable field.
 */
package com.veldavio.power.mode.net

data class Meal(
    val comboDesc: String,//套餐描述
    val comboId: Int,
    val comboName: String,//套餐名称
    val createTime: List<Int>,
    val price: Double,//套餐价格
    val validity: Int,
    val closeStatus: Int,
    var select: Boolean
)
