/*
 * View model for MallFragment1, whose createRepository supplies a new MallRepository1.
 */
package com.veldavio.power.ui.main.mall

import com.daltatia.robot.base.vm.BaseViewModel

class MallViewModel1 : BaseViewModel<MallRepository1>() {
    override fun createRepository(): MallRepository1 {
        return MallRepository1()
    }
}
