// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper.callback;

import net.brivoza.socialhelper.entities.ThirdInfoEntity;

public interface SocialLoginCallback {
    void loginSuccess(ThirdInfoEntity info);

    void socialError(String msg);
}
