/*
 * Feeds banner records to a carousel: each page inflates banner_item_home and loads the record's
 * bannerUrl into riv_banner through GlideEngine.
 */
package com.veldavio.power.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.data.net.bean.response.Banner
import com.daltatia.robot.data.utils.image.GlideEngine
import com.veldavio.power.R
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(private val mContext: Context, list: MutableList<Banner>?) : BannerAdapter<Banner, BaseViewHolder>(list) {
    /**
     * Passing attachToRoot as false gives the view the parent's layout params without adding it,
     * so the carousel attaches the page itself.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.banner_item_home, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindView(
        holder: BaseViewHolder,
        data: Banner,
        position: Int,
        size: Int
    ) {
        val imageView: ImageView = holder.getView(R.id.riv_banner)
        GlideEngine.INSTANCE.loadImage(mContext,data.bannerUrl,imageView)
    }

}
