package com.veldavio.power;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import net.brivoza.socialhelper.SocialHelper;
import net.brivoza.socialhelper.callback.SocialLoginCallback;
import net.brivoza.socialhelper.entities.ThirdInfoEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test-only sign-in answer: while a test sets {@link #user}, WeChat and QQ sign in as that user;
 * otherwise the sign-in stand-in answers as it does.
 */
@Implements(SocialHelper.class)
public class ShadowSocialHelper {
    public static volatile ThirdInfoEntity user;

    @RealObject
    private SocialHelper real;

    @Implementation
    protected void loginWX(Activity activity, SocialLoginCallback callback) {
        if (user != null) callback.loginSuccess(user);
        else reflector(SocialHelperReflector.class, real).loginWX(activity, callback);
    }

    @Implementation
    protected void loginQQ(Activity activity, SocialLoginCallback callback) {
        if (user != null) callback.loginSuccess(user);
        else reflector(SocialHelperReflector.class, real).loginQQ(activity, callback);
    }

    /** Back to the stand-in's answer. */
    public static void reset() {
        user = null;
    }

    @ForType(SocialHelper.class)
    interface SocialHelperReflector {
        @Direct
        void loginWX(Activity activity, SocialLoginCallback callback);

        @Direct
        void loginQQ(Activity activity, SocialLoginCallback callback);
    }
}
