/*
 * Holds one comment's fields as strings and derives a display label from its level code.
 */
package com.veldavio.power.mode.net

data class LatestComment(
        val attributes: String,
        val avatar: String,
        val commentContent: String,
        val commentLevel: String,
        val commentPictures: String,
        val nickname: String,
        val attributesCombination: String,
        val createTime: String
) {
    /**
     * PRAISE_COMMENT and any unrecognized code both give the same Chinese label.
     */
    fun level() = when (commentLevel) {
        "PRAISE_COMMENT" -> "好评"
        "MEDIUM_COMMENT" -> "中评"
        "POOR_COMMENT" -> "差评"
        else -> "好评"
    }
}
