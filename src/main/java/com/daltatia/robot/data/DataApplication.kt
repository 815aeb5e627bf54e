package com.daltatia.robot.data

import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.daltatia.robot.base.common.AppContext
import com.daltatia.robot.data.net.DataRepository
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog

/**
 * Sets up what every screen relies on: the app context, logging and the router.
 */
open class DataApplication : MultiDexApplication() {
    companion object {
        val dataRepository: DataRepository
            get() = DataRepository.INSTANCE
    }

    override fun onCreate() {
        super.onCreate()
        AppContext = this
        XLog.init(LogLevel.ALL)
        ARouter.init(this)
    }
}
