/*
 * Product detail that Android can pass between components through a Parcel. writeToParcel writes
 * every field in one fixed order, and the nested Creator reads them back in that same order to
 * rebuild the object. Booleans travel as the ints 1 or 0. The attribute list travels as a count
 * followed by each element, which is written by its own writeToParcel and read back through
 * MainAttributeValue.CREATOR. The exposed CREATOR field is how the platform finds the reader.
 */
package com.veldavio.power.mode.net

import android.os.Parcel
import android.os.Parcelable

data class CommodityDetail(
    var commodityId: Int = 0,
    val cartCount: Int,
    val categoryNames: String?,
    val coinDeductAmount: Int,
    val collectNum: Int,
    val collectStatus: Boolean,
    val commodityDetail: String,
    val commodityName: String,
    val giveCoin: Int,
    val mainAttributeSlider: Boolean,
    val mainAttributeValues: List<MainAttributeValue>,
    val maxSalePrice: Int,
    val minSalePrice: Int,
    val postageType: String?,
    val qrcodeUrl: String?,
    val saleNum: Int,
    val seriesNames: String?,
    val slideshow: String
) : Parcelable {

    /**
     * The order of these writes is the wire format, so adding or reordering a field needs the
     * identical change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commodityId)
        parcel.writeInt(cartCount)
        parcel.writeString(categoryNames)
        parcel.writeInt(coinDeductAmount)
        parcel.writeInt(collectNum)
        // The reader treats any nonzero int as true, so 1 becomes true and 0 becomes false.
        parcel.writeInt(if (collectStatus) 1 else 0)
        parcel.writeString(commodityDetail)
        parcel.writeString(commodityName)
        parcel.writeInt(giveCoin)
        parcel.writeInt(if (mainAttributeSlider) 1 else 0)
        // Size followed by each element written in place, without null markers
        parcel.writeInt(mainAttributeValues.size)
        for (value in mainAttributeValues) {
            value.writeToParcel(parcel, 0)
        }
        parcel.writeInt(maxSalePrice)
        parcel.writeInt(minSalePrice)
        parcel.writeString(postageType)
        parcel.writeString(qrcodeUrl)
        parcel.writeInt(saleNum)
        parcel.writeString(seriesNames)
        parcel.writeString(slideshow)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CommodityDetail> {
        override fun createFromParcel(parcel: Parcel): CommodityDetail {
            val commodityId = parcel.readInt()
            val cartCount = parcel.readInt()
            val categoryNames = parcel.readString()
            val coinDeductAmount = parcel.readInt()
            val collectNum = parcel.readInt()
            val collectStatus = parcel.readInt() != 0
            // The non-null assertion throws NullPointerException if the parcel holds null here;
            // the writer always writes a value because these properties are non-nullable.
            val commodityDetail = parcel.readString()!!
            val commodityName = parcel.readString()!!
            val giveCoin = parcel.readInt()
            val mainAttributeSlider = parcel.readInt() != 0
            // With a size of 3, the loop reads three elements and stops at 0; with a size of 0, it
            // yields an empty list. A negative count makes the ArrayList constructor throw.
            var size = parcel.readInt()
            val mainAttributeValues = ArrayList<MainAttributeValue>(size)
            while (size != 0) {
                mainAttributeValues.add(MainAttributeValue.CREATOR.createFromParcel(parcel))
                size--
            }
            val maxSalePrice = parcel.readInt()
            val minSalePrice = parcel.readInt()
            val postageType = parcel.readString()
            val qrcodeUrl = parcel.readString()
            val saleNum = parcel.readInt()
            val seriesNames = parcel.readString()
            val slideshow = parcel.readString()!!
            // The commodityId read first is passed by position, replacing the constructor default
            // of 0.
            return CommodityDetail(
                commodityId,
                cartCount,
                categoryNames,
                coinDeductAmount,
                collectNum,
                collectStatus,
                commodityDetail,
                commodityName,
                giveCoin,
                mainAttributeSlider,
                mainAttributeValues,
                maxSalePrice,
                minSalePrice,
                postageType,
                qrcodeUrl,
                saleNum,
                seriesNames,
                slideshow
            )
        }

        override fun newArray(size: Int): Array<CommodityDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommodityDetail> = Creator()
    }
}
