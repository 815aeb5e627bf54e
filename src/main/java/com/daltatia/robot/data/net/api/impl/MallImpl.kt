/*
 * Implements MallAPI over the MallService instance that BaseImpl exposes as mService. Most methods
 * pass their arguments straight through and return the service's Flowable or suspend result as is.
 * The two calls that create an order or a prepayment work differently. They build a request
 * object, pass it through GsonUtil.gToJson and wrap the result in a RequestBody with okhttp's
 * toRequestBody, so the service receives a body rather than separate fields.
 */
package com.daltatia.robot.data.net.api.impl

import com.daltatia.robot.base.ext.GsonUtil
import com.daltatia.robot.base.model.BaseResult
import com.daltatia.robot.data.net.BaseImpl
import com.daltatia.robot.data.net.api.MallAPI
import com.daltatia.robot.data.net.bean.request.MallOrder
import com.daltatia.robot.data.net.bean.request.MallPrepay
import com.daltatia.robot.data.net.bean.response.FrontMall
import com.daltatia.robot.data.net.bean.response.FrontMallCommodity
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyBean
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyListBean
import com.daltatia.robot.data.net.bean.response.mall.AfterJudgeBean
import com.daltatia.robot.data.net.bean.response.mall.LogisticsInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderInfoBean
import com.daltatia.robot.data.net.bean.response.mall.OrderListBean
import com.daltatia.robot.data.net.service.MallService

import io.reactivex.Flowable

import okhttp3.RequestBody.Companion.toRequestBody

class MallImpl : BaseImpl<MallService>(), MallAPI {

    override fun logisticsInfo(packageId: String): Flowable<BaseResult<LogisticsInfoBean>> {
        return mService.logisticsInfo(packageId)
    }

    override fun orderDetail(orderId: String): Flowable<BaseResult<OrderInfoBean>> {
        return mService.orderDetail(orderId)
    }

    /**
     * A null orderStatus is forwarded as null, and no default is substituted here.
     */
    override fun orderList(pageNo: Int, orderStatus: String?): Flowable<BaseResult<List<OrderListBean>>> {
        return mService.orderList(pageNo, orderStatus)
    }

    override fun afterJudgeList(): Flowable<BaseResult<List<AfterJudgeBean>>> {
        return mService.afterJudgeList()
    }

    override fun orderAfterList(pageNo: Int): Flowable<BaseResult<List<AfterApplyBean>>> {
        return mService.orderAfterList(pageNo)
    }

    override fun orderAfterApplyList(pageNo: Int, applicationStatus: String): Flowable<BaseResult<List<AfterApplyListBean>>> {
        return mService.orderAfterApplyList(pageNo, applicationStatus)
    }

    override fun orderSure(orderId: String): Flowable<BaseResult<Any>> {
        return mService.orderSure(orderId)
    }

    /**
     * This is a suspend pass-through: the service's result is returned inside the caller's
     * coroutine, not wrapped in a Flowable.
     */
    override suspend fun frontMall(): BaseResult<FrontMall> {
        return mService.frontMall()
    }

    override fun frontMallCommodities(commodityId: String): Flowable<BaseResult<FrontMallCommodity>> {
        return mService.frontMallCommodities(commodityId)
    }

    /**
     * Arguments go into MallOrder in the order they arrive, so (12, 3, 0, "c1") becomes
     * MallOrder(12, 3, 0, "c1"). toRequestBody is given no media type, so the body carries none of
     * its own.
     */
    override fun frontMallOrder(addressId: Int, couponReceiveId: Int, usedIntegral: Int, commodityId: String): Flowable<BaseResult<Any>> {
        return mService.frontMallOrder(GsonUtil.gToJson(MallOrder(addressId, couponReceiveId, usedIntegral, commodityId)).toRequestBody())
    }

    /**
     * Uses the same body-building path as frontMallOrder, with MallPrepay holding orderNo and
     * payType.
     */
    override fun frontMallPrepay(orderNo: String, payType: String): Flowable<BaseResult<Any>> {
        return mService.frontMallPrepay(GsonUtil.gToJson(MallPrepay(orderNo, payType)).toRequestBody())
    }

    override fun orderCancel(orderId: String): Flowable<BaseResult<Any>> {
        return mService.orderCancel(orderId)
    }

    override fun orderDelete(orderId: String): Flowable<BaseResult<Any>> {
        return mService.orderDelete(orderId)
    }

}
