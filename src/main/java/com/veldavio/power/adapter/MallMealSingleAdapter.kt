/*
 * Lists commodities, each row showing the commodity name and its picture loaded through
 * GlideEngine.
 */
package com.veldavio.power.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.data.net.bean.response.Commodity
import com.daltatia.robot.data.utils.image.GlideEngine
import com.veldavio.power.R

class MallMealSingleAdapter : BaseQuickAdapter<Commodity, BaseViewHolder>(R.layout.item_mall_meal_single) {

    override fun convert(holder: BaseViewHolder, item: Commodity) {
        holder.setText(R.id.tvTitle, item.commodityName)
        val ivShop = holder.getView<ImageView>(R.id.ivShop)
        // context is the adapter's own property, taken from the RecyclerView it is attached to.
        GlideEngine.INSTANCE.loadImage(context,item.commodityPicture,ivShop)
    }
}
