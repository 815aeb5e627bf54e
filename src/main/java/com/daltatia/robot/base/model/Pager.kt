package com.daltatia.robot.base.model

/**
 * pageTime is the only mutable field, so it can be stamped after parsing.
 */
data class Pager<T>(
    //当前页
    val current: Int,
    //总页数
    val pages: Int,
    //具体的数据
    val records: List<T>,
    val searchCount: Boolean,
    //每页大小
    val size: Int,
    //总数
    val total: Int,
    //页面时间
    var pageTime: Long,
)
