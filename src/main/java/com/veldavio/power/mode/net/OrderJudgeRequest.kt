package com.veldavio.power.mode.net

/**
 * 评论请求数据
 */
data class OrderJudgeRequest(
    val orderDetailId: Int,
    val commodityId: Int,
    val commentContent: String,
    val commentLevel: String,
    val commentPictures: String
)
