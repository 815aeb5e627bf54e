// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import net.brivoza.socialhelper.callback.SocialLoginCallback;
import net.brivoza.socialhelper.callback.SocialShareCallback;
import net.brivoza.socialhelper.entities.QQShareEntity;
import net.brivoza.socialhelper.entities.ThirdInfoEntity;
import net.brivoza.socialhelper.entities.WXShareEntity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * QQ and WeChat sign-in and image sharing. WeChat goes through the WeChat OpenSDK (its answers come
 * back through the app's wxapi.WXEntryActivity, a {@link WXHelperActivity}); QQ goes through the
 * QQ SDK (its answers through {@link #onActivityResult}). Failures are reported with the strings
 * R.string.social_* (from the app's resources).
 * <p>
 * A WeChat sign-in that WeChat approves only yields a one-time code; turning it into the user's
 * openid, nickname and avatar takes calls to WeChat's server with the app secret, which this
 * stand-in does not make, so such a sign-in is reported as socialError(social_error).
 */
public class SocialHelper {

    private static final int TYPE_QQ = 1;
    private static final int TYPE_WX = 2;
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private final String qqAppId;
    private final String wxAppId;
    /** Kept for the code-for-openid exchange, which this stand-in does not make. */
    private final String wxAppSecret;

    private IWXAPI wxApi;
    private SocialLoginCallback wxLoginCallback;
    private SocialShareCallback wxShareCallback;
    private IUiListener qqListener;

    private SocialHelper(Builder builder) {
        qqAppId = builder.qqAppId;
        wxAppId = builder.wxAppId;
        wxAppSecret = builder.wxAppSecret;
    }

    public static class Builder {
        private String qqAppId;
        private String wxAppId;
        private String wxAppSecret;

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setWxAppSecret(String wxAppSecret) {
            this.wxAppSecret = wxAppSecret;
            return this;
        }

        public SocialHelper build() {
            return new SocialHelper(this);
        }
    }

    private static String text(Context context, int id, String fallback) {
        try {
            return context.getString(id);
        } catch (Resources.NotFoundException e) {
            return fallback;
        }
    }

    private IWXAPI wxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);
            wxApi.registerApp(wxAppId);
        }
        return wxApi;
    }

    // ---- QQ ----

    public void loginQQ(Activity activity, final SocialLoginCallback callback) {
        if (TextUtils.isEmpty(qqAppId)) {
            callback.socialError(text(activity, R.string.social_error_appid_empty, "appId is empty"));
            return;
        }
        Tencent tencent = Tencent.createInstance(qqAppId, activity.getApplicationContext());
        if (!tencent.isQQInstalled(activity)) {
            callback.socialError(text(activity, R.string.social_qq_uninstall, "QQ is not installed"));
            return;
        }
        final Context context = activity.getApplicationContext();
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                String openId = response instanceof JSONObject ? ((JSONObject) response).optString("openid") : "";
                if (TextUtils.isEmpty(openId)) {
                    callback.socialError(text(context, R.string.social_error, "login failed"));
                } else {
                    callback.loginSuccess(new ThirdInfoEntity(openId, "", ""));
                }
            }

            @Override
            public void onError(UiError uiError) {
                callback.socialError(text(context, R.string.social_error, "login failed")
                        + (uiError != null && uiError.errorMessage != null ? ": " + uiError.errorMessage : ""));
            }

            @Override
            public void onCancel() {
                callback.socialError(text(context, R.string.social_cancel, "cancelled"));
            }
        };
        tencent.login(activity, "all", qqListener);
    }

    public void shareQQ(Activity activity, QQShareEntity shareInfo, final SocialShareCallback callback) {
        if (TextUtils.isEmpty(qqAppId)) {
            callback.socialError(text(activity, R.string.social_error_appid_empty, "appId is empty"));
            return;
        }
        Tencent tencent = Tencent.createInstance(qqAppId, activity.getApplicationContext());
        if (!tencent.isQQInstalled(activity)) {
            callback.socialError(text(activity, R.string.social_qq_uninstall, "QQ is not installed"));
            return;
        }
        final Context context = activity.getApplicationContext();
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.shareSuccess(TYPE_QQ);
            }

            @Override
            public void onError(UiError uiError) {
                callback.socialError(text(context, R.string.social_share_error, "share failed")
                        + (uiError != null && uiError.errorMessage != null ? ": " + uiError.errorMessage : ""));
            }

            @Override
            public void onCancel() {
                callback.socialError(text(context, R.string.social_cancel, "cancelled"));
            }
        };
        tencent.shareToQQ(activity, shareInfo.getParams(), qqListener);
    }

    /** Hands QQ's activity results to the pending QQ login or share. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IUiListener listener = qqListener;
        if (listener != null && Tencent.onActivityResultData(requestCode, resultCode, data, listener)) {
            qqListener = null;
        }
    }

    // ---- WeChat ----

    public void loginWX(Activity activity, SocialLoginCallback callback) {
        if (TextUtils.isEmpty(wxAppId)) {
            callback.socialError(text(activity, R.string.social_error_appid_empty, "appId is empty"));
            return;
        }
        IWXAPI api = wxApi(activity);
        if (!api.isWXAppInstalled()) {
            callback.socialError(text(activity, R.string.social_wx_uninstall, "WeChat is not installed"));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_" + System.currentTimeMillis();
        wxShareCallback = null;
        wxLoginCallback = callback;
        if (!api.sendReq(req)) {
            wxLoginCallback = null;
            callback.socialError(text(activity, R.string.social_error, "login failed"));
        }
    }

    public void shareWX(Activity activity, WXShareEntity shareInfo, SocialShareCallback callback) {
        if (TextUtils.isEmpty(wxAppId)) {
            callback.socialError(text(activity, R.string.social_error_appid_empty, "appId is empty"));
            return;
        }
        IWXAPI api = wxApi(activity);
        if (!api.isWXAppInstalled()) {
            callback.socialError(text(activity, R.string.social_wx_uninstall, "WeChat is not installed"));
            return;
        }
        String path = shareInfo.getImgPath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            callback.socialError(text(activity, R.string.social_img_not_found, "image not found"));
            return;
        }
        WXImageObject image = new WXImageObject();
        image.setImagePath(path);
        WXMediaMessage message = new WXMediaMessage(image);
        message.thumbData = thumb(path);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = shareInfo.isTimeline() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxLoginCallback = null;
        wxShareCallback = callback;
        if (!api.sendReq(req)) {
            wxShareCallback = null;
            callback.socialError(text(activity, R.string.social_share_error, "share failed"));
        }
    }

    /** A JPEG thumbnail of at most THUMB_SIZE px a side and 32 KB, as WeChat requires. */
    private static byte[] thumb(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= THUMB_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) return null;
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(decoded.getWidth(), decoded.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        byte[] bytes;
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            small.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > THUMB_MAX_BYTES && quality > 10);
        return bytes;
    }

    /** Called by WXHelperActivity with the Intent WeChat started it with. */
    void handleWXIntent(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        wxApi(context).handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                onWXResp(appContext, resp);
            }
        });
    }

    private void onWXResp(Context context, BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SocialLoginCallback callback = wxLoginCallback;
            wxLoginCallback = null;
            if (callback == null) return;
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.socialError(text(context, R.string.social_cancel, "cancelled"));
            } else {
                // Also for ERR_OK: the code is not exchanged for the user's openid (see class doc).
                callback.socialError(text(context, R.string.social_error, "login failed"));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            SocialShareCallback callback = wxShareCallback;
            wxShareCallback = null;
            if (callback == null) return;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.shareSuccess(TYPE_WX);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.socialError(text(context, R.string.social_cancel, "cancelled"));
            } else {
                callback.socialError(text(context, R.string.social_share_error, "share failed"));
            }
        }
    }
}
