/*
 * Binds each combo record as a row titled with its validity in days and its combo name, with the
 * price beside it. The isSelect item gets a visible choice view and the selected background.
 */
package com.veldavio.power.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.mode.bean.BuyComboBean

class PackageAdapter(id :Int,data :List<BuyComboBean.ResultDataBean.RecordsBean>): BaseQuickAdapter<BuyComboBean.ResultDataBean.RecordsBean, BaseViewHolder>(id,data.toMutableList()){
    override fun convert(helper: BaseViewHolder, item: BuyComboBean.ResultDataBean.RecordsBean) {

        helper.setText(R.id.info_title_tv,item.validity.toString()+"天换电 "+item.comboName)
        helper.setText(R.id.price_tv,item.price.toString()+"")
        if(item.isSelect){
            // Both branches set visibility and background, so a reused row never keeps the other
            // state.
            helper.setGone(R.id.choice,false)
            helper.setBackgroundResource(R.id.item_root_rl,R.drawable.bg_wallet_select)
        }else{
            helper.setGone(R.id.choice,true)
            helper.setBackgroundResource(R.id.item_root_rl,R.drawable.bg_wallet_normal)
        }
    }
}
