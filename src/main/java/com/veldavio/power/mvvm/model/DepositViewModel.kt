/*
 * Exposes deposit-and-insurance data and payment results as LiveData holding a value or a
 * Throwable; each call starts a coroutine, switches to the IO dispatcher and hands the matching
 * holder to the repository.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData

import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.net.bean.response.DepositAndInsurance
import com.daltatia.robot.data.net.bean.response.Recharge
import com.veldavio.power.mvvm.repository.DepositRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DepositViewModel: BaseViewModel<DepositRepository>() {

    /**
     * Built lazily on first access, so observers and the repository share one instance.
     */
    val depositAndInsuranceLivaData : MutableLiveData<Either<DepositAndInsurance, Throwable>> by lazy {
        MutableLiveData<Either<DepositAndInsurance, Throwable>>()
    }

    val payLiveData : MutableLiveData<Either<Recharge, Throwable>> by lazy {
        MutableLiveData<Either<Recharge, Throwable>>()
    }

    override fun createRepository(): DepositRepository {
        return DepositRepository()
    }

    fun pledge(price: String, payType: String) {
        launch {
            // Repository work runs off the main thread and reports through the passed LiveData,
            // not a return value.
            withContext(Dispatchers.IO){
                mRepository.pledge(price, payType, payLiveData)
            }
        }
    }

    fun depositAndInsurance(){
        launch {
            withContext(Dispatchers.IO){
                mRepository.depositAndInsurance(depositAndInsuranceLivaData)
            }
        }
    }
}
