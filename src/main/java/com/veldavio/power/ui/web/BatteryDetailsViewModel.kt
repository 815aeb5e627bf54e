/*
 * Gives the battery details screen a new BatteryDetailsRepository through createRepository.
 */
package com.veldavio.power.ui.web

import com.daltatia.robot.base.vm.BaseViewModel

class BatteryDetailsViewModel : BaseViewModel<BatteryDetailsRepository>() {

    override fun createRepository(): BatteryDetailsRepository {
        return BatteryDetailsRepository()
    }

}
