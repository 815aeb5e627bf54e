/*
 * Holds one notice with title, view id and Any-typed fields.
 */
package com.veldavio.power.mode.net

data class Noticity (
    val context: Any,
    val createTime: Any,
    val createTimeStr: Any,
    val rapidViewId: Int,
    val title: String,
    val url: Any) {

    /**
     * Prints only rapidViewId and title.
     */
    override fun toString(): String {
        return "Noticity(rapidViewId=$rapidViewId, title='$title')"
    }
}
