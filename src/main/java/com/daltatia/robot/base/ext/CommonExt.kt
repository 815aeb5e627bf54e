package com.daltatia.robot.base.ext

import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Runs the request on the io scheduler and delivers on the main thread; with a lifecycle provider
 * the stream also ends when the screen does.
 */
fun <T> Flowable<T>.execute(lifecycleProvider: LifecycleProvider<*>? = null): Flowable<T> {
    val flowable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    return if (lifecycleProvider == null) flowable else flowable.compose(lifecycleProvider.bindToLifecycle())
}

/**
 * A subscriber already registered is left as it is (screens register again on resume or start).
 */
fun Any.registerEvent(subscriber: Any = this) {
    if (!EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().register(subscriber)
    }
}

fun Any.unregisterEvent(subscriber: Any = this) {
    if (EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().unregister(subscriber)
    }
}

fun postEvent(event: Any) {
    EventBus.getDefault().post(event)
}
