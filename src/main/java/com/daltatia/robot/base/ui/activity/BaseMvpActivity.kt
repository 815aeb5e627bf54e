package com.daltatia.robot.base.ui.activity

import com.daltatia.robot.base.presenter.BasePresenter
import java.lang.reflect.ParameterizedType

/**
 * The presenter is made from the type argument and given this screen as its view.
 */
abstract class BaseMvpActivity<P : BasePresenter<*>> : BaseActivity() {
    lateinit var mPresenter: P

    @Suppress("UNCHECKED_CAST")
    override fun onSetUp() {
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        mPresenter = (type.actualTypeArguments[0] as Class<P>).newInstance()
        (mPresenter as BasePresenter<Any>).mView = this
        mPresenter.lifecycleProvider = this
    }
}
