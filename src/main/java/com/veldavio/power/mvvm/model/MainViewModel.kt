/*
 * Sends an SOS of a given type and a version string to MainRepository on the IO dispatcher. Each
 * request has its own LiveData, whose Either holds a success value or a Throwable, and the call
 * hands that lazily created instance to the repository, so observers and repository share it.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.net.bean.response.FrontVersion
import com.veldavio.power.model.Sos
import com.veldavio.power.mvvm.repository.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel<MainRepository>() {

    //sos
    val sosLiveData by lazy { MutableLiveData<Either<String, Throwable>>() }

    override fun createRepository(): MainRepository {
        return MainRepository()
    }

    //sos call
    fun frontSos(type: Sos) {
        launch {
            // Repository work runs on IO threads, where LiveData can only be updated with
            // postValue because setValue requires the main thread.
            withContext(Dispatchers.IO) {
                mRepository.frontSos(type, sosLiveData)
            }
        }
    }


    //version
    val versionLiveData by lazy { MutableLiveData<Either<FrontVersion, Throwable>>() }

    //version call
    fun frontVersion(version: String) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.frontVersion(version, versionLiveData)
            }
        }
    }
}
