/*
 * Gives the combo details screen a new ComboDetailsRepository through createRepository.
 */
package com.veldavio.power.ui.web

import com.daltatia.robot.base.vm.BaseViewModel

class ComboDetailsViewModel : BaseViewModel<ComboDetailsRepository>() {

    override fun createRepository(): ComboDetailsRepository {
        return ComboDetailsRepository()
    }

}
