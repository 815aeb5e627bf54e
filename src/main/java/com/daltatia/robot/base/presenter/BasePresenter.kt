package com.daltatia.robot.base.presenter

import com.trello.rxlifecycle3.LifecycleProvider

/**
 * The screen sets mView and lifecycleProvider before using the presenter.
 */
open class BasePresenter<V : Any> {
    lateinit var mView: V
    lateinit var lifecycleProvider: LifecycleProvider<*>
}
