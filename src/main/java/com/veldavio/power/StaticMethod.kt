/*
 * Holds top-level and extension functions that screens call for shared flows. They store a login
 * result and move to the home screen, and gate scanning and shop appointments on deposit,
 * insurance and package values read from SpUtil. They also book and cancel an appointment through
 * RetrofitClient, place phone calls after a permission grant, and start WeChat or Alipay payment
 * through EasyPay. The gates read preferences in a fixed order and show a MessageDialog prompt at
 * the first missing step, so a later step is reached only once the earlier values are set. Network
 * replies arrive in BaseRetrofitCallback.onSuccess and end in a toast or dialog, while payment
 * results end in a ToastDialog whose success case finishes the calling activity.
 */
package com.veldavio.power

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.veldavio.power.mode.base.BaseDialog
import com.veldavio.power.mode.bean.PayResponse
import com.veldavio.power.mode.bean.QuesyYuyueBean
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.bean.YuyueResponse
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.helper.ActivityStackManager
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.FrontShopAppointment
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.XxPermissionsTool
import com.veldavio.power.mode.util.XxPermissionsTool.PermissionsCall
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.activity.CaptureActivity
import com.veldavio.power.ui.activity.DepositActivity
import com.veldavio.power.ui.activity.HomeActivity
import com.veldavio.power.ui.activity.PurchasePackageActivity
import com.veldavio.power.ui.dialog.MessageDialog
import com.veldavio.power.ui.dialog.TimeDialog
import com.veldavio.power.ui.dialog.ToastDialog
import com.veldavio.power.ui.dialog.YuyueSuccessDialog
import com.xgr.alipay.alipay.AliPay
import com.xgr.alipay.alipay.AlipayInfoImpli
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli

import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.startActivity

import retrofit2.Call

const val PROTOCOL_ACTION = "protocol_action"
/**
 * Acts only when resultStatus is true and otherwise toasts errorMessage. With resultData present,
 * it saves the account fields to SpUtil before frontSos and navigation, so screens opened next can
 * read them. If resultData is null, only the success toast appears and no state or screen changes.
 */
fun MyActivity.loginToHome(response: BaseResult<Account>?) {
    if (response?.resultStatus!!) {
        toast("登录成功")
        response.resultData?.let {
            SpUtil.put("is_Login", true) //是否登录
            SpUtil.put("USER_ACCESS_TOKEN", it.accessToken) //token
            SpUtil.put("user_phone", it.phone) //手机号
            SpUtil.put("user_avatar", it.avatar)          //头像链接
            SpUtil.put("user_nickname", it.nickname)      //昵称
            // The balance is saved in its string form, so any reader of this key must parse it
            // back.
            SpUtil.put("usere_balamce", it.balance.toString())       //用户余额
            SpUtil.put("user_id", it.userId)                //用户id
            frontSos()                                      //客服与紧急电话
            // Clears the activity stack through ActivityStackManager, passing HomeActivity, then
            // opens HomeActivity and finishes this screen so that back does not return here.
            ActivityStackManager.getInstance()
                .finishAllActivities(HomeActivity::class.java)
            startActivity<HomeActivity>()
            finish()
        }

    } else {
        toast(response.errorMessage)
    }
}

/**
 * The receiver may be null. It is passed on to each prompt, and the camera step starts
 * CaptureActivity only when it is non-null.
 */
fun FragmentActivity?.scan() {
    // A non-positive user_special selects the deposit chain: the pledge must be positive, then
    // user_combo_id, then the camera permission. For example, special 0, pledge 50 and combo 0
    // lead to the package prompt.
    if (SpUtil.getFloat("user_special") <= 0) {
        if (SpUtil.getFloat("user_pledge") <= 0f)
            this.toDeposit()
        else {
            // The Int is compared with 0f after widening, so any id of 0 or below counts as having
            // no package.
            if (SpUtil.getInt("user_combo_id") <= 0f)
                this.toPackage()
            else
                XxPermissionsTool.req(
                    this,
                    object : PermissionsCall {
                        override fun call() {
                            this@scan?.let { it.startActivity<CaptureActivity>() }
                        }
                    }, Manifest.permission.CAMERA
                )

        }
    } else {
        // A positive user_special puts insurance in place of the pledge as the first requirement.
        // The package and camera steps match the other chain.
        if (SpUtil.getFloat("user_insurance") <= 0f) {
            this.toInsurance()
        } else {
            if (SpUtil.getInt("user_combo_id") <= 0f)
                this.toPackage()
            else
                XxPermissionsTool.req(
                    this,
                    object : PermissionsCall {
                        override fun call() {
                            this@scan?.let { it.startActivity<CaptureActivity>() }
                        }
                    }, Manifest.permission.CAMERA
                )
        }
    }
}

/**
 * 预约
 *bean 已预约的门店数据
 */
fun FragmentActivity.appointment(id: Int, name: String, end: Int,bean: ShopListsBean.ResultDataBean.ShopListBean.RecordsBean? = null) {
    // Uses the same pledge-then-package gate as the deposit chain of scan, without reading
    // user_special or insurance. Only when both pass does it ask the server through isUserAppo
    // whether an appointment exists.
    if (SpUtil.getFloat("user_pledge") <= 0f)
        this.toDeposit()
    else {
        if (SpUtil.getInt("user_combo_id") <= 0)
            this.toPackage()
        else {
            RetrofitClient.client()
                .isUserAppo()
                .enqueue(object : BaseRetrofitCallback<QuesyYuyueBean>() {
                    override fun onSuccess(
                        call: Call<QuesyYuyueBean>,
                        response: QuesyYuyueBean?
                    ) {
                        // When an appointment exists and bean names that same shop, the cancel
                        // popup opens with the stored appoTime. An appointment at another shop, no
                        // bean, or a false status all open the time picker instead.
                        if (response?.isResultStatus!!){
                            val data = response.resultData
                            val shopId = data.shopId
                            if (bean != null && shopId == bean.shopId){
                                this@appointment.cancelApply(data.appoTime,bean)
                            }else{
                                showTimeDialog()
                            }
                        }else{
                            showTimeDialog()
                        }

                    }

                    private fun showTimeDialog(){
                        // Takes the time part of now; for example, "14:30:05" gives hour 14 and
                        // minute 30, which bound the choices. The same string seeds the picker.
                        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                        val times = now.split(" ")[1]
                        val hour = times.split(":")[0].toInt()
                        val minute = times.split(":")[1].toInt()
                        TimeDialog.Builder(this@appointment)
                            .setTitle("请选择预约到店时间")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setTime(times)
                            .setIgnoreSecond()
                            .setListener(object : TimeDialog.OnListener {
                                override fun onSelected(
                                    dialog: BaseDialog,
                                    pickedHour: Int,
                                    pickedMinute: Int,
                                    second: Int
                                ) {
                                    // Rejects an hour before the current one or after end. With
                                    // now 14:30 and end 20, 13:xx and 21:xx fail, while 20:59
                                    // passes because only the hour is compared with end.
                                    if (hour > pickedHour || end < pickedHour) {
                                        ToastUtils.show("请正确选择预约时间")
                                    } else {
                                        // Within the current hour the minute must be later: at
                                        // 14:30, 14:30 fails and 14:31 passes. A choice that
                                        // passes both checks opens a confirm dialog showing the
                                        // name and the chosen time.
                                        if (pickedHour == hour && pickedMinute <= minute) {
                                            ToastUtils.show("请正确选择预约时间")
                                        } else {
                                            MessageDialog.Builder(this@appointment)
                                                .setTitle("预约信息")
                                                .setMessage("\n电池型号 $name\n预约时间: $pickedHour:$pickedMinute\n请及时前往更换电池\n")
                                                .setConfirm("确定")
                                                .setCancel("取消")
                                                .setListener(object : MessageDialog.OnListener {
                                                    override fun onConfirm(dialog: BaseDialog?) {
                                                        // The booking request is sent only after this second
                                                        // confirmation.
                                                        apply(pickedHour, pickedMinute)

                                                    }
                                                })
                                                .show()
                                        }
                                    }
                                }

                                // These parameters shadow the outer hour and minute that hold the
                                // current time. The time is sent unpadded, so 9 and 5 become
                                // "9:5", together with the shop id and name, and the reply is only
                                // toasted.
                                fun apply(hour: Int, minute: Int) {
                                    RetrofitClient.client()
                                        .appointment(
                                            FrontShopAppointment(
                                                "$hour:$minute",
                                                id,name
                                            )
                                        )
                                        .enqueue(object :
                                            BaseRetrofitCallback<YuyueResponse>() {
                                            override fun onSuccess(
                                                call: Call<YuyueResponse>,
                                                response: YuyueResponse?
                                            ) {
                                                if (response?.isResultStatus!!) {
                                                    ToastUtils.show("预约成功")
                                                } else {
                                                    ToastUtils.show(response.errorMessage)
                                                }
                                            }

                                        })
                                }

                                override fun onCancel(dialog: BaseDialog) {

                                }
                            })
                            .show()
                    }
                })
        }
    }
}
/**
 * Shows YuyueSuccessDialog through XPopup with the time and shop. Its click passes the dialog
 * itself, which resolves by argument type to the top-level cancelApply below.
 */
fun Activity.cancelApply(time:String,bean: ShopListsBean.ResultDataBean.ShopListBean.RecordsBean? = null){
    XPopup.Builder(this)
        .asCustom(YuyueSuccessDialog(this,time,bean,object : YuyueSuccessDialog.ClickCallback{
            override fun call(dialog: YuyueSuccessDialog) {
                cancelApply(dialog)
            }

        }))
        .show()
}
/**
 * Calls appointmentDel. On success it toasts and dismisses the given dialog, which may be null. On
 * failure it toasts errorMessage and leaves the dialog open.
 */
fun cancelApply(dialog: YuyueSuccessDialog? = null){
    RetrofitClient.client()
        .appointmentDel()
        .enqueue(object : BaseRetrofitCallback<BaseResult<Any>>(){
            override fun onSuccess(
                call: Call<BaseResult<Any>>,
                response: BaseResult<Any>?
            ) {
                if (response?.resultStatus!!){
                    ToastUtils.show("取消预约成功")
                    dialog?.dismiss()
                }else{
                    ToastUtils.show(response.errorMessage)
                }
            }

        })
}


/**
 * The receiver may be null. Confirm starts PurchasePackageActivity only when it is not null, and
 * cancel does nothing.
 */
fun FragmentActivity?.toPackage() {
    MessageDialog.Builder(this)
        .setTitle("提示")
        .setMessage("还未购买套餐,是否立即购买?")
        .setConfirm("确定")
        .setCancel("取消")
        .setListener(object : MessageDialog.OnListener {
            override fun onConfirm(dialog: BaseDialog?) {
                this@toPackage?.run {
                    startActivity<PurchasePackageActivity>()
                }
            }
        })
        .show()
}

/**
 * Follows the same prompt pattern as toPackage, and confirm leads to DepositActivity.
 */
fun FragmentActivity?.toDeposit() {
    MessageDialog.Builder(this)
        .setTitle("提示")
        .setMessage("还未缴纳押金,是否立即缴纳?")
        .setConfirm("确定")
        .setCancel("取消")
        .setListener(object : MessageDialog.OnListener {
            override fun onConfirm(dialog: BaseDialog?) {
                this@toDeposit?.run {
                    startActivity<DepositActivity>()
                }
            }
        })
        .show()
}

/**
 * Follows the same prompt pattern, and confirm starts DepositActivity.
 */
fun FragmentActivity?.toInsurance() {
    MessageDialog.Builder(this)
        .setTitle("提示")
        .setMessage("还未缴纳保险,是否立即缴纳?")
        .setConfirm("确定")
        .setCancel("取消")
        .setListener(object : MessageDialog.OnListener {
            override fun onConfirm(dialog: BaseDialog?) {
                this@toInsurance?.run {
                    startActivity<DepositActivity>()
                }
            }
        })
        .show()
}

/**
 * After CALL_PHONE is granted, ACTION_CALL places the call at once rather than opening the dialer.
 * The number under User_contact_data_phone is read when the callback runs, not when the permission
 * is requested.
 */
fun FragmentActivity?.reqCall() {
    XxPermissionsTool.req(this, object : PermissionsCall {
        override fun call() {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:${SpUtil.getString("User_contact_data_phone")}")
            this@reqCall?.startActivity(intent)
        }
    }, Manifest.permission.CALL_PHONE)
}

/**
 * Works like reqCall but dials the phone passed in instead of the stored one.
 */
fun FragmentActivity?.reqContactBusiness(phone: String) {
    XxPermissionsTool.req(this, object : PermissionsCall {
        override fun call() {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:${phone}")
            this@reqContactBusiness?.startActivity(intent)
        }
    }, Manifest.permission.CALL_PHONE)
}

/**
 * mPayType "WX" pays with the fields of wxbody, and "ZFB" with alibody as the order string;
 * "BALANCE" was already charged by the server. Any other value starts no payment.
 */
fun pay(mPayType: String, activity: Activity, data: PayResponse.ResultDataBean){
    // wxbody is read for every payment type, before the branch is chosen.
    val wxbody = data.wxbody
    when(mPayType){
        "WX" ->{
            val timestamp = wxbody.timeStamp
            val sign = wxbody.sign
            val prepayId = wxbody.prepayId
            val partnerid = wxbody.partnerId
            val appid = wxbody.appId
            val nonceStr = wxbody.nonceStr
            val packageValue = wxbody.packageValue
            wxPay(activity,timestamp,sign,prepayId,partnerid,appid,nonceStr,packageValue,object : IPayCallback {
                override fun success() {
                    // On success, frontUser is called with a callback that ignores its result, and
                    // paySuccess follows at once without waiting for it.
                    frontUser(object :InterfaceCallback<Account>{
                        override fun onResult(response: Account) {

                        }
                    })
                    paySuccess(activity)
                }

                override fun failed(code: Int, msg: String?) {
                    // Failure and cancel show an error toast and keep the activity open, so the
                    // user can try again.
                    payFailed(activity)
                }

                override fun cancel() {
                    payCancel(activity)
                }
            })
        }
        "ZFB" ->{
            aliApy(activity, data.alibody, object : IPayCallback {
                override fun success() {
                    frontUser(object :InterfaceCallback<Account>{
                        override fun onResult(response: Account) {

                        }
                    })
                    paySuccess(activity)
                }

                override fun failed(code: Int, msg: String?) {
                    payFailed(activity)
                }

                override fun cancel() {
                    payCancel(activity)
                }
            })
        }
        "BALANCE" ->{
            // Makes no SDK call and goes straight to frontUser(null) and the success dialog.
            frontUser(null)
            paySuccess(activity)
        }
    }
}

/**
 * The given activity is finished when this dialog is dismissed, not when it is shown.
 */
fun paySuccess(activity: Activity){
    ToastDialog.Builder(activity)
        .setType(ToastDialog.Type.FINISH)
        .setMessage("支付成功")
        .addOnDismissListener(object : BaseDialog.OnDismissListener{
            override fun onDismiss(dialog: BaseDialog?) {
                activity.finish()
            }

        })
        .show()
}

fun payFailed(activity: Activity){
    ToastDialog.Builder(activity)
        .setType(ToastDialog.Type.ERROR)
        .setMessage("支付失败")
        .show()
}

fun payCancel(activity: Activity){
    ToastDialog.Builder(activity)
        .setType(ToastDialog.Type.ERROR)
        .setMessage("支付取消")
        .show()
}

fun wxPay(
    activity: Activity,
    timestamp: String,
    sign: String,
    prepayId: String,
    partnerid: String,
    appid: String,
    nonceStr: String,
    packageValue: String,
    call: IPayCallback
) {
    //微信支付
    val pay = WXPay.getInstance()
    // Copies the seven fields into the info object, and EasyPay.pay then runs it through the WXPay
    // instance and reports to call.
    val payInfo = WXPayInfoImpli()
    payInfo.timestamp = timestamp
    payInfo.sign = sign
    payInfo.prepayId = prepayId
    payInfo.partnerid = partnerid
    payInfo.appid = appid
    payInfo.nonceStr = nonceStr
    payInfo.packageValue = packageValue
    EasyPay.pay(pay, activity, payInfo, call)
}

fun aliApy(activity: Activity, orderInfo: String, call: IPayCallback) {
    //支付宝支付
    val pay = AliPay()
    // Creates a new AliPay on each call and passes the whole alibody string as orderInfo.
    val payInfo = AlipayInfoImpli()
    payInfo.orderInfo = orderInfo
    EasyPay.pay(pay, activity, payInfo, call)
}

/**
 * A null list gives "". Otherwise the parts are joined without zero padding: size 5 gives "a-b-c
 * d:e", and any other size adds a sixth part after another colon.
 */
fun intToStr(date:List<Int>?):String{
    date?.run {
        return if (this.size == 5){
            "${this[0]}-${this[1]}-${this[2]} ${this[3]}:${this[4]}"
        }else{
            "${this[0]}-${this[1]}-${this[2]} ${this[3]}:${this[4]}:${this[5]}"
        }
    } ?: return ""
}

/**
 * Parses the "yyyy-MM-dd HH:mm:ss" pattern and returns the seconds from now until that time,
 * negative when it has passed. A time one hour ahead gives about 3600.
 */
fun sumTime(date:String?):Long?{
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val parsed = simpleDateFormat.parse(date)
    return (parsed.time - System.currentTimeMillis()) / 1000
}

/**
 * Takes milliseconds and returns only the minutes within the hour and the seconds, each padded to
 * two digits. Both 125000 and 3725000 give "02:05", because hours and days are left out of the
 * result.
 */
fun formatDuring(mss: Long): String? {
    val days = mss / (1000 * 60 * 60 * 24)
    val hours = mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
    val minutes = mss % (1000 * 60 * 60) / (1000 * 60)
    val seconds = mss % (1000 * 60) / 1000
    var minutesStr = minutes.toString()
    if (minutesStr.length == 1){
        minutesStr = "0$minutesStr"
    }
    var secondsStr = seconds.toString()
    if (secondsStr.length == 1){
        secondsStr = "0$secondsStr"
    }
    return "$minutesStr:$secondsStr"
}

/**
 * Maps weather codes to drawables by exact string match. A null code, or one not listed such as
 * "32", falls back to weather_00.
 */
@DrawableRes fun weatherIcon(wid:String?) =
    when(wid){
        "00" -> R.drawable.weather_00
        "01" -> R.drawable.weather_01
        "02" -> R.drawable.weather_02
        "03" -> R.drawable.weather_02
        "04" -> R.drawable.weather_04
        "05" -> R.drawable.weather_05
        "06" -> R.drawable.weather_06
        "07" -> R.drawable.weather_07
        "08" -> R.drawable.weather_08
        "09" -> R.drawable.weather_09

        "10" -> R.drawable.weather_10
        "11" -> R.drawable.weather_11
        "12" -> R.drawable.weather_12
        "13" -> R.drawable.weather_13
        "14" -> R.drawable.weather_14
        "15" -> R.drawable.weather_15
        "16" -> R.drawable.weather_16
        "17" -> R.drawable.weather_17
        "18" -> R.drawable.weather_18
        "19" -> R.drawable.weather_19

        "20" -> R.drawable.weather_20
        "21" -> R.drawable.weather_21
        "22" -> R.drawable.weather_22
        "23" -> R.drawable.weather_23
        "24" -> R.drawable.weather_24
        "25" -> R.drawable.weather_25
        "26" -> R.drawable.weather_26
        "27" -> R.drawable.weather_27
        "28" -> R.drawable.weather_28
        "29" -> R.drawable.weather_29

        "30" -> R.drawable.weather_30
        "31" -> R.drawable.weather_31
        "53" -> R.drawable.weather_53
        else -> R.drawable.weather_00
    }
