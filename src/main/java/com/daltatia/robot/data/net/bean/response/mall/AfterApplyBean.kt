/*
 * Holds an order's goods line that can be flattened into a Parcel. writeToParcel writes the twelve
 * fields in constructor order, and Creator reads them back in that same order. A field that is
 * added or moved must therefore change in both places at the same position. commodityQty, isCheck
 * and numQty stay mutable after construction.
 */
package com.daltatia.robot.data.net.bean.response.mall

import android.os.Parcel
import android.os.Parcelable

class AfterApplyBean(	val orderDetailId: Int,	//	订单详情ID
                          val orderId: Int,//	订单ID
                          val commodityId: Int,//	商品ID
                          @JvmField val attributesCombination: String,//	商品属性ID组合
                          @JvmField val attributes: String,//	商品属性名称组合
                          @JvmField val commodityPicture: String,//	商品图片
                          @JvmField val commodityName: String, //	商品名称
                          @JvmField val commodityPrice: Int,//	商品单价
                          @JvmField var commodityQty: Int, //	商品数量
                          val saleIntegral: Int,//	销售积分
                          var isCheck:Boolean=false,//是否选中
                          var numQty: Int):Parcelable{
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {

        return 0

    }

    override fun writeToParcel(parcel: Parcel,flags: Int) {
        parcel.writeInt(orderDetailId)
        parcel.writeInt(orderId)
        parcel.writeInt(commodityId)
        parcel.writeString(attributesCombination)
        parcel.writeString(attributes)
        parcel.writeString(commodityPicture)
        parcel.writeString(commodityName)
        parcel.writeInt(commodityPrice)
        parcel.writeInt(commodityQty)
        parcel.writeInt(saleIntegral)
        // The boolean travels as 1 or 0, and createFromParcel treats any non-zero value as true.
        parcel.writeInt(if (isCheck) 1 else 0)
        parcel.writeInt(numQty)
    }

    class Creator : Parcelable.Creator<AfterApplyBean> {
        /**
         * The four strings are non-null in the constructor, so each read uses !!.
         */
        override fun createFromParcel(parcel: Parcel): AfterApplyBean {
            // Reads the fields in the order written by writeToParcel
            return AfterApplyBean(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt())
        }

        /**
         * The array starts filled with nulls, and the parcel code fills in its slots.
         */
        override fun newArray(size: Int): Array<AfterApplyBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AfterApplyBean> = Creator()
    }

}
