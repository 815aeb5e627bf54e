/*
 * Pairs an ApplicationDetail with a list of ReturnCommodity entries.
 */
package com.veldavio.power.mode.net

data class OrderAfterApplyRequest(
    val applicationDetail: ApplicationDetail,
    val returnCommodities: List<ReturnCommodity>
)
