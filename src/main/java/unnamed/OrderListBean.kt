package unnamed

/**
 * orderStatus is the only var, so changing it alters equals and hashCode.
 */
data class OrderListBean(
    val commodities: List<OrderCommodity>,
    val discountAmount: Any,
    val expiredTime: String?,
    val orderAmount: Int,
    val orderId: Int,
    val orderNo: String,
    var orderStatus: String,
    val orderType: Any,
    val saleIntegral: Int,
    val shopId: Int,
    val shopName: Any,
    val totalAmount: Int,
    val totalIntegral: Int,
    val payType:String
)
