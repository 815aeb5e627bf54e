/*
 * Runs two requests, a code request and a third-party registration, through the CodeRepository
 * that BaseViewModel holds as mRepository. Each starts in BaseViewModel's launch, switches to
 * Dispatchers.IO and hands the repository one of the LiveData fields, so callers observe those
 * fields instead of getting a return value.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.veldavio.power.model.ThirdInfo
import com.veldavio.power.mvvm.repository.CodeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CodeViewModel : BaseViewModel<CodeRepository>() {
    override fun createRepository(): CodeRepository {
        return CodeRepository()
    }

    //返回验证码
    val codeLiveData by lazy { MutableLiveData<Either<Any, Throwable>>() }
    /**
     * Paired with threeRegister, as codeLiveData is with commonCode.
     */
    val accountLiveData by lazy { MutableLiveData<Either<Account, Throwable>>() }

    fun commonCode(phone: String) {
        launch {
            withContext(Dispatchers.IO) {
                // The second argument is always "LOGIN", whatever the caller passes.
                mRepository.commonCode(phone, "LOGIN", codeLiveData)
            }
        }
    }

    fun threeRegister(phone: String, code: String, thirdInfo: ThirdInfo) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.threeRegister(phone, code, thirdInfo, accountLiveData)
            }
        }
    }
}
