package com.veldavio.power.mode.net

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
    /**
     * 是否可以预约
     */
    var appointment: Boolean,
    /**
     * 营业状态 1 正常营业 2 暂停营业
     */
    var busHours: Int,
    /**
     * 营业时间
     */
    val endTime: String,
    val startTime: String,
    var status: Boolean,
    var startTimeStr: String,
    var endTimeStr: String,
    val totalnum: Int
) {
    /**
     * Replaces the generated data-class equality: shops with the same shopId are equal even when
     * distance, status or other fields differ, so sets and distinct() keep one entry per shop.
     */
    override fun equals(other: Any?): Boolean {
        return other is FrontShop && other.shopId == shopId
    }

    // Shops are identified by shopId alone, so the hash must match equals
    override fun hashCode(): Int {
        return shopId
    }
}
