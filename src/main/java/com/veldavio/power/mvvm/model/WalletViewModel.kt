/*
 * Runs a recharge through the repository on the IO dispatcher; the repository, not this class,
 * posts the outcome into payLiveData for observers.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.net.bean.response.Recharge
import com.veldavio.power.mvvm.repository.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WalletViewModel : BaseViewModel<WalletRepository>() {
    /**
     * Either carries the Recharge on the left or the failure on the right; it is created lazily on
     * first access.
     */
    val payLiveData : MutableLiveData<Either<Recharge,Throwable>> by lazy { MutableLiveData<Either<Recharge,Throwable>>() }

    override fun createRepository(): WalletRepository {
        return WalletRepository()
    }

    fun recharge(price : String, payType : String){
        launch {
            withContext(Dispatchers.IO){
                mRepository.recharge(price, payType,payLiveData)
            }
        }
    }

}
