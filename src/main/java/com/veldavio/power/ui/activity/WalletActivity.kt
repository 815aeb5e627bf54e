/*
 * Shows the wallet screen. The balance and deposit row are filled from the account fetched in
 * onResume. The layout rows open the recharge screen, or only show a toast.
 */
package com.veldavio.power.ui.activity

import com.veldavio.power.InterfaceCallback
import com.veldavio.power.R
import com.veldavio.power.frontUser
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.Account
import kotlinx.android.synthetic.main.wallte_activity.*
import org.jetbrains.anko.startActivity

class WalletActivity : MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.wallte_activity
    }

    override fun initView() {
        chongzhiLl.setOnClickListener {
            startActivity<WalletChongZhiActivity>()
        }
        tixianLl.setOnClickListener {
            toast("敬请期待")
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in initData refreshes the figures each time the screen comes
        // back to the front, such as after a recharge. The deposit row gets its click listener
        // only once an account has arrived.
        frontUser(object : InterfaceCallback<Account> {
            override fun onResult(response: Account) {
                balanceTv.text = response.balance.toString()
                if (response.pledge > 0) {
                    my_yaji.setRightText(response.pledge.toString())

                } else {
                    my_yaji.setRightText("缴纳押金")
                }
                my_yaji.setOnClickListener {
                    startActivity<DepositActivity>()
                }
            }
        })
    }
}
