/*
 * Binds each FrontShop to a store card in a list that can load further pages. The card shows an
 * open or closed badge, opening hours, image, name, full address and distance, a horizontal row of
 * battery specifications, and a reservation button whose look follows item.appointment. The nested
 * SkuAdapter2 keeps a single selected specification through each entry's select flag, and the
 * reservation button reads that flag back to decide what to pass on. The host supplies the
 * reservation callback through setAppointment and the rider's current battery specification
 * through setUseBatterySku; both are read when a click happens, not when the row is bound. Refused
 * actions are reported with centred toasts.
 */
package com.veldavio.power.adapter

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatia.robot.base.common.AppContext
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.ext.ResUtil
import com.daltatia.robot.base.ext.setGone
import com.daltatia.robot.base.ext.setVisible
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.daltatia.robot.data.utils.image.GlideEngine
import com.veldavio.power.R
import java.util.Timer
import java.util.TimerTask

class StoreAdapter : BaseQuickAdapter<FrontShop, BaseViewHolder>(R.layout.item_store),
    LoadMoreModule {

    /**
     * Reservation callback supplied by setAppointment; while it is unset, reservation clicks that
     * pass every check do nothing.
     */
    private lateinit var appointment: (AppoArg) -> Unit
    /**
     * Specification of the battery currently in use. When non-null, only a specification with
     * exactly this name can be selected; when null, any in-stock one can.
     */
    private var mUseBatterySku: String? = null

    override fun convert(holder: BaseViewHolder, item: FrontShop) {
        val status = holder.getView<TextView>(R.id.status)
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        if (item.status) {
            status.text = "营业中"
            status.background = ResUtil.getDrawable(R.drawable.bg_status_do)
        } else {
            status.text = "休息中"
            status.background = ResUtil.getDrawable(R.drawable.bg_status_sleep)
        }
        tvTime.text = "${item.startTimeStr} ~ ${item.endTimeStr}"
        // A null image clears the view so that a recycled holder does not keep the previous
        // store's picture.
        item.shopImg?.let {
            GlideEngine.INSTANCE.loadImage(context, it, holder.getView<ImageView>(R.id.image))
        } ?: Glide.with(context).clear(holder.getView<ImageView>(R.id.image))
        holder.getView<TextView>(R.id.title).text = item.shopName
        val provinceName = item.province
        val cityName = item.city
        val areaName = item.area
        val address = item.address
        // The address line is province, city, area and street joined without separators, and it is
        // left empty if any of the four is missing.
        if (provinceName != null && cityName != null && areaName != null && address != null) {
            holder.getView<TextView>(R.id.brief).text = "${provinceName}${cityName}${areaName}${address}"
        } else {
            holder.getView<TextView>(R.id.brief).text = ""
        }
        // Divides distance by 1000 and keeps two decimals, so 1534.0 shows as 1.53km; the %.2f
        // format needs a floating-point value.
        holder.getView<TextView>(R.id.distance).text = String.format("%.2f", item.distance / 1000) + "km"

        val recycler = holder.getView<RecyclerView>(R.id.recycler)
        if (item.skuList.isNotEmpty()) {
            recycler.setVisible()
            holder.getView<View>(R.id.model).setVisible()
        } else {
            recycler.setGone()
            holder.getView<View>(R.id.model).setGone()
        }
        recycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A fresh adapter is built on every bind. toMutableList copies only the list, so select
        // flags set on its entries land on the same objects as item.skuList, and a selection
        // survives rebinding.
        val adapter = SkuAdapter2(item.skuList.toMutableList())
        recycler.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val sku = adapter.data[position]
            // Selection is allowed only when the store is open, the specification has stock (num
            // above zero) and it matches the in-use specification if one is set. Selecting clears
            // every other entry first, so at most one is selected.
            if (item.status) {
                if (sku.num > 0) {
                    if (mUseBatterySku != null) {
                        if (sku.skuName != mUseBatterySku) {
                            val toast = Toast.makeText(AppContext, "您当前的电池规格是${mUseBatterySku}，不能更换其他电池型号", Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.setText("您当前的电池规格是${mUseBatterySku}，不能更换其他电池型号")
                            // Shows the toast right away and dismisses it after 500 ms
                            val timer = Timer()
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    toast.show()
                                }
                            }, 0, 3500)
                            Timer().schedule(object : TimerTask() {
                                override fun run() {
                                    toast.cancel()
                                    timer.cancel()
                                }
                            }, 500)
                        } else {
                            adapter.data.forEach {
                                it.select = false
                            }
                            sku.select = true
                        }
                    } else {
                        adapter.data.forEach {
                            it.select = false
                        }
                        sku.select = true
                    }
                } else {
                    val toast = Toast.makeText(AppContext, "暂无该规格电池", Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.setText("暂无该规格电池")
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            toast.show()
                        }
                    }, 0, 3500)
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            toast.cancel()
                            timer.cancel()
                        }
                    }, 500)
                }
            } else {
                val toast = Toast.makeText(AppContext, "商户休息中", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.setText("商户休息中")
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        toast.show()
                    }
                }, 0, 3500)
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        toast.cancel()
                        timer.cancel()
                    }
                }, 500)
            }
            // Redraws the row after every click, including refused ones.
            adapter.notifyDataSetChanged()
        }
        val appointmentButton = holder.getView<RelativeLayout>(R.id.appointmentButton)
        appointmentButton.setOnClickListener {
            // Nothing happens without a signed-in account. An account whose isAuth is not 1 is
            // told to verify identity first.
            Settings.account?.let {
                if (it.isAuth == 1) {
                    // Scans for the selected specification. With single selection, index ends as
                    // that entry's position, or -1 when none is selected.
                    var index = -1
                    var i = 0
                    adapter.data.forEach {
                        if (it.select) index = i
                        i++
                    }
                    // A store that is already reserved may be acted on without a selection; in
                    // that case the callback gets a null specification name.
                    if (item.appointment || index != -1) {
                        if (::appointment.isInitialized) {
                            appointment.invoke(AppoArg(item, if (index != -1) adapter.data[index].skuName else null))
                        }
                    } else {
                        val toast = Toast.makeText(AppContext, "请先选择型号", Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.setText("请先选择型号")
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                toast.show()
                            }
                        }, 0, 3500)
                        Timer().schedule(object : TimerTask() {
                            override fun run() {
                                toast.cancel()
                                timer.cancel()
                            }
                        }, 500)
                    }
                } else {
                    val toast = Toast.makeText(AppContext, "请先认证个人身份", Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.setText("请先认证个人身份")
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            toast.show()
                        }
                    }, 0, 3500)
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            toast.cancel()
                            timer.cancel()
                        }
                    }, 500)
                }
            }
        }
        val powerChange = holder.getView<TextView>(R.id.powerChange)
        val ivPowerChange = holder.getView<ImageView>(R.id.ivPowerChange)
        // Switches the button between the reserved and reservable styles according to
        // item.appointment.
        if (item.appointment) {
            appointmentButton.background = ResUtil.getDrawable(R.drawable.btn_store_list_solid)
            powerChange.text = "已预约"
            powerChange.setTextColor(ResUtil.getColor(R.color.color666666))
            ivPowerChange.setImageResource(R.mipmap.icon_reservation_suc)
        } else {
            appointmentButton.background = ResUtil.getDrawable(R.drawable.btn_store_list_gradient)
            powerChange.text = "预约换电"
            powerChange.setTextColor(ResUtil.getColor(android.R.color.white))
            ivPowerChange.setImageResource(R.mipmap.icon_reservation)
        }
    }

    fun setAppointment(call: (AppoArg) -> Unit) {
        this.appointment = call
    }

    fun setUseBatterySku(configSku: String?) {
        this.mUseBatterySku = configSku
    }
}
