package com.daltatia.robot.data.net.bean.response

//******************* 活动相关 *******************//
data class Record(

        val activityDetail: String,

        val activityid: Int,

        val content: String,
        val createTime: List<Int>,
        val endTime: List<Int>,
        val startTime: List<Int>,
        val title: String
)
