/*
 * Describes one banner: its URL, jump id, jump URL and sort value.
 */
package com.veldavio.power.mode.net

data class Banner(
    val bannerId: Long,
    val bannerUrl: String,
    val jumpId: Long,
    val jumpUrl: String,
    val sort: Int
)
