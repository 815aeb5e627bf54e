/*
 * Lists meal plans in a list that can page in more items through LoadMoreModule. Each row shows
 * validity, name and price, and the row whose select flag is set is highlighted.
 */
package com.veldavio.power.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.data.net.bean.response.Meal
import com.veldavio.power.R

class SetMealAdapter : BaseQuickAdapter<Meal, BaseViewHolder>(R.layout.item_set_meal), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Meal) {
        val money = holder.getView<TextView>(R.id.money)
        val mealLayout = holder.getView<ConstraintLayout>(R.id.mealLayout)

        // Example: validity 30 and comboName Basic read 30天换电·Basic.
        holder.setText(R.id.tip, item.validity.toString()+"天换电·"+item.comboName)
        money.text = item.price.toString()

        // Each branch sets both the check mark and the background, so a recycled row never shows a
        // stale selection.
        if (item.select) {
            holder.setVisible(R.id.choice, true)
            mealLayout.setBackgroundResource(R.drawable.bg_meal_select)
        } else {
            holder.setVisible(R.id.choice, false)
            //取消选择的时候，清除item的背景
            mealLayout.background = null
        }
    }
}
