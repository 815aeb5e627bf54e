// Stand-in for the QQ Open SDK (not served here): only the members the app calls.
package com.tencent.tauth;

import android.content.Intent;

/**
 * QQ can't be had here: the SocialHelper stand-in answers QQ sign-ins and shares at once, and no
 * QQ screen is ever opened, so no activity result is QQ's to hand to a listener.
 */
public class Tencent {

    private Tencent() {
    }

    /** Returns whether the result was QQ's and went to the listener: never, here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
