/*
 * Shows one detail page fed by one of two endpoints, chosen by which int extra the starting intent
 * carries. An item_rapidViewId extra selects the rapid-preview detail request. Without it, the
 * item_bean_id activity id selects the activity detail request. Both success callbacks hand their
 * fields to setData, which fills the header image, title and body views.
 */
package com.veldavio.power.ui.activity

import android.text.TextUtils

import com.bumptech.glide.Glide
import com.veldavio.power.R
import com.veldavio.power.mode.bean.ActivityInfoBean
import com.veldavio.power.mode.bean.NoticityInfoBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient

import kotlinx.android.synthetic.main.activity_activity_info.*

import retrofit2.Call

class ActivityInfoActivity : MyActivity() {

    /**
     * These are the intent extra keys. ActivityActivity puts the tapped row's activity id under
     * ITEM_BEAN_ID.
     */
    companion object {
        const val ITEM_BEAN_ID="item_bean_id"
        const val ITEM_RAPIDVIEWID="item_rapidViewId"
    }

    override fun getLayoutId(): Int =R.layout.activity_activity_info

    override fun initView() {
        // -1 is the fallback when an extra is absent. A missing activity id is still sent to the
        // server as the string "-1".
        val activityId = intent.getIntExtra(ITEM_BEAN_ID, -1)
        val rapidViewId = intent.getIntExtra(ITEM_RAPIDVIEWID, -1)

        // Without a rapid-view id the activity details are shown
        if (rapidViewId == -1) {
            titleBar?.title="活动详情"
            RetrofitClient.client().activityDetali(activityId.toString()).enqueue(object : BaseRetrofitCallback<ActivityInfoBean>() {
                override fun onSuccess(call: Call<ActivityInfoBean>?, response: ActivityInfoBean?) {
                    if (response?.isResultStatus!!){
                        val resultData = response.resultData
                        if (resultData != null) {
                            // For activities, the content field fills the title view and
                            // activityDetail fills the body. The rapid branch uses title and
                            // context instead.
                            setData(resultData.url, resultData.content, resultData.activityDetail)
                        }
                    }
                }
            })
        }else{
            titleBar?.title="极速预览详情"
            RetrofitClient.client().rapidDetial(rapidViewId.toString()).enqueue(object : BaseRetrofitCallback<NoticityInfoBean>(){
                override fun onSuccess(call: Call<NoticityInfoBean>?, response: NoticityInfoBean?) {
                    if (response?.isResultStatus!!){
                        val resultData = response.resultData
                        if (resultData != null) {
                            setData(resultData.url, resultData.title, resultData.context)
                        }
                    }

                }
            })
        }
    }

    /**
     * A null or empty url leaves headImgIv as the layout set it. The title and body are always
     * assigned, and null shows as empty text.
     */
    private fun setData(url: String?, title: String?, context: String?) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(headImgIv)

        }
        titleTv.text = title
        contentTv.text = context
    }

    override fun initData() {
    }

}
