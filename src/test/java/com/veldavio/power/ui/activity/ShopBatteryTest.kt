/*
 * Runs the shop and battery screens end to end against the test server with the older session. The
 * shop tests load six shops, filter them by typed name, and book a battery for a time picked in a
 * dialog. They also send an address tap to a map app installed through the shadow package manager.
 * The swap test hands a generated QR image of a battery code to the scanner fragment. It follows
 * the battery screen that starts until the rental dialog shows and the server reports the battery
 * and accepts ENABLE. The return test goes from the rider's battery to choosing a shop and expects
 * the request to wait for review.
 */
package com.veldavio.power.ui.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.mode.net.FrontUserCombo
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.MapUtil
import com.veldavio.power.mode.util.sp.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

class ShopBatteryTest : AppTest() {
    /**
     * Fetches the rider's battery from the server directly, so checks on it do not depend on any
     * screen.
     */
    private fun battery() = RetrofitClient.client().frontUserBattery().execute().body()!!.resultData!!

    @Test
    fun shopListFiltersByNameAndBooksTheChosenBatteryForALaterTime() {
        signInOld()
        // Package 1 is stored in preferences, the same id that the swap test buys.
        SpUtil.put("user_combo_id", 1)
        val screen = Robolectric.buildActivity(BusinessActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.businessRecyclerView)
        waitFor { list.adapter?.itemCount == 6 }
        screen.findViewById<EditText>(R.id.editStore).setText("长风")
        // No wait is used here: the filter must act as the text changes, leaving one of the six
        // shops at once.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.row(0)
        // Chooses the first battery spec in the shop row's nested list before booking.
        row.findViewById<RecyclerView>(R.id.guigeRecyclerView).row(0).performClick()
        row.findViewById<View>(R.id.yuyueLl).performClick()

        var picker: TimePicker? = null
        waitFor { picker = shownDialog()?.window?.decorView?.let { findPicker(it) }; picker != null }
        val now = Calendar.getInstance()
        // One hour ahead keeps the time later than now, and minOf caps the hour at 23. At 14:20
        // the pick is 15:59. At 23:10 the hour stays 23, and 23:59 is still later.
        picker!!.hour = minOf(now.get(Calendar.HOUR_OF_DAY) + 1, 23)
        picker!!.minute = 59
        tapInDialog("确定")
        // A second dialog summarising the booking appears, and its own confirm button sends the
        // booking.
        waitFor { shownDialog()?.window?.decorView?.let { viewWithText(it, "预约信息") } != null }
        tapInDialog("确定")
        waitFor { lastToast() == "预约成功" }
        // shopId 3 is expected for the one shop the filter left.
        assertEquals(3, RetrofitClient.client().isUserAppo().execute().body()!!.resultData.shopId)
    }

    @Test
    fun aShopsAddressNavigatesInTheMapAppInstalled() {
        signInOld()
        // Registers a package named MapUtil.GAODE_NET_ADDRESS so the screen finds that map app
        // installed and offers it in the dialog.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = MapUtil.GAODE_NET_ADDRESS
            applicationInfo = ApplicationInfo().apply { packageName = MapUtil.GAODE_NET_ADDRESS }
        })
        val screen = Robolectric.buildActivity(BusinessActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.businessRecyclerView)
        waitFor { list.adapter?.itemCount == 6 }
        list.row(0).findViewById<View>(R.id.shop_address_tv).performClick()
        tapInDialog("高德地图")
        // The started intent must target that package.
        assertEquals(MapUtil.GAODE_NET_ADDRESS, nextStarted()!!.`package`)
    }

    /**
     * Depth-first search for the first TimePicker in the tree.
     */
    private fun findPicker(view: View): TimePicker? {
        if (view is TimePicker) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findPicker(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun aScannedBatterySwapsTheRidersOneAndIsSwitchedOn() {
        signInOld()
        // Package 1 is bought first, so the battery screen should show the deposit and the package
        // as paid.
        RetrofitClient.client().buyCombo(FrontUserCombo("1", "BALANCE")).execute()
        val scanner = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        val fragment = scanner.supportFragmentManager.findFragmentById(R.id.flContainer) as CaptureFragment
        // Encodes the code as a 300x300 QR bitmap and passes it straight to the fragment's
        // decoder, with no camera involved.
        fragment.analyzeBitmap(CodeUtils.createImage("S3-48V20Ah-1", 300, 300, null))
        val opened = waitForStart(BatteryActivity::class.java)
        assertEquals("S3-48V20Ah-1", opened.getStringExtra("scan_batteryCode"))

        // Built from the started intent so the screen carries scan_batteryCode.
        val screen = Robolectric.buildActivity(BatteryActivity::class.java, opened).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.tv4).text == "S3-48V20Ah-1" }
        assertEquals("长风街换电站", screen.findViewById<TextView>(R.id.businessNameTv).text)
        assertEquals("已缴纳", screen.findViewById<TextView>(R.id.tv1).text)
        assertEquals("已购买", screen.findViewById<TextView>(R.id.tv2).text)
        screen.findViewById<Button>(R.id.zuButteryBtn).performClick()
        waitFor { shownDialog()?.window?.decorView?.let { viewWithText(it, "租电成功") } != null }
        // Both parts of the condition are server calls, and the second sends the ENABLE request
        // each time the condition is checked.
        waitFor { battery().batteryCode == "S3-48V20Ah-1" && RetrofitClient.client().Power("S3-48V20Ah-1", "ENABLE").execute().body()!!.resultStatus }
        // The screen is expected to close by itself after the success dialog.
        waitFor(5) { screen.isFinishing }
    }

    @Test
    fun theRidersBatteryIsReturnedAtTheChosenShopAndAwaitsReview() {
        signInOld()
        val mine = Robolectric.buildActivity(MyBatteryActivity::class.java).setup().get()
        // Expects the rider to already hold BT4820A0001 according to the server.
        waitFor { mine.findViewById<TextView>(R.id.codeTv).text == "编号: BT4820A0001" }
        mine.findViewById<View>(R.id.myBattery).performClick()
        val opened = waitForStart(BatteryActivity::class.java)

        val screen = Robolectric.buildActivity(BatteryActivity::class.java, opened).setup().get()
        val button = screen.findViewById<Button>(R.id.zuButteryBtn)
        // With a battery held, the same button is labelled for returning it.
        assertEquals("退换电池", button.text)
        waitFor { screen.findViewById<TextView>(R.id.tv4).text == "BT4820A0001" }
        button.performClick()
        val select = waitForStart(SelectBusinessActivity::class.java)

        val shops = Robolectric.buildActivity(SelectBusinessActivity::class.java, select).setup().get()
        val list = shops.findViewById<RecyclerView>(R.id.businessRecyclerView)
        val submit = shops.findViewById<TextView>(R.id.tuiTv)
        waitFor { list.adapter?.itemCount == 6 }
        // Submitting before a shop is chosen must be refused with a toast.
        submit.performClick()
        assertEquals("请选择商户", lastToast())
        // Row 2 is the third shop, and its radio button selects it.
        list.row(2).findViewById<View>(R.id.selectRb).performClick()
        submit.performClick()
        waitFor { submit.text == "审核中" && !submit.isEnabled }
        // Status "1" is what the server is expected to store for a pending return.
        assertEquals("1", battery().status)

        // A copy of the first intent, so the second screen opens with the same extras and shows
        // the state under review.
        val again = Robolectric.buildActivity(BatteryActivity::class.java, Intent(opened)).setup().get()
        waitFor { again.findViewById<Button>(R.id.zuButteryBtn).text == "审核中" }
    }
}
