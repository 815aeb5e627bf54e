/*
 * Carries one SKU's stock, prices and attribute combination, and implements Parcelable so Android
 * can write it into a Parcel and rebuild it.
 */
package com.veldavio.power.mode.net

import android.os.Parcel
import android.os.Parcelable

data class SkuAttributes(var skuId: Int, var stockNum: Int,var attributesCombination: String,var attributesCombinationPath: String,var salePrice: Int,var saleIntegral: Int,var agentPrice: Int = 0) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel, because Parcel values
     * are read back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(skuId)
        parcel.writeInt(stockNum)
        parcel.writeString(attributesCombination)
        parcel.writeString(attributesCombinationPath)
        parcel.writeInt(salePrice)
        parcel.writeInt(saleIntegral)
        parcel.writeInt(agentPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuAttributes> {
        override fun createFromParcel(parcel: Parcel): SkuAttributes {
            // readString returns a nullable type, so !! asserts that the two non-null strings
            // written above came back.
            return SkuAttributes(parcel.readInt(),parcel.readInt(),parcel.readString()!!,parcel.readString()!!,parcel.readInt(),parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<SkuAttributes?> {
            return arrayOfNulls(size)
        }
    }
}
