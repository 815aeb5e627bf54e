/*
 * Gives the inherited entry-activity logic the app-wide helper held in SocialUtil's INSTANCE.
 */
package com.veldavio.power.wxapi;

import com.veldavio.power.mode.util.SocialUtil;

import net.brivoza.socialhelper.SocialHelper;
import net.brivoza.socialhelper.WXHelperActivity;

public final class WXEntryActivity extends WXHelperActivity {
    @Override
    protected SocialHelper getSocialHelper() {
        // Returns the shared field rather than building a new helper.
        return SocialUtil.INSTANCE.socialHelper;
    }
}
