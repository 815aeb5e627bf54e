/*
 * Read-only data holder for a combo's id, name, description, price and validity.
 */
package com.daltatia.robot.data.net.bean.response

data class Combo(
    val comboDesc: String,
    val comboId: Long,
    val comboName: String,
    val price: Double,
    val validity: Int
)
