/*
 * Opens screens that need little or no data. Two of them are only checked to build. The test
 * screen is only created, and its wave views are checked for animations. The deposit notes screen
 * signs in and waits for the agreement text to load.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.TextView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric

class StaticScreensTest : AppTest() {
    @Test
    fun recycleAndInsurancePagesOpenAndTheTestScreenAnimatesItsRings() {
        Robolectric.buildActivity(RecycleActivity::class.java).setup()
        Robolectric.buildActivity(CashInsuranceActivity::class.java).setup()
        // created only: its rings repeat forever, so the screen is not drawn here
        val test = Robolectric.buildActivity(TestActivity::class.java).create().get()
        // Each wave view must already carry an animation after onCreate.
        for (id in listOf(R.id.iv_wave_1, R.id.iv_wave_2, R.id.iv_wave_3)) assertNotNull(test.findViewById<View>(id).animation)
    }

    @Test
    fun depositInsuranceNotesShowTheServersAgreement() {
        signInOld()
        val screen = Robolectric.buildActivity(DepositInsuranceActivity::class.java).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.text).text.startsWith("押金在归还电池后") }
    }
}
