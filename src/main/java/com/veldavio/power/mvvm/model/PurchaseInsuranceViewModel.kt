/*
 * Starts two repository calls, an insurance payment and a deposit-and-insurance request, each in a
 * coroutine that switches to Dispatchers.IO. Results are not returned: each call gets its own
 * LiveData to deliver a success value or a Throwable.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.net.bean.response.DepositAndInsurance
import com.daltatia.robot.data.net.bean.response.Recharge
import com.veldavio.power.mvvm.repository.PurchaseInsuranceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseInsuranceViewModel : BaseViewModel<PurchaseInsuranceRepository>() {
    override fun createRepository(): PurchaseInsuranceRepository = PurchaseInsuranceRepository()

    /**
     * price and payType are forwarded unchanged as strings, with no parsing or checks here.
     */
    fun insurance(price :String,payType:String) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.insurance(price, payType, payLiveData)
            }
        }
    }

    fun depositAndInsurance() {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.depositAndInsurance(depositAndInsuranceLivaData)
            }
        }
    }

    /**
     * Created once on first access, so repeated insurance calls all feed this same instance.
     */
    val payLiveData: MutableLiveData<Either<Recharge, Throwable>>
            by lazy { MutableLiveData<Either<Recharge, Throwable>>() }

    val depositAndInsuranceLivaData: MutableLiveData<Either<DepositAndInsurance, Throwable>>
            by lazy { MutableLiveData<Either<DepositAndInsurance, Throwable>>() }
}
