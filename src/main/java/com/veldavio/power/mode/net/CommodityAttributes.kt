/*
 * Holds one attribute of a commodity and makes it Parcelable so Android can flatten and rebuild
 * it. writeToParcel and Creator.createFromParcel must read and write the fields in the same order,
 * or values land in the wrong properties.
 */
package com.veldavio.power.mode.net

import android.os.Parcel
import android.os.Parcelable

data class CommodityAttributes(
    var attributeId: String,
    var attributeName: String ,
    var attributeValues: String,
    var mainStatus: Boolean
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attributeId)
        parcel.writeString(attributeName)
        parcel.writeString(attributeValues)
        // true is written as 1 and false as 0; the reader treats any non-zero Int as true.
        parcel.writeInt(if (mainStatus) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CommodityAttributes> {
        override fun createFromParcel(parcel: Parcel): CommodityAttributes {
            return CommodityAttributes(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CommodityAttributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommodityAttributes> = Creator()
    }

}
