/*
 * Screen that only supplies activity_recycle as its layout, with empty data and view setup.
 */
package com.veldavio.power.ui.activity

import com.veldavio.power.R
import com.veldavio.power.mode.common.MyActivity

class RecycleActivity : MyActivity() {
    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recycle
    }

    override fun initView() {
    }
}
