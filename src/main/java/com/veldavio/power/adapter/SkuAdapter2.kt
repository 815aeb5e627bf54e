/*
 * Binds like SkuAdapter but with item_sku2 rows, and an unselected SKU uses two colors:
 * color333333 for the name and color999999 for the remaining count.
 */
package com.veldavio.power.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.base.ext.ResUtil
import com.daltatia.robot.data.net.bean.response.Sku
import com.veldavio.power.R

class SkuAdapter2(data: MutableList<Sku>) : BaseQuickAdapter<Sku, BaseViewHolder>(R.layout.item_sku2, data) {
    override fun convert(holder: BaseViewHolder, item: Sku) {
        // Example: num 0 gives 剩余0块电池; num is concatenated as it is, so zero or a missing count
        // gets no special text.
        holder.setText(R.id.text1, item.skuName)
            .setText(R.id.text2, "剩余"+item.num+"块电池")

        if (item.select) {
            holder.setTextColor(R.id.text1, ResUtil.getColor(R.color.color64B8FE))
                .setTextColor(R.id.text2, ResUtil.getColor(R.color.color64B8FE))
                .setBackgroundResource(R.id.layout, R.drawable.bg_sku_select)
        }else {
            // Every branch resets both text colors and the background, which keeps recycled rows
            // from showing an old selection.
            holder.setTextColor(R.id.text1, ResUtil.getColor(R.color.color333333))
                .setTextColor(R.id.text2, ResUtil.getColor(R.color.color999999))
                .setBackgroundResource(R.id.layout, R.drawable.bg_sku_normal)
        }
    }
}
