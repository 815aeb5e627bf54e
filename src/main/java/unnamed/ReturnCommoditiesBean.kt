package unnamed

/**
 * 功能描述: 退货商品
 */
class ReturnCommoditiesBean(
        val commodityId: Int,
        val commodityName: String,
        val commodityPicture: String,
        val returnQty: Int,
        val commodityPrice: Int,
        val saleIntegral: Int,
        val attributesCombination: String,
        val attributes: String
)
