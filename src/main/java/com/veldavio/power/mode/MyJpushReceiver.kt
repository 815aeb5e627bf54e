/*
 * Receives push events from the JPush SDK and turns two of them into app actions, while the
 * remaining overrides only log. When a notification arrives whose extras carry the LOGIN marker,
 * logOut asks the server to end the session and, on success, clears SpUtil, opens LoginActivity
 * and broadcasts ALL_DATA. When a notification is opened, the stored access token and the same
 * marker choose between LoginActivity, HomeActivity or no screen. Both paths parse
 * notificationExtras as JSON and read the LOGIN key.
 */
package com.veldavio.power.mode

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.orhanobut.logger.Logger
import com.veldavio.power.mode.bean.LogOutBean
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.activity.HomeActivity
import com.veldavio.power.ui.activity.LoginActivity

import org.json.JSONObject

import retrofit2.Call

class MyJpushReceiver : JPushMessageReceiver() {
    /**
     * 自定义消息
     *
     * @param context        Context
     * @param customMessage  自定义消息实体
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e("TAG","[onMessage] $customMessage")
    }

    /**
     * 通知被打开，即点击通知消息触发
     *
     * @param context       Context
     * @param message       通知栏消息实体
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Log.e("TAG","[onNotifyMessageOpened] $message")
        val intent = Intent()
        // Without a stored USER_ACCESS_TOKEN, the tap goes to LoginActivity and the extras are
        // never read.
        if(TextUtils.isEmpty(SpUtil.getString("USER_ACCESS_TOKEN"))){
            intent.setClass(context, LoginActivity::class.java)
        }else{
            val  extras = message.notificationExtras
            // The extras are a JSON object, or empty when the push has none; a push without a
            // "LOGIN" key reads as "".
            val json=if (TextUtils.isEmpty(extras)) JSONObject() else JSONObject(extras)
            // Non-empty extras that are not valid JSON make the JSONObject constructor throw
            // JSONException, which this method does not catch.
            val  msg=  json.optString("LOGIN")
            // HomeActivity opens with is_to_msg for any other value, including pushes that have no
            // LOGIN key.
            if("登录异常"!=msg){ //异地登录时不跳转首页
                intent.setClass(context, HomeActivity::class.java)
                intent.putExtra("is_to_msg",true)
            }
        }
        // Android requires NEW_TASK when an Activity is started from a broadcast receiver's
        // Context, which is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // component stays null only when the user is signed in and the marker was found; in that
        // case no Activity is started.
        if (intent.component != null) context.startActivity(intent)

    }

    /**
     * 用户在通知栏点击按钮时触发
     *
     * @param context     Context
     * @param intent      携带按钮 extra 的 Intent
     */
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        Logger.e("[onMultiActionClicked] 用户点击了通知栏按钮")
        // extras!! throws if the intent has no extras bundle; a bundle without the action key
        // returns early through the elvis.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA") ?: return

        // Every branch only logs which button was pressed; nothing else follows.
        when (nActionExtra) {
            "my_extra1" -> Logger.e("[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> Logger.e("[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> Logger.e("[onMultiActionClicked] 用户点击通知栏按钮三")
            else ->
                Logger.e("[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }


    /**
     * 推送消息送达，通知栏显示
     *
     * @param context       Context
     * @param message       推送消息实体
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e("TAG","[onNotifyMessageArrived] $message")

            // Parsed the same way as in onNotifyMessageOpened, so malformed non-empty extras throw
            // JSONException here too.
            val  extras = message.notificationExtras
            val json=if (TextUtils.isEmpty(extras)) JSONObject() else JSONObject(extras)
            val  msg=  json.optString("LOGIN")
            // Arrival alone triggers the sign-out, so it does not wait for the user to tap the
            // notification.
            if("登录异常"==msg){ //异地登录
                logOut(context)
            }
    }


    /**
     * 通知已删除时回调
     *
     * @param context       Context
     * @param message       推送消息实体
     */
    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        Logger.e("[onNotifyMessageDismiss] $message")
    }


    /**
     * 注册成功回调
     *
     * @param context       Context
     * @param registrationId   Registration Id
     */
    override fun onRegister(context: Context, registrationId: String) {
        Logger.e("[onRegister] $registrationId")
    }

    /**
     * 连接状态改变回调
     *
     * @param context       Context
     * @param isConnected   是否已连接
     */
    override fun onConnected(context: Context, isConnected: Boolean) {
        Logger.d("[onConnected] $isConnected")
    }

    /**
     * 命令执行结果回调
     *
     * @param context       Context
     * @param cmdMessage    命令回调实体
     */
    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Logger.e("[onCommandResult] $cmdMessage")
    }

    /**
     * 标签的增删查改操作结果回调
     *
     * @param context       Context
     * @param jPushMessage  标签操作返回实体
     */
    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Logger.e("[onNotifyMessageDismiss] $jPushMessage")
        // The super call keeps the SDK's base handling after the log line; the tag-check, alias
        // and mobile-number handlers below do the same.
        super.onTagOperatorResult(context, jPushMessage)
    }

    /**
     * 校验标签操作返回结果回调
     *
     * @param context       Context
     * @param jPushMessage  标签操作返回实体
     */
    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Logger.e("[onNotifyMessageDismiss] $jPushMessage")
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    /**
     * 别名的设置、查询、删除结果回调，别名增删查改操作的结果回调
     *
     * @param context       Context
     * @param jPushMessage  别名操作返回实体
     */
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Logger.e("[onNotifyMessageDismiss] $jPushMessage")
        super.onAliasOperatorResult(context, jPushMessage)
    }

    /**
     * 手机号码操作结果回调
     *
     * @param context       Context
     * @param jPushMessage  手机号码操作返回实体
     */
    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Logger.e("[onNotifyMessageDismiss] $jPushMessage")
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        Logger.e("[onNotificationSettingsCheck] isOn : $isOn , source : $source")
    }

    /**
     * 通知未展示时回调
     */
    override fun onNotifyMessageUnShow(context: Context, message: NotificationMessage) {
        Logger.e("[onNotifyMessageUnShow] $message")
    }

    /**
     * Nothing changes locally unless the server reply has a true status; a failed request leaves
     * the stored session intact.
     */
    fun logOut(context:Context){
        RetrofitClient.client().logOut()
            .enqueue(object : BaseRetrofitCallback<LogOutBean>() {
                override fun onSuccess(call: Call<LogOutBean>,
                                       response: LogOutBean?) {
                    // response!! throws NullPointerException if onSuccess is given a null body.
                    if (response!!.isResultStatus) {
                        SpUtil.clear()
                        // Placed after clear() so that this key ends up true whatever clear()
                        // removed.
                        SpUtil.put("is_show_home_tip",true)
                        val intent = Intent()
                        intent.setClass(context, LoginActivity::class.java)
                        intent.putExtra("is",true)
                        // NEW_TASK is added for the same reason as in onNotifyMessageOpened,
                        // because context is the receiver's Context captured by this async
                        // callback.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)

                        // An implicit broadcast that carries only the ALL_DATA action, sent after
                        // LoginActivity has been requested.
                        val broadcast = Intent()
                        broadcast.action = "ALL_DATA"
                        context.sendBroadcast(broadcast)
                    }
                }

            })
    }

}
