/*
 * Binds each SKU of a shop listing into a row that shows its name and stock count and is styled by
 * the item's isSelect flag. The constructor copies the given list into a new mutable one, so later
 * changes to the caller's list are not seen.
 */
package com.veldavio.power.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.mode.bean.ShopListsBean
import com.daltatia.robot.base.ext.ResUtil

class GuigeApapter(id :Int,data :List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean.SkuListBean>): BaseQuickAdapter<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean.SkuListBean,
        BaseViewHolder>(id,data.toMutableList()){
    override fun convert(helper: BaseViewHolder, item: ShopListsBean.ResultDataBean.ShopListBean.RecordsBean.SkuListBean) {

        helper.setText(R.id.guigeTv,item.skuName)
        // num is turned into text and placed inside a fixed label, so a num of 3 shows the digit 3
        // within it.
        helper.setText(R.id.countTv,"剩余"+item.num.toString()+"块电池")
        // Both branches set the background and both text colours because rows are reused, and a
        // row once bound as selected would otherwise keep its accent styling.
        if(item.isSelect){
            helper.setBackgroundResource(R.id.guigeLl,R.drawable.guige_bg_sel)
            helper.setTextColor(R.id.guigeTv, ResUtil.getColor(R.color.colorAccent))
            helper.setTextColor(R.id.countTv, ResUtil.getColor(R.color.colorAccent))
        }else{
            helper.setBackgroundResource(R.id.guigeLl,R.drawable.guige_bg)
            helper.setTextColor(R.id.guigeTv, ResUtil.getColor(R.color.color999999))
            helper.setTextColor(R.id.countTv, ResUtil.getColor(R.color.color999999))
        }
    }
}
