// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper;

import android.app.Activity;
import android.os.Bundle;

/**
 * The base of the app's wxapi.WXEntryActivity, the screen WeChat answers through. The stand-in
 * SocialHelper answers WeChat sign-ins and shares itself, so there is nothing to hand on: it finishes.
 */
public abstract class WXHelperActivity extends Activity {

    protected abstract SocialHelper getSocialHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
