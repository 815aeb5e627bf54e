/*
 * Builds the view model in onSetUp, then calls initViewModel, so both happen before BaseActivity
 * calls initData.
 */
package com.daltatia.robot.base.ui.activity

import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.base.vm.BaseViewModel

abstract class BaseMvvmActivity<R : BaseRepository, VM : BaseViewModel<R>> : BaseActivity() {
    lateinit var mViewModel: VM

    abstract fun createViewModel(): VM

    abstract fun initViewModel()

    override fun onSetUp() {
        mViewModel = createViewModel()
        initViewModel()
    }
}
