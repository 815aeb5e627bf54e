/*
 * Holds an immutable order goods line that can be flattened into a Parcel. writeToParcel writes
 * its eleven fields in constructor order, and Creator reads them back in that same order. As a
 * data class, two beans with equal fields are equal, and copy makes changed versions.
 */
package com.daltatia.robot.data.net.bean.response.mall

import android.os.Parcel
import android.os.Parcelable

data class AfterJudgeBean(@JvmField val attributes:String?,//属性名称,以逗号拼接,比如,红色,S
                      @JvmField val attributesCombination:String?,//属性id组合,以逗号拼接,比如,83,86,1
                      val commodityId:Int,//商品ID
                      @JvmField val commodityName:String,//商品名称
                      @JvmField val commodityPicture:String,//商品图片
                      @JvmField val commodityPrice:Int,//商品单价
                      @JvmField val commodityQty:Int,//商品数量
                      val commodityType:String?,//商品类型:0 普通商品 1 神器租赁  5限时抢购
                      val orderDetailId:Int,//商品订单详情ID
                      val saleIntegral:Int,//销售积分
                      val salePrice:Int//销售单价
):Parcelable{
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel,flags: Int) {
        // writeString accepts null and readString returns it, so the three nullable strings need
        // no extra marker.
        parcel.writeString(attributes)
        parcel.writeString(attributesCombination)
        parcel.writeInt(commodityId)
        parcel.writeString(commodityName)
        parcel.writeString(commodityPicture)
        parcel.writeInt(commodityPrice)
        parcel.writeInt(commodityQty)
        parcel.writeString(commodityType)
        parcel.writeInt(orderDetailId)
        parcel.writeInt(saleIntegral)
        parcel.writeInt(salePrice)
    }

    class Creator : Parcelable.Creator<AfterJudgeBean> {
        /**
         * Only commodityName and commodityPicture are read with !!. attributes,
         * attributesCombination and commodityType may come back null.
         */
        override fun createFromParcel(parcel: Parcel): AfterJudgeBean {
            // Reads the fields in the order written by writeToParcel
            return AfterJudgeBean(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString()!!,
                parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(),
                parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AfterJudgeBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AfterJudgeBean> = Creator()
    }

}
