/*
 * Declares the mall and order calls that MallImpl forwards to MallService. Most calls return a
 * Flowable of BaseResult, so callers subscribe to get the outcome. frontMall is a suspend function
 * instead and must be called from a coroutine. The order and after-sale list calls take a pageNo
 * for paging.
 */
package com.daltatia.robot.data.net.api

import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.data.net.bean.response.FrontMall
import com.daltatia.robot.data.net.bean.response.FrontMallCommodity
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyBean
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyListBean
import com.daltatia.robot.data.net.bean.response.mall.AfterJudgeBean
import com.daltatia.robot.data.net.bean.response.mall.LogisticsInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderListBean

import io.reactivex.Flowable

interface MallAPI {

    fun logisticsInfo(packageId: String): Flowable<BaseResult<LogisticsInfoBean>>

    fun orderDetail(orderId: String): Flowable<BaseResult<OrderInfoBean>>

    /**
     * orderStatus may be null, and MallImpl forwards it to the service unchanged.
     */
    fun orderList(pageNo: Int, orderStatus: String?): Flowable<BaseResult<List<OrderListBean>>>

    fun afterJudgeList(): Flowable<BaseResult<List<AfterJudgeBean>>>

    fun orderAfterList(pageNo: Int): Flowable<BaseResult<List<AfterApplyBean>>>

    fun orderAfterApplyList(pageNo: Int, applicationStatus: String): Flowable<BaseResult<List<AfterApplyListBean>>>

    fun orderSure(orderId: String): Flowable<BaseResult<Any>>

    /**
     * Unlike its neighbours, this returns the result directly instead of through a Flowable.
     */
    suspend fun frontMall(): BaseResult<FrontMall>

    fun frontMallCommodities(commodityId: String): Flowable<BaseResult<FrontMallCommodity>>

    fun frontMallOrder(addressId: Int, couponReceiveId: Int, usedIntegral: Int, commodityId: String): Flowable<BaseResult<Any>>

    fun frontMallPrepay(orderNo: String, payType: String): Flowable<BaseResult<Any>>

    fun orderCancel(orderId: String): Flowable<BaseResult<Any>>

    fun orderDelete(orderId: String): Flowable<BaseResult<Any>>

}
