/*
 * Base screen: onCreate sets the layout, styles the status bar, then calls onSetUp before
 * initData, so a presenter or view model built in onSetUp is ready in initData. Subscriptions
 * added through addDisposable are cleared in onDestroy.
 */
package com.daltatia.robot.base.ui.activity

import android.os.Bundle
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Shows the layout, then lets the subclass set itself up; disposables end with the screen.
 */
abstract class BaseActivity : RxAppCompatActivity() {
    private val disposables = CompositeDisposable()

    protected abstract fun getLayoutId(): Int

    abstract fun initData()

    protected open fun onSetUp() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setImmersionBar()
        onSetUp()
        initData()
    }

    open fun setImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    open fun onError(throwable: Throwable) {
        // a CustomThrowable's message is its errorMessage
        showToast(throwable.message ?: throwable.javaClass.simpleName)
    }

    override fun onDestroy() {
        // clear disposes every added subscription and leaves the container usable, before the
        // superclass tears the screen down.
        disposables.clear()
        super.onDestroy()
    }
}
