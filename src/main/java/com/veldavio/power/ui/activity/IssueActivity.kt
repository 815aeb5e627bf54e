/*
 * Loads a list of issue records from the server and shows them in a vertical list, along with a
 * contact phone line and a call shortcut. The request starts when the view is built. The list gets
 * its layout manager and adapter only after a successful response, so it stays empty until then.
 * The phone number comes from a value saved earlier in SpUtil.
 */
package com.veldavio.power.ui.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.veldavio.power.R
import com.veldavio.power.reqCall
import com.veldavio.power.mode.bean.IssueBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.adapter.IssueAdapter

import kotlinx.android.synthetic.main.activity_issue.*

import retrofit2.Call

class IssueActivity : MyActivity() {
    override fun getLayoutId()=R.layout.activity_issue

    override fun initView() {
        RetrofitClient.client().question(20, 1).enqueue(object :BaseRetrofitCallback<IssueBean>() {
            override fun onSuccess(call: Call<IssueBean>?, response: IssueBean?) {
                issueRecyclerView.run {
                    layoutManager=LinearLayoutManager(mContext)
                    // The adapter is built from the records of this single response; no further
                    // pages are requested from this screen.
                    val issueAdapter=IssueAdapter(R.layout.issue_item,response?.resultData?.records!!)
                    issueRecyclerView.adapter=issueAdapter
                }
            }
        })

        serviceIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@IssueActivity.reqCall()
            }
        })
        // The fixed label is followed by whatever string is stored under this key, so the key must
        // match the one used when the value was saved.
        kefuTv.text="客服电话 : "+SpUtil.getString("User_contact_data_phone")
    }

    override fun initData() {

    }

}
