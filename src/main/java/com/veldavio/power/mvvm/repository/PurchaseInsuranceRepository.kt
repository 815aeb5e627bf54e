/*
 * Forwards an insurance purchase and a deposit-and-insurance query to dataRepository. Each
 * response is wrapped with dcEither and posted to the LiveData the caller passes in, and neither
 * method keeps state.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData

import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication.Companion.dataRepository
import com.daltatia.robot.data.net.bean.response.DepositAndInsurance
import com.daltatia.robot.data.net.bean.response.Recharge

class PurchaseInsuranceRepository : BaseRepository(){

    suspend fun insurance(
        price: String,
        payType: String,
        payLiveData: MutableLiveData<Either<Recharge, Throwable>>
    ) {

        // Price and payType pass through unchecked, and the Recharge result reaches observers only
        // through payLiveData.
        payLiveData.postValue(  dcEither(dataRepository.frontUserInsurance(
            price,
            payType
        )) )


    }

    suspend fun depositAndInsurance(depositAndInsuranceLivaData: MutableLiveData<Either<DepositAndInsurance, Throwable>>){

        depositAndInsuranceLivaData.postValue(dcEither(dataRepository.depositAndinsurance()))
    }

}
