/*
 * Sends a rider flag change to IdentityRepository on the IO dispatcher, and exposes the
 * account-or-error outcome through a lazily created LiveData that is handed to the repository
 * call.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.veldavio.power.mvvm.repository.IdentityRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdentityViewModel : BaseViewModel<IdentityRepository>() {
    override fun createRepository(): IdentityRepository {
        return IdentityRepository()
    }

    val accountLiveData by lazy {
        MutableLiveData<Either<Account, Throwable>>()
    }

    fun updateRider(rider: Boolean) {
        launch {
            // Moves the repository call off the launching coroutine's dispatcher onto IO.
            withContext(Dispatchers.IO) {
                mRepository.updateRider(rider, accountLiveData)
            }
        }
    }
}
