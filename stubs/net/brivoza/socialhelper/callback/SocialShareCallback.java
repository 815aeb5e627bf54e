// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper.callback;

public interface SocialShareCallback {
    /** type: 1 for QQ, 2 for WeChat. */
    void shareSuccess(int type);

    void socialError(String msg);
}
