/*
 * Pairs an alibody string that is never null with a wxbody that may be null.
 */
package com.daltatia.robot.data.net.bean.response

data class Recharge(
    val alibody: String,
    val wxbody: Wxbody?
)
