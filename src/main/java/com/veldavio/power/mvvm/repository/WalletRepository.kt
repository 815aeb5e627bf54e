/*
 * Sends a recharge of the given price and pay type to the shared data repository. The resulting
 * Either, with data on Left and the error on Right, is posted as is to the caller's LiveData.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData

import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.net.bean.response.Recharge

class WalletRepository : BaseRepository() {
    suspend fun recharge(
        price: String,
        payType: String,
        payLiveData: MutableLiveData<Either<Recharge, Throwable>>
    ) {
        payLiveData.postValue(
            DataApplication.dataRepository.frontUserRecharge(price,payType).dcEither()
        )
    }
}
