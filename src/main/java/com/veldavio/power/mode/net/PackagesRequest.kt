package com.veldavio.power.mode.net

/**物流查询参数*/
data class PackagesRequest(
    val expressId: Int,
    val trackingNo: String
)
