/*
 * Binds each issue record into one text view by joining its title and content with two spaces, so
 * title "A" and content "B" show as "A  B".
 */
package com.veldavio.power.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.mode.bean.IssueBean

class IssueAdapter(id :Int,data :List<IssueBean.ResultDataBean.RecordsBean>): BaseQuickAdapter<IssueBean.ResultDataBean.RecordsBean, BaseViewHolder>(id,data.toMutableList()){
    override fun convert(helper: BaseViewHolder, item: IssueBean.ResultDataBean.RecordsBean) {

        helper.setText(R.id.issue_tv,item.title+"  "+item.content)

    }
}
