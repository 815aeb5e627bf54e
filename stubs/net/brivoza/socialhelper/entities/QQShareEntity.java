// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper.entities;

/** What to share to QQ: a local image. */
public class QQShareEntity {
    private final String imgPath;

    private QQShareEntity(String imgPath) {
        this.imgPath = imgPath;
    }

    public static QQShareEntity createImageInfo(String imgPath, String appName) {
        return new QQShareEntity(imgPath);
    }

    public String getImgPath() {
        return imgPath;
    }
}
