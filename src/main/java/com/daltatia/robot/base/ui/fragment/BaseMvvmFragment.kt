/*
 * View-model fragment: the view model comes from createViewModel in onCreate, the view from
 * initRootView (by default the layout inflated unattached), and requestData runs once the view is
 * created. Subscriptions added either way are cleared in onDestroy, not onDestroyView, so they
 * outlive a torn-down view while the fragment lives.
 */
package com.daltatia.robot.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.base.vm.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle3.components.support.RxFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The view model is made in onCreate; once the view exists, requestData sets the screen up.
 */
abstract class BaseMvvmFragment<R : BaseRepository, VM : BaseViewModel<R>> : RxFragment() {
    private val disposables = CompositeDisposable()

    lateinit var mViewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun requestData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = createViewModel()
    }

    /**
     * A subclass may override this to build the view itself; returning null leaves the fragment
     * without a view, and then onViewCreated and so requestData are not called.
     */
    open fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        initRootView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestData()
    }

    /**
     * Gives a spacer view the height of the status bar, so content starts below it.
     */
    fun setStatusBar(view: View) {
        // Writes the height into the current layout params, so the view must already have them,
        // then asks for a new layout pass so the height takes effect.
        view.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        view.requestLayout()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * The JvmName keeps this member extension from clashing on the JVM with
     * addDisposable(Disposable), which has the same signature; it lets a call site write
     * disposable.addDisposable().
     */
    @JvmName("addDisposableOf")
    fun Disposable.addDisposable() = addDisposable(this)

    fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    open fun onError(throwable: Throwable) {
        // a CustomThrowable's message is its errorMessage
        showToast(throwable.message ?: throwable.javaClass.simpleName)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
