/*
 * Builds explicit intents from key-value pairs and starts screens with them. Every overload,
 * whether called from a Context, Fragment or Activity, passes into the array form of createIntent,
 * which maps each value to the matching typed putExtra. The reified forms take the target class
 * from the type argument, while startMain goes through an ARouter path instead of a class.
 */
package com.daltatia.robot.base.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 * Builds an intent for the class, each pair put as an extra of its own type.
 */
@JvmName("createIntentFrom")
fun <T : Pair<String, Any?>> createIntent(ctx: Context, clazz: Class<*>, params: Array<out T>): Intent {
    val intent = Intent(ctx, clazz)
    // Branch order matters: String is checked before CharSequence and Parcelable before
    // Serializable, so a value of both types takes the first matching putExtra; a later pair with
    // the same key overwrites an earlier one.
    params.forEach { (key, value) ->
        when (value) {
            // A null value is stored as a null Serializable, which keeps the key present with no
            // value; the cast picks one putExtra overload.
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Extra $key has an unsupported type ${value.javaClass.name}")
        }
    }
    return intent
}

fun createIntent(ctx: Context, clazz: Class<*>, vararg params: Pair<String, Any?>): Intent =
    createIntent(ctx, clazz, params)

@JvmName("createIntentWith")
fun Context.createIntent(clazz: Class<*>, vararg params: Pair<String, Any?>): Intent =
    createIntent(this, clazz, params)

inline fun <reified T : Any> Context.createIntent(vararg params: Pair<String, Any?>): Intent =
    createIntent(this, T::class.java, params)

inline fun <reified T : Any> Fragment.createIntent(vararg params: Pair<String, Any?>): Intent =
    createIntent(requireContext(), T::class.java, params)

inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(requireContext(), T::class.java, params))

/**
 * Opens the main screen through its route (the app's main class is not known here) and clears the
 * sign-in screens below it.
 */
fun Context.startMain() {
    ARouter.getInstance().build("/appCenter/main")
        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .navigation(this)
}
