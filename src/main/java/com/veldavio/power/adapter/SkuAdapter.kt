/*
 * Lists SKUs with their remaining battery count. The selected SKU gets the color64B8FE text color
 * and the bg_sku_select background, and every other SKU gets colorDEDEDE and bg_sku_normal.
 */
package com.veldavio.power.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.base.ext.ResUtil
import com.daltatia.robot.data.net.bean.response.Sku
import com.veldavio.power.R

class SkuAdapter(data: MutableList<Sku>) : BaseQuickAdapter<Sku, BaseViewHolder>(R.layout.item_sku, data) {
    override fun convert(holder: BaseViewHolder, item: Sku) {
        // Example: skuName A and num 3 read A and 剩余3块电池; each setter returns the holder, so the
        // calls chain.
        holder.setText(R.id.text1, item.skuName)
            .setText(R.id.text2, "剩余"+item.num+"块电池")

        // Both branches set both text colors and the background, so recycled rows do not keep a
        // previous item's look.
        if (item.select) {
            holder.setTextColor(R.id.text1, ResUtil.getColor(R.color.color64B8FE))
                .setTextColor(R.id.text2, ResUtil.getColor(R.color.color64B8FE))
                .setBackgroundResource(R.id.layout, R.drawable.bg_sku_select)
        }else {
            holder.setTextColor(R.id.text1, ResUtil.getColor(R.color.colorDEDEDE))
                .setTextColor(R.id.text2, ResUtil.getColor(R.color.colorDEDEDE))
                .setBackgroundResource(R.id.layout, R.drawable.bg_sku_normal)
        }
    }
}
