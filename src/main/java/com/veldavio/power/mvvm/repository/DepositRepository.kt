/*
 * Wraps two deposit requests to the shared data repository, converting each raw result with
 * DCUtil.dcEither and posting it to the LiveData the caller passes in.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.ext.DCUtil
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.net.bean.response.DepositAndInsurance
import com.daltatia.robot.data.net.bean.response.Recharge

class DepositRepository : BaseRepository(){

    /**
     * Sends the pledge payment for price and payType; on success a Recharge is posted on the left.
     */
    suspend fun pledge(price : String, payType : String, payLiveData : MutableLiveData<Either<Recharge,Throwable>> ){
        val result = DataApplication.dataRepository.frontUserPledge(price, payType)
        payLiveData.postValue(DCUtil.dcEither(result))
    }

    suspend fun depositAndInsurance(depositAndInsuranceLivaData : MutableLiveData<Either<DepositAndInsurance,Throwable>>){
        val result = DataApplication.dataRepository.depositAndinsurance()
        depositAndInsuranceLivaData.postValue(DCUtil.dcEither(result))
    }
}
