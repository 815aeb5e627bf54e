// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.brivoza.socialhelper.callback.SocialLoginCallback;
import net.brivoza.socialhelper.callback.SocialShareCallback;
import net.brivoza.socialhelper.entities.QQShareEntity;
import net.brivoza.socialhelper.entities.ThirdInfoEntity;
import net.brivoza.socialhelper.entities.WXShareEntity;

import java.io.File;

/**
 * QQ and WeChat sign-in and image sharing. QQ and WeChat are sign-in services that can't be had
 * here, so this answers at once as their installed apps would: a sign-in yields that service's
 * stand-in user (openid "qq-stand-in-user" or "wx-stand-in-user", nickname "QQ用户" or "微信用户",
 * the app's launcher icon as avatar), and a share of an existing image is taken. A missing app id
 * or image fails with the strings R.string.social_* (from the app's resources).
 */
public class SocialHelper {

    private static final int TYPE_QQ = 1;
    private static final int TYPE_WX = 2;

    private final String qqAppId;
    private final String wxAppId;

    private SocialHelper(Builder builder) {
        qqAppId = builder.qqAppId;
        wxAppId = builder.wxAppId;
    }

    public static class Builder {
        private String qqAppId;
        private String wxAppId;

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        /** The secret turns a WeChat code into its user on WeChat's server, which the stand-in doesn't ask. */
        public Builder setWxAppSecret(String wxAppSecret) {
            return this;
        }

        public SocialHelper build() {
            return new SocialHelper(this);
        }
    }

    private static void login(Context context, String appId, String service, String nickname,
                              SocialLoginCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.socialError(context.getString(R.string.social_error_appid_empty));
            return;
        }
        callback.loginSuccess(new ThirdInfoEntity(service + "-stand-in-user", nickname,
                "android.resource://" + context.getPackageName() + "/mipmap/ic_launcher"));
    }

    private static void share(Context context, String appId, String imgPath, int type, SocialShareCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.socialError(context.getString(R.string.social_error_appid_empty));
        } else if (TextUtils.isEmpty(imgPath) || !new File(imgPath).isFile()) {
            callback.socialError(context.getString(R.string.social_img_not_found));
        } else {
            callback.shareSuccess(type);
        }
    }

    public void loginQQ(Activity activity, SocialLoginCallback callback) {
        login(activity, qqAppId, "qq", "QQ用户", callback);
    }

    public void shareQQ(Activity activity, QQShareEntity shareInfo, SocialShareCallback callback) {
        share(activity, qqAppId, shareInfo.getImgPath(), TYPE_QQ, callback);
    }

    /** QQ answers at once here, so no activity result is QQ's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void loginWX(Activity activity, SocialLoginCallback callback) {
        login(activity, wxAppId, "wx", "微信用户", callback);
    }

    public void shareWX(Activity activity, WXShareEntity shareInfo, SocialShareCallback callback) {
        share(activity, wxAppId, shareInfo.getImgPath(), TYPE_WX, callback);
    }
}
