/*
 * Wraps two front-end requests, SOS data and a version check, and reports through caller-supplied
 * LiveData of Either, with the result on the left and a Throwable on the right.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.ext.DCUtil
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.DataSettings
import com.daltatia.robot.data.net.bean.response.FrontVersion
import com.veldavio.power.ext.transformSos
import com.veldavio.power.model.Sos

class MainRepository : BaseRepository() {
    suspend fun frontSos(
        type: Sos,
        sosLiveData: MutableLiveData<Either<String, Throwable>>
    ) {
        DCUtil.dcEither(DataApplication.dataRepository.frontSos()).fold({
            // The raw response is saved first, then converted by the given type into the String
            // that observers receive.
            DataSettings.saveSos(it)
            sosLiveData.postValue(Either.left(type.transformSos(it)))
        }, {
            sosLiveData.postValue(Either.right(it))
        })
    }

    /**
     * Unlike frontSos, this call is not passed through DCUtil.dcEither; it reads resultStatus and
     * resultData directly.
     */
    suspend fun frontVersion(
        version: String,
        versionLiveData: MutableLiveData<Either<FrontVersion, Throwable>>
    ) {
        // Only a successful response carrying data is published; failures are ignored
        DataApplication.dataRepository.frontVersion(version).takeIf { it.resultStatus }?.resultData?.run {
            versionLiveData.postValue(Either.left(this))
        }
    }
}
