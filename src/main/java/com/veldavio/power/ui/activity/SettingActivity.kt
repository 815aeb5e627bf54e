/*
 * Settings screen that shows the app's cache size and routes taps on its setting bars. initData
 * writes the current cache size and registers seven view ids with the shared click handler.
 * onClick opens the about and issue screens, or ProtocolActivity with one of three protocol keys.
 * Both the exit and update items clear the cache and redisplay its size after a short delay.
 */
package com.veldavio.power.ui.activity

import android.view.View
import com.veldavio.power.R
import com.veldavio.power.mode.aop.SingleClick
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.helper.CacheDataManager
import com.veldavio.power.mode.other.AppConfig
import com.veldavio.power.ui.widget.layout.SettingBar
import org.jetbrains.anko.startActivity

/**
 * @desc   : 设置
 */
class SettingActivity : MyActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
    }

    override fun initData() {
        // 获取应用缓存大小
        findViewById<SettingBar>(R.id.sb_setting_cache).setRightText(CacheDataManager.getTotalCacheSize(this))
        // Only these ids reach onClick; a bar not listed here gets no tap handling from this
        // class.
        setOnClickListener(R.id.user_sb,R.id.private_sb,R.id.about_sb,R.id.yajin_sb,R.id.issue_sb,R.id.btn_setting_exit,R.id.sb_setting_update)
    }


    /**
     * [View.OnClickListener]
     *
     * @param v                 点击的 View
     */
    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.about_sb->startActivity(AboutActivity::class.java)
            R.id.issue_sb->startActivity(IssueActivity::class.java)
            // ProtocolActivity receives the document key in the protocol_action extra, one of
            // three key strings used here.
            R.id.user_sb->startActivity<ProtocolActivity>("protocol_action" to "USERAGREEMENT")
            R.id.private_sb->startActivity<ProtocolActivity>("protocol_action" to "PRIVACYPOLICY")
            R.id.yajin_sb->startActivity<ProtocolActivity>("protocol_action" to "NOTESONDEPOSITREFUND")
            R.id.btn_setting_exit->{
                // This branch only clears the cache; nothing here finishes the activity or signs
                // the user out.
                CacheDataManager.clearAllCache(this)
                // The size is reread 500 ms after clearing, rather than immediately.
                postDelayed(Runnable {
                    findViewById<SettingBar>(R.id.sb_setting_cache).setRightText(CacheDataManager.getTotalCacheSize(activity))
                }, 500)
            }
            R.id.sb_setting_update->{
                // A version code of 20 or more shows the no-update toast; in every case the cache
                // is cleared afterwards.
                if (AppConfig.getVersionCode() >=20){
                    toast(R.string.update_no_update)
                }
                // 清除缓存
                CacheDataManager.clearAllCache(this)
                // 模拟清除的效果
                postDelayed(Runnable {
                    findViewById<SettingBar>(R.id.sb_setting_cache).setRightText(CacheDataManager.getTotalCacheSize(activity))
                }, 500)
            }
            else -> { }
        }
    }

}
