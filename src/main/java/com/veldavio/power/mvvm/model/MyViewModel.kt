/*
 * Uploads a list of picked LocalMedia items through MyRepository on the IO dispatcher and exposes
 * imageLiveData, whose Either holds a String on success or a Throwable.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.veldavio.power.mvvm.repository.MyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyViewModel : BaseViewModel<MyRepository>() {
    //image path
    val imageLiveData by lazy { MutableLiveData<Either<String, Throwable>>() }
    override fun createRepository(): MyRepository {
        return MyRepository()
    }

    //OSS upload
    fun ossUpload(localMediaList: MutableList<LocalMedia>) {
        launch {
            // imageLiveData is passed in so the repository can report the outcome, and from this
            // IO thread it must use postValue.
            withContext(Dispatchers.IO) {
                mRepository.ossUpload(localMediaList, imageLiveData)
            }
        }
    }
}
