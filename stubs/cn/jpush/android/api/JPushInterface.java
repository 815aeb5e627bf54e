// Stand-in for the JPush SDK (not served here): only the members the app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * There is no push service here. The registration id is made once per app install and kept in
 * SharedPreferences. The ACTION_ and EXTRA_ constants name the broadcasts (and their extras) that
 * {@link cn.jpush.android.service.JPushMessageReceiver} turns into its callbacks; a push message
 * is handed to the app by sending such an Intent to its receiver.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    public static final String ACTION_NOTIFICATION_UNSHOW = "cn.jpush.android.intent.NOTIFICATION_UNSHOW";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_NOTIFICATION_SETTINGS_CHECK = "cn.jpush.android.intent.NOTIFICATION_SETTINGS_CHECK";
    public static final String ACTION_COMMAND_RESULT = "cn.jpush.android.intent.COMMAND_RESULT";
    public static final String ACTION_TAG_RESULT = "cn.jpush.android.intent.TAG_RESULT";
    public static final String ACTION_CHECK_TAG_RESULT = "cn.jpush.android.intent.CHECK_TAG_RESULT";
    public static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.ALIAS_RESULT";
    public static final String ACTION_MOBILE_NUMBER_RESULT = "cn.jpush.android.intent.MOBILE_NUMBER_RESULT";

    /** String: the registration id (REGISTRATION). */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** boolean: connected or not (CONNECTION). */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    /** String: message id (custom message and notifications). */
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    /** String: the custom message's title. */
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    /** String: the custom message's body. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** String: the custom message's content type. */
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    /** String (JSON): the extras of a custom message or of a notification. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** int: the notification's id. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** String: the notification's title. */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    /** String: the notification's text. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** String: the extra of the notification button that was clicked (NOTIFICATION_CLICK_ACTION). */
    public static final String EXTRA_NOTIFICATION_ACTION_EXTRA = "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA";
    /** int: the command (COMMAND_RESULT). */
    public static final String EXTRA_CMD = "cn.jpush.android.CMD";
    /** int: the result code of a command or of a tag/alias/mobile-number operation (0 = success). */
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    /** String: the command's message (COMMAND_RESULT). */
    public static final String EXTRA_CMD_MSG = "cn.jpush.android.CMD_MSG";
    /** int: the sequence of a tag/alias/mobile-number operation. */
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    /** String: the alias (ALIAS_RESULT). */
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    /** String[]: the tags (TAG_RESULT). */
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    /** String: the tag that was checked (CHECK_TAG_RESULT). */
    public static final String EXTRA_CHECK_TAG = "cn.jpush.android.CHECK_TAG";
    /** boolean: whether the checked tag is bound (CHECK_TAG_RESULT). */
    public static final String EXTRA_TAG_CHECK_STATE = "cn.jpush.android.TAG_CHECK_STATE";
    /** String: the mobile number (MOBILE_NUMBER_RESULT). */
    public static final String EXTRA_MOBILE_NUMBER = "cn.jpush.android.MOBILE_NUMBER";
    /** boolean: whether notifications are on (NOTIFICATION_SETTINGS_CHECK). */
    public static final String EXTRA_NOTIFICATION_SETTINGS_ON = "cn.jpush.android.NOTIFICATION_SETTINGS_ON";
    /** int: what triggered the settings check (NOTIFICATION_SETTINGS_CHECK). */
    public static final String EXTRA_NOTIFICATION_SETTINGS_SOURCE = "cn.jpush.android.NOTIFICATION_SETTINGS_SOURCE";

    private static final String PREFS = "cn.jpush.android.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private JPushInterface() {
    }

    /**
     * Starts push for the app: as the SDK does once it is registered, the app's receivers get the
     * registration id (ACTION_REGISTRATION_ID).
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        app.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(app)));
    }

    /** This app install's registration id: 20 hex digits, made on the first call and then kept. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(String.format("%02x", b & 0xFF));
            id = sb.toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }
}
