/*
 * Presenter-based fragment: onCreate finds the presenter class from the generic superclass and
 * creates it, onCreateView inflates the layout into mRootView, and onViewCreated styles the status
 * bar before calling requestData. showToast and onError give the presenter a place to report.
 */
package com.daltatia.robot.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.daltatia.robot.base.presenter.BasePresenter
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle3.components.support.RxFragment
import java.lang.reflect.ParameterizedType

/**
 * The presenter is made from the type argument and given this fragment as its view; once the
 * layout is inflated into mRootView, requestData sets the screen up (before the first onResume).
 */
abstract class BaseMvpFragment<P : BasePresenter<*>> : RxFragment() {
    lateinit var mPresenter: P

    lateinit var mRootView: View

    protected abstract fun getLayoutId(): Int

    protected abstract fun requestData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Walks up the superclass chain to the first parameterized type and takes its first type
        // argument as the presenter class; that argument must be a concrete class with an
        // accessible no-argument constructor, or the cast or newInstance fails.
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        mPresenter = (type.actualTypeArguments[0] as Class<P>).newInstance()
        (mPresenter as BasePresenter<Any>).mView = this
        mPresenter.lifecycleProvider = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        requestData()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    open fun onError(throwable: Throwable) {
        // a CustomThrowable's message is its errorMessage
        showToast(throwable.message ?: throwable.javaClass.simpleName)
    }
}
