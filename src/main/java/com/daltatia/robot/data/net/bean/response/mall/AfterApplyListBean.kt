package com.daltatia.robot.data.net.bean.response.mall

/**
 * An after-sale application: its number, status, type ("RETURN" or "EXCHANGE") and the goods it
 * returns.
 */
class AfterApplyListBean(
    @JvmField val applicationNo: String,
    @JvmField val applicationStatus: String,
    @JvmField val applicationType: String,
    @JvmField val returnCommodities: List<ReturnCommoditiesBean>
) {
    /**
     * 功能描述: 退货商品
     */
    class ReturnCommoditiesBean(
            @JvmField val commodityId: Int,
            @JvmField val commodityName: String,
            @JvmField val commodityPicture: String,
            @JvmField val returnQty: Int,
            @JvmField val commodityPrice: Int,
            @JvmField val saleIntegral: Int,
            @JvmField val attributesCombination: String,
            @JvmField val attributes: String
    )
}
