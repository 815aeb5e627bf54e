/*
 * Base view model that builds its repository lazily through createRepository and runs coroutine
 * work in viewModelScope, publishing progress to statusLiveData.
 */
package com.daltatia.robot.base.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatia.robot.base.model.CoroutineState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel<T : BaseRepository> : ViewModel() {
    // repository实例,首次使用时创建
    val mRepository: T by lazy {
        createRepository()
    }
    // 创建指定的repository实例,子类实现
    abstract fun createRepository(): T

    /**
     * Observers see START and FINISH only for launches with show set to true.
     */
    val statusLiveData: MutableLiveData<CoroutineState> by lazy { MutableLiveData() }

    fun launch(
        show: Boolean = false,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The job is cancelled with viewModelScope when the view model is cleared, and the
        // returned Job allows earlier cancellation.
        return viewModelScope.launch {
            try {
                if (show) {
                    // The value is set directly rather than posted, which needs the main thread
                    // that viewModelScope runs on.
                    statusLiveData.value = CoroutineState.START
                }

                block()

                if (show) {
                    // Skipped when block throws, so FINISH never follows a failure.
                    statusLiveData.value = CoroutineState.FINISH
                }
            } catch (e: Exception) {
                // show governs START and FINISH only; a failure is always reported
                statusLiveData.value = CoroutineState.ERROR
            }
        }
    }
}
