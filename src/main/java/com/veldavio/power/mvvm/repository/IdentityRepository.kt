/*
 * Sends the rider flag to the data repository and posts the result to the supplied LiveData: an
 * updated Account on the left, or a Throwable on the right.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication

class IdentityRepository : BaseRepository() {

    suspend fun updateRider(rider: Boolean, accountLiveData: MutableLiveData<Either<Account, Throwable>>) {
        accountLiveData.postValue(DataApplication.dataRepository.updateRider(rider).dcEither())
    }
}
