/*
 * Binds the user's own coupons to list rows, reading coupon details from each entry's couponEntity
 * and its state from the entry's status. The type picks the base background first, and the status
 * may then replace it. The use button is registered as a child view, so its taps go to the
 * caller's child click listener.
 */
package com.veldavio.power.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.daltatia.robot.base.ext.ResUtil

class CouponAdapter(
    layoutResId: Int,
    data: List<FrontUserCoupon>?
) : BaseQuickAdapter<FrontUserCoupon, BaseViewHolder>(
    layoutResId,
    data?.toMutableList()
) {
    init {
        addChildClickViewIds(R.id.useTv)
    }



    override fun convert(holder: BaseViewHolder, bean: FrontUserCoupon) {
        val item = bean.couponEntity
        holder.setText(R.id.tv_coupon_price, item.money.toString())
        holder.setText(R.id.tvv, item.content.toString())
        // Unlike CollarCouponAdapter, the date is always built from the first three indate
        // elements, with no days-after-claiming case.
        holder.setText(
            R.id.indate, "有效期至：${item.indate[0]}-${item.indate[1]}-${item.indate[2]}"
        )

        // The label is the same for every type; only the background set below follows the type.
        holder.setText(R.id.meetMoney, "满减券")
        holder.setText(R.id.tvv2, if (item.comboName == null) "所有套餐通用" else item.comboName as String)

        val statusIv = holder.itemView.findViewById<ImageView>(R.id.statusIv)
        val couponRootIv = holder.itemView.findViewById<ImageView>(R.id.coupon_root_iv)
        // Type "1" and all other types get different backgrounds; statuses 1 and 2 then overwrite
        // this with coupon_bg_3.
        if ("1" == item.type) {
            couponRootIv.setImageResource(R.drawable.coupon_bg_2)
        } else {
            couponRootIv.setImageResource(R.drawable.rea_yhj)
        }
        // Only status 0 keeps the button for clicks, and it undoes what statuses 1 and 2 left on
        // a recycled row. Statuses 1 and 2 hide it, grey the text, and show a stamp image. Other
        // values keep the type background.
        when (bean.status) {
            0 -> {
                holder.setGone(R.id.useTv, false)
                statusIv.visibility = View.GONE
                holder.setTextColor(R.id.tvv, ResUtil.getColor(R.color.color666666))
            }
            1 -> {
                holder.setImageResource(R.id.coupon_root_iv, R.drawable.coupon_bg_3)
                holder.setGone(R.id.useTv, true)

                statusIv.visibility = View.VISIBLE
                // Statuses 1 and 2 differ only in which stamp drawable statusIv shows.
                statusIv.setImageResource(R.drawable.img_coupon_used)
                holder.setTextColor(R.id.tvv, ResUtil.getColor(R.color.color999999))
            }
            2 -> {
                holder.setImageResource(R.id.coupon_root_iv, R.drawable.coupon_bg_3)
                holder.setTextColor(R.id.tvv, ResUtil.getColor(R.color.color999999))
                holder.setGone(R.id.useTv, true)

                statusIv.visibility = View.VISIBLE
                statusIv.setImageResource(R.drawable.img_coupon_guoqi)
            }

        }

    }
}
