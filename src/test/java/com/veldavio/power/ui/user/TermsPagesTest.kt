/*
 * Opens the terms screen and the deposit and insurance notice, each a WebView loading its own
 * route of the bundled index.html. For each it checks the loaded URL and reads the page's bridge,
 * and for the notice also its title. It then checks that the toolbar's navigation button closes
 * the screen.
 */
package com.veldavio.power.ui.user

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.bridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TermsPagesTest : AppTest() {
    /**
     * Taps the first ImageButton child of the toolbar, which is where a Toolbar puts its
     * navigation icon, and expects the activity to be finishing.
     */
    private fun Activity.closeFromToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(isFinishing)
    }

    @Test
    fun theTermsAndTheDepositNoticeShowTheirPagesAndClose() {
        val terms = Robolectric.buildActivity(ClausePolicyActivity::class.java).setup().get()
        val termsPage = terms.findViewById<WebView>(R.id.webView)
        // Both screens load the same asset page and differ only in the route after #.
        assertEquals("file:///android_asset/dist/index.html#/clause_policy", shadowOf(termsPage).lastLoadedUrl)
        termsPage.bridge
        terms.closeFromToolbar()

        val notice = Robolectric.buildActivity(DepositInsuranceActivity::class.java).setup().get()
        val noticePage = notice.findViewById<WebView>(R.id.webView)
        assertEquals("file:///android_asset/dist/index.html#/deposit_insurance", shadowOf(noticePage).lastLoadedUrl)
        assertEquals("押金退还须知及保险说明", notice.findViewById<TextView>(R.id.tv_title).text.toString())
        noticePage.bridge
        notice.closeFromToolbar()
    }
}
