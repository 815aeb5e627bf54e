/*
 * Appends each list of shop records that arrives through onResult to the given business adapter,
 * instead of replacing its rows.
 */
package com.veldavio.power.ui.activity

import com.veldavio.power.InterfaceCallback
import com.veldavio.power.mode.bean.ShopListsBean.ResultDataBean.ShopListBean

class LoadDataCallback(private val businessAdapter: SelectBusinessActivity.BusinessAdapter) : InterfaceCallback<List<ShopListBean.RecordsBean>> {

    override fun onResult(response: List<ShopListBean.RecordsBean>) {
       businessAdapter.addData(response)
    }
}
