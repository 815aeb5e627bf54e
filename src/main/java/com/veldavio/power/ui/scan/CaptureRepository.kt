/*
 * Empty repository for the scan screen that only fills the generic slots of the MVVM base classes.
 */
package com.veldavio.power.ui.scan

import com.daltatia.robot.base.vm.BaseRepository

class CaptureRepository: BaseRepository(){
}
