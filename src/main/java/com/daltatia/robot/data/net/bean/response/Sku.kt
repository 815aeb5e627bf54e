/*
 * Holds one SKU's count, shop ids, name and a toggleable select flag.
 */
package com.daltatia.robot.data.net.bean.response

data class Sku(
        val num: Int,
        val shopId: String,
        val skuName: String,
        val skuShopId: String,
        var select: Boolean = false
) {
        // SKUs are identified by their name only
        override fun equals(other: Any?): Boolean {
                if (other !is Sku) {
                        return false
                }
                return this.skuName.equals(other.skuName)
        }

        /**
         * Matches equals, so a HashSet keeps one Sku per skuName, whatever its select flag or num.
         */
        override fun hashCode(): Int = skuName.hashCode()
}
