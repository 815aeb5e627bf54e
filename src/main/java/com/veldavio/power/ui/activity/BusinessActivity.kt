/*
 * Lists shops from businessList, lets the user narrow them by name in a search box, and handles
 * taps on a row's distance, booking and phone controls. The fetched list is kept in records. Both
 * the fetch callback and every text change pass a list to setAdapter, which shows the content
 * layout and builds a fresh BusinessAdapter with its click handling. Searching has no effect until
 * the fetch has filled records.
 */
package com.veldavio.power.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.InterfaceCallback
import com.veldavio.power.R
import com.veldavio.power.appointment
import com.veldavio.power.businessList
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.util.MapUtil
import com.veldavio.power.reqContactBusiness
import com.veldavio.power.ui.adapter.BusinessAdapter

class BusinessActivity : MyActivity() {
    override fun getLayoutId(): Int = R.layout.activity_store_list


    /**
     * Unfiltered shop list. Every search filters this list, so successive queries never narrow an
     * already narrowed result.
     */
    var records: List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>? = null

    override fun initView() {
        /**
         * 搜索框监听
         */
        findViewById<EditText>(R.id.editStore).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Case-sensitive substring match on shopName, rerun on each keystroke. Clearing the
            // box restores the full list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val result = records?.filter {
                        it.shopName.contains(s.toString())
                    }
                    // result is null only while records has not been loaded yet.
                    if (result != null)
                        setAdapter(result)

                } else {
                    if (records != null)
                        setAdapter(records!!)
                }
            }

        })
        businessList(object : InterfaceCallback<List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>> {
            override fun onResult(response: List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>) {
                // Stored before display so that later searches filter this response.
                records = response
                setAdapter(records!!)
            }
        })
    }

    /**
     * Each call replaces the layout manager and adapter. The empty layout is hidden even for an
     * empty list, such as a search with no match.
     */
    private fun setAdapter(record: List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>) {
        findViewById<LinearLayout>(R.id.emptyLl).visibility = View.GONE
        findViewById<LinearLayout>(R.id.contentLl).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.businessRecyclerView).layoutManager = LinearLayoutManager(activity)
        val businessAdapter = BusinessAdapter(R.layout.business_list_item, record, true)
        findViewById<RecyclerView>(R.id.businessRecyclerView).adapter = businessAdapter


        businessAdapter.setOnItemChildClickListener { adapter, view, position ->

            val data = businessAdapter.data[position]
            when (view?.id) {
                //距离/导航
                R.id.distanceTv, R.id.shop_address_tv -> {
                    MapUtil.navigationDialog(activity, data?.lat?.toFloat(), data?.lng?.toFloat())
                }
                //预约
                R.id.yuyueLl -> {
                    var isSelect = false;
                    var skuName = ""
                    // Keeps the last selected SKU in list order. With none selected, booking is
                    // refused with a toast.
                    data?.skuList!!.forEach {
                        if (it.isSelect) {
                            isSelect = it.isSelect
                            skuName = it.skuName
                        }
                    }
                    if (isSelect) {
                        // Only the hour of endTimeStr is passed, for example "18:30" gives 18.
                        activity.appointment(data!!.shopId, skuName, data.endTimeStr.split(":")[0].toInt(), data)
                    } else {
                        this.toast("请先选择规格")
                    }

                }
                //联系商户
                R.id.phoneLl -> {
                    data?.phone?.let { activity.reqContactBusiness(it) }
                }
            }
        }
    }

    override fun initData() {
    }

}
