/*
 * Gets an upload credential from dataRepository and uploads one compressed media file through OSS.
 * The outcome goes to the LiveData the caller passes in: an upload result as Left, or a request
 * failure as Right.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData

import com.luck.picture.lib.entity.LocalMedia
import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.utils.OSS
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication.Companion.dataRepository

import java.io.File

class MyRepository :BaseRepository(){

    suspend fun ossUpload(
        localMediaList: List<LocalMedia>,
        imageLiveData: MutableLiveData<Either<String, Throwable>>
    ){

        val list = arrayListOf<String>()
        localMediaList.forEach {
            list.add(it.compressPath)
        }

        // With no media the method returns before any request and posts nothing, so observers get
        // no update.
        if(list.isEmpty()){
            return
        }
        // The Left value is the first argument to the upload, and a Right is posted unchanged
        // below.
        val either = dcEither(dataRepository.ossUpload())

        when (either) {
            // Only the first compressed file is uploaded
            is Either.Left -> OSS.INSTANCE.uploadSingleFile(either.a, File(list[0]), {
                imageLiveData.postValue(Either.left(it))
            })
            is Either.Right -> {
                imageLiveData.postValue(Either.right(either.b))
            }
        }




    }


}
