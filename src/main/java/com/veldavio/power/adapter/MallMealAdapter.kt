package com.veldavio.power.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.data.net.bean.response.Combo
import com.veldavio.power.R

/**
 * The mall's combo rows, shown as on the package screen, with no selection state.
 */
class MallMealAdapter : BaseQuickAdapter<Combo, BaseViewHolder>(R.layout.item_set_meal) {
    override fun convert(holder: BaseViewHolder, item: Combo) {
        // Example: validity 30 and comboName "A" shows "30天换电·A".
        holder.setText(R.id.tip, item.validity.toString() + "天换电·" + item.comboName)
        holder.setText(R.id.money, item.price.toString())
    }
}
