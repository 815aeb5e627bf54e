/*
 * Enum singleton: INSTANCE owns one SocialHelper, built when the enum is initialized and
 * configured with the QQ and WeChat app credentials.
 */
package com.veldavio.power.mode.util;

import net.brivoza.socialhelper.SocialHelper;

public enum SocialUtil {

   INSTANCE;


    public SocialHelper socialHelper = new SocialHelper.Builder()
            .setQqAppId("YOUR_QQ_APP_ID")  //qq授权key
            .setWxAppId("YOUR_WX_APP_ID")  //微信授权key
            .setWxAppSecret("YOUR_WX_APP_SECRET")  //微信授权key
            .build();


}
