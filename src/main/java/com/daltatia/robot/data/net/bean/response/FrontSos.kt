package com.daltatia.robot.data.net.bean.response

/**
 * Equality and hash cover all four fields, in the same order as the constructor.
 */
data class FrontSos(
    val al: String,
    val er: String,
    val phone: String,
    val traffictelephone: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FrontSos) return false

        if (al != other.al) return false
        if (er != other.er) return false
        if (phone != other.phone) return false
        if (traffictelephone != other.traffictelephone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = al.hashCode()
        // Each field is folded in as 31 * result + field hash, so swapping two field values
        // changes the result.
        result = 31 * result + er.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + traffictelephone.hashCode()
        return result
    }
}
