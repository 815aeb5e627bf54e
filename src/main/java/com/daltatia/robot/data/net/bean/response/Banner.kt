/*
 * Read-only data holder for a banner's id, URL, jump target and sort value.
 */
package com.daltatia.robot.data.net.bean.response

data class Banner(
    val bannerId: Long,
    val bannerUrl: String,
    val jumpId: Long,
    val jumpUrl: String,
    val sort: Int
)
