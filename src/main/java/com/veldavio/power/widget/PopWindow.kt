/*
 * Builds the app's bottom-anchored popups as extension functions on Fragment, Activity and
 * Context. Most functions follow one pattern: a PopupWindowBuilder inflates a layout at full width
 * over a half-dark background, views are looked up from its contentView, click listeners run the
 * caller's lambdas and close the popup, and showAtLocation pins it to the bottom of the screen.
 * The two shop popups share the address, distance and map-chooser wiring, and the cancel popup
 * drives a per-second RxJava countdown formatted by secToTime. showUpdate builds its view through
 * XPopup instead.
 */
package com.veldavio.power.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.lxj.xpopup.XPopup
import com.daltatia.robot.base.common.AppContext
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.ext.ResUtil
import com.daltatia.robot.base.ext.ViewUtil
import com.daltatia.robot.base.ui.activity.RxAppCompatActivity
import com.daltatia.robot.base.widget.pop.CustomPopWindow.PopupWindowBuilder
import com.daltatia.robot.base.widget.round.RoundTextView
import com.daltatia.robot.base.widget.state.StateButton
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.daltatia.robot.data.utils.image.GlideEngine
import com.veldavio.power.R
import com.veldavio.power.adapter.SkuAdapter
import com.veldavio.power.utils.AMapUtil
import com.veldavio.power.widget.pop.UpdatePopView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Shows a shop's details and its battery specs, and lets the user pick one spec and book it. The
 * shop and the chosen spec name reach appointment only after the account and selection checks in
 * the button listener pass. When useBatterySku is not null, the user can pick only the spec with
 * exactly that name.
 */
fun Fragment.showAppointmentPopWindow(shop: FrontShop, useBatterySku:String?, appointment: (FrontShop,String) -> Unit) {
    val build = PopupWindowBuilder(context)
        .setView(R.layout.pop_appointment_layout)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .setOutsideTouchable(true)
        .enableBackgroundDark(true)
        .setBgDarkAlpha(0.5f)
        .create()

    val image = build.popupWindow.contentView.findViewById<ImageView>(R.id.image)
    val title = build.popupWindow.contentView.findViewById<TextView>(R.id.title)
    val distance = build.popupWindow.contentView.findViewById<TextView>(R.id.distance)
    val brief = build.popupWindow.contentView.findViewById<TextView>(R.id.brief)
    val status = build.popupWindow.contentView.findViewById<TextView>(R.id.status)
    val tvTime = build.popupWindow.contentView.findViewById<TextView>(R.id.tvTime)
    val recyclerView = build.popupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
    val appointmentButton = build.popupWindow.contentView.findViewById<StateButton>(R.id.appointmentButton)
    val ivLocation = build.popupWindow.contentView.findViewById<ImageView>(R.id.iv_location)
    val model = build.popupWindow.contentView.findViewById<TextView>(R.id.model)

    // Each of the three location views closes this popup first and then opens the map chooser from
    // the host activity, so requireActivity needs the fragment to still be attached.
    ivLocation.setOnClickListener {
        build.dissmiss()
        requireActivity().showMapWindow(LatLng(shop.lat, shop.lng))
    }
    brief.setOnClickListener {
        build.dissmiss()
        requireActivity().showMapWindow(LatLng(shop.lat, shop.lng))
    }
    distance.setOnClickListener {
        build.dissmiss()
        requireActivity().showMapWindow(LatLng(shop.lat, shop.lng))
    }
    // shop.status being true means the shop is open. It picks both the label and the badge
    // background, and the SKU click handler below checks it again before allowing a pick.
    if (shop.status){
        status.text = "营业中"
        status.background = ResUtil.getDrawable(R.drawable.bg_status_do)
    }else{
        status.text = "休息中"
        status.background = ResUtil.getDrawable(R.drawable.bg_status_sleep)
    }
    tvTime.text = "${shop.startTimeStr} ~ ${shop.endTimeStr}"
    shop.shopImg?.let { GlideEngine.INSTANCE.loadImage(requireContext(),it,image) }
    title.text = shop.shopName
    // The address line is filled only when all four parts are non-null; otherwise brief keeps
    // whatever text the layout gives it.
    if (shop.province!=null && shop.city!=null && shop.area != null && shop.address != null){
        brief.text = "${shop.province}${shop.city}${shop.area}${shop.address}"
    }
    // Divides the distance by 1000 and keeps two decimals, so a distance of 1534 shows as 1.53km.
    distance.text = "${String.format("%.2f", shop.distance / 1000)}km"


    // With no SKUs the list and its model label are hidden, and the booking button can then never
    // find a selection.
    if (shop.skuList.isNotEmpty()){
        ViewUtil.setVisible(recyclerView)
        ViewUtil.setVisible(model)
    }else{
        ViewUtil.setGone(recyclerView)
        ViewUtil.setGone(model)
    }

    recyclerView.layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // toMutableList copies the list but not its elements. The select flags set through the adapter
    // therefore live on the same objects that shop.skuList holds, and indices in both lists match.
    val skuAdapter = SkuAdapter(shop.skuList.toMutableList())
    recyclerView.adapter = skuAdapter
    // Picking passes three checks in order: the shop must be open, the spec must have stock (num
    // above zero), and when useBatterySku is set the spec name must equal it. A valid pick clears
    // every other flag, so at most one item is selected; a failed check shows a toast and leaves
    // the flags as they were.
    skuAdapter.setOnItemClickListener{ _, _, i ->
        val sku = skuAdapter.data[i]
        if (shop.status) {
            if (sku.num>0){
                if (useBatterySku!=null){
                    if (sku.skuName==useBatterySku){
                        for (data in skuAdapter.data) {
                            data.select = false
                        }
                        sku.select = true
                    }else{
                        val toast = Toast.makeText(
                            AppContext,
                            "您当前的电池规格是${useBatterySku}，不能更换其他电池型号",
                            Toast.LENGTH_SHORT
                        )
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.setText("您当前的电池规格是${useBatterySku}，不能更换其他电池型号")
                        // The first timer shows the toast at once and would repeat it every 3500
                        // ms. The second timer cancels the toast and that timer after 500 ms, so
                        // the repeat never fires and the message stays up about half a second.
                        // Every toast in this file uses the same pattern.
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
                }else{
                    for (data in skuAdapter.data) {
                        data.select = false
                    }
                    sku.select = true
                }
            }else{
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
        }else{
            val toast = Toast.makeText(AppContext,"商户休息中", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER,0,0)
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
        // Redraws every item after each click, including rejected ones, so the highlight always
        // matches the flags.
        skuAdapter.notifyDataSetChanged()
    }

    appointmentButton.setOnClickListener {
        // Booking needs a signed-in account whose isAuth is 1. Otherwise the pop shows a toast
        // and closes.
        if (Settings.account!=null && Settings.account?.isAuth == 1) {
            // Scans all specs and keeps the last index whose flag is set; -1 means nothing was
            // picked. Item clicks keep at most one flag on, so the last match is also the only
            // one.
            var select = -1
            for ((index, sku) in shop.skuList.withIndex()) {
                if (sku.select) {
                    select = index
                }
            }
            if (select == -1) {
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
                return@setOnClickListener
            }
            //确认预约
            appointment(shop, skuAdapter.data[select].skuName)
            // The popup closes only after the callback returns. The missing-selection path returns
            // early and leaves the popup open so the user can still pick.
            build.dissmiss()
        }else{
            val toast = Toast.makeText(AppContext,"请先认证个人身份", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER,0,0)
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
            // Unlike the missing-selection case, an unverified account closes the popup after the
            // toast.
            build.dissmiss()
        }
    }
    build.showAtLocation(Gravity.BOTTOM, 0, 0)
}

/**
 * Shows a booked shop with a countdown to the booking deadline and a button that hands the shop to
 * cancelReservation and then closes. countDownTime is in seconds. At zero or below, the label
 * shows 00:00:00 and the button is relabelled at once, with no timer started.
 */
fun Activity.showCancelReservationPopWindow(shop: FrontShop,countDownTime: Long, cancelReservation: (FrontShop) -> Unit) {
    val build = PopupWindowBuilder(this)
        .setView(R.layout.pop_cancel_reservation_layout)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .setOutsideTouchable(true)
        .enableBackgroundDark(true)
        .setBgDarkAlpha(0.5f)
        .create()
    val title = build.popupWindow.contentView.findViewById<TextView>(R.id.title)
    val distance = build.popupWindow.contentView.findViewById<TextView>(R.id.distance)
    val brief = build.popupWindow.contentView.findViewById<TextView>(R.id.brief)
    val ivLocation = build.popupWindow.contentView.findViewById<ImageView>(R.id.iv_location)
    val countDown = build.popupWindow.contentView.findViewById<TextView>(R.id.count_down)
    // Unlike the booking popup, these three views open the map chooser over this popup without
    // closing it.
    ivLocation.setOnClickListener {
        showMapWindow(LatLng(shop.lat, shop.lng))
    }
    brief.setOnClickListener {
        showMapWindow(LatLng(shop.lat, shop.lng))
    }
    distance.setOnClickListener {
        showMapWindow(LatLng(shop.lat, shop.lng))
    }
    title.text = shop.shopName
    if (shop.province!=null && shop.city!=null && shop.area != null && shop.address != null){
        brief.text = "${shop.province}${shop.city}${shop.area}${shop.address}"
    }
    distance.text = "${String.format("%.2f", shop.distance / 1000)}km"
    // interval emits 0, 1, 2, ... one a second, and take(countDownTime + 1) stops after
    // countDownTime + 1 ticks. The map turns the ticks into countDownTime down to 0, so for
    // countDownTime = 5 the label shows 5, 4, 3, 2, 1 and 0 at the deadline, when onComplete runs.
    if (countDownTime>0){
        // interval emits on an RxJava background scheduler, so observeOn moves each value to the
        // main thread before the label is touched.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(countDownTime + 1)
            .map(object : Function<Long, Long> {
                override fun apply(elapsed: Long): Long {
                    return countDownTime - elapsed
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // the countdown ends with the pop, however it is closed
                    countDown.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}
                        override fun onViewDetachedFromWindow(v: View) = d.dispose()
                    })
                }

                override fun onNext(secondsLeft: Long) {
                    countDown.text = secToTime(secondsLeft)
                }

                override fun onError(e: Throwable) {

                }

                // At the deadline the label is set to zero, the button is relabelled and the popup
                // is closed. Closing detaches the views, which also runs the dispose hook set up
                // in onSubscribe.
                override fun onComplete() {
                    countDown.text = secToTime(0)
                    val button = build.popupWindow.contentView.findViewById<RoundTextView>(R.id.cancelReservation)
                    button.text = "预约已过期"
                    build.dissmiss()
                }
            })
    }else{
        countDown.text = secToTime(0)
        val button = build.popupWindow.contentView.findViewById<RoundTextView>(R.id.cancelReservation)
        button.text = "预约已过时"
    }

    // This is the same view that is relabelled in both expiry branches, so the cancel listener
    // stays set even after the booking has lapsed.
    val cancelButton = build.popupWindow.contentView.findViewById<RoundTextView>(R.id.cancelReservation)
    cancelButton.setOnClickListener {
        cancelReservation(shop)
        build.dissmiss()

    }
    build.showAtLocation(Gravity.BOTTOM, 0, 0)
}

/**
 * Formats a second count as hours, minutes and seconds, each padded to two digits: 3725 is 1 hour,
 * 2 minutes and 5 seconds, shown as 01:02:05. Hours are not wrapped at 24, so 90000 shows
 * 25:00:00.
 */
internal fun secToTime(time: Long): String {
    val hour = time / 3600
    val minute = time / 60 % 60
    val second = time % 60
    return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
}
/**
 * 一位数补零，如 5 -> 05
 */
private fun unitFormat(i: Long): String {
    // Values above 9 pass through unchanged, so a three-digit hour stays three digits. Negative
    // values are not padded.
    return if (i in 0..9) {
        "0$i"
    } else {
        "" + i
    }
}

/**
 * Offers album or camera as a full-screen overlay, since both sizes are MATCH_PARENT. The popup is
 * closed before each callback runs, so it is already gone when the callback starts; the cancel
 * view only closes it.
 */
fun Fragment.showChoosePhotoPopWindow(album: () -> Unit, take: () -> Unit) {
    val build = PopupWindowBuilder(requireContext())
        .setView(R.layout.pop_choose_photo_layout)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        .setOutsideTouchable(true)
        .enableBackgroundDark(true)
        .setBgDarkAlpha(0.5f)
        .create()

    build.popupWindow.contentView.findViewById<FrameLayout>(R.id.frameAlbum).setOnClickListener {
        build.dissmiss()
        album()
    }

    build.popupWindow.contentView.findViewById<FrameLayout>(R.id.frameTake).setOnClickListener {
        build.dissmiss()
        take()
    }

    build.popupWindow.contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
        build.dissmiss()
    }
    build.showAtLocation(Gravity.BOTTOM, 0, 0)
}

/**
 * Four share targets, each running its lambda and then closing. Here the callback runs before the
 * popup is dismissed, the reverse of the order in the photo popup.
 */
fun Activity.showSharePopWindow(wechat:()->Unit,moments:()->Unit,microblog:()->Unit,link:()->Unit) {
    val build = PopupWindowBuilder(this)
        .setView(R.layout.pop_share_layout)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .setOutsideTouchable(true)
        .enableBackgroundDark(true)
        .setBgDarkAlpha(0.5f)
        .create()

    build.popupWindow.contentView.findViewById<LinearLayout>(R.id.wechatLayout).setOnClickListener {
        wechat()
        build.dissmiss()
    }
    build.popupWindow.contentView.findViewById<LinearLayout>(R.id.momentsLayout).setOnClickListener {
        moments()
        build.dissmiss()
    }
    build.popupWindow.contentView.findViewById<LinearLayout>(R.id.microblogLayout).setOnClickListener {
        microblog()
        build.dissmiss()
    }
    build.popupWindow.contentView.findViewById<LinearLayout>(R.id.linkLayout).setOnClickListener {
        link()
        build.dissmiss()
    }

    build.showAtLocation(Gravity.BOTTOM, 0, 0)
}

/**
 * A two-button confirm popup in which the cancel and confirm views both run their lambda first and
 * then close the popup.
 */
fun RxAppCompatActivity.showLocationWindow(cancel: () -> Unit, define: () -> Unit) {
    val build = PopupWindowBuilder(this)
        .setView(R.layout.pop_location_layout)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .setOutsideTouchable(true)
        .enableBackgroundDark(true)
        .setBgDarkAlpha(0.5f)
        .create()
    build.popupWindow.contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        cancel()
        build.dissmiss()
    }
    build.popupWindow.contentView.findViewById<TextView>(R.id.tv_define).setOnClickListener {
        define()
        build.dissmiss()
    }
    build.showAtLocation(Gravity.BOTTOM, 0, 0)
}

/**
 * Same two-button shape as showLocationWindow on a different layout. cancel defaults to doing
 * nothing, so callers may pass only define.
 */
fun Activity.showAuthorizeWindow(cancel: () -> Unit = {}, define: () -> Unit) {
    val build = PopupWindowBuilder(this)
        .setView(R.layout.pop_authorize_layout)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .setOutsideTouchable(true)
        .enableBackgroundDark(true)
        .setBgDarkAlpha(0.5f)
        .create()
    build.popupWindow.contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        cancel()
        build.dissmiss()
    }
    build.popupWindow.contentView.findViewById<TextView>(R.id.tv_define).setOnClickListener {
        define()
        build.dissmiss()
    }
    build.popupWindow.contentView.findViewById<TextView>(R.id.tvAuthorize).setOnClickListener {
    }
    build.showAtLocation(Gravity.BOTTOM, 0, 0)
}

/**
 * Lets the user choose a map app for latLng. The first option hands it to AMapUtil.startAMapNavi
 * and the second to AMapUtil.openBaiduMap, and each then closes the popup.
 */
fun Activity.showMapWindow(latLng: LatLng) {
    val build = PopupWindowBuilder(this)
        .setView(R.layout.pop_map_layout)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .setOutsideTouchable(true)
        .enableBackgroundDark(true)
        .setBgDarkAlpha(0.5f)
        .create()

    build.popupWindow.contentView.findViewById<FrameLayout>(R.id.aMap).setOnClickListener {
        AMapUtil.startAMapNavi(this,latLng)
        build.dissmiss()
    }

    build.popupWindow.contentView.findViewById<FrameLayout>(R.id.bMap).setOnClickListener {
        AMapUtil.openBaiduMap(this,latLng)
        build.dissmiss()
    }

    build.popupWindow.contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
        build.dissmiss()
    }
    build.showAtLocation(Gravity.BOTTOM, 0, 0)
}

/**
 * Shows UpdatePopView through XPopup rather than PopupWindowBuilder. isShow is passed to the view
 * and also decides whether touching outside or pressing back may close it; with isShow false,
 * neither does. successListener is the handler given to the view.
 */
fun Context.showUpdate(title: String, desc: String, isShow: Boolean,successListener:View.OnClickListener) {
    var view = UpdatePopView(this,title,desc,isShow)
    view.setOnSuccessListener(successListener)
    XPopup.Builder(this)
        .hasShadowBg(true)  //开启阴影
        .dismissOnTouchOutside(isShow)
        .dismissOnBackPressed(isShow)
        .asCustom(view)
        .show()
}
