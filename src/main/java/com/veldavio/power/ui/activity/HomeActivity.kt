/*
 * Hosts the main screen: a pager of three fragments switched by a bottom navigation bar, plus
 * handling of back presses, key events and a finish broadcast. initLayout registers a receiver
 * that finishes this activity on the ALL_DATA action, and onDestroy unregisters it. initView wires
 * the navigation bar and keyboard watcher, then, once the frontUser callback fires, either runs a
 * version check or opens IdentityActivity. mPagerAdapter is set only in initData, and the
 * navigation and key handlers dereference it with !!.
 */
package com.veldavio.power.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mimelio.HomeFragment
import com.veldavio.power.InterfaceCallback
import com.veldavio.power.frontUser
import com.veldavio.power.R
import com.veldavio.power.mode.UpdateTask
import com.veldavio.power.mode.base.BaseFragmentAdapter
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.common.MyFragment
import com.veldavio.power.mode.ext.getAppVersionName
import com.veldavio.power.mode.helper.ActivityStackManager
import com.veldavio.power.mode.helper.DoubleClickHelper
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.other.KeyboardWatcher
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.fragment.MapFragment
import com.veldavio.power.ui.fragment.MeFragment
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.startActivity

/**
 * Desc : home页面
 */
class HomeActivity : MyActivity(), KeyboardWatcher.SoftKeyboardStateListener,
    BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in initLayout and passed to unregisterReceiver in onDestroy.
     */
    private var myReceiver: BroadcastReceiver? = null
    override fun isSwipeEnable(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun initLayout() {
        super.initLayout()
        // The receiver is a fresh inner instance, so onReceive can call finish() on this activity.
        myReceiver = MyReceiver()
        val filter = IntentFilter()
        filter.addAction("ALL_DATA")
        // From Android 13 a receiver registered at run time says whether other apps may reach it
        // (a must when targeting 14); ALL_DATA comes from this app only.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(myReceiver, filter)
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Covers a running instance that receives a new intent; initView performs the same IS_TO_MSG
     * check for the launching intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra(IS_TO_MSG, false) == true) {
            startActivity<SystemMsgActivity>()
        }
    }

    override fun initView() {
        if (intent.getBooleanExtra(IS_TO_MSG, false)) {
            startActivity<SystemMsgActivity>()
        }
        // 不使用图标默认变色
        bv_home_navigation.itemIconTintList = null
        // The activity is its own listener; onDestroy clears it again.
        bv_home_navigation.setOnNavigationItemSelectedListener(this)
        // Its open and close callbacks hide and then restore the bottom navigation bar.
        KeyboardWatcher.with(this)
            .setListener(this)

        frontUser(object : InterfaceCallback<Account> {
            override fun onResult(response: Account) {
                // Only 1 or 2 lead to the version check; any other stored value sends the user to
                // IdentityActivity to answer the rider question.
                if (SpUtil.getInt("user_rider") == 1 || SpUtil.getInt("user_rider") == 2) {
                    UpdateTask.versionCheck(this@HomeActivity, this@HomeActivity.getAppVersionName())
                } else {
                    startActivity<IdentityActivity>()
                }
            }
        })
    }

    /**
     * Fragment order here fixes the page indices: 0 Home, 1 Map, 2 Me, and
     * onNavigationItemSelected relies on them.
     */
    private var mPagerAdapter: BaseFragmentAdapter<MyFragment<*>>? = null
    override fun initData() {
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter!!.addFragment(HomeFragment.newInstance())
        mPagerAdapter!!.addFragment(MapFragment.newInstance())
        mPagerAdapter!!.addFragment(MeFragment.newInstance())
        vp_home_pager!!.adapter = mPagerAdapter
        // The limit is not smaller than the three pages, so switching tabs does not tear down any
        // of the fragments.
        vp_home_pager!!.offscreenPageLimit = 3
    }

    /**
     * Each branch updates both the adapter's current fragment, which onKeyDown reads, and the
     * visible pager page. Returning true marks the tab as selected; an unknown id returns false
     * and the selection stays as it was.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home_found -> {
                mPagerAdapter!!.setCurrentItem(MapFragment::class.java)
                vp_home_pager.setCurrentItem(1)
                return true
            }

            R.id.home_me -> {
                mPagerAdapter!!.setCurrentItem(MeFragment::class.java)
                vp_home_pager.setCurrentItem(2)
                return true
            }

            R.id.menu_home -> {
                mPagerAdapter!!.setCurrentItem(HomeFragment::class.java)
                vp_home_pager.setCurrentItem(0)
                return true
            }
        }
        return false
    }

    override fun onSoftKeyboardOpened(keyboardHeight: Int) {
        bv_home_navigation!!.visibility = View.GONE
    }

    override fun onSoftKeyboardClosed() {
        bv_home_navigation.visibility = View.VISIBLE
    }


    /**
     * The current fragment gets the key first; only if it returns false does the activity's
     * default handling run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return mPagerAdapter!!.currentFragment.onKeyDown(
            keyCode,
            event
        ) || super.onKeyDown(keyCode, event)
    }

    /**
     * A press for which DoubleClickHelper.isOnDoubleClick returns false only shows the
     * home_exit_hint toast. The 300 ms delay lets the task move to the back before every activity
     * is finished.
     */
    override fun onBackPressed() {
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 退到后台，稍后关闭全部页面
            moveTaskToBack(false)
            postDelayed({
                ActivityStackManager.getInstance().finishAllActivities()
            }, 300)
        } else {
            toast(R.string.home_exit_hint)
        }
    }

    /**
     * The adapter and the listener are detached before super.onDestroy, and the receiver
     * registered in initLayout is released.
     */
    override fun onDestroy() {
        vp_home_pager.adapter = null
        bv_home_navigation.setOnNavigationItemSelectedListener(null)
        super.onDestroy()
        unregisterReceiver(myReceiver)
    }

    private inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // equals on a null action gives false, so a broadcast without an action is ignored.
            if (intent.action.equals("ALL_DATA")) {
                Log.e("TAG", "MyReceiver=======")
                finish()
            }
        }
    }

    companion object {
        /**
         * Key of a boolean extra; when true, SystemMsgActivity is opened from initView or
         * onNewIntent.
         */
        const val IS_TO_MSG = "is_to_msg"
        const val IS_SHOW_HOME_TIP = "is_show_home_tip"
    }
}
