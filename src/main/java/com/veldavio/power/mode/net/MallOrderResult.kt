/*
 * Carries an order's payment countdown, order number and amounts through an Android Parcel. The
 * fields are written and read back in a fixed order.
 */
package com.veldavio.power.mode.net

import android.os.Parcel
import android.os.Parcelable

data class MallOrderResult(
    val expiredTime: String,//支付倒计时
    val orderNo: String,//订单号
    val totalAmount: Int,//支付金额
    val totalIntegral: Int = 0//使用兑换券
) : Parcelable {
    /**
     * totalIntegral is always read from the parcel, so its default of 0 applies only when Kotlin
     * code constructs the object without it. A null string for either text field throws on !!.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(expiredTime)
        writeString(orderNo)
        writeInt(totalAmount)
        writeInt(totalIntegral)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MallOrderResult> = object : Parcelable.Creator<MallOrderResult> {
            override fun createFromParcel(source: Parcel): MallOrderResult = MallOrderResult(source)
            override fun newArray(size: Int): Array<MallOrderResult?> = arrayOfNulls(size)
        }
    }
}
