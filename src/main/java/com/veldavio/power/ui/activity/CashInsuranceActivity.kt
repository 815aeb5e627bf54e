/*
 * Shows the activity_cash_insureance layout. initView, initData and onResume add no behavior
 * beyond the base class.
 */
package com.veldavio.power.ui.activity

import com.veldavio.power.R
import com.veldavio.power.mode.common.MyActivity

class CashInsuranceActivity : MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cash_insureance
    }

    override fun initView() {
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
    }
}
