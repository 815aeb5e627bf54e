// Stand-in for the JPush SDK (not served here): only the members the app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Turns the broadcasts named by JPushInterface.ACTION_* (with the message in the EXTRA_* extras)
 * into the callbacks below. Each callback does nothing unless overridden.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * In this stub the callbacks run only when a broadcast with one of the JPushInterface.ACTION_
     * values reaches the receiver, and nothing but JPushInterface.init sends one. In the JPush
     * SDK, messages from its push service reach the receiver. An Intent without an action is
     * ignored, and any extra it lacks takes the default given below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        switch (action) {
            case JPushInterface.ACTION_REGISTRATION_ID: {
                String id = extras.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                onRegister(context, id != null ? id : JPushInterface.getRegistrationID(context));
                break;
            }
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                onConnected(context, extras.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                onMessage(context, customMessage(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                onNotifyMessageArrived(context, notificationMessage(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notificationMessage(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notificationMessage(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_UNSHOW:
                onNotifyMessageUnShow(context, notificationMessage(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case JPushInterface.ACTION_NOTIFICATION_SETTINGS_CHECK:
                onNotificationSettingsCheck(context,
                        extras.getBoolean(JPushInterface.EXTRA_NOTIFICATION_SETTINGS_ON, false),
                        extras.getInt(JPushInterface.EXTRA_NOTIFICATION_SETTINGS_SOURCE, 0));
                break;
            case JPushInterface.ACTION_COMMAND_RESULT: {
                CmdMessage message = new CmdMessage();
                message.cmd = extras.getInt(JPushInterface.EXTRA_CMD, 0);
                message.errorCode = extras.getInt(JPushInterface.EXTRA_ERROR_CODE, 0);
                message.msg = extras.getString(JPushInterface.EXTRA_CMD_MSG, "");
                onCommandResult(context, message);
                break;
            }
            case JPushInterface.ACTION_TAG_RESULT:
                onTagOperatorResult(context, jPushMessage(extras));
                break;
            case JPushInterface.ACTION_CHECK_TAG_RESULT:
                onCheckTagOperatorResult(context, jPushMessage(extras));
                break;
            case JPushInterface.ACTION_ALIAS_RESULT:
                onAliasOperatorResult(context, jPushMessage(extras));
                break;
            case JPushInterface.ACTION_MOBILE_NUMBER_RESULT:
                onMobileNumberOperatorResult(context, jPushMessage(extras));
                break;
            default:
                break;
        }
    }

    private static CustomMessage customMessage(Bundle extras) {
        CustomMessage message = new CustomMessage();
        message.messageId = extras.getString(JPushInterface.EXTRA_MSG_ID, "");
        message.title = extras.getString(JPushInterface.EXTRA_TITLE, "");
        message.message = extras.getString(JPushInterface.EXTRA_MESSAGE, "");
        message.contentType = extras.getString(JPushInterface.EXTRA_CONTENT_TYPE, "");
        message.extra = extras.getString(JPushInterface.EXTRA_EXTRA, "{}");
        return message;
    }

    private static NotificationMessage notificationMessage(Bundle extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = extras.getString(JPushInterface.EXTRA_MSG_ID, "");
        message.notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "");
        message.notificationContent = extras.getString(JPushInterface.EXTRA_ALERT, "");
        message.notificationExtras = extras.getString(JPushInterface.EXTRA_EXTRA, "{}");
        return message;
    }

    private static JPushMessage jPushMessage(Bundle extras) {
        String[] tags = extras.getStringArray(JPushInterface.EXTRA_TAGS);
        Set<String> tagSet = tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags));
        return new JPushMessage(
                extras.getInt(JPushInterface.EXTRA_SEQUENCE, 0),
                extras.getInt(JPushInterface.EXTRA_ERROR_CODE, 0),
                extras.getString(JPushInterface.EXTRA_ALIAS),
                tagSet,
                extras.getString(JPushInterface.EXTRA_CHECK_TAG),
                extras.getBoolean(JPushInterface.EXTRA_TAG_CHECK_STATE, false),
                extras.getString(JPushInterface.EXTRA_MOBILE_NUMBER));
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
