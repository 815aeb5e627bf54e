/*
 * Keeps observable lists of banners, combos and commodities, plus an error holder, for one mall
 * screen. frontMall starts a coroutine through the base class, moves to the IO dispatcher and
 * hands all four holders to the repository, which fills them.
 */
package com.veldavio.power.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.vm.BaseViewModel
import com.daltatia.robot.data.net.bean.response.Banner
import com.daltatia.robot.data.net.bean.response.Combo
import com.daltatia.robot.data.net.bean.response.Commodity
import com.veldavio.power.mvvm.repository.MainMallRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainMallViewModel : BaseViewModel<MainMallRepository>() {

    /**
     * Lazy, so each holder is created on first access, whether by an observer or by frontMall
     * passing it on.
     */
    val commodityLiveData: MutableLiveData<List<Commodity>> by lazy {
        MutableLiveData<List<Commodity>>()
    }

    val comboLiveData: MutableLiveData<List<Combo>> by lazy {
        MutableLiveData<List<Combo>>()
    }

    val bannerLiveData: MutableLiveData<List<Banner>> by lazy {
        MutableLiveData<List<Banner>>()
    }

    val errorLiveData: MutableLiveData<Throwable> by lazy {
        MutableLiveData<Throwable>()
    }

    override fun createRepository(): MainMallRepository {
        return MainMallRepository()
    }

    fun frontMall() {
        launch {
            // The repository runs off the main thread here, so any value it stores into these
            // holders must use postValue, not setValue.
            withContext(Dispatchers.IO) {
                mRepository.frontMall(
                    bannerLiveData,
                    comboLiveData,
                    commodityLiveData,
                    errorLiveData
                )
            }
        }
    }

}
