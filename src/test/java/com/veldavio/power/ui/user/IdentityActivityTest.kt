/*
 * Checks that a signed-in account tapping rider_no on the identity question is sent to the main
 * screen, and that the stored account then has rider set to 2.
 */
package com.veldavio.power.ui.user

import com.daltatia.robot.base.common.Settings
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class IdentityActivityTest : AppTest() {
    @Test
    fun theRiderAnswerIsSavedAndTheMainScreenOpens() {
        signIn("13900000011")
        val activity = Robolectric.buildActivity(IdentityActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.rider_no).performClick()
        waitForStart(MainActivity::class.java)
        assertEquals(2, Settings.account!!.rider)
    }
}
