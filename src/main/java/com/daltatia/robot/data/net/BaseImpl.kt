/*
 * Subclasses fix S as their Retrofit service interface; the property initializer reads that type
 * argument by reflection and has RetrofitFactory build the service on one shared OkHttpClient.
 */
package com.daltatia.robot.data.net

import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.data.net.ok.OkHttpDNS
import okhttp3.OkHttpClient
import java.lang.reflect.ParameterizedType

/**
 * Creates the Retrofit service named by the type argument; every request carries the saved token
 * in the accessToken header.
 */
abstract class BaseImpl<S> {
    /**
     * This needs a direct subclass naming a concrete interface, so the superclass is a
     * ParameterizedType whose first argument is a Class.
     */
    @Suppress("UNCHECKED_CAST")
    protected val mService: S = RetrofitFactory.getInstance(client)
        .create((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<S>)

    companion object {
        // Built once on first use and shared by every service; hosts are resolved through
        // OkHttpDNS.
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .dns(OkHttpDNS())
                .addInterceptor { chain ->
                    val token = Settings.token_app
                    // The token is read for each request, so a new login applies at once; an empty
                    // token sends the request unchanged.
                    val request = chain.request()
                    chain.proceed(
                        if (token.isEmpty()) request
                        else request.newBuilder().header("accessToken", token).build()
                    )
                }
                .build()
        }
    }
}
