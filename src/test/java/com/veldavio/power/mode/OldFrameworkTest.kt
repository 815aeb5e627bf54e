/*
 * Checks three pieces of the older code: how SpUtil reads back stored values as another type, how
 * DateUtil shows a countdown to a past time, and how BaseRetrofitCallback routes empty and failing
 * answers. The callback test runs its own JDK HttpServer on a free port and points the API base at
 * it, since it needs a 204 answer and a 500 answer.
 */
package com.veldavio.power.mode

import com.daltatia.robot.data.DataSettings
import com.sun.net.httpserver.HttpServer
import com.veldavio.power.AppTest
import com.veldavio.power.mode.bean.LogOutBean
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.DateUtil
import com.veldavio.power.mode.util.sp.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import retrofit2.HttpException
import java.net.InetSocketAddress

class OldFrameworkTest : AppTest() {
    @Test
    fun savedNumbersReadBackInTheFormTheScreensAsk() {
        // Values are stored as double, int and string, then read back as float, string and int, so
        // each read has to convert across types.
        SpUtil.put("user_pledge", 300.0)
        SpUtil.put("Location_lat", 37.869)
        SpUtil.put("user_special", 1)
        SpUtil.put("user_id", 1001)
        SpUtil.put("usere_balamce", "200.0")
        assertEquals(300f, SpUtil.getFloat("user_pledge"))
        assertEquals(37.869f, SpUtil.getFloat("Location_lat"), 0.0001f)
        assertEquals(1f, SpUtil.getFloat("user_special"))
        assertEquals("1001", SpUtil.getString("user_id"))
        assertEquals(1001, SpUtil.getInt("user_id"))
        assertEquals(200f, SpUtil.getFloat("usere_balamce"))
        // Keys never written read back as 0 and as an empty string.
        assertEquals(0, SpUtil.getInt("user_combo_id"))
        assertEquals("", SpUtil.getString("user_nickname"))
        SpUtil.clear()
        // After clear, a key written above reads back as the default again.
        assertEquals(0f, SpUtil.getFloat("user_pledge"))
    }

    @Test
    fun aCountdownToATimeAlreadyPastShowsZero() {
        // A target time in the past gives the countdown text of four zeros.
        assertEquals("0000", DateUtil.getCountTime("2020-01-01 08:00", "yyyy-MM-dd HH:mm"))
    }

    /** A callback that keeps what it was given. */
    private class Kept<T> : BaseRetrofitCallback<T>() {
        var body: T? = null
        var error: Throwable? = null
        override fun onSuccess(call: Call<T>, response: T) {
            body = response
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // super.onFailure runs the base class's own failure handling before the error is
            // recorded here.
            super.onFailure(call, t)
            error = t
        }
    }

    @Test
    fun anEmptyBodyOrAnHttpErrorGoesToOnFailureNeverToOnSuccess() {
        // Port 0 lets the system choose a free port, which is read back through host.address.port.
        val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The logout path answers 204 with no body (length -1) and the user path answers 500;
        // HttpServer picks the longest matching context, so logout does not reach the 500 handler.
        host.createContext("/v1/front/user/logout") { it.sendResponseHeaders(204, -1); it.close() }
        host.createContext("/v1/front/user") { it.sendResponseHeaders(500, -1); it.close() }
        host.start()
        try {
            DataSettings.api_base = "http://127.0.0.1:${host.address.port}/"
            val empty = Kept<LogOutBean>()
            val failed = Kept<BaseResult<Account>>()
            RetrofitClient.client().logOut().enqueue(empty)
            RetrofitClient.client().frontUser().enqueue(failed)
            // Both calls run asynchronously; waitFor pumps the main looper, where Retrofit on
            // Android delivers callbacks, until both have failed.
            waitFor { empty.error != null && failed.error != null }
            assertTrue(empty.body == null && failed.body == null)
            assertEquals(500, (failed.error as HttpException).code())
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            host.stop(0)
        }
    }
}
