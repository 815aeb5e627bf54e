/*
 * Builds one Retrofit instance that uses Gson for bodies and RxJava2 call adapters so services can
 * return Flowable. It is a double-checked lazy singleton keyed on the first OkHttpClient given.
 */
package com.daltatia.robot.data.net

import com.daltatia.robot.data.DataSettings

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds one Retrofit instance bound to the API base in DataSettings (API_ROBOT_BASE unless set);
 * services created from it resolve relative paths against that base.
 */
class RetrofitFactory private constructor(client: OkHttpClient) {
    /**
     * The base URL is read from DataSettings.api_base once, at construction; changing that setting
     * later has no effect on this instance.
     */
    private val retrofit: Retrofit

    init {
        retrofit = Retrofit.Builder()
            .baseUrl(DataSettings.api_base)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    companion object {
        const val API_ROBOT_BASE = "https://battery-api.example/"
        const val API_ROBOT_MALL = "http://apidoc.example/" //mall
        /**
         * Volatile lets the unlocked null check in getInstance see a fully built instance
         * published by another thread.
         */
        @Volatile
        private var instance: RetrofitFactory? = null

        /**
         * Only the first call's client is used; later calls return the existing instance and
         * ignore their client argument.
         */
        fun getInstance(client: OkHttpClient): RetrofitFactory {
            if (instance == null) {
                synchronized(RetrofitFactory::class) {
                    if (instance == null) {
                        instance = RetrofitFactory(client)
                    }
                }
            }
            return instance!!
        }
    }
}
