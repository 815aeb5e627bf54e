/*
 * Sums up comments with a total count, latest comments and praise rate.
 */
package com.veldavio.power.mode.net

data class CommentDetail(
    val commentNum: Int,
    val latestComment: List<LatestComment>,
    val praiseRate: Double
)
