package com.veldavio.power.mode.net

data class Sku(val num: Int, val shopId: String, val skuName: String, val skuShopId:String, var select:Boolean = false) {
    /**
     * Equality looks only at skuName, ignoring num, shopId, skuShopId and select, so list lookups
     * match by name.
     */
    override fun equals(other: Any?): Boolean {
        return other is Sku && other.skuName == skuName
    }

    /** Hashes the name alone, as equals compares it alone. */
    override fun hashCode(): Int {
        return skuName.hashCode()
    }
}
