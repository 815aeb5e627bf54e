/*
 * Empty repository that adds nothing to BaseRepository for the web banner screen.
 */
package com.veldavio.power.ui.web

import com.daltatia.robot.base.vm.BaseRepository

class WebBannerRepository : BaseRepository() {
}
