// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper.entities;

import android.os.Bundle;

/** What to share to QQ: a local image, as the QQ SDK's share parameters. */
public class QQShareEntity {
    private final Bundle params;

    private QQShareEntity(Bundle params) {
        this.params = params;
    }

    public static QQShareEntity createImageInfo(String imgPath, String appName) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5); // an image share
        params.putString("imageLocalUrl", imgPath);
        params.putString("appName", appName);
        return new QQShareEntity(params);
    }

    public Bundle getParams() {
        return params;
    }
}
