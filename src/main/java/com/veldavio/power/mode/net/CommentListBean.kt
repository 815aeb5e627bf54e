/*
 * Holds a comment count, a picture count and the comment list.
 */
package com.veldavio.power.mode.net

class CommentListBean(
//    评论数量
        val commentNum: Int,
//    有无图片数量
        val hasPictureNum: Int,
//    评论列表
        val comments: List<LatestComment>,
)
