// Stand-in for the QQ Open SDK (not served here): only the members the app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ cannot be had here, so this behaves as if QQ is not installed: every login, share and QQ
 * activity result is answered with onError(UiError(-1, "QQ is not installed", ...)).
 */
public class Tencent {

    /** The request codes QQ answers with: login, share to QQ, share to Qzone. */
    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private static final int ERROR_NOT_INSTALLED = -1;
    private static final String NOT_INSTALLED = "QQ is not installed";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, NOT_INSTALLED, NOT_INSTALLED));
        }
    }

    /**
     * Hands a QQ activity result to the listener. Returns false (and calls nothing) for request
     * codes that are not QQ's; for QQ's, reports that QQ is not installed and returns true.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        notInstalled(listener);
        return true;
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    /** Starts a QQ login; here QQ is not installed, so the listener gets an error. */
    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return ERROR_NOT_INSTALLED;
    }

    /** Shares to QQ; here QQ is not installed, so the listener gets an error. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }
}
