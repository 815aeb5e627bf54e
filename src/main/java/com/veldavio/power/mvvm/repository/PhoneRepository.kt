/*
 * Requests a code for a phone number and check type from dataRepository and posts the
 * dcEither-wrapped result to the caller's LiveData. postValue lets this run off the main thread.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData

import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication.Companion.dataRepository

class PhoneRepository : BaseRepository(){

    suspend fun commonCode(
        phone: String,
        chekType:String,
        codeLiveData: MutableLiveData<Either<Any, Throwable>>
    ) {

        codeLiveData.postValue(dcEither(dataRepository.commonCode(phone,chekType)))

    }

}
