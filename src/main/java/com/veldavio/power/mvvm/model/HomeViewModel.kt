/*
 * Holds three lazily created LiveData fields and three actions for the home screen. Each action
 * launches a coroutine, moves to the IO dispatcher and passes its request to HomeRepository along
 * with the matching LiveData field, so observers watch that field for the Either outcome.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.net.bean.response.UserBattery
import com.veldavio.power.mvvm.repository.HomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel<HomeRepository>() {
    /**
     * Receives the outcome of ossUpload as either a String or a Throwable.
     */
    val imageLiveData by lazy {
        MutableLiveData<Either<String, Throwable>>()
    }
    val userBatteryLiveData by lazy {
        MutableLiveData<Either<UserBattery, Throwable>>()
    }
    val mileageLiveData by lazy {
        MutableLiveData<Either<String, Throwable>>()
    }


    /**
     * Builds a new HomeRepository each time it is called.
     */
    override fun createRepository(): HomeRepository {
        return HomeRepository()
    }

    /**
     * The whole list goes to the repository in one call, made on Dispatchers.IO.
     */
    fun ossUpload(localMediaList: MutableList<LocalMedia>) {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.ossUpload(localMediaList, imageLiveData)
            }
        }
    }

    fun frontUserBattery() {
        launch {
            withContext(Dispatchers.IO) {
                mRepository.frontUserBattery(userBatteryLiveData)
            }
        }
    }

    fun sendMileage(longitude: Double, latitude: Double) {
        // The query keys are "lng" and "lat". The longitude goes under "lng" and the latitude
        // under "lat", so swapping the arguments sends swapped coordinates.
        var map = HashMap<String, Double>()
        map["lng"] = longitude
        map["lat"] = latitude
        // The map is filled before launch, so the coroutine sends the coordinates given to this
        // call.
        launch {
            withContext(Dispatchers.IO) {
                mRepository.sendMileage(map,mileageLiveData )
            }
        }
    }
}
