/*
 * Shows the user's notices in a swipeable list loaded through RetrofitClient. getData refills
 * userNoticityList and, on the first non-empty result, builds the swipe delete menu, the listeners
 * and msgAdapter; later results only redraw that adapter. A swipe delete goes to delete, which
 * clears the list and calls getData again. A tap reports the notice as read and opens a dialog,
 * and confirming that dialog sets the row's status to 1. A false success flag or an empty list
 * shows the empty layout instead.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldavio.power.R
import com.veldavio.power.mode.base.BaseDialog
import com.veldavio.power.mode.bean.DelNoticityBean
import com.veldavio.power.mode.bean.NoticityListBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.DelNoticity
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.ui.adapter.MsgAdapter
import com.veldavio.power.ui.dialog.MessageDialog
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import retrofit2.Call

class SystemMsgActivity : MyActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_system_msg
    }

    override fun initView() {
        findViewById<SwipeRecyclerView>(R.id.msgRecyclerView).layoutManager = LinearLayoutManager(this)
        getData()
    }

    override fun initData() {


    }

    /**
     * Only a success flag of true reaches the list code, and the one-time setup happens on the
     * first non-empty result, so later calls, such as the reload after a delete, take the
     * notifyDataSetChanged branch.
     */
    fun getData() {
        RetrofitClient.client().noticity().enqueue(object : BaseRetrofitCallback<NoticityListBean>() {
            override fun onSuccess(call: Call<NoticityListBean>?, response: NoticityListBean?) {
                if (response?.isResultStatus!!) {
                    //页面数据
                    userNoticityList.clear()
                    // Coming after clear, this replaces the rows instead of appending them, so
                    // repeated fetches never duplicate notices.
                    userNoticityList.addAll(response.resultData.userNoticityList)
                    if (userNoticityList != null && userNoticityList.size > 0) {
                        findViewById<SwipeRecyclerView>(R.id.msgRecyclerView).visibility = View.VISIBLE
                        // msgAdapter stays null until the first non-empty result, so the menu,
                        // listeners and adapter below are created once; an empty first result
                        // leaves it null.
                        if (msgAdapter == null) {
                            val menuCreator = SwipeMenuCreator { _, rightMenu, _ ->
                                val deleteItem = SwipeMenuItem(this@SystemMsgActivity)
                                        .setHeight(170)
                                        .setWidth(200)
                                        .setBackground(R.drawable.selector_right_del)
                                        .setText("删除")
                                        .setTextColor(resources.getColor(R.color.white))
                                rightMenu.addMenuItem(deleteItem) // 在Item右侧添加一个菜单。
                            }
                            //监听事件
                            findViewById<SwipeRecyclerView>(R.id.msgRecyclerView).setOnItemMenuClickListener { bridge, adapterPosition ->
                                bridge.closeMenu()
                                // The swiped position picks the notice from userNoticityList and
                                // sends only its id; the list changes only once the server reports
                                // success.
                                val bean = userNoticityList[adapterPosition]
                                delete(bean.usernoticityid.toString())
                            }
                            //设置左右菜单
                            findViewById<SwipeRecyclerView>(R.id.msgRecyclerView).setSwipeMenuCreator(menuCreator)
                            // The menu creator is set before the adapter is attached, because
                            // SwipeRecyclerView needs that order to add the delete menu to rows.
                            msgAdapter = MsgAdapter(R.layout.msg_item, userNoticityList)
                            findViewById<SwipeRecyclerView>(R.id.msgRecyclerView).adapter = msgAdapter
                            //点击事件
                            msgAdapter!!.setOnItemClickListener { adapter, view, position ->
                                //当前项实体
                                val bean = userNoticityList[position]
                                //已读
                                RetrofitClient.client().noticityChange(bean.usernoticityid.toString()).enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                                    // The reply is ignored, so nothing local changes here; the
                                    // row's status changes only when the dialog is confirmed.
                                    override fun onSuccess(call: Call<BaseResult<Any>>?, response: BaseResult<Any>?) {
                                    }
                                })
                                MessageDialog.Builder(activity)
                                        .setTitle(bean.noticityTitle)
                                        .setMessage(bean.noticitycontext)
                                        .setConfirm("确定")
                                        // 不显示取消按钮
                                        .setCancelGone()
                                        .setListener(object : MessageDialog.OnListener {
                                            override fun onConfirm(dialog: BaseDialog?) {
                                                // Sets status to 1 on the adapter's row at the
                                                // tapped position and redraws just that row, with no
                                                // refetch.
                                                val data = msgAdapter!!.data[position]
                                                data.status=1
                                                msgAdapter!!.notifyItemChanged(position)
                                            }

                                        }).show()
                            }
                        } else {
                            msgAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        //空页面
                        findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
                    }

                } else {
                   findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
                }
            }

        })
    }

    //所有消息列表数据
     val userNoticityList = ArrayList<NoticityListBean.ResultDataBean.UserNoticityListBean>()

    /**
     * 点击删除消息
     */
    fun delete(id: String) {
        RetrofitClient.client().delNoticity(DelNoticity(id)).enqueue(object :BaseRetrofitCallback<DelNoticityBean>(){
            override fun onSuccess(call: Call<DelNoticityBean>?, response: DelNoticityBean?) {
                //删除成功重新调取页面接口
                if (response?.isResultStatus!!) {
                    // Emptying and redrawing before the reload keeps the deleted notice off screen
                    // while getData runs, and getData then refills the list.
                    userNoticityList.clear()
                    msgAdapter!!.notifyDataSetChanged()
                    getData()
                }
            }
        })
    }

    /**
     * Null until getData first gets a non-empty list; the non-null assertions in delete and in the
     * dialog listener rely on that.
     */
    var msgAdapter:MsgAdapter?=null
}
