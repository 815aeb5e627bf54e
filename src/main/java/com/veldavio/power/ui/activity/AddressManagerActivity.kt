/*
 * Shows the address management screen, whose shipping-address button opens
 * AddShippingAddressActivity; initData does nothing here.
 */
package com.veldavio.power.ui.activity

import com.veldavio.power.R
import com.veldavio.power.mode.common.MyActivity
import kotlinx.android.synthetic.main.activity_address_management.*
import org.jetbrains.anko.startActivity

class AddressManagerActivity : MyActivity() {
  override fun getLayoutId(): Int {

    return R.layout.activity_address_management
  }

  override fun initView() {
    btnShippingAddress.setOnClickListener {
      startActivity<AddShippingAddressActivity>()
    }
  }

  override fun initData() {

  }

}
