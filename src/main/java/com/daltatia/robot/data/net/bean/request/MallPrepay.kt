/*
 * Immutable value pairing an orderNo with a payType, both of them strings.
 */
package com.daltatia.robot.data.net.bean.request

data class MallPrepay(
    val orderNo: String,
    val payType: String
)
