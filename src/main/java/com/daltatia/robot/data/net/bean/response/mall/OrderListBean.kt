/*
 * Holds one order of a mall order list together with its commodity lines; fields marked @JvmField
 * are read from Java as plain fields, while the others go through getters.
 */
package com.daltatia.robot.data.net.bean.response.mall

/**
 * orderStatus is the only var, so changing it alters equals and hashCode.
 */
data class OrderListBean(
    @JvmField val commodities: List<CommoditiesBean>,
    @JvmField val discountAmount: Int,
    @JvmField val expiredTime: String?,
    @JvmField val orderAmount: Int,
    @JvmField val orderId: Int,
    @JvmField val orderNo: String,
    @JvmField var orderStatus: String,
    val orderType: Any,
    val saleIntegral: Int,
    val shopId: Int,
    val shopName: Any,
    @JvmField val totalAmount: Int,
    val totalIntegral: Int,
    val payType:String
) {
    /**
     * Not a data class, so equality is by identity, which makes two orders unequal when their
     * identical commodities are separately built instances.
     */
    class CommoditiesBean(
        @JvmField val commodityPicture: String,
        @JvmField val commodityName: String,
        @JvmField val attributes: String?,
        @JvmField val attributesCombination: String?,
        @JvmField val commodityPrice: Int,
        @JvmField val commodityQty: Int
    )
}
