// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The base of the app's wxapi.WXEntryActivity: it hands the Intent WeChat starts it with to the
 * SDK's handleIntent, which routes the answer (login or share) back to the helper, then finishes.
 */
public abstract class WXHelperActivity extends Activity {

    protected abstract SocialHelper getSocialHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        SocialHelper helper = getSocialHelper();
        if (helper != null && intent != null) helper.handleWXIntent(this, intent);
        finish();
    }
}
