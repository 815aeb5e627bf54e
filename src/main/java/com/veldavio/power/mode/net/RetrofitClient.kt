package com.veldavio.power.mode.net

import android.os.Handler
import android.os.Looper
import com.daltatia.robot.data.DataSettings
import com.daltatia.robot.data.net.ok.OkHttpDNS
import com.veldavio.power.mode.util.sp.SpUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The older screens' API client: the same base (DataSettings.api_base) and token header as the
 * main client, the token being the one the older sign-in saved under USER_ACCESS_TOKEN. Callbacks
 * run on the main thread.
 */
object RetrofitClient {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .dns(OkHttpDNS())
            .addInterceptor { chain ->
                val token = SpUtil.getString(WebApi.USER_ACCESS_TOKEN)
                val request = chain.request()
                chain.proceed(
                    if (token.isEmpty()) request
                    else request.newBuilder().header("accessToken", token).build()
                )
            }
            .build()
    }
    private var base: String? = null
    private var api: WebApi? = null

    @JvmStatic
    @Synchronized
    fun client(): WebApi {
        val current = DataSettings.api_base
        if (api == null || base != current) {
            api = Retrofit.Builder()
                .baseUrl(current)
                .client(okHttpClient)
                .callbackExecutor { mainHandler.post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebApi::class.java)
            base = current
        }
        return api!!
    }
}
