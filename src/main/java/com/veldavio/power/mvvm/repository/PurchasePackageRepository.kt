/*
 * Loads meal combos page by page and relays combo purchase, account and coupon requests from the
 * shared data repository into LiveData that the caller supplies. In every Either here, Left
 * carries the data and Right carries the error. Paging state lives in currentPage and backUpPage.
 * currentPage moves forward only after a page that still has items to show, and it is rolled back
 * when a request fails. Each public method posts one result with postValue, so it can be called
 * from a background coroutine.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData

import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ext.coroutineRequest
import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.model.ListModel
import com.daltatia.robot.base.model.Pager
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.daltatia.robot.data.net.bean.response.Meal
import com.daltatia.robot.data.net.bean.response.RechargeCombo

class PurchasePackageRepository : BaseRepository() {
    /**
     * Next page to request, starting at 1. Refresh calls reset it to 1 and successful loads move
     * it forward.
     */
    private var currentPage = 1
    private var backUpPage = 1
    suspend fun frontCombo(
        isRefresh: Boolean,
        currentTotal: Int,
        pagerLiveData: MutableLiveData<ListModel<Meal>>
    ) {
        // The snapshot is taken before any refresh reset, so a failed request of either kind
        // leaves paging where it was.
        backUpPage = currentPage
        if (isRefresh) currentPage = 1
        when (val result = coroutineRequest {
            frontCombo(currentPage)
        }) {
            is Either.Right -> {
                val error = result.b
                // Restore the page that was current before the failed request
                currentPage = backUpPage
                pagerLiveData.postValue(
                    ListModel(
                        null,
                        error.message,
                        false,
                        isRefresh,
                        false
                    )
                )
            }
            is Either.Left -> {
                val pager = result.a
                // The empty state applies only to page 1. An empty later page falls through to the
                // total check below.
                if (pager.records.isNullOrEmpty() && currentPage == 1) {
                    pagerLiveData.postValue(
                        ListModel(
                            null,
                            null,
                            false,
                            isRefresh,
                            false
                        )
                    )
                }else if (currentTotal >= pager.total){
                    // Reached when the caller already holds at least pager.total items, for
                    // example currentTotal 20 and total 20. The fetched records are dropped and
                    // the page is not advanced.
                    pagerLiveData.postValue(
                        ListModel(
                            null,
                            null,
                            true,
                            isRefresh,
                            true
                        )
                    )
                }else{
                    // Only this branch advances the page. For example, a refresh loads page 1 and
                    // sets currentPage to 2, so the next call without refresh requests page 2.
                    currentPage++
                    pagerLiveData.postValue(
                        ListModel(
                            pager.records,
                            null,
                            false,
                            isRefresh,
                            true
                        )
                    )
                }
            }
        }
    }

    private suspend fun frontCombo(page:Int): Either<Pager<Meal>, Throwable> {
        return DataApplication.dataRepository.frontCombo(page).dcEither()
    }

    suspend fun frontUserCombo(
        comboId: Int,
        couponId: Int,
        payType: String,
        payLiveData: MutableLiveData<Either<RechargeCombo, Throwable>>
    ) {
        // Whatever the call yields, success or error, is posted without being inspected.
        payLiveData.postValue(
            DataApplication.dataRepository.frontUserCombo(
                comboId,
                couponId,
                payType
            ).dcEither()
        )
    }

    suspend fun frontUser(
        userLiveData: MutableLiveData<Either<Account, Throwable>>
    ) {
        userLiveData.postValue(
            DataApplication.dataRepository.frontUser().dcEither()
        )
    }

    /**
     * 价格大于优惠券满足才放入
     */
    suspend fun userCoupon(price:Double, userCouponLiveData: MutableLiveData<Either<List<FrontUserCoupon>, Throwable>>){
        DataApplication.dataRepository.userCoupon().dcEither().apply {
            when (this) {
                is Either.Right -> {
                    // Failures are passed on as an error without filtering.
                    userCouponLiveData.postValue(Either.right(this.b as CustomThrowable))
                }
                is Either.Left -> {
                    val list = ArrayList<FrontUserCoupon>()
                    this.a.records.forEach {
                        // Keeps unused coupons, meaning status 0, whose meetMoney the price
                        // reaches or exceeds. For example, a price of 50 keeps a coupon with a
                        // threshold of 50 but drops one with a threshold of 60.
                        if (it.status == 0 && price >= it.couponEntity.meetMoney)list.add(it)
                    }
                    // If no coupon qualifies, an empty list is posted as a success, not as an
                    // error.
                    userCouponLiveData.postValue(Either.left(list))
                }
            }
        }
    }
}
