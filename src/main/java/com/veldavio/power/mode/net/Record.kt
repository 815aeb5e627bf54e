/*
 * Holds one entry whose three times are each a list of integers, not a single value.
 */
package com.veldavio.power.mode.net

data class Record(
    val activityDetail: String,
    val activityid: Int,
    val content: String,
    val createTime: List<Int>,
    val endTime: List<Int>,
    val startTime: List<Int>,
    val title: String
)
