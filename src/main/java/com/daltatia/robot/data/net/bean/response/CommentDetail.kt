/*
 * Read-only data holder that combines a comment count and praise rate with a LatestComment.
 */
package com.daltatia.robot.data.net.bean.response

data class CommentDetail(
    val commentNum: Int,
    val latestComment: LatestComment,
    val praiseRate: Double
)
