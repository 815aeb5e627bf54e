/*
 * Requests a code for a phone number with the fixed "LOGIN" type, off the main thread, and exposes
 * lazily created LiveData holding either a result or a Throwable.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.veldavio.power.mvvm.repository.PhoneRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneViewModel : BaseViewModel<PhoneRepository>() {

    override fun createRepository(): PhoneRepository = PhoneRepository()

    fun commonCode(phone: String) {
        launch {
            withContext(Dispatchers.IO) {
                // Dispatchers.IO keeps the repository call off the main thread; codeLiveData is
                // handed over so the outcome can be delivered there.
                mRepository.commonCode(phone, "LOGIN", codeLiveData)

            }
        }
    }

    /**
     * Created on first access, so every request shares one instance.
     */
    val codeLiveData: MutableLiveData<Either<Any, Throwable>> by lazy { MutableLiveData<Either<Any, Throwable>>() }

    val accountLiveData: MutableLiveData<Either<Account, Throwable>> by lazy { MutableLiveData<Either<Account, Throwable>>() }

}
