/*
 * Holds one comment's author, content, level, pictures and attributes, all as strings.
 */
package com.daltatia.robot.data.net.bean.response

data class LatestComment(
    val attributes: String,
    val avatar: String,
    val commentContent: String,
    val commentLevel: String,
    val commentPictures: String,
    val nickname: String)
