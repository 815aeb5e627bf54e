package com.daltatia.robot.data.net.bean.response.mall

/**
 * The tracking of one package: its stations, oldest first.
 */
class LogisticsInfoBean(val traces: List<TracesBean>)
