package com.daltatia.robot.data.net.bean.response.mall

/**
 * 功能描述: 轨迹
 */
class TracesBean(
        val acceptStation: String,
        val acceptTime: String
)
