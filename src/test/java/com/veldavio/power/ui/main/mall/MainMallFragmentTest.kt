/*
 * Hosts the mall fragments in bare FragmentActivity instances and checks what they show and start.
 * MainMallFragment must fill its banner, combo list and goods list, and open the purchase and
 * goods screens from the first rows; MallFragment1 must load the shops page in its WebView and
 * show a dialog.
 */
package com.veldavio.power.ui.main.mall

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.ui.mall.GoodsDetailActivity
import com.veldavio.power.ui.pay.PurchasePackageActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainMallFragmentTest : AppTest() {
    /**
     * commitNow attaches the fragment at once, so its view exists when host returns.
     */
    private fun <F : Fragment> host(fragment: F) = fragment.apply {
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, this).commitNow()
    }

    /**
     * !! throws if the row is not laid out yet, which is why the test waits for both lists first.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun theMallHomeShowsBannersCombosAndGoodsAndOpensThem() {
        val view = host(MainMallFragment.newInstance()).requireView()
        val combos = view.findViewById<RecyclerView>(R.id.recyclerView)
        val goods = view.findViewById<RecyclerView>(R.id.recyclerViewSingle)
        // The two lists fill separately; rows are clicked only once each has bound its first row.
        waitFor { combos.findViewHolderForAdapterPosition(0) != null && goods.findViewHolderForAdapterPosition(0) != null }
        assertEquals(2, view.findViewById<Banner<*, *>>(R.id.mBanner).realCount)

        combos.row(0).performClick()
        val purchase = waitForStart(PurchasePackageActivity::class.java)
        // Any positive id passes; no particular combo is required.
        assertTrue(purchase.getIntExtra("purchase_id", -1) > 0)

        goods.row(0).performClick()
        assertEquals("101", waitForStart(GoodsDetailActivity::class.java).getStringExtra(GoodsDetailActivity.COMMODITY_ID_KEY))
    }

    @Test
    fun theWebMallShowsTheStoreListPageAndTheNotOpenNotice() {
        val fragment = host(MallFragment1.newInstance())
        val webView = fragment.mWebView!!
        assertEquals("file:///android_asset/dist/index.html#/shops", shadowOf(webView).lastLoadedUrl)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
