/*
 * Shows each Amount as a money row, with its select flag deciding the highlight. No item list is
 * passed to the constructor, so items must be supplied to the base adapter later.
 */
package com.veldavio.power.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.model.Amount
import com.daltatia.robot.base.ext.ResUtil

class WalletAdapter: BaseQuickAdapter<Amount, BaseViewHolder>
    (R.layout.item_wallet,) {
    override fun convert(holder: BaseViewHolder, item: Amount) {

        // The amount and the element label next to it change colour together, so both views are
        // fetched on each bind.
        val money = holder.getView<TextView>(R.id.money)
        val element = holder.getView<TextView>(R.id.element)
        val rootLayout = holder.getView<View>(R.id.walletLayout)

        money.text = item.money.toString()
        if(item.select){
            // setVisible hides the choice view without removing its space, so the row keeps the
            // same layout in both states.
            holder.setVisible(R.id.choice,true)

            money.setTextColor(ResUtil.getColor(R.color.color49AAFF))
            element.setTextColor(ResUtil.getColor(R.color.color49AAFF))
            rootLayout.setBackgroundResource(R.drawable.bg_wallet_select)

        }else{

            // Every style set in the selected branch is reset here, because a recycled row may
            // arrive still highlighted.
            holder.setVisible(R.id.choice,false)

            money.setTextColor(ResUtil.getColor(R.color.color333333))
            element.setTextColor(ResUtil.getColor(R.color.color333333))
            rootLayout.setBackgroundResource(R.drawable.bg_wallet_normal)

        }
    }
}
