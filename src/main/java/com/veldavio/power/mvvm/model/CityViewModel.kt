/*
 * Supplies BaseViewModel with a new CityRepository and adds no behaviour of its own.
 */
package com.veldavio.power.mvvm.model

import com.daltatia.robot.base.vm.BaseViewModel
import com.veldavio.power.mvvm.repository.CityRepository

class CityViewModel : BaseViewModel<CityRepository>() {
    override fun createRepository(): CityRepository {
        return CityRepository()
    }
}
