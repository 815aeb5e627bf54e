/*
 * Pairs payType with a price that is held as a string, not a number.
 */
package com.daltatia.robot.data.net.bean.request

data class FrontUserRecharge(
        val price: String,
        val payType: String
)
