/*
 * Binds claimable coupon records to list rows and hands the record of a tapped use button to the
 * CollarClickListener given at construction. Type "1" gets one background and button colour, and
 * every other type gets the other. Each branch sets both, so a recycled row is fully overwritten.
 */
package com.veldavio.power.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.mode.bean.CouponResponse

class CollarCouponAdapter(
    layoutResId: Int,
    data: List<CouponResponse.ResultDataBean.PageBean.RecordsBean>?,
    val click: CollarClickListener
) : BaseQuickAdapter<CouponResponse.ResultDataBean.PageBean.RecordsBean, BaseViewHolder>(
    layoutResId,
    data?.toMutableList()
) {
    override fun convert(
        holder: BaseViewHolder,
        item: CouponResponse.ResultDataBean.PageBean.RecordsBean
    ) {
        holder.setText(R.id.tv_coupon_price, item.money.toString())
        holder.setText(R.id.tvv, item.content.toString())
        // Without fixedindate, the row shows the validity as a count of days from claiming.
        // Otherwise it joins the first three indate elements with hyphens.
        holder.setText(
            R.id.indate,
            if (item.fixedindate == null) "领取后" + item.validity + "天到期" else "有效期至：${item.indate[0]}-${item.indate[1]}-${item.indate[2]}"
        )
        // A null comboName falls back to a fixed general label.
        holder.setText(R.id.tvv2, if (item.comboName == null) "所有套餐通用" else item.comboName)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.coupon_root_iv)
        if ("1" == item.type) {
            holder.setText(R.id.meetMoney, "满减券")
            imageView.setImageResource(R.drawable.coupon_bg_2)
            holder.getView<TextView>(R.id.useTv)
                .setTextColor(context.resources.getColor(R.color.colorAccent))
        } else {
            holder.setText(R.id.meetMoney, "抵用券")
            imageView.setImageResource(R.drawable.rea_yhj)
            holder.getView<TextView>(R.id.useTv)
                .setTextColor(context.resources.getColor(R.color.colorFC1828))
        }
        // A new listener is set on every bind, so a recycled button always reports the record it
        // currently shows.
        holder.getView<TextView>(R.id.useTv).setOnClickListener { click.CollarClickListener(item) }
    }

    interface CollarClickListener {
        fun CollarClickListener(item: CouponResponse.ResultDataBean.PageBean.RecordsBean)
    }
}
