/*
 * Holds a package's id, express name, tracking number and a changeable check flag, and lets
 * Android pass it as a Parcelable: writeToParcel flattens the fields, and CREATOR rebuilds them in
 * the same order.
 */
package com.daltatia.robot.data.net.bean.response.mall

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能描述: 包裹
 */
class PackagesBean(
        val packageId:String = "",
        val expressName:String = "",
        val trackingNo:String = "",
        var isCheck:Boolean = false
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.packageId)
        parcel.writeString(this.expressName)
        parcel.writeString(this.trackingNo)
        // The flag is written as 1 for true and 0 for false, and read back as true for any nonzero
        // int.
        parcel.writeInt(if (this.isCheck) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackagesBean> {
            override fun createFromParcel(source: Parcel): PackagesBean {
                // The reads must match the write order exactly, and a null string read throws a
                // NullPointerException.
                return PackagesBean(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PackagesBean?> = arrayOfNulls(size)
        }
    }
}
