/*
 * Holds one mall order's details: identifiers, status, amounts, times, shop and payment type, with
 * orderType, payTime, shopName and coinDeductAmount allowed to be null.
 */
package com.daltatia.robot.data.net.bean.response.mall

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be put in a Bundle or Intent.
 */
@Parcelize
data class OrderDetail(
    val orderId: Int,
    val orderNo: String,
    val orderStatus: String,
    val orderType: String?,
    val expiredTime: String,
    val commodityAmount: Int,
    val discountAmount: Int,
    val totalAmount: Int,
    val totalIntegral: Int,
    val createTime: String,
    val payTime: String?,
    val shopId: Int,
    val shopName: String?,
    val coinDeductAmount: String?,
    val postage: Int,
    val payType:String
) : Parcelable
