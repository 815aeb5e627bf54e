/*
 * Wraps three data-repository calls in suspend functions that post the outcome to a LiveData the
 * caller supplies. The success value goes on the left of the Either and the error on the right. No
 * state is kept between calls.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.model.Upload
import com.daltatia.robot.base.utils.OSS
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.net.bean.response.UserBattery
import java.io.File

class HomeRepository : BaseRepository() {

    suspend fun ossUpload(localMediaList: List<LocalMedia>, imageLiveData: MutableLiveData<Either<String, Throwable>>) {
        // Each item's compressPath is collected in order, but only index 0 is read below.
        val fileList = ArrayList<String>()
        for (localMedia in localMediaList) {
            fileList.add(localMedia.compressPath)
        }
        // An empty selection returns before upload credentials are requested, and nothing is
        // posted.
        if (fileList.isEmpty()) {
            return
        }
        DataApplication.dataRepository.ossUpload().dcEither().fold({ upload: Upload ->
            // Only the first compressed file is uploaded
            OSS.INSTANCE.uploadSingleFile(upload, File(fileList[0]), {
                // The OSS callback's value is posted as the success string. postValue is safe to
                // call from any thread.
                imageLiveData.postValue(Either.left(it))
            })
        }, { throwable: CustomThrowable ->
            imageLiveData.postValue(Either.right(throwable))
        })
    }

    suspend fun frontUserBattery(userBatteryLiveData: MutableLiveData<Either<UserBattery, Throwable>>) {
        userBatteryLiveData.postValue(DataApplication.dataRepository.frontUserBattery().dcEither())
    }

    suspend fun sendMileage(map: HashMap<String, Double>, mileageLiveData: MutableLiveData<Either<String, Throwable>>) {
        mileageLiveData.postValue(DataApplication.dataRepository.sendMileage(map).dcEither())
    }
}
