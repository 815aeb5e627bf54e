package com.daltatia.robot.data.net.bean.response.mall

/**
 * 功能描述: 包裹
 */
class ReturnPackagesBean(
    var expressName: String,
    var trackingNo: String
)
