/*
 * Renders each Amount as a selectable tile: the amount is shown as text, and the select flag
 * switches the check mark, the highlight text colour and the selected background. Selection is
 * held in the Amount objects themselves, so whoever changes select must refresh the adapter for
 * the tile to update.
 */
package com.veldavio.power.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.base.ext.ResUtil
import com.veldavio.power.R
import com.veldavio.power.model.Amount

class WalletAdapter : BaseQuickAdapter<Amount, BaseViewHolder>(R.layout.item_wallet) {

    override fun convert(holder: BaseViewHolder, item: Amount) {
        val money = holder.getView<TextView>(R.id.money)
        val element = holder.getView<TextView>(R.id.element)
        val walletLayout = holder.getView<ConstraintLayout>(R.id.walletLayout)

        money.text = item.money.toString()
        // Both branches set every styled property, so a recycled tile never keeps the previous
        // item's state.
        if (item.select) {
            holder.setVisible(R.id.choice, true)
            money.setTextColor(ResUtil.getColor(R.color.color49AAFF))
            element.setTextColor(ResUtil.getColor(R.color.color49AAFF))
            walletLayout.setBackgroundResource(R.drawable.bg_wallet_select)
        } else {
            holder.setVisible(R.id.choice, false)
            money.setTextColor(ResUtil.getColor(R.color.color333333))
            element.setTextColor(ResUtil.getColor(R.color.color333333))
            walletLayout.setBackgroundResource(R.drawable.bg_wallet_normal)
        }
    }
}
