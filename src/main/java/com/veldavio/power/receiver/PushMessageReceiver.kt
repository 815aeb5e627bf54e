/*
 * Receives push SDK callbacks and mostly logs them through XLog. Custom messages become a local
 * notification through the sendNotification extension, using the message title and extra. Tag,
 * alias, tag-check and mobile-number results go to the TagAliasOperatorHelper singleton first and
 * then to the superclass implementation. Notification button clicks are sorted by their action
 * extra string, and each branch only logs which button was pressed.
 */
package com.veldavio.power.receiver

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.elvishew.xlog.XLog
import com.veldavio.power.ext.sendNotification
import com.veldavio.power.utils.push.TagAliasOperatorHelper

class PushMessageReceiver : JPushMessageReceiver() {
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        XLog.e("[onNotifyMessageOpened] $message")
    }

    /**
     * Custom messages show nothing on their own, so this is the only callback here that produces a
     * notification. It passes the raw title and extra strings on unchanged.
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        val title = customMessage.title
        val extra = customMessage.extra
        context.sendNotification(title, extra)
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        XLog.e("[onMultiActionClicked] 用户点击了通知栏按钮")
        // Requires an extras bundle on the intent: with none, the !! throws NullPointerException
        // before anything is read. A missing action extra returns early below.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if(nActionExtra == null)
            return

        // Matched on exact strings; any other value, including an empty string, falls into the
        // else branch.
        when(nActionExtra) {
            "my_extra1" -> {
                XLog.e("[onMultiActionClicked] 用户点击通知栏按钮一")
            }
            "my_extra2" -> {
                XLog.e("[onMultiActionClicked] 用户点击通知栏按钮二")
            }
            "my_extra3" -> {
                XLog.e("[onMultiActionClicked] 用户点击通知栏按钮三")
            }
            else -> {
                XLog.e("[onMultiActionClicked] 用户点击通知栏按钮未定义")
            }
        }
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        XLog.e("[onNotifyMessageArrived] $message")
    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        XLog.e("[onNotifyMessageDismiss] $message")
    }

    /**
     * The registration ID is only logged here, not stored.
     */
    override fun onRegister(context: Context, registrationId: String) {
        XLog.e("[onRegister] $registrationId");
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        XLog.d("[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        XLog.e("[onCommandResult] $cmdMessage")
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        XLog.e("[onNotifyMessageDismiss] $jPushMessage")
        // The helper sees the result before the superclass handler runs, and the three callbacks
        // that follow keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        XLog.e("[onNotifyMessageDismiss] $jPushMessage")
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        XLog.e("[onNotifyMessageDismiss] $jPushMessage")
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        XLog.e("[onNotifyMessageDismiss] $jPushMessage")
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Only logged; the switch state and the source value are not acted on.
     */
    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        XLog.e("[onNotificationSettingsCheck] isOn : $isOn , source : $source")

    }

    override fun onNotifyMessageUnShow(context: Context, message: NotificationMessage) {
        XLog.e("[onNotifyMessageUnShow] $message")

    }


}
