/*
 * Holds one appointment's shop id, start time, battery model, completion flag and mutable
 * countdown.
 */
package com.veldavio.power.mode.net

data class AppoStatus(
        //下单门店id
        val appoShopId: Int,
        //开始时间
        val appoTime: List<Int>,
        //预约电池型号
        val batterySku: String?,
        //是否已完成
        val status: Boolean,
        //预约倒计时
        var countDownTime: Long,
)
