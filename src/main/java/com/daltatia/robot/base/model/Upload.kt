package com.daltatia.robot.base.model

/**
 * @Description: 上传所需参数
 */
data class Upload constructor(
    val accessKeyId: String,
    val securityToken: String,
    val bucket: String,
    val accessKeySecret: String,
    val region: String
)
