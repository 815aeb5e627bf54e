/*
 * Shows the user's coupons, filling the amount, threshold and expiry texts from each item's
 * couponEntity and choosing a check image from isSelect.
 */
package com.veldavio.power.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.veldavio.power.R

class CouponAdapter : BaseQuickAdapter<FrontUserCoupon, BaseViewHolder>(R.layout.item_coupon) {
    override fun convert(holder: BaseViewHolder, item: FrontUserCoupon) {
        val couponEntity = item.couponEntity
        holder.setText(R.id.tv_coupon_price,couponEntity.money.toString())

        holder.setText(R.id.meetMoney,"满${couponEntity.meetMoney}立减")
        holder.setText(R.id.tvv,"满${couponEntity.meetMoney}减${couponEntity.money}")
        // The first three elements of indate are joined with hyphens, so an array with fewer
        // elements throws while binding.
        holder.setText(R.id.indate,"有效期至：${couponEntity.indate[0]}-${couponEntity.indate[1]}-${couponEntity.indate[2]}")

        val cb = holder.getView<ImageView>(R.id.cbb)
        // Both branches set an image, so a recycled row never keeps the previous coupon's check
        // state.
        if (!item.isSelect) cb.setImageResource(R.mipmap.login_checkbox_nor)
        else cb.setImageResource(R.mipmap.recharge_checkbox)
    }
}
