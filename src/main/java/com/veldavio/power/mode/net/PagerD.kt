/*
 * Page of T records plus an orders list of D, with counters and flags.
 */
package com.veldavio.power.mode.net

data class PagerD<T,D>(
    val current: Int,
    val hitCount: Boolean,
    val optimizeCountSql: Boolean,
    val orders: MutableList<D>,
    val pages: Int,
    val records: MutableList<T>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
