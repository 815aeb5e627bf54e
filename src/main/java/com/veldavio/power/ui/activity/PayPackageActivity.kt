/*
 * Lets the user pay for a combo either in instalments or in full, then hands the chosen amount to
 * PayActivity. Its input comes from intent extras: pay_money and pay_setting_id as strings, plus
 * an optional pay_item RecordsBean. With a bean the price and the instalment breakdown are shown;
 * without one, both price fields fall back to pay_money. Paying in instalments first shows
 * FenqiProtocolDialog in mode 1 and pays everyPrice with source 4 from its callback, while paying
 * in full sends priceTv's text with source 7. A RESULT_OK from PayActivity under request code 100
 * is passed back to this screen's caller, and the screen closes.
 */
package com.veldavio.power.ui.activity

import android.app.Activity
import android.content.Intent

import com.lxj.xpopup.XPopup
import com.veldavio.power.R
import com.veldavio.power.mode.bean.BuyComboBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.ui.dialog.FenqiProtocolDialog

import kotlinx.android.synthetic.main.activity_pay_pack.*

class PayPackageActivity : MyActivity() {

    // Set in initData. selectPrice is the fallback display price, and id_2 is forwarded by toPay
    // as pay_setting_id.
    private var selectPrice = ""
    private var id_2 = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_pack
    }

    override fun initView() {

    }

    override fun initData() {
        // getStringExtra returns String?, so a missing extra becomes the text "null" here, not
        // null.
        this.selectPrice = intent.getStringExtra("pay_money").toString()
        this.id_2 = intent.getStringExtra("pay_setting_id").toString()

        val bean = intent
            .getSerializableExtra("pay_item") as BuyComboBean.ResultDataBean.RecordsBean?
        if (bean != null) {
            priceTv.text = "${bean.price}"
            fenqiPriceTv.text = bean.everyPrice.toString()
            // For example, everyPrice 100 and periods 3 show "¥100x3期".
            fenqiTv1.text = "¥${bean.everyPrice}x${bean.periods}期"
            // The total days are numberDays times periods, so 30 days and 3 periods show
            // "90天/3期免息".
            fenqiTv2.text = "${bean.numberDays * bean.periods}天/${bean.periods}期免息"
        } else {
            priceTv.text = selectPrice
            fenqiPriceTv.text = selectPrice
        }
        // The two buttons are kept as an exclusive pair: checking one unchecks the other.
        fenqiPayBtn.setOnClickListener {
            allPayBtn.isChecked = false
            fenqiPayBtn.isChecked = true
        }
        allPayBtn.setOnClickListener {
            allPayBtn.isChecked = true
            fenqiPayBtn.isChecked = false
        }
        buyButton.setOnClickListener {// 支付
            // With a bean this is bean.price; without one it is pay_money.
            val sPrice = priceTv.text.toString()
            if (fenqiPayBtn.isChecked) {
                XPopup.Builder(this@PayPackageActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(
                        FenqiProtocolDialog(this@PayPackageActivity, 1, object : FenqiProtocolDialog.CallBack {
                            override fun back(dialog: FenqiProtocolDialog) {
                                // Only a bean supplies an instalment amount, so without one the
                                // callback neither dismisses the dialog nor pays.
                                if (bean != null) {
                                    dialog.dismiss()
                                    toPay(bean.everyPrice.toString(), 4)
                                }
                            }
                        })
                    ).show()
            } else {
                toPay(sPrice, 7)
            }
        }
        // Mode 2 with no callback opens the same dialog for reading only, and it can be dismissed
        // normally.
        fenqiInfoTv.setOnClickListener {
            // 弹出服务协议窗口
            XPopup.Builder(this)
                .asCustom(FenqiProtocolDialog(this@PayPackageActivity, 2, null)).show()
        }
    }

    /**
     * 支付动作
     */
    internal fun toPay(price: String, source: Int) {
        // Request code 100 is the one onActivityResult checks, so both payment paths report back
        // there.
        val intent = Intent(this@PayPackageActivity, PayActivity::class.java)
        intent.putExtra("pay_money", price)
        intent.putExtra("pay_setting_id", id_2)
        intent.putExtra("pay_source", source)
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled payment or any other result leaves this screen open so the user can choose
        // again.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
