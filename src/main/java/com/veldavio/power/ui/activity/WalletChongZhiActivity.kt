/*
 * Lets the user pick one of six fixed amounts from a three-column grid and starts PayActivity with
 * it. The choice lives in each Amount's select flag: the item click sets it, and the confirm
 * button reads it back from the adapter data. When PayActivity answers request 100 with RESULT_OK,
 * this screen passes RESULT_OK on to its own caller and closes.
 */
package com.veldavio.power.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.veldavio.power.R
import com.veldavio.power.model.Amount
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.ui.adapter.WalletAdapter
import kotlinx.android.synthetic.main.activity_wallet_chongzhi.*

class WalletChongZhiActivity : MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_chongzhi
    }

    override fun initView() {
        recyclerView.run {
            layoutManager = GridLayoutManager(this@WalletChongZhiActivity, 3) //布局管理器
        }
        val mAdapter = WalletAdapter()
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Clears every flag before setting the tapped one, so at most one amount is
                // selected; notifyDataSetChanged redraws all cells so the old highlight
                // disappears.
                for (e in mAdapter.data) {
                    e.select=false
                }
                mAdapter.data.get(position).select = true
                mAdapter.notifyDataSetChanged()
            }
        })
        mAdapter.addData(
            mutableListOf(
                Amount(10),
                Amount(20),
                Amount(30),
                Amount(50),
                Amount(100),
                Amount(200)
            )
        )
        chongzhiTv.setOnClickListener {
            // Stays null when nothing has been tapped yet, and then the button shows a toast
            // instead of opening payment.
            var select: Amount? = null
            for (e in mAdapter.data) {
                if (e.select) {
                    select = e
                }
            }
            if (select == null){
                toast("请选择充值金额")
                return@setOnClickListener
            }
            val intent = Intent(this, PayActivity::class.java)
            // The amount is sent as a String, so Amount(50) sends "50", together with source 3
            // under request code 100.
            intent.putExtra("pay_money", select?.money!!.toString())
            intent.putExtra("pay_source", 3)
            startActivityForResult(intent, 100)
        }
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
