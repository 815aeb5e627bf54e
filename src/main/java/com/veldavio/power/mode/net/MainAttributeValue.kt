/*
 * Carries one attribute value and its optional picture through an Android Parcel, with a mutable
 * select flag; the secondary constructor must read fields in the same order writeToParcel writes
 * them.
 */
package com.veldavio.power.mode.net

import android.os.Parcel
import android.os.Parcelable

data class MainAttributeValue(
    val attributeValue: String,//属性值
    val commodityPictures: String?,//商品图片
    var select: Boolean
) : Parcelable {
    /**
     * A null attributeValue in the parcel makes the !! throw, while a null picture is kept; any
     * nonzero int reads back as selected.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(attributeValue)
        writeString(commodityPictures)
        writeInt((if (select) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainAttributeValue> = object : Parcelable.Creator<MainAttributeValue> {
            override fun createFromParcel(source: Parcel): MainAttributeValue = MainAttributeValue(source)

            override fun newArray(size: Int): Array<MainAttributeValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
