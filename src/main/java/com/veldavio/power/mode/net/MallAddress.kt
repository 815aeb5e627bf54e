/*
 * Carries a contact address between Android components as a Parcel. writeToParcel writes nine
 * values, and the Parcel constructor reads them back in the same order. Both methods must change
 * together, because the parcel holds no field names.
 */
package com.veldavio.power.mode.net

import android.os.Parcel
import android.os.Parcelable

data class MallAddress(
    val addressId: Int,//地址id
    val contactName: String,//联系人名字
    val contactPhone: String,//联系电话
    val province: String,//省
    val city: String,//市
    val district: String,//区/县
    val detailAddress: String,//详细地址
    val defaultStatus: Boolean,//是否是默认地址
    val orderId: Int //顺序
) : Parcelable {
    /**
     * Reading any field out of order shifts every later value. Each string is required here, so a
     * null read fails on the !! check. The default flag is decoded so that 0 means false and any
     * other int means true.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        if (source.readInt() == 0) false else true,
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(addressId)
        writeString(contactName)
        writeString(contactPhone)
        writeString(province)
        writeString(city)
        writeString(district)
        writeString(detailAddress)
        // The boolean travels as 1 or 0 because it is written with writeInt.
        writeInt(if (defaultStatus) 1 else 0)
        writeInt(orderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MallAddress> = object : Parcelable.Creator<MallAddress> {
            override fun createFromParcel(source: Parcel): MallAddress = MallAddress(source)
            override fun newArray(size: Int): Array<MallAddress?> = arrayOfNulls(size)
        }
    }
}
