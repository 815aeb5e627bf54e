package com.daltatia.robot.base.presenter.view

/**
 * A screen a presenter reports to.
 */
interface BaseView<P> {
    fun showToast(msg: String)

    fun onError(throwable: Throwable)
}
