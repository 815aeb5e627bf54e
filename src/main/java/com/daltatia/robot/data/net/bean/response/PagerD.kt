/*
 * Generic page holder: records carries items of type T and orders items of type D, alongside the
 * current, size, pages and total counts.
 */
package com.daltatia.robot.data.net.bean.response

data class PagerD<T,D>(
    val current: Int,
    val hitCount: Boolean,
    val optimizeCountSql: Boolean,
    val orders:  List<D>,
    val pages: Int,
    val records:  List<T>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
