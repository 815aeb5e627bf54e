/*
 * One page of records with its paging counters; only pageTime is reassignable.
 */
package com.veldavio.power.mode.net

data class Pager<T>(
    val current: Int,
    val pages: Int,
    val records: MutableList<T>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int,
    //页装配本地时间
    var pageTime:Long
)
