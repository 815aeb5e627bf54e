package com.daltatia.robot.data.net.bean.response

/**
 * Two comments are equal only when all six text fields match, pictures and attributes included.
 */
data class LatestComment(
    val attributes: String,
    val avatar: String,
    val commentContent: String,
    val commentLevel: String,
    val commentPictures: String,
    val nickname: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LatestComment) return false

        if (attributes != other.attributes) return false
        if (avatar != other.avatar) return false
        if (commentContent != other.commentContent) return false
        if (commentLevel != other.commentLevel) return false
        if (commentPictures != other.commentPictures) return false
        if (nickname != other.nickname) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined in declaration order with multiplier 31; the order must stay in step
        // with equals to keep the hash contract.
        var result = attributes.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + commentContent.hashCode()
        result = 31 * result + commentLevel.hashCode()
        result = 31 * result + commentPictures.hashCode()
        result = 31 * result + nickname.hashCode()
        return result
    }
}
