/*
 * Scan screen view model whose only job is to hand back a new CaptureRepository.
 */
package com.veldavio.power.ui.scan

import com.daltatia.robot.base.vm.BaseViewModel

class CaptureViewModel: BaseViewModel<CaptureRepository>() {
    override fun createRepository(): CaptureRepository {
        return CaptureRepository()
    }
}
