/*
 * Lists activities fetched from the server and opens the details of one when a child view in its
 * row is tapped. initView creates the adapter with no data and registers the click handler. It
 * then starts an asynchronous request whose success callback fills the adapter with the returned
 * records.
 */
package com.veldavio.power.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.veldavio.power.R
import com.veldavio.power.mode.bean.ActivityBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.ui.adapter.ActivityAdapter

import kotlinx.android.synthetic.main.activity_activity.*

import org.jetbrains.anko.startActivity

import retrofit2.Call

class ActivityActivity : MyActivity() {

    override fun getLayoutId(): Int =R.layout.activity_activity

    override fun initView() {
        activityRecyclerView.layoutManager = LinearLayoutManager(this@ActivityActivity)
        val activityAdapter = ActivityAdapter(R.layout.activity_item, null)
        activityRecyclerView.adapter = activityAdapter
        // Only item child clicks are handled, not whole-row clicks. The position indexes the
        // adapter's current data, which is the record list set on success. That row's activityid
        // is passed to ActivityInfoActivity under ITEM_BEAN_ID.
        activityAdapter.setOnItemChildClickListener { adapter, view, position ->
            val activityBean = activityAdapter.data.get(position)
            startActivity<ActivityInfoActivity>(
                ActivityInfoActivity.ITEM_BEAN_ID to activityBean.activityid
            )
        }


        RetrofitClient.client().frontActivity().enqueue(object : BaseRetrofitCallback<ActivityBean>() {
            override fun onSuccess(call: Call<ActivityBean>?, response: ActivityBean?) {
                // A null response, resultData or records yields a null list, which is passed
                // straight to setList.
                val list = response?.resultData?.records
                activityAdapter.setList(list)
            }
        })
    }

    override fun initData() {
    }

}
