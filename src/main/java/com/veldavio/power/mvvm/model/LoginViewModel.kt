/*
 * Runs phone-code and third-party login for the UI: each public method starts a coroutine with
 * launch, moves to Dispatchers.IO and passes the phone, code or ThirdInfo, plus the matching
 * LiveData, to LoginRepository.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.veldavio.power.model.ThirdInfo
import com.veldavio.power.mvvm.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginViewModel : BaseViewModel<LoginRepository>() {

    /**
     * By lazy, every access returns the same instance, so observers and the repository share one
     * holder.
     */
    val codeLiveData by lazy {
        MutableLiveData<Either<Any, Throwable>>()
    }

    val accountLiveData by lazy {
        MutableLiveData<Either<Account, Throwable>>()
    }

    val thirdLiveData by lazy {
        // The left side carries an Account; the right nests a second Either holding ThirdInfo or a
        // Throwable.
        MutableLiveData<Either<Account, Either<ThirdInfo, Throwable>>>()
    }

    override fun createRepository(): LoginRepository = LoginRepository()

    fun commonCode(phone: String) {
        launch {
            withContext(Dispatchers.IO) {
                // This call always sends the fixed "LOGIN" value with the phone.
                mRepository.commonCode(phone, "LOGIN", codeLiveData)
            }
        }
    }

    fun frontCodeLogin(phone: String, code: String, invite: String) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.frontCodeLogin(phone, code, invite, accountLiveData)
            }
        }
    }

    fun threeLogin(thirdInfo: ThirdInfo) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.threeLogin(thirdInfo,thirdLiveData)
            }
        }
    }

}
