/*
 * Fills notice rows with the title, the content, a trimmed creation time and an unread dot.
 */
package com.veldavio.power.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.intToStr
import com.veldavio.power.mode.bean.NoticityListBean

class MsgAdapter(id :Int, data :List<NoticityListBean.ResultDataBean.UserNoticityListBean>?): BaseQuickAdapter<NoticityListBean.ResultDataBean.UserNoticityListBean, BaseViewHolder>(id, data as MutableList<NoticityListBean.ResultDataBean.UserNoticityListBean>?){
    override fun convert(holder: BaseViewHolder, item: NoticityListBean.ResultDataBean.UserNoticityListBean) {

        holder.setText(R.id.title_tv,item.noticityTitle)
        holder.setText(R.id.content_tv,item.noticitycontext)
        //剪切提取出yyyy-mm-dd
        holder.setText(R.id.time_tv,intToStr(item.createTime!!)?.substring(0,10))
        // The dot is hidden for every non-zero status and shown only when status is 0.
        holder.setGone(R.id.msg_point_view,item.status != 0)

    }
}
