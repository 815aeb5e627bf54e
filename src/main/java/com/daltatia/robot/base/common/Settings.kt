package com.daltatia.robot.base.common

import android.content.Context
import com.daltatia.robot.base.ext.GsonExt
import com.daltatia.robot.base.model.Account

/**
 * The signed-in account and its token, kept in SharedPreferences.
 */
object Settings {
    private val preferences
        get() = AppContext.getSharedPreferences("settings", Context.MODE_PRIVATE)

    var token_app: String
        get() = preferences.getString("token_app", "") ?: ""
        private set(value) = preferences.edit().putString("token_app", value).apply()

    val account: Account?
        get() = preferences.getString("account", null)?.let { GsonExt.gson.fromJson(it, Account::class.java) }

    /**
     * Saves the account and makes its accessToken the token sent with every request.
     */
    fun saveAccount(account: Account?) {
        account ?: return
        preferences.edit().putString("account", GsonExt.gson.toJson(account)).apply()
        token_app = account.accessToken
    }

    fun clearAccount() {
        preferences.edit().remove("account").remove("token_app").apply()
    }
}
