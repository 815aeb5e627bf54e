/*
 * Loads the mall front page and fans its banner, combo and commodity lists out to three
 * caller-owned LiveData holders, or posts the Throwable to the error holder instead; nothing is
 * returned or kept here.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.ext.DCUtil
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.daltatia.robot.data.net.bean.response.Banner
import com.daltatia.robot.data.net.bean.response.Combo
import com.daltatia.robot.data.net.bean.response.Commodity

class MainMallRepository : BaseRepository() {
    suspend fun frontMall(
        bannerLiveData: MutableLiveData<List<Banner>>,
        comboLiveData: MutableLiveData<List<Combo>>,
        commodityLiveData: MutableLiveData<List<Commodity>>,
        errorLiveData: MutableLiveData<Throwable>
    ) {
        DCUtil.dcEither(DataApplication.dataRepository.frontMall()).fold({
            // postValue lets this suspend function run off the main thread, and each list reaches
            // its own observers as a separate update.
            bannerLiveData.postValue(it.bannerList)
            comboLiveData.postValue(it.comboList)
            commodityLiveData.postValue(it.commodityList)
        }, {
            errorLiveData.postValue(it)
        })
    }
}
