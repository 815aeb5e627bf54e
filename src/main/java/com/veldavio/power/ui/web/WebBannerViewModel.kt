/*
 * Gives the web banner screen a new WebBannerRepository through createRepository.
 */
package com.veldavio.power.ui.web

import com.daltatia.robot.base.vm.BaseViewModel

class WebBannerViewModel : BaseViewModel<WebBannerRepository>() {

    override fun createRepository(): WebBannerRepository {
        return WebBannerRepository()
    }

}
