/*
 * Holds one shop from a response, with location, hours, status and Sku list.
 */
package com.daltatia.robot.data.net.bean.response

data class FrontShop(
    val address: String?,
    val area: String?,
    val city: String?,
    val createTime: List<Int>,
    var distance: Double,
    val lat: Double,
    val lng: Double,
    val province: String?,
    val shopId: Int,
    val shopImg: String?,
    val shopName: String,
    val skuList: List<Sku>,
    var appointment: Boolean,
    var busHours: Int, //商家营业时间
    val endTime: String,
    val startTime: String,
    var status: Boolean,  //商家状态
    var startTimeStr: String,
    var endTimeStr: String,
    val totalnum: Int) {
    // Shops are identified by their id only
    override fun equals(other: Any?): Boolean {
        // Shops with equal shopId match even when distance, status or other fields differ, so a
        // set keeps one per id.
        return other is FrontShop && other.shopId == shopId
    }

    override fun hashCode(): Int {
        // Hashing by shopId stays consistent with equals.
        return shopId
    }
}
