/*
 * Exposes purchase-package data to observers through four LiveData holders. Each public method
 * starts a coroutine with launch, switches to Dispatchers.IO and passes one holder to
 * PurchasePackageRepository. The repository delivers results into that holder instead of returning
 * them. Callers observe the matching LiveData to get the outcome, and the Either-typed holders
 * carry either a payload or a Throwable.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.model.ListModel
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.net.bean.FrontUserCoupon
import com.daltatia.robot.data.net.bean.response.Meal
import com.daltatia.robot.data.net.bean.response.RechargeCombo
import com.veldavio.power.mvvm.repository.PurchasePackageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchasePackageViewModel : BaseViewModel<PurchasePackageRepository>() {

    /**
     * Each holder is created on first access by a synchronized lazy. The same instance then goes
     * to the repository and to every observer.
     */
    val payLiveData by lazy { MutableLiveData<Either<RechargeCombo, Throwable>>() }
    val pagerLiveData by lazy { MutableLiveData<ListModel<Meal>>() }
    val userLiveData by lazy { MutableLiveData<Either<Account, Throwable>>() }
    val userCouponLiveData by lazy { MutableLiveData<Either<List<FrontUserCoupon>, Throwable>>() }
    override fun createRepository() = PurchasePackageRepository()

    /**
     * isRefresh and currentTotal are forwarded unchanged, and the page arrives in pagerLiveData.
     */
    fun frontCombo(isRefresh: Boolean, currentTotal: Int) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.frontCombo(isRefresh, currentTotal, pagerLiveData)
            }
        }
    }

    /**
     * The purchase result arrives in payLiveData as a RechargeCombo or a Throwable.
     */
    fun frontUserCombo(comboId: Int, couponId: Int, payType: String) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.frontUserCombo(
                    comboId,
                    couponId,
                    payType,
                    payLiveData
                )
            }
        }
    }

    fun frontUser() {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.frontUser(userLiveData)
            }
        }
    }

    /**
     * price is forwarded as-is, and the coupon list or the error comes back through
     * userCouponLiveData.
     */
    fun userCoupon(price: Double) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.userCoupon(price, userCouponLiveData)
            }
        }
    }

}
