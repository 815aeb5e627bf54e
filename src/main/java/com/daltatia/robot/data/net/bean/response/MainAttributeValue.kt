package com.daltatia.robot.data.net.bean.response

/**
 * A value is equal to another only when both its text and its picture string match.
 */
data class MainAttributeValue(
    val attributeValue: String,
    val commodityPictures: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MainAttributeValue) return false

        if (attributeValue != other.attributeValue) return false
        if (commodityPictures != other.commodityPictures) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attributeValue.hashCode()
        result = 31 * result + commodityPictures.hashCode()
        return result
    }
}
